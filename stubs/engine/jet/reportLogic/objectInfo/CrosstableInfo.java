/* Stand-in for JReport's jet.reportLogic.objectInfo.CrosstableInfo: a cross tab's row, column and summary fields,
   read from the JetRptCTCrossTab (rowFields, columnFields, JetRptCTAggField children). */
package jet.reportLogic.objectInfo;

import java.util.Iterator;
import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;

public class CrosstableInfo {
	Vector rows, columns, summaries = new Vector();

	public static CrosstableInfo getCrosstableInfo(JetRptCTCrossTab ct) {
		CrosstableInfo info = new CrosstableInfo();
		info.rows = infos(ct.rowFields);
		info.columns = infos(ct.columnFields);
		for (Iterator it = ct.getChildren().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof JetRptCTAggField)
				info.summaries.add(new FldInfo(((JetRptCTAggField) o).getAggInfo().blColumnName.get()));
		}
		return info;
	}

	static Vector infos(Vector fields) {
		Vector v = new Vector();
		for (Iterator it = fields.iterator(); it.hasNext();)
			v.add(new FldInfo(((JetRptDBField) it.next()).blColumnName.get()));
		return v;
	}

	public Vector getRowFldInfos() {
		return rows;
	}

	public FldInfo getRowFldInfo(int i) {
		return (FldInfo) rows.get(i);
	}

	public Vector getColumnFldInfos() {
		return columns;
	}

	public FldInfo getColumnFldInfo(int i) {
		return (FldInfo) columns.get(i);
	}

	public Vector getSummaryFldInfos() {
		return summaries;
	}

	public FldInfo getSummaryFldInfo(int i) {
		return (FldInfo) summaries.get(i);
	}
}
