/* Stand-in for JReport's jet.report.mode.renderer.JetRptImageBtnRender: a field renderer of render type 10. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptImageBtnRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 10;
	}
}
