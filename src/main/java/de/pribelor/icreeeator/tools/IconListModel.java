/*
 * Lists the icon files under /usr/share/icons as a Swing list model and turns each entry into a
 * 32-pixel icon only when the list asks for it. A static block collects the theme folder names and
 * picks a default theme. load fills the list with "subfolder/file" strings for one theme and size.
 * getElementAt later swaps each string for an ImageIcon in place, and getElementFileName maps an
 * index back to a full path from either form.
 */
package de.pribelor.icreeeator.tools;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.AbstractListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconListModel extends AbstractListModel {
    private static final long serialVersionUID = 7185663109883358573L;
    private ArrayList<Object> items;
    private File baseFld;
    private File baseFld32;
    private File baseFldSize;
    public static String[] groups;
    public static String initGroup = null;
    public static int initGroupIndex = 0;

    static {
    	File[] baseFolders = new File("/usr/share/icons").listFiles();
        int realBaseFolderCount = 0;
        // The first pass only counts directories so that groups can be sized exactly. If the
        // folder can't be listed, groups stays empty.
        if (baseFolders != null) for (int i = 0; i < baseFolders.length; i++) {
            if (baseFolders[i].isDirectory()) realBaseFolderCount++;
        }
        groups = new String[realBaseFolderCount];
        if (baseFolders != null) for (int i = 0, j = 0; i < baseFolders.length; i++) if (baseFolders[i].isDirectory()) {
            groups[j] = baseFolders[i].getName();
            // A folder named crystalsvg becomes the default; otherwise the first folder found is
            // used, and initGroup stays null when there are no folders.
            if (groups[j].equals("crystalsvg")) {
        		initGroup = groups[j];
        		initGroupIndex = j;
        	}
            j++;
        }
        if (initGroup == null && groups.length > 0) {
        	initGroup = groups[0];
        }
    }


    public IconListModel(String group, String size) {
        load(group, size);
    }

    public void load(String group, String size) {
        // Listeners are told the old rows are gone before the list is replaced. On the first call
        // items is still null.
        if ((items != null) && (items.size() > 0))
            fireIntervalRemoved(this, 0, items.size() - 1);

        items = new ArrayList<Object>();
        baseFld = new File("/usr/share/icons/" + group);
        baseFld32 = new File(baseFld, "32x32");
    	baseFldSize = new File(baseFld, size);
        // Goes two levels deep, so a size folder holding subfolder apps with file a.png yields
        // "apps/a.png". A missing folder gives an empty list.
        File[] flds = baseFldSize.listFiles();
        if (flds != null) for (File fld: flds) {
            File[] files = fld.listFiles();
            if (files != null) for (File file: files) {
                items.add(fld.getName() + "/" + file.getName());
            }
        }

        if (items.size() > 0)
            fireIntervalAdded(this, 0, items.size() - 1);
    }

    public String getElementFileName(int index) {
        if ((index < 0) || (index >= items.size())) 
            return "";
        Object item = items.get(index);
        String fileName;
        if (item instanceof String)
            fileName = (String)item;
        else if (item instanceof ImageIcon)
            fileName = ((ImageIcon)item).getDescription();
        else
            return "";
        return new File(baseFldSize, fileName).getAbsolutePath();
    }

    public Object getElementAt(int index) {
        if ((index < 0) || (index >= items.size())) 
            return "";
        Object item = items.get(index);
        if (item instanceof String) {
            File file = new File(baseFld32, (String)item);
            ImageIcon icon;
            // A copy in the 32x32 folder is used directly. Otherwise the file at the chosen size
            // is read and drawn scaled into a 32x32 image, and if reading fails, the 32x32 path is
            // still used.
            if (!file.exists())
                try {
                    BufferedImage image = ImageIO.read(new File(baseFldSize, (String)item));
                    BufferedImage scaled = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
                    scaled.createGraphics().drawImage(image, 0, 0, 32, 32, null);
                    icon = new ImageIcon(scaled, (String)item);
                } catch (Exception ex) {
                    icon = new ImageIcon(file.toString(), (String)item);
                }
            else
                icon = new ImageIcon(file.toString(), (String)item);
            // The icon replaces the string so later calls skip loading, and its description keeps
            // the relative name for getElementFileName.
            items.set(index, icon);
            item = icon;
        }
        if (item instanceof Icon)
            return item;
        return null;
    }

    public int getSize() {
        return items.size();
    }
}
