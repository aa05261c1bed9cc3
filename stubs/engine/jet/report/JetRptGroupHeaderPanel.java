/* Stand-in for JReport's jet.report.JetRptGroupHeaderPanel: a group header panel (in a group panel). */
package jet.report;

import jet.controls.JetContainable;

public class JetRptGroupHeaderPanel extends JetRptObject implements JetContainable, JetRptDataContainer {
}
