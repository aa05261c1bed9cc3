/* Stand-in for JReport's jet.report.JetRptPagePanel: a page panel. */
package jet.report;

import jet.controls.JetContainable;

public class JetRptPagePanel extends JetRptObject implements JetContainable {
}
