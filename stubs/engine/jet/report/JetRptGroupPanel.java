/* Stand-in for JReport's jet.report.JetRptGroupPanel: a group (holding its header/footer panels) and the column it groups by. */
package jet.report;

import jet.controls.JetContainable;
import jet.controls.JetString;

public class JetRptGroupPanel extends JetRptObject implements JetContainable {
	public JetString groupBy = new JetString("groupBy", null);
	public JetString blColumnName = new JetString("blColumnName", null);
}
