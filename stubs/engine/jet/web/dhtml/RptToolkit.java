/* Stand-in for JReport's jet.web.dhtml.RptToolkit: a component's data set, and the nearest container of given types. */
package jet.web.dhtml;

import jet.report.JetRptObject;
import jet.reportset.DataSet;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.util.ReportTools;

public class RptToolkit {
	public static String getDatasetIdByComName(DesignService ds, String rptSet, String rpt, String sub, String comp)
			throws JRScheduleException {
		DataSet d = ReportTools.getDataSet(ds.getObjectByInstName(rptSet, rpt, comp, sub));
		return d == null ? null : d.getName();
	}

	/* the nearest container whose class name ends with one of types */
	public static JetRptObject getCrosstabLevelComponentBySubObject(JetRptObject obj, String[] types) {
		for (Object p = obj.getParent(); p instanceof JetRptObject; p = ((JetRptObject) p).getParent())
			for (int i = 0; i < types.length; i++)
				if (p.getClass().getName().endsWith(types[i]))
					return (JetRptObject) p;
		return null;
	}
}
