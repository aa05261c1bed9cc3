/* Stand-in for JReport's jet.report.mode.renderer.JetRptBarCodeRender: a field renderer of render type 2. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptBarCodeRender extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 2;
	}
}
