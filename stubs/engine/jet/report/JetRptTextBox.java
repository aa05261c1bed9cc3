/* Stand-in for JReport's jet.report.JetRptTextBox: a text box holding objects. */
package jet.report;

import jet.controls.JetContainable;

public class JetRptTextBox extends JetRptObject implements JetContainable {
}
