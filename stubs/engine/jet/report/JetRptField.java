/* Stand-in for JReport's jet.report.JetRptField: a field; its mode holds the current renderer (a text renderer at first). */
package jet.report;

import jet.report.mode.renderer.JetRptTextRender;

public class JetRptField extends JetRptObject {
	JetRptMode mode = new JetRptMode(new JetRptTextRender());

	public JetRptMode getJetRptMode() {
		return mode;
	}
}
