/* Stand-in for JReport's jet.report.table.JetRptTableCell: a table cell holding objects. */
package jet.report.table;

import jet.controls.JetContainable;
import jet.report.JetRptObject;

public class JetRptTableCell extends JetRptObject implements JetContainable {
}
