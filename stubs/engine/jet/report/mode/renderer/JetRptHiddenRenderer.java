/* Stand-in for JReport's jet.report.mode.renderer.JetRptHiddenRenderer: a field renderer of render type 14. */
package jet.report.mode.renderer;

import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptHiddenRenderer extends JetRptObject implements RptRenderer {
	public int getRenderType() {
		return 14;
	}
}
