/* Stand-in for JReport's jet.web.dhtml.DHTMLClientService: catalog information by catalog name (registered in catalogs)
   and the DHTML configuration. */
package jet.web.dhtml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jet.webreport.CatalogInfo;

public class DHTMLClientService {
	public final Map catalogs = Collections.synchronizedMap(new HashMap());

	public CatalogInfo getCatalogInfo(String rpt, String catalog) {
		return (CatalogInfo) catalogs.get(catalog);
	}

	public CatalogInfo getCatalogInfo(String sid, String user, String rpt, String catalog) {
		return getCatalogInfo(rpt, catalog);
	}

	public DHTMLConfig getDHTMLConfig() {
		return DHTMLService.getInstance().getDHTMLConfig();
	}
}
