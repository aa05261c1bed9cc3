/* Stand-in for JReport's jet.report.JetRptReportPanel: the report panel; applet width/height in report units. */
package jet.report;

import jet.controls.JetContainable;

public class JetRptReportPanel extends JetRptObject implements JetContainable {
	public int iNAppletWidth, iNAppletHeight;
}
