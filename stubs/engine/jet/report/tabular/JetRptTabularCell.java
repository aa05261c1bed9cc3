/* Stand-in for JReport's jet.report.tabular.JetRptTabularCell: a tabular cell holding objects. */
package jet.report.tabular;

import jet.controls.JetContainable;
import jet.report.JetRptObject;

public class JetRptTabularCell extends JetRptObject implements JetContainable {
}
