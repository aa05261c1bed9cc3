/* Stand-in for JReport's jet.report.JetRptPageFooterPanel: a page footer panel. */
package jet.report;

import jet.controls.JetContainable;

public class JetRptPageFooterPanel extends JetRptObject implements JetContainable {
}
