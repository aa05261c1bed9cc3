/* Stand-in for JReport's jet.rptservice.util.ReportTools: the data set a report object is bound to, itself or through its
   containers (bindings registered in dataSets). */
package jet.rptservice.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import jet.report.JetRptObject;
import jet.reportset.DataSet;

public class ReportTools {
	public static final Map dataSets = Collections.synchronizedMap(new WeakHashMap());

	public static DataSet getDataSet(JetRptObject obj) {
		for (Object o = obj; o instanceof JetRptObject; o = ((JetRptObject) o).getParent()) {
			DataSet d = (DataSet) dataSets.get(o);
			if (d != null)
				return d;
		}
		return null;
	}
}
