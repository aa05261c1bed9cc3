/* Stand-in for JReport's jet.report.mode.renderer.JetRptDDListRender: a field renderer of render type 9. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptDDListRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 9;
	}
}
