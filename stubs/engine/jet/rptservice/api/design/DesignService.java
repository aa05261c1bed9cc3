/* Stand-in for JReport's jet.rptservice.api.design.DesignService: design-time questions on the open reports
   (rs = report set, rpt = report, comp = component instance name, user = user or sub-report key). */
package jet.rptservice.api.design;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.reportset.JetRptReport;
import jet.reportset.ReportSet;
import jet.rptservice.api.FlyResourceScope;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.rptservice.design.FlyFormulaInfo;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

public interface DesignService {
	JetRptReport getReport(String rs, String rpt, String user) throws JRScheduleException;

	ReportSet getReportSetById(String rs);

	JetRptObject getObjectByInstName(String rs, String rpt, String comp, String user) throws JRScheduleException;

	String[] getChangeByResourceNames(String rs, String rpt, String sub, String comp, String prop) throws JRScheduleException;

	String[] getFormatTypes(String rs, String rpt, JetRptField field);

	int getResourceSqlTypeForDataset(String rs, String rpt, String dataset, String column, String sub) throws JRScheduleException;

	DisplayNameInformation getDisplayNameInfomationInComponent(String rs, String rpt, String comp, String user) throws JRScheduleException;

	boolean canSortOnGroup(String rs, String rpt, String column, String comp, String user) throws JRScheduleException;

	Hashtable getAvailableDrillBLName(String rs, String rpt, JetRptObject comp);

	List getCurrentValueListForComp(String rs, String rpt, String comp, String column, int start, int count, String user) throws JRScheduleException;

	List getOriginalValueListForComp(String rs, String rpt, String comp, String column, int start, int count, String user) throws JRScheduleException;

	boolean isBaseOnBusinessLogic(String rs, String rpt, String user, String comp) throws JRScheduleException;

	boolean canConvertToRC(String rs, String rpt, String comp, String user) throws JRScheduleException;

	void toBusinessCubeComp(String rs, String rpt, String comp, String user) throws JRScheduleException;

	String[] getSubEngineKeyword(String rs, String rpt) throws JRScheduleException;

	List getAllBLNames(String rs, Map dataSourceToResources) throws JRScheduleException;

	Vector getRCNameForUsedDataSet(String rs, String rpt, String engineKey) throws JRScheduleException;

	JBusinessLogic getBusinessLogicFromName(String rs, String rpt, String blName, String locale) throws JRScheduleException;

	int getDataSqlType(String rs, String rpt, String blName, int kind, BLNode node, String locale) throws JRScheduleException;

	Object getRefDataElement(String rs, String rpt, String comp, String column, String user) throws JRScheduleException;

	DisplayName[] getFlyFormulaDisplayNames(String rs, FlyResourceScope scope) throws JRScheduleException;

	DisplayName[] getFlyFormulaDisplayNames(String rs, FlyResourceScope scope, String comp, String prop) throws JRScheduleException;

	DisplayName[] getFlyMeasureDisplayNames(String rs, FlyResourceScope scope) throws JRScheduleException;

	FlyFormulaInfo getFlyFormulaInfo(String rs, FlyResourceScope scope, String name) throws JRScheduleException;

	boolean isUsedFlyResource(String rs, FlyResourceScope scope, String name) throws JRScheduleException;
}
