/* Stand-in for JReport's jet.report.mode.renderer.JetRptTextRender: a field renderer of render type 0. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptTextRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 0;
	}
}
