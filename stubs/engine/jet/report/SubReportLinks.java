/* Stand-in for JReport's jet.report.SubReportLinks: a subreport's name and its links (e.g. a List of "param=field"). */
package jet.report;

public class SubReportLinks {
	public String rptName;
	public Object links;

	public SubReportLinks(String rptName, Object links) {
		this.rptName = rptName;
		this.links = links;
	}
}
