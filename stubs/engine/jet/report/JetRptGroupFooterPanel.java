/* Stand-in for JReport's jet.report.JetRptGroupFooterPanel: a group footer panel (in a group panel). */
package jet.report;

import jet.controls.JetContainable;

public class JetRptGroupFooterPanel extends JetRptObject implements JetContainable, JetRptDataContainer {
}
