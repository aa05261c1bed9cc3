/* Stand-in for JReport's jet.report.mode.renderer.JetRptSubmitBtnRender: a field renderer of render type 12. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptSubmitBtnRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 12;
	}
}
