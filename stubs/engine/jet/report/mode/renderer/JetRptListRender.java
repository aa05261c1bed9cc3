/* Stand-in for JReport's jet.report.mode.renderer.JetRptListRender: a field renderer of render type 8. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptListRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 8;
	}
}
