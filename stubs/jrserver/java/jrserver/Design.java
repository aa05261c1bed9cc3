/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import jet.controls.JetNumber;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.reportset.JetRptReport;
import jet.reportset.ReportSet;
import jet.rptservice.api.FlyResourceScope;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.rptservice.design.FlyFormulaInfo;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.webreport.service.DataKit;

/**
 * The engine's design service as the stand-in's open channels answer it: rs is a channel id, rpt its report; the
 * questions DataKit and ComponentKit ask are answered from the channel's model and data, the others are refused.
 */
class Design implements DesignService {
	final Map channels;

	Design(Map channels) {
		this.channels = channels;
	}

	Channel ch(String rs) throws JRScheduleException {
		Channel c = (Channel) channels.get(rs);
		if (c == null)
			throw new JRScheduleException("No open report " + rs);
		return c;
	}

	public JetRptReport getReport(String rs, String rpt, String user) throws JRScheduleException {
		return ch(rs).model;
	}

	public JetRptObject getObjectByInstName(String rs, String rpt, String comp, String user) throws JRScheduleException {
		Object o = comp == null ? null : ch(rs).model.nameToObject(comp);
		if (o == null)
			throw new JRScheduleException("No component " + comp + " in " + rpt);
		return (JetRptObject) o;
	}

	public DisplayNameInformation getDisplayNameInfomationInComponent(String rs, String rpt, String comp, String user)
			throws JRScheduleException {
		Channel c = ch(rs);
		getObjectByInstName(rs, rpt, comp, user);
		DisplayNameInformation info = new DisplayNameInformation();
		for (String col : c.def.columns) {
			DisplayName d = new DisplayName();
			d.mappingName = d.displayName = col;
			d.nameType = DisplayName.NAME_TYPE_DBFIELD;
			d.sqlType = c.def.type(col);
			d.canFilter = d.canSort = true;
			d.properties.put("Precision", new JetNumber("Precision", 5, precision(c, col)));
			d.properties.put("Scale", new JetNumber("Scale", 5, scale(c, col)));
			info.displayNames.add(d);
		}
		return info;
	}

	/** The longest value of the column in the data. */
	static int precision(Channel c, String col) {
		int p = 0;
		for (Object o : c.data)
			p = Math.max(p, ((String[]) o)[c.col(col)].length());
		return p;
	}

	/** The decimals of the column's number format. */
	static int scale(Channel c, String col) {
		String f = c.def.format(col);
		return f == null || !ReportDef.numeric(c.def.type(col)) || f.indexOf('.') < 0 ? 0 : f.length() - f.indexOf('.') - 1;
	}

	public boolean canSortOnGroup(String rs, String rpt, String column, String comp, String user) throws JRScheduleException {
		return column.equals(ch(rs).dim);
	}

	public Hashtable getAvailableDrillBLName(String rs, String rpt, JetRptObject comp) {
		Channel c = (Channel) channels.get(rs);
		if (c == null || c.dim == null)
			return null;
		Hashtable t = new Hashtable();
		for (String d : c.def.p.getProperty("dimensions", "").split(","))
			if (d.length() > 0 && !d.equals(c.dim))
				t.put(d, d);
		return t;
	}

	public List getCurrentValueListForComp(String rs, String rpt, String comp, String column, int start, int count, String user)
			throws JRScheduleException {
		return values(rs, rpt, comp, column, start, count, true);
	}

	public List getOriginalValueListForComp(String rs, String rpt, String comp, String column, int start, int count, String user)
			throws JRScheduleException {
		return values(rs, rpt, comp, column, start, count, false);
	}

	/** [0] a marker, [1] the count of distinct values, [2..] the DbValues from start (count &lt;= 0: all). */
	List values(String rs, String rpt, String comp, String column, int start, int count, boolean current) throws JRScheduleException {
		final Channel c = ch(rs);
		getObjectByInstName(rs, rpt, comp, null);
		final int i = c.col(column);
		if (i < 0)
			throw new JRScheduleException("No column " + column);
		TreeSet set = new TreeSet((a, b) -> c.cmp(column, (String) a, (String) b));
		for (Object o : current ? c.rows : c.base)
			if (((String[]) o)[i].length() > 0)
				set.add(((String[]) o)[i]);
		List all = new ArrayList(set), r = new ArrayList();
		r.add("1");
		r.add(String.valueOf(all.size()));
		int end = count <= 0 ? all.size() : Math.min(all.size(), start + count);
		for (int k = Math.max(0, start); k < end; k++)
			r.add(DataKit.makeDbValue(c.def.type(column), precision(c, column), scale(c, column), (String) all.get(k), Locale.US));
		return r;
	}

	public boolean isBaseOnBusinessLogic(String rs, String rpt, String user, String comp) {
		return false;
	}

	public ReportSet getReportSetById(String rs) {
		throw new UnsupportedOperationException();
	}

	public String[] getChangeByResourceNames(String rs, String rpt, String sub, String comp, String prop) {
		throw new UnsupportedOperationException();
	}

	public String[] getFormatTypes(String rs, String rpt, JetRptField field) {
		throw new UnsupportedOperationException();
	}

	public int getResourceSqlTypeForDataset(String rs, String rpt, String dataset, String column, String sub) {
		throw new UnsupportedOperationException();
	}

	public boolean canConvertToRC(String rs, String rpt, String comp, String user) {
		throw new UnsupportedOperationException();
	}

	public void toBusinessCubeComp(String rs, String rpt, String comp, String user) {
		throw new UnsupportedOperationException();
	}

	public String[] getSubEngineKeyword(String rs, String rpt) {
		throw new UnsupportedOperationException();
	}

	public List getAllBLNames(String rs, Map dataSourceToResources) {
		throw new UnsupportedOperationException();
	}

	public Vector getRCNameForUsedDataSet(String rs, String rpt, String engineKey) {
		throw new UnsupportedOperationException();
	}

	public JBusinessLogic getBusinessLogicFromName(String rs, String rpt, String blName, String locale) {
		throw new UnsupportedOperationException();
	}

	public int getDataSqlType(String rs, String rpt, String blName, int kind, BLNode node, String locale) {
		throw new UnsupportedOperationException();
	}

	public Object getRefDataElement(String rs, String rpt, String comp, String column, String user) {
		throw new UnsupportedOperationException();
	}

	public DisplayName[] getFlyFormulaDisplayNames(String rs, FlyResourceScope scope) {
		throw new UnsupportedOperationException();
	}

	public DisplayName[] getFlyFormulaDisplayNames(String rs, FlyResourceScope scope, String comp, String prop) {
		throw new UnsupportedOperationException();
	}

	public DisplayName[] getFlyMeasureDisplayNames(String rs, FlyResourceScope scope) {
		throw new UnsupportedOperationException();
	}

	public FlyFormulaInfo getFlyFormulaInfo(String rs, FlyResourceScope scope, String name) {
		throw new UnsupportedOperationException();
	}

	public boolean isUsedFlyResource(String rs, FlyResourceScope scope, String name) {
		throw new UnsupportedOperationException();
	}
}
