/* Stand-in for JReport's jet.report.mode.renderer.JetRptChkBoxRender: a field renderer of render type 6. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptChkBoxRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 6;
	}
}
