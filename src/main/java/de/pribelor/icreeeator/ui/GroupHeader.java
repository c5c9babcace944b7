package de.pribelor.icreeeator.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;

public class GroupHeader extends JButton {

	private static final long serialVersionUID = 6824900181138400984L;

	public GroupHeader(String titel) {
		super(titel);
		
		setHorizontalAlignment(LEFT);
		deactivate();
	}
	
	public void deactivate() {
		setFont(getFont().deriveFont(Font.PLAIN));
		setBackground(null);
	}
	
	public void activate() {
		setFont(getFont().deriveFont(Font.BOLD));
		setBackground(Color.WHITE);
	}
	
	@Override
	public Dimension getMaximumSize() {
		Dimension size = getPreferredSize();
		size.width = Short.MAX_VALUE;
		return size;
	}
}
