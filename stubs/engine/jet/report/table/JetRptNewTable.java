/* Stand-in for JReport's jet.report.table.JetRptNewTable: a table component holding its cells. */
package jet.report.table;

import jet.controls.JetContainable;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;

public class JetRptNewTable extends JetRptObject implements JetContainable, JetRptDataContainer {
}
