/* Stand-in for the (never named) result type of JReport's JetRptCTAggField.getAggInfo(): the aggregated field and its business-logic column. */
package jet.report;

import jet.controls.JetString;

public class JetRptCTAggInfo {
	public JetString field = new JetString("field", null);
	public JetString blColumnName = new JetString("blColumnName", null);
}
