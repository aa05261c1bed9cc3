/* Stand-in for the (never named) result of JReport's DesignService.getReportSetById: an open report set's reports by name. */
package jet.reportset;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReportSet {
	public final Map reports = Collections.synchronizedMap(new HashMap());

	public JetRptReport getReport(String name) {
		return (JetRptReport) reports.get(name);
	}
}
