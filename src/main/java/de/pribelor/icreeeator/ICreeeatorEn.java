/*
 * Selects English, then hands its arguments unchanged to ICreeeator.main.
 */
package de.pribelor.icreeeator;

import de.pribelor.icreeeator.res.Language;

public class ICreeeatorEn {
	public static void main(String[] args) throws Exception {
		Language.lang = Language.LANG_EN;
		ICreeeator.main(args);
	}
}
