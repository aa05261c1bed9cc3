/* Stand-in for JReport's jet.report.mode.renderer.JetRptTextFieldRender: a field renderer of render type 4. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptTextFieldRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 4;
	}
}
