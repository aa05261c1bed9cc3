/* Stand-in for JReport's jet.report.mode.renderer.JetRptImageRender: a field renderer of render type 3. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptImageRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 3;
	}
}
