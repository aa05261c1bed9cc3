/* Stand-in for JReport's jet.server.util.nls.PropertyMessageResourcesFactory: messages of one language; "?key" when not found. */
package jet.server.util.nls;

import java.util.Properties;

public class PropertyMessageResourcesFactory {
	public final Properties messages = new Properties();

	public Object getMessage(String key) {
		String m = messages.getProperty(key);
		return m == null ? "?" + key : m;
	}
}
