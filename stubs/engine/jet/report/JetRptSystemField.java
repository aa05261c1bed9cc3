/* Stand-in for JReport's jet.report.JetRptSystemField: a system field of a given type; the stand-in's type codes index NAMES. */
package jet.report;

public class JetRptSystemField extends JetRptField {
	static final String[] NAMES = {"Date", "Time", "DateTime", "PageNumber", "TotalPageNumber", "RecordNumber", "UserName", "ReportName"};
	int fieldType;

	public JetRptSystemField(int fieldType) {
		this.fieldType = fieldType;
	}

	public int getFieldType() {
		return fieldType;
	}

	public static String getPresentationName(int fieldType) {
		return NAMES[fieldType];
	}
}
