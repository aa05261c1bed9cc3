/* Stand-in for JReport's jet.report.JetRptPageHeaderPanel: a page header panel. */
package jet.report;

import jet.controls.JetContainable;

public class JetRptPageHeaderPanel extends JetRptObject implements JetContainable {
}
