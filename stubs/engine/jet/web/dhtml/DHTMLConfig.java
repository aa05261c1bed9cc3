/* Stand-in for the (never named) result of JReport's getDHTMLConfig: the UI languages (languages; default defaultLanguage). */
package jet.web.dhtml;

import java.util.ArrayList;
import java.util.List;

public class DHTMLConfig {
	public String defaultLanguage = "en";
	public final List languages = new ArrayList();

	public String getUILanguage(String lang, String country) {
		String s = lang + "_" + country;
		return languages.contains(s) ? s : languages.contains(lang) ? lang : defaultLanguage;
	}
}
