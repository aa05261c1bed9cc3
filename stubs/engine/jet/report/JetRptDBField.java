/* Stand-in for JReport's jet.report.JetRptDBField: a database field with its column and business-logic column names. */
package jet.report;

import jet.controls.JetString;

public class JetRptDBField extends JetRptField {
	public JetString columnName = new JetString("columnName", null);
	public JetString blColumnName = new JetString("blColumnName", null);
}
