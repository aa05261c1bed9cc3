/*
 * Stores string properties per portlet namespace in one static, synchronized map that every caller
 * shares through the single instance returned by getInstance.
 */
package jet.portlet.ajax;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AjaxPortletPreference {
	private static AjaxPortletPreference instance = new AjaxPortletPreference();
	/**
	 * The key joins namespace and name with no separator, so namespace "p1" and name "title" share
	 * the key "p1title".
	 */
	private static Map preferences = Collections.synchronizedMap(new HashMap());
	
	public String get(String portletNamespace, String propName) {
		return (String)preferences.get(portletNamespace + propName);
	}
	
	public void put(String portletNamespace, String propName, String propValue) {
		preferences.put(portletNamespace + propName, propValue);
	}
	
	private AjaxPortletPreference() {
	}
	
	public static synchronized AjaxPortletPreference getInstance() {
		return instance;
	}
}
