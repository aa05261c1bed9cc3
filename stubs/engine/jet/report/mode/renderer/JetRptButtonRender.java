/* Stand-in for JReport's jet.report.mode.renderer.JetRptButtonRender: a field renderer of render type 11. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptButtonRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 11;
	}
}
