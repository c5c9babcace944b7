/*
 * Holds the user-facing texts of the application as static fields and fills them in one of two
 * languages. The integer lang picks the language, and init() then assigns every string and array
 * field in a single switch. The fields stay null until init() has run, and they must be assigned
 * again by a new init() call after lang changes. A lang value other than the two constants matches
 * no case and leaves all fields as they were. Both cases assign the same set of fields, so a new
 * text has to be added to each case.
 */
package de.pribelor.icreeeator.res;

public class Language {
	/**
	 * Language codes compared by the switch in init(); lang starts as LANG_DE.
	 */
	public static final int LANG_DE = 0;
	public static final int LANG_EN = 1;
	
	// Sprache über lang wählen, danach init() aufrufen
	
	public static String[] ICON_BACKGROUNDS;
	/**
	 * Two size choices; index 0 is the 130x130 entry and index 1 the 120x120 entry in both
	 * languages.
	 */
	public static String[] ICON_DESTSIZES;
	
	/**
	 * Three shadow choices, in the order no shadow, Eee-like shadow, simple shadow in both
	 * languages, so an index names the same option whichever language is active.
	 */
	public static String[] STEP2_SHADOWS;
	
	public static String ICONSIZE;
	public static String PREVIEW;
	
	public static String STEP1_TITLE;
	public static String STEP2_TITLE;
	public static String STEP3_TITLE;
	
	public static String STEP1_SRCIMG;
	public static String STEP1_FILENAME;
	public static String STEP1_TOSTEP2;
	public static String STEP1_TOSTEP3;
	
	// Erste Buttonleiste
	public static String STEP2_SCALE;
	public static String STEP2_INVALIDSCALE;
	public static String STEP2_PERSPECTIVE;
	public static String STEP2_INTERPOLATE;
	public static String STEP2_OUTLINE;
	public static String STEP2_MIRROR;
	
	// Zweite Buttonleiste
	public static String STEP2_REMOVESHADOW;
	public static String STEP2_SHADOW;
	
	// Dritte Buttonleiste
	public static String STEP2_MOVE;
	public static String STEP2_MOVEUP;
	public static String STEP2_MOVEDOWN;
	public static String STEP2_MOVELEFT;
	public static String STEP2_MOVERIGHT;
	public static String STEP2_MOVECENTER;

	// Letzte Beschreibung
	public static String STEP2_TOSTEP3;
	
	public static String STEP3_NAME;
	public static String STEP3_NAMEDESC;
	public static String STEP3_SAVEDESC;
	public static String STEP3_INSTALLDESC;
	public static String STEP3_SAVE;
	public static String STEP3_INSTALL;
	
	public static String PNGIMAGES;
	public static String JPGIMAGES;
	public static String ALLFOLDERS;
	public static String SELECTDESTFLD;
	public static String PREVIEWWARN;
		
	// Fehlermeldungen
	public static String SAVE_NOTHINGTOSAVE;
	public static String SAVE_NOEEEPC;
	public static String SAVE_INVALIDFOLDER;
	public static String SAVE_FOLDERNOTFILE;
	public static String SAVE_NONAME;
	public static String SAVE_INVALIDCHARS;
	public static String SAVE_SUCCESS;
	public static String SAVE_EXISTS1;
	public static String SAVE_EXISTS2;
	public static String SAVE_OVERWRITE_YES;
	public static String SAVE_OVERWRITE_NO;
	public static String SAVE_OVERWRITE_ALL;
	public static String SAVE_OVERWRITE_CANCEL;
	public static String SAVE_ERROR;
	
	/**
	 * Read only by init(), so changing it alters no text until init() is called again;
	 * ICreeeatorEn sets it to LANG_EN before delegating.
	 */
	public static int lang = LANG_DE;

	/**
	 * Creates fresh arrays on each call, so an array reference taken before a later call keeps the
	 * earlier language's texts.
	 */
	public static void init() {
		switch(lang) {
			case LANG_DE:
				// Five background entries: index 0 means not selected, and indices 1 to 4 are the
				// blue, gray, orange and green selected states; the English case keeps this order.
				ICON_BACKGROUNDS = new String[] { "Nicht ausgewählt", "Ausgewählt - blau",
						"Ausgewählt - grau", "Ausgewählt - orange", "Ausgewählt - grün" };
				ICON_DESTSIZES = new String[] { "130x130 (europäische Eee PCs und alle Eee PCs nach Update)",
						"120x120 (nicht-europäische Eee PCs vor Update, Easy Mode XP)" };
				STEP2_SHADOWS = new String[] { "Kein Schatten", "Eee-mäßiger Schatten",
						"Einfacher Schatten" };

				ICONSIZE = "Symbolgröße:";
				PREVIEW = "Vorschau:";
				
				STEP1_TITLE = "Schritt 1: Bild auswählen";
				STEP2_TITLE = "Schritt 2: Symbol bearbeiten";
				STEP3_TITLE = "Schritt 3: Symbol speichern";
				
				STEP1_SRCIMG = "Quellbild: (hier auswählen oder unten Dateiname angeben)";
				STEP1_FILENAME = "Dateiname:";
				STEP1_TOSTEP2 = "Icon gefällt noch nicht so richtig? Dann auf zu Schritt 2!";
				STEP1_TOSTEP3 = "Icon schon perfekt? Dann auf zu Schritt 3!";
				
				// Erste Buttonleiste
				STEP2_SCALE = "Größe:";
				// Names the two accepted scale inputs, a percentage or the literal word auto,
				// which is wrapped in escaped double quotes.
				STEP2_INVALIDSCALE = "Ungültige Eingabe. Bitte Prozentwert oder \"auto\" eingeben.";
				STEP2_PERSPECTIVE = "Perspektivisch";
				STEP2_INTERPOLATE = "Interpolieren";
				STEP2_OUTLINE = "Rand";
				STEP2_MIRROR = "Spiegeln";
				
				// Zweite Buttonleiste
				STEP2_REMOVESHADOW = "Urspr. Schatten entfernen - Stärke:";
				STEP2_SHADOW = "Schatten:";
				
				// Dritte Buttonleiste
				STEP2_MOVE = "Verschieben:";
			    // The indentation changes here, but these assignments still belong to the German
			    // case up to its break.
			    STEP2_MOVEUP = "Hoch";
			    STEP2_MOVEDOWN = "Runter";
			    STEP2_MOVELEFT = "Links";
			    STEP2_MOVERIGHT = "Rechts";
			    STEP2_MOVECENTER = "Zurück";

			    STEP2_TOSTEP3 = "Icon perfekt? Dann auf zu Schritt 3!";
				
				STEP3_NAME = "Name für das Symbol:";
				STEP3_NAMEDESC = "(nur Name, ohne Dateierweiterung)";
				STEP3_SAVEDESC = "\"Speichern\" lässt in beliebigen Ordner speichern";
				STEP3_INSTALLDESC = "\"Installieren\" speichert in Standard-Iconverzeichnis";
				STEP3_SAVE = "Speichern...";
				STEP3_INSTALL = "Installieren";

				PNGIMAGES = "PNG-Bilder";
				JPGIMAGES = "JPG-Bilder";
				PREVIEWWARN = "(Nur eine Vorschau, nicht endgültig)";
				SELECTDESTFLD = "Zielordner auswählen";
				ALLFOLDERS = "Alle Ordner";
				
				// Fehlermeldungen
				SAVE_NOTHINGTOSAVE = "Es ist nix da, was man speichern könnte.";
				SAVE_NOEEEPC = "Installieren funktioniert nur auf dem Eee PC mit dem mitgelieferten Linux-Betriebssystem.";
				SAVE_INVALIDFOLDER = "Der gewählte Ordner existiert nicht. Bitte geben Sie einen existierenden Ordner an.";
				SAVE_FOLDERNOTFILE = "Sie müssen einen Ordner angeben, keine Datei. Bitte geben Sie einen Ordner an.";
				SAVE_NONAME = "Bitte geben Sie einen Namen für das Symbol an. Dieser wird Teil der Dateinamen.";
				SAVE_INVALIDCHARS = "Bitte verwenden Sie nur Buchstaben von a bis z und Zahlen für den Symbolnamen.";
				// Built by concatenation around an embedded \n, so the message spans two lines
				// wherever line breaks are honoured.
				SAVE_SUCCESS = "Das Icon wurde gespeichert. "+
					"Um es zu verwenden, benötigen Sie ein spezielles Tool, \n"+
					"z.B. den Easy Mode Editor oder die Launcher Tools";
				// The overwrite question comes as two fragments, and neither fragment has a
				// leading or trailing space.
				SAVE_EXISTS1 = "Die Datei";
				SAVE_EXISTS2 = "existiert bereits. Überschreiben?";
				// Four answer labels for the overwrite question: yes, no, yes to all and cancel.
				SAVE_OVERWRITE_YES = "Ja";
				SAVE_OVERWRITE_NO = "Nein";
				SAVE_OVERWRITE_ALL = "Ja, alle";
				SAVE_OVERWRITE_CANCEL = "Abbrechen";
				// The German text says error while saving, while its English counterpart says only
				// error.
				SAVE_ERROR = "Fehler beim Speichern:";
			    
				// Without this break, control would fall through into the English case and
				// overwrite every German text.
				break;
			// Mirrors the German case field for field; array lengths and order must stay identical
			// so that indices keep naming the same options across languages.
			case LANG_EN:
				ICON_BACKGROUNDS = new String[] { "Not selected", "Selected - blue",
						"Selected - gray", "Selected - orange", "Selected - green" };
				ICON_DESTSIZES = new String[] { "130x130 (European Eee PCs and all Eee PCs after update)",
						"120x120 (Non-European Eee PCs before update, Easy Mode XP)" };
				STEP2_SHADOWS = new String[] { "No shadow", "Eee-like shadow",
						"Simple shadow" };
				
				ICONSIZE = "Icon size:";
				PREVIEW = "Preview:";

				STEP1_TITLE = "Step 1: Choose Image";
				STEP2_TITLE = "Step 2: Edit Icon";
				STEP3_TITLE = "Step 3: Save Icon";

				STEP1_SRCIMG = "Source image: (select here or enter file name below)";
				STEP1_FILENAME = "File name:";
				STEP1_TOSTEP2 = "Don't like icon yet? Then please move on to step 2!";
				STEP1_TOSTEP3 = "Icon looks perfect? Then please move on to step 3!";
				
				// Erste Buttonleiste
				STEP2_SCALE = "Scale:";
				STEP2_INVALIDSCALE = "Invalid input. Please enter a percentage or \"auto\".";
				STEP2_PERSPECTIVE = "Perspective";
				STEP2_INTERPOLATE = "Interpolation";
				STEP2_OUTLINE = "Outline";
				STEP2_MIRROR = "Mirror";
				
				// Zweite Buttonleiste
				STEP2_REMOVESHADOW = "Remove original shadow - Strength:";
				STEP2_SHADOW = "Shadow:";
				
				// Dritte Buttonleiste
				STEP2_MOVE = "Move:";
			    STEP2_MOVEUP = "Up";
			    STEP2_MOVEDOWN = "Down";
			    STEP2_MOVELEFT = "Left";
			    STEP2_MOVERIGHT = "Right";
			    STEP2_MOVECENTER = "Reset";
			    
			    STEP2_TOSTEP3 = "Icon looks perfect? Then please move on to step 3!";
				
				STEP3_NAME = "Name for the icon:";
				STEP3_NAMEDESC = "(only name, no file extension)";
				STEP3_SAVEDESC = "\"Save\" allows you to save in any folder";
				STEP3_INSTALLDESC = "\"Install\" saves to default icon folder";
				STEP3_SAVE = "Save...";
				STEP3_INSTALL = "Install";

				PNGIMAGES = "PNG Images";
				JPGIMAGES = "JPG Images";
				PREVIEWWARN = "(Just a preview, not final)";
				SELECTDESTFLD = "Select destination folder";
				ALLFOLDERS = "All Folders";
				
				// Fehlermeldungen
				SAVE_NOTHINGTOSAVE = "Sorry, there's nothing to save.";
				SAVE_NOEEEPC = "Installation only works on Eee PC with stock Linux operating system.";
				SAVE_INVALIDFOLDER = "The selected folder doesn't exist. Please choose an existing folder.";
				SAVE_FOLDERNOTFILE = "You need to choose a folder, no file. Please choose a folder.";
				SAVE_NONAME = "Please enter a name for the icon. It will be part of the filenames.";
				SAVE_INVALIDCHARS = "Please use only letters from a to z and numbers for the icon name.";
				// Same two-line layout as the German text, split at the embedded \n.
				SAVE_SUCCESS = "Your icon has been saved. To use it, you need a special tool, \n"+
					"e.g. Easy Mode Editor or Launcher Tools";
				SAVE_EXISTS1 = "The file";
				SAVE_EXISTS2 = "already exists. Overwrite?";
				SAVE_OVERWRITE_YES = "Yes";
				SAVE_OVERWRITE_NO = "No";
				SAVE_OVERWRITE_ALL = "Yes to all";
				SAVE_OVERWRITE_CANCEL = "Cancel";
				SAVE_ERROR = "Error:";
				
				// This is the last case, so the break only matters if another case is added below
				// it.
				break;
		}
	}
}
