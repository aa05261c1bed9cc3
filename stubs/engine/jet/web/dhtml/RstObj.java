/* Stand-in for the (never named) result of JReport's DHTMLRptSheet.getRstObj: a sheet object, its template and sub-report key. */
package jet.web.dhtml;

public class RstObj {
	final Object template;
	final String subReport;

	public RstObj(Object template, String subReport) {
		this.template = template;
		this.subReport = subReport;
	}

	public Object getTemplate() {
		return template;
	}
}
