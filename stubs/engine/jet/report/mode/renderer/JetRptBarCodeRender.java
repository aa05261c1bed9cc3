/* Stand-in for JReport's jet.report.mode.renderer.JetRptBarCodeRender: a field renderer of render type 2, made with
   its own properties (the bar code's type, whether its text shows). */
package jet.report.mode.renderer;

import java.util.Arrays;

import jet.controls.JetEnumeration;
import jet.controls.JetProperty;
import jet.report.JetRptObject;
import jet.report.mode.common.RptRenderer;

public class JetRptBarCodeRender extends JetRptObject implements RptRenderer {
	public JetRptBarCodeRender() {
		addProperty(new JetEnumeration("BarcodeType", "Code39", Arrays.asList(new String[] { "Code39", "Code128", "EAN13" })));
		addProperty(new JetProperty("ShowText", 1, Boolean.TRUE));
	}

	public int getRenderType() {
		return 2;
	}
}
