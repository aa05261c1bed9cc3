/* Stand-in for JReport's jet.report.JetRptReportBody: the report body. */
package jet.report;

import jet.controls.JetContainable;

public class JetRptReportBody extends JetRptObject implements JetContainable {
}
