/* Stand-in for JReport's jet.report.JetRptCTAggField: a cross-tab summary field. */
package jet.report;

public class JetRptCTAggField extends JetRptDBField {
	JetRptCTAggInfo aggInfo = new JetRptCTAggInfo();

	public JetRptCTAggInfo getAggInfo() {
		return aggInfo;
	}
}
