/* Stand-in for JReport's jet.report.JetRptCTCrossTab: a cross tab holding its fields; rowFields/columnFields list its
   row and column header fields (JetRptDBField), its JetRptCTAggField children are the summaries. */
package jet.report;

import java.util.Vector;

import jet.controls.JetContainable;

public class JetRptCTCrossTab extends JetRptObject implements JetContainable, JetRptDataContainer {
	public Vector rowFields = new Vector(), columnFields = new Vector();
}
