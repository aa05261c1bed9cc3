/* Stand-in for JReport's jet.web.dhtml.DHTMLRptSheet: an open report's sheet: the report and its sheet objects by key. */
package jet.web.dhtml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jet.report.JetRptObject;
import jet.reportset.JetRptReport;

public class DHTMLRptSheet {
	public JetRptReport report;
	public boolean oldReport;
	public final Map rstObjs = Collections.synchronizedMap(new HashMap());

	public RstObj getRstObj(String key) {
		return (RstObj) rstObjs.get(key);
	}

	public JetRptObject getJetRptObject(String key) {
		RstObj r = getRstObj(key);
		return r == null ? null : (JetRptObject) r.template;
	}

	public JetRptObject getPagePanel(String rptSet, String rpt, String page, String sheet) {
		return report == null ? null : (JetRptObject) report.nameToObject(page);
	}

	public boolean isOldReport() {
		return oldReport;
	}
}
