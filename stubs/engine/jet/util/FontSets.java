/* Stand-in for JReport's jet.util.FontSets: the font families available to Java. */
package jet.util;

import java.awt.GraphicsEnvironment;

public class FontSets {
	public static String[] getAllFonts() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}
}
