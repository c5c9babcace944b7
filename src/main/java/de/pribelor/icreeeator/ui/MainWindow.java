/*
 * Builds and shows the main window of an icon editor: a target-size selector on top, a preview
 * panel with a background list on the right, and three step groups on the left for picking a
 * source image, changing how it is drawn, and saving it under a new name. The window registers
 * itself as the listener for most controls. Each handler either writes a setting into the shared
 * preview panel and asks it to redraw, or changes the source file name text, whose document events
 * then make the preview load that file. The file-open dialog gets its own preview panel, copied
 * from the main panel's settings and fed each selected file through property-change events while
 * the dialog is open.
 */
package de.pribelor.icreeeator.ui;

import de.pribelor.icreeeator.res.Language;
import de.pribelor.icreeeator.tools.ExtensionFileFilter;
import de.pribelor.icreeeator.tools.IconListModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/**
 * MainWindow
 * <p>De-facto the program main window.
 * <p>Contains pseudo-wizard with all those steps and a preview pane.
 */
public class MainWindow extends JFrame
implements
	GroupListener,
	DocumentListener,
	ActionListener,
	ListSelectionListener,
	PropertyChangeListener,
	ChangeListener {
	
	/** Serialization version. */
	private static final long serialVersionUID = -47986663017066431L;
	/** Icon preview panel. */
	public IconDisplayPanel iconPanel;
	/** "Box" containing the steps (= groups). */
	public Box leftBox;
	/** The Steps/Groups. */
	public Group[] groups = new Group[3];

	/** Names of icon background colors. */
	private final String[] BGs = Language.ICON_BACKGROUNDS;
	/** The background selection. */
	private JList bgList;

	/** Destination icon size selection. */
	private JComboBox destIconSizeCombo;
	/** Names of destination icon sizes. */
	private final String[] DESTSIZES = Language.ICON_DESTSIZES;

	/** Last selected icon file. */
	File lastSelFile = null;
	/** Last folder the user used to save an icon. */
	File lastSaveFld = null;

	/* ============================= Step 1 (Select an existing icon) ============================= */
	/** Icon filename text field. */
	public JTextField fileNameField;
	/** Button for selecting existing icon. */
	private JButton selIconFileButton;

	/** List of stock icons. */
	private JList iconList;
	/** Scroll pane for the stock icon list. */
	private JScrollPane iconListScroll;
	/** Model of the stock icon list. */
	private IconListModel iconListModel;

	/** Combobox for icon group. */
	private JComboBox iconGroupCombo;
	/** Combobox for icon size. */
	private JComboBox iconSizeCombo;
	/** Icon sizes. */
	private final String[] SIZES = new String[] {
			"32x32",
			"48x48",
			"64x64",
			"72x72",
			"96x96",
			"128x128",
			"192x192" };

	/* ============================= Step2 (Modify the displayed icon to your own wishes) ============================= */
	/** Scale combobox. */
	public JComboBox scaleCombo;
	/** Popular scales. */
	private final String[] SCALES = new String[] {	"auto",
													"25%",
													"50%",
													"75%",
													"100%",
													"200%"};
	/** Checkbox for perspective. */
	private JCheckBox perspecCheck;
	/** Checkbox for interpolation. */
	private JCheckBox interpolCheck;
	/** Checkbox for outline. */
	private JCheckBox outlineCheck;
	/** Checkbox for mirror. */
	private JCheckBox mirrorCheck;
	/** Possible shadow style. */
	private final String[] SHADOWS = Language.STEP2_SHADOWS;
	/** Shadow combo. */
	private JComboBox shadowCombo;
	/** Move up button. */
	private JButton buttonUp;
	/** Move down button. */
	private JButton buttonDown;
	/** Move left button. */
	private JButton buttonLeft;
	/** Move right button. */
	private JButton buttonRight;
	/** Reset position button. */
	private JButton buttonResetPos;
	/** Shadow remove slider. */
	private JSlider shadowRemoveSlider;

	/* ============================= Step3 (Enter a new name for your icon) ============================= */
	/** New icon name. */
	public JTextField newNameField;

	/** Button for saving icon to own folder. */
	private JButton buttonSave;
	/** Button for installing icon to Asus folder. */
	private JButton buttonInstall;
	
	
	/* ============================= File open chooser stuff ============================= */
	/** File open chooser for previewing. */
	private JFileChooser fileOpenChooser;
	/** Accessory panel. */
	private IconDisplayPanel fileOpenAccessory;
	
	/**
	 * Creates new MainWindow and shows it.
	 */
	public MainWindow() {
		super("IconCreeeator 0.9.2 - (c) Sample Dev 2008");	
		setLayout(new BorderLayout(0,10));
	
		// The selection is set before this window is added as listener, so no action event reaches
		// actionPerformed during construction, and the preview's iconSize is only written once the
		// user picks an entry.
		destIconSizeCombo = new JComboBox(DESTSIZES);
		destIconSizeCombo.setSelectedIndex(0);
		destIconSizeCombo.addActionListener(this);

		// Create Top Panel with Icon Size
		JPanel topPanel = new JPanel(new BorderLayout(10,10));
		topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		// Added without a constraint, the combo lands in BorderLayout.CENTER and takes the
		// remaining width, while the label sits to its west.
		topPanel.add(destIconSizeCombo);
		topPanel.add(new JLabel(Language.ICONSIZE), BorderLayout.WEST);
		getContentPane().add(topPanel, BorderLayout.NORTH);
		
		// Create Right Panel with preview panel and background selection list
		JPanel rightPanel  = new JPanel(new BorderLayout());
		rightPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
		// The preview panel has to exist before the slider at the shadow-removal row reads its
		// initial factor from it, and before any listener callback writes into it.
		iconPanel = new IconDisplayPanel();
		getContentPane().add(rightPanel, BorderLayout.EAST);
		rightPanel.add(iconPanel, BorderLayout.CENTER);
		iconPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(10,0,10,0),
				BorderFactory.createLoweredBevelBorder()));
		
		// Only the main preview gets this flag set; the accessory preview built for the file
		// dialog keeps its default.
		iconPanel.moveable = true;
		
		rightPanel.add(new JLabel(Language.PREVIEW), BorderLayout.NORTH);
		
		JPanel listPanel = new JPanel(new BorderLayout());
		
		bgList = new JList(BGs);
		// Index 0 is selected before the listener is attached, so valueChanged is not called for
		// it at startup; the index-to-background mapping is in valueChanged.
		bgList.setSelectedIndex(0);
		bgList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		bgList.addListSelectionListener(this);
		listPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		listPanel.add(bgList);
		rightPanel.add(listPanel,  BorderLayout.SOUTH);
		
		leftBox = new Box(BoxLayout.Y_AXIS);
		getContentPane().add(leftBox, BorderLayout.CENTER);
		
		// Create 3 groups with titles (visual representation of steps)
		groups[0] = new Group(Language.STEP1_TITLE, true, this, 0);
		// Each group gets this window as its listener plus its own position in the array, which
		// groupClicked later uses to open one step and close the others; only the first is created
		// with the flag set to true.
		groups[1] = new Group(Language.STEP2_TITLE, false, this, 1);
		groups[2] = new Group(Language.STEP3_TITLE, false, this, 2);
		leftBox.add(groups[0]);
		leftBox.add(groups[1]);
		leftBox.add(groups[2]);
		leftBox.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 10, 10, 10),
				BorderFactory.createLoweredBevelBorder()));
		
		// GROUP 1
		groups[0].contents.add(new JLabel(Language.STEP1_SRCIMG));
		
		JPanel panel1_2 = new JPanel(new BorderLayout());		
		// The list starts at size "128x128", which matches index 5 of SIZES selected in
		// iconSizeCombo below, so the list and the combo agree before the user changes either.
		iconListModel = new IconListModel(IconListModel.initGroup, "128x128");
		
		iconList = new JList(iconListModel);
		iconList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// With HORIZONTAL_WRAP, a visible row count of 0 makes the list put as many 45x45 cells in
		// a row as the viewport width allows and then wrap.
		iconList.setVisibleRowCount(0);
		iconList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		iconList.setFixedCellWidth(45);
		iconList.setFixedCellHeight(45);
		iconList.addListSelectionListener(this);
		// The two casts below assume the list still uses Swing's default renderer; they center
		// each icon inside its fixed-size cell.
		iconListScroll  = new JScrollPane(iconList);
		((DefaultListCellRenderer)iconList.getCellRenderer()).setVerticalAlignment(DefaultListCellRenderer.CENTER);
		((DefaultListCellRenderer)iconList.getCellRenderer()).setHorizontalAlignment(DefaultListCellRenderer.CENTER);
		panel1_2.add(iconListScroll);
		
		JPanel panel1_3 = new JPanel(new GridLayout(1,2,10,10));
		iconGroupCombo = new JComboBox(new DefaultComboBoxModel(IconListModel.groups));
		// The initial group index is applied only when the model has an initial group; otherwise
		// the combo keeps its default first entry.
		if(IconListModel.initGroup!=null) {
			iconGroupCombo.setSelectedIndex(IconListModel.initGroupIndex);
		}
		iconGroupCombo.addActionListener(this);
		fixHeight(iconGroupCombo);
		panel1_3.add(iconGroupCombo);
		
		iconSizeCombo = new JComboBox(new DefaultComboBoxModel(SIZES));
		iconSizeCombo.setSelectedIndex(5);
		iconSizeCombo.addActionListener(this);
		fixHeight(iconSizeCombo);
		panel1_3.add(iconSizeCombo);
		
		panel1_3.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		groups[0].contents.add(panel1_3);
		fixHeight(panel1_3);
		
		
		
		panel1_2.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		groups[0].contents.add(panel1_2);
		groups[0].contents.add(new JLabel(" "));

		groups[0].contents.add(new JLabel(Language.STEP1_FILENAME));
				
		JPanel panel1_1 = new JPanel(new BorderLayout(5,0));
		fileNameField = new JTextField("");
		panel1_1.add(fileNameField);
		// Any text change in this field reloads the preview, so setting it from the chooser, from
		// the stock icon list or at the end of this constructor all trigger a load.
		fileNameField.getDocument().addDocumentListener(this);
		fixHeight(fileNameField);
		
		selIconFileButton = new JButton("...");
		selIconFileButton.addActionListener(this);
		panel1_1.add(selIconFileButton, BorderLayout.EAST);
		panel1_1.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		groups[0].contents.add(panel1_1);
		fixHeight(panel1_1);
		
		groups[0].contents.add(new JLabel(" "));
		groups[0].contents.add(new JLabel(Language.STEP1_TOSTEP2));
		groups[0].contents.add(new JLabel(Language.STEP1_TOSTEP3));
		
		// GROUP 2
		
		JPanel panel2_1 = new JPanel(new GridLayout(5, 2, 10, 10));
		groups[1].contents.add(panel2_1);
		
		panel2_1.add(new JLabel(Language.STEP2_SCALE));
		
		scaleCombo = new JComboBox(new DefaultComboBoxModel(SCALES));
		// Being editable, the combo also accepts typed values such as "150%", which
		// actionPerformed parses; entries without a trailing percent sign other than "auto" are
		// rejected there.
		scaleCombo.setEditable(true);
		scaleCombo.addActionListener(this);
		fixHeight(scaleCombo);
		panel2_1.add(scaleCombo);
		 
		
		perspecCheck = new JCheckBox(Language.STEP2_PERSPECTIVE);
		interpolCheck = new JCheckBox(Language.STEP2_INTERPOLATE);
		outlineCheck = new JCheckBox(Language.STEP2_OUTLINE);
		mirrorCheck = new JCheckBox(Language.STEP2_MIRROR);
		// These defaults are set before the listeners are attached, so they fire nothing and are
		// not written into the preview panel until the user toggles a box.
		perspecCheck.setSelected(true);
		interpolCheck.setSelected(true);
		
		perspecCheck.addActionListener(this);
		interpolCheck.addActionListener(this);
		outlineCheck.addActionListener(this);
		mirrorCheck.addActionListener(this);
		
		panel2_1.add(perspecCheck);
		panel2_1.add(interpolCheck);
		panel2_1.add(outlineCheck);
		panel2_1.add(mirrorCheck);
		
		panel2_1.add(new JLabel(Language.STEP2_REMOVESHADOW));
		// The slider range is 1 to 10 and its start value is read from the preview panel, so both
		// begin in agreement; stateChanged writes each new value back.
		shadowRemoveSlider = new JSlider(1, 10, iconPanel.getShadowRemoveFactor());
		shadowRemoveSlider.setSnapToTicks(true);
		shadowRemoveSlider.addChangeListener(this);
		panel2_1.add(shadowRemoveSlider);
		
		panel2_1.add(new JLabel(Language.STEP2_SHADOW));
		shadowCombo = new JComboBox(new DefaultComboBoxModel(SHADOWS));
		// Index 1 is preselected before the listener is added, so the preview's shadow flags are
		// not written at startup; the index-to-flags mapping is in actionPerformed.
		shadowCombo.setSelectedIndex(1);
		shadowCombo.addActionListener(this);
		fixHeight(shadowCombo);
		panel2_1.add(shadowCombo);
		
		fixHeight(panel2_1);
		panel2_1.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		groups[1].contents.add(new JLabel(" "));
		
		
		JPanel panel2_2 = new JPanel(new GridLayout(1, 2, 10, 3));		
		groups[1].contents.add(panel2_2);
		
		panel2_2.add(new JLabel(Language.STEP2_MOVE));
		
		// A 3x3 grid with empty labels in the four corners lays the move buttons out as a cross,
		// with the reset button in the middle cell.
		JPanel panel2_3 = new JPanel(new GridLayout(3,3,3,3));
		panel2_2.add(panel2_3);
		
		buttonUp = new JButton(Language.STEP2_MOVEUP);
		buttonUp.addActionListener(this);
		buttonDown = new JButton(Language.STEP2_MOVEDOWN);
		buttonDown.addActionListener(this);
		buttonLeft = new JButton(Language.STEP2_MOVELEFT);
		buttonLeft.addActionListener(this);
		buttonRight = new JButton(Language.STEP2_MOVERIGHT);
		buttonRight.addActionListener(this);
		buttonResetPos = new JButton(Language.STEP2_MOVECENTER);
		buttonResetPos.addActionListener(this);
		
		panel2_3.add(new JLabel(""));
		panel2_3.add(buttonUp);
		panel2_3.add(new JLabel(""));
		
		panel2_3.add(buttonLeft);
		panel2_3.add(buttonResetPos);
		panel2_3.add(buttonRight);

		panel2_3.add(new JLabel(""));
		panel2_3.add(buttonDown);
		panel2_3.add(new JLabel(""));
		
		fixHeight(panel2_2);
		panel2_2.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		
		groups[1].contents.add(new JLabel(" "));
		groups[1].contents.add(new JLabel(Language.STEP2_TOSTEP3));
		JPanel panel2_4 = new JPanel();
		panel2_4.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		groups[1].contents.add(panel2_4);										
		
		// GROUP 3
		
		JPanel panel3_1 = new JPanel(new GridLayout(1, 2, 10, 10));
		groups[2].contents.add(panel3_1);
		
		panel3_1.add(new JLabel(Language.STEP3_NAME));
		// This field has no listener; its text is read only when the save or install button is
		// pressed.
		newNameField = new JTextField("");
		panel3_1.add(newNameField);		

		fixHeight(panel3_1);
		panel3_1.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		
		groups[2].contents.add(new JLabel(Language.STEP3_NAMEDESC));
		groups[2].contents.add(new JLabel(" "));
		groups[2].contents.add(new JLabel(Language.STEP3_SAVEDESC));
		groups[2].contents.add(new JLabel(Language.STEP3_INSTALLDESC));
		
		groups[2].contents.add(new JLabel(" "));
		
		JPanel panel3_2 = new JPanel(new GridLayout(1, 2, 10, 10));
		groups[2].contents.add(panel3_2);
		
		buttonSave = new JButton(Language.STEP3_SAVE);
		buttonSave.addActionListener(this);
		buttonInstall = new JButton(Language.STEP3_INSTALL);
		buttonInstall.addActionListener(this);			
		panel3_2.add(buttonSave);
		panel3_2.add(buttonInstall);
		
		fixHeight(panel3_2);
		panel3_2.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		// Set min and pref size of "leftBox" panel
		leftBox.setMinimumSize(new Dimension(100, 400));
		// The width is taken from the preferred width computed from the groups added above, while
		// the height is pinned to 400.
		leftBox.setPreferredSize(new Dimension(leftBox.getPreferredSize().width, 400));
		
		// Set after the document listener is registered, so this assignment already loads the
		// image into the preview during construction.
		fileNameField.setText("/usr/share/icons/crystalsvg/128x128/apps/kig.png");
		
		// pack() computes component sizes from the preferred sizes set above, then the frame is
		// maximized, disposed on close and made visible, all before the constructor returns.
		pack();
		
		setExtendedState(MAXIMIZED_BOTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		setVisible(true);
		
	}

	/**
	 * Limits the maximum height of a JComponent to its preferred height
	 * @param control Selected JComponent for setting this constraint
	 */
	private void fixHeight(JComponent control) {
		// Keeps the current maximum width but caps the maximum height at the preferred height, so
		// a BoxLayout container does not stretch the component vertically to fill spare space.
		control.setMaximumSize(new Dimension(
				control.getMaximumSize().width,
				control.getPreferredSize().height));
	}
	
	/**
	 * Activates only the group at index and deactivates every other one; an index outside 0 to 2
	 * deactivates all three.
	 */
	public void groupClicked(int index) {
		for(int i=0;i<groups.length;i++) {
			if(i != index) {
				groups[i].deactivate();					
			} else {
				groups[i].activate();				
			}
		}
		
	}

	/**
	 * All three document callbacks go to documentUpdate, so inserts, removals and attribute
	 * changes are handled the same way.
	 */
	public void changedUpdate(DocumentEvent event) {
		documentUpdate(event);
	}

	public void insertUpdate(DocumentEvent event) {
		documentUpdate(event);
	}

	public void removeUpdate(DocumentEvent event) {
		documentUpdate(event);
	}
	
	/**
	 * Should be called when src text is changed
	 * @param event Document event of the file name field
	 */
	public void documentUpdate(DocumentEvent event) {
			// Called once per document change, so while the user types, each intermediate text,
			// including partial paths, is passed to loadImage as a File.
			iconPanel.loadImage(new File(fileNameField.getText()));
	}

	public void actionPerformed(ActionEvent event) {
		if(event.getSource()==selIconFileButton) {
			// A new chooser is built each time, starting at the last chosen file; while
			// lastSelFile is still null the chooser opens in its default directory.
			fileOpenChooser = new JFileChooser(lastSelFile);
			FileFilter pngFilter = new ExtensionFileFilter("png", Language.PNGIMAGES);
			
			fileOpenChooser.addChoosableFileFilter(new ExtensionFileFilter("jpg",Language.JPGIMAGES));
			fileOpenChooser.addChoosableFileFilter(pngFilter);
			
			// The accessory preview copies every drawing setting from the main preview, so files
			// shown in the dialog look as they would after being loaded.
			fileOpenAccessory = new IconDisplayPanel();
			fileOpenAccessory.perspective  =iconPanel.perspective;
			fileOpenAccessory.shadow = iconPanel.shadow;
			fileOpenAccessory.interpolate = iconPanel.interpolate;
			fileOpenAccessory.simpleShadow = iconPanel.simpleShadow;
			fileOpenAccessory.outline = iconPanel.outline;
			fileOpenAccessory.currBg = iconPanel.currBg;
			fileOpenAccessory.moveX = iconPanel.moveX;
			fileOpenAccessory.moveY = iconPanel.moveY;
			fileOpenAccessory.sizeFactor = iconPanel.sizeFactor;
			fileOpenAccessory.mirrored = iconPanel.mirrored;
			fileOpenAccessory.iconSize = iconPanel.iconSize;
			fileOpenAccessory.setShadowRemoveFactor(iconPanel.getShadowRemoveFactor());
			
			JPanel accPanel = new JPanel(new BorderLayout());
			accPanel.add(fileOpenAccessory);
			accPanel.add(new JLabel("  " + Language.PREVIEW), BorderLayout.NORTH);
			accPanel.add(new JLabel("  " + Language.PREVIEWWARN), BorderLayout.SOUTH);
			
			fileOpenChooser.setAccessory(accPanel);
			// With this listener, every property change of the chooser reaches propertyChange,
			// which loads the current selection into the accessory preview.
			fileOpenChooser.addPropertyChangeListener(this);
			// Preselect the PNG filter
			fileOpenChooser.setFileFilter(pngFilter);
			int returnVal = fileOpenChooser.showOpenDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				fileNameField.setText(fileOpenChooser.getSelectedFile().toString());
				lastSelFile = fileOpenChooser.getSelectedFile();
			}
			// showOpenDialog is modal, so this runs after the dialog closes; clearing both fields
			// makes propertyChange ignore any later events, because their source no longer equals
			// fileOpenChooser.
			fileOpenAccessory = null;
			fileOpenChooser = null;			
		} else if (event.getSource()==buttonSave) {
			JFileChooser fc= new JFileChooser(lastSaveFld);
			fc.setDialogTitle(Language.SELECTDESTFLD);
			fc.setAcceptAllFileFilterUsed(false);
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Only directories pass this filter, and the accept-all filter is disabled above, so
			// the dialog lists folders only.
			fc.addChoosableFileFilter(new FileFilter(){
				@Override
				public boolean accept(File f) {
					if(f.isDirectory()) return true;
					return false;
				}
				@Override
				public String getDescription() {
					return Language.ALLFOLDERS;
				}
			});
			int returnVal = fc.showSaveDialog(this);
			if(returnVal==JFileChooser.APPROVE_OPTION) {
				 // The chosen folder is remembered so the next save dialog opens there.
				 lastSaveFld = fc.getSelectedFile();
				iconPanel.saveIcon(fc.getSelectedFile(), newNameField.getText(), false);
			}
		} else if (event.getSource()==buttonInstall) {
			// No dialog here: the icon is written to a fixed folder with the third argument true,
			// while the save button passes false.
			iconPanel.saveIcon(new File("/opt/xandros/share/AsusLauncher") , newNameField.getText(), true);
		} else if (event.getSource()==perspecCheck) {
			// Each checkbox handler copies its state into the matching preview flag and then calls
			// update() to redraw.
			iconPanel.perspective = perspecCheck.isSelected();
			iconPanel.update();
		} else if (event.getSource()==interpolCheck) {
			iconPanel.interpolate = interpolCheck.isSelected();
			iconPanel.update();
		} else if (event.getSource()==outlineCheck) {
			iconPanel.outline = outlineCheck.isSelected();
			iconPanel.update();
		} else if (event.getSource()==mirrorCheck) {
			iconPanel.mirrored = mirrorCheck.isSelected();
			iconPanel.update();
		} else if (event.getSource()==scaleCombo) {
			String sel = (String)scaleCombo.getSelectedItem();
			// "auto" in any letter case maps to a size factor of 0; the preview is redrawn only if
			// the factor actually changes.
			if(sel.equalsIgnoreCase("auto")) {
				if(iconPanel.sizeFactor!=0) {
					iconPanel.sizeFactor = 0;
					iconPanel.update();
				}
			} else if(sel.endsWith("%")) {
				try {
					// The percent sign is stripped and the rest parsed as an integer, e.g. "150%"
					// gives 150 and a factor of 1.5; text such as "1.5%" or "abc%" throws, and the
					// catch shows the error dialog; the inequality check skips a redraw when the
					// same value arrives twice.
					int val = Integer.parseInt(sel.substring(0, sel.length()-1));
					double nv = val/100.0;
					if(iconPanel.sizeFactor!=nv) {
						iconPanel.sizeFactor = nv;
						iconPanel.update();
					}
				} catch(Exception ex) {
					JOptionPane.showMessageDialog(this, Language.STEP2_INVALIDSCALE, "Icon Creeeator", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				// Any other text, such as "150" without a percent sign, is rejected without
				// changing the factor.
				JOptionPane.showMessageDialog(this, Language.STEP2_INVALIDSCALE, "Icon Creeeator", JOptionPane.ERROR_MESSAGE);
			}
		} else if (event.getSource()==shadowCombo) {
			// Index 0 turns both shadow flags off, 1 sets only shadow and 2 sets only
			// simpleShadow; any other index leaves both flags as they were but still redraws.
			switch(shadowCombo.getSelectedIndex()) {
				case 0: iconPanel.shadow = false;
						iconPanel.simpleShadow = false;
						break;
				case 1: iconPanel.shadow = true;
						iconPanel.simpleShadow = false;
						break;
				case 2: iconPanel.shadow = false;
						iconPanel.simpleShadow = true;
						break;
			}
			iconPanel.update();
		} else if (event.getSource()==destIconSizeCombo) {
			// Index 0 sets iconSize to 130 and index 1 to 120; other indices keep the current
			// size, though update() still runs.
			switch(destIconSizeCombo.getSelectedIndex()) {
			case 0: iconPanel.iconSize=130;
					break;
			case 1: iconPanel.iconSize=120;
					break;
			}
			iconPanel.update();			
		} else if (event.getSource()==iconGroupCombo || event.getSource()==iconSizeCombo) {
			// Either combo reloads the stock list with the current selection of both combos, so
			// changing the group keeps the chosen size and the other way round.
			iconListModel.load((String) iconGroupCombo.getSelectedItem(), (String) iconSizeCombo.getSelectedItem());
		} else if (event.getSource()==buttonUp) {
			// Each click shifts the offset by one in the given direction; the reset button sets
			// both offsets back to 0.
			iconPanel.moveY--;
			iconPanel.update();
		} else if (event.getSource()==buttonDown) {
			iconPanel.moveY++;
			iconPanel.update();
		} else if (event.getSource()==buttonLeft) {
			iconPanel.moveX--;
			iconPanel.update();
		} else if (event.getSource()==buttonRight) {
			iconPanel.moveX++;
			iconPanel.update();
		} else if (event.getSource()==buttonResetPos) {
			iconPanel.moveX=0;
			iconPanel.moveY=0;
			iconPanel.update();
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource()==bgList) {
			// The background index is one less than the list index: the first entry gives -1, the
			// second 0, the third 1.
			iconPanel.currBg = bgList.getSelectedIndex()-1;
			iconPanel.bgUpdate();
		} else if (e.getSource()==iconList) {
			// Choosing a stock icon writes its file path into the name field, and the field's
			// document listener then loads that file into the preview.
			fileNameField.setText(iconListModel.getElementFileName(iconList.getSelectedIndex()));
		}
		
	}
	
	/**
	 * Called when preview may need update while using the file-open dialog
	 * @param evt Event
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The chooser fires property changes for many of its properties, and each one reloads the
		// accessory from the current selected file; events from any other source are ignored.
		if(evt.getSource()==fileOpenChooser) {
			fileOpenAccessory.loadImage(fileOpenChooser.getSelectedFile());
		}
	}

	public void stateChanged(ChangeEvent e) {
		if(e.getSource()==shadowRemoveSlider) {
			// The slider fires change events repeatedly while dragged, and each value is passed
			// straight to the preview; unlike the other handlers, update() is not called here.
			iconPanel.setShadowRemoveFactor(shadowRemoveSlider.getValue());
		}
		
	}

}
