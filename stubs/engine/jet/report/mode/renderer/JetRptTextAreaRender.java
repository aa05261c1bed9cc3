/* Stand-in for JReport's jet.report.mode.renderer.JetRptTextAreaRender: a field renderer of render type 5. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptTextAreaRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 5;
	}
}
