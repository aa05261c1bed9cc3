/* Stand-in for JReport's jet.report.mode.renderer.JetRptRadioBtnRender: a field renderer of render type 7. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptRadioBtnRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 7;
	}
}
