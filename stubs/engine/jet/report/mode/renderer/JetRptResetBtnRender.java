/* Stand-in for JReport's jet.report.mode.renderer.JetRptResetBtnRender: a field renderer of render type 13. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptResetBtnRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 13;
	}
}
