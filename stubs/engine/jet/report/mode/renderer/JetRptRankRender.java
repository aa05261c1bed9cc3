/* Stand-in for JReport's jet.report.mode.renderer.JetRptRankRender: a field renderer of render type 1. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptRankRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 1;
	}
}
