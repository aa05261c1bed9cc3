/* Stand-in for JReport's jet.web.dhtml.DToolkit: the sub-report a sheet object belongs to. */
package jet.web.dhtml;

public class DToolkit {
	public static String getSubReportKey(DHTMLRptSheet sheet, String key) {
		RstObj r = sheet.getRstObj(key);
		return r == null ? null : r.subReport;
	}
}
