/* Stand-in for the (never named) result type of JReport's JetRptField.getJetRptMode(): holds the field's current renderer. */
package jet.report;

import jet.report.mode.common.RptRenderer;

public class JetRptMode {
	RptRenderer render;

	JetRptMode(RptRenderer render) {
		this.render = render;
	}

	public RptRenderer getCurrentRender() {
		return render;
	}

	public void setCurrentRender(RptRenderer r) {
		render = r;
	}
}
