/* Stand-in for JReport's jet.server.util.nls.PropertyMessageResourcesFactoryUtils: the DHTML messages of each language. */
package jet.server.util.nls;

import java.util.HashMap;
import java.util.Map;

public class PropertyMessageResourcesFactoryUtils {
	static final Map factories = new HashMap();

	public static synchronized PropertyMessageResourcesFactory getDhtmlResourceFactory(String lang) {
		PropertyMessageResourcesFactory f = (PropertyMessageResourcesFactory) factories.get(lang);
		if (f == null)
			factories.put(lang, f = new PropertyMessageResourcesFactory());
		return f;
	}
}
