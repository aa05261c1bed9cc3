/* Stand-in for JReport's jet.api.CatalogAPI: a catalog held in memory. views: data source -> String[] business-view handles;
   strings: handle -> Properties (DisplayName, name, Prompt, Description, AggregationFunction); nodes: handle -> BLNodeInformation[]. */
package jet.api;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class CatalogAPI {
	public final Map views = new LinkedHashMap(), strings = new LinkedHashMap(), nodes = new LinkedHashMap();

	public String[] getDataSources() {
		return (String[]) views.keySet().toArray(new String[0]);
	}

	public String[] getBLViewHandles(String dataSource, String locale) {
		String[] h = (String[]) views.get(dataSource);
		return h == null ? new String[0] : h;
	}

	public String getString(String handle, String key) {
		Properties p = (Properties) strings.get(handle);
		return p == null ? null : p.getProperty(key);
	}

	public BLNodeInformation[] getBLNodeInformations(String handle, String locale) {
		BLNodeInformation[] n = (BLNodeInformation[]) nodes.get(handle);
		return n == null ? new BLNodeInformation[0] : n;
	}

	/* the node's names from its business view down, joined with "." */
	public String getBLNodeQualifyName(String handle) {
		for (Iterator it = views.values().iterator(); it.hasNext();) {
			String[] v = (String[]) it.next();
			for (int i = 0; i < v.length; i++) {
				String q = path(v[i], handle, null);
				if (q != null)
					return q;
			}
		}
		return null;
	}

	String path(String from, String handle, String prefix) {
		BLNodeInformation[] n = getBLNodeInformations(from, null);
		for (int i = 0; i < n.length; i++) {
			String q = prefix == null ? n[i].name : prefix + "." + n[i].name;
			if (handle.equals(n[i].handle))
				return q;
			if ((q = path(n[i].handle, handle, q)) != null)
				return q;
		}
		return null;
	}
}
