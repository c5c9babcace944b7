package de.pribelor.icreeeator.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Group extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1244339835499161969L;
	
	public GroupHeader header;
	public JPanel contents;
	private GroupListener listener;
	public int index;
	
	public Group(String titel, boolean active, GroupListener listener, int index) {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		header = new GroupHeader(titel);
		add(header);
		
		contents = new JPanel();
		contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));
		contents.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		if(active) activate(); else deactivate();
		add(contents);
		
		this.listener = listener;
		this.index = index;
		header.addActionListener(this);
	}
	
	public void activate() {
		header.activate();
		contents.setVisible(true);
	}
	
	public void deactivate() {
		header.deactivate();
		contents.setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		listener.groupClicked(index);
	}
	
	
}
