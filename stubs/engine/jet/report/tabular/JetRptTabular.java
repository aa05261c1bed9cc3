/* Stand-in for JReport's jet.report.tabular.JetRptTabular: a tabular (grid) component holding its cells. */
package jet.report.tabular;

import jet.controls.JetContainable;
import jet.report.JetRptObject;

public class JetRptTabular extends JetRptObject implements JetContainable {
}
