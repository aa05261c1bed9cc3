/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.reportset.DataSet;
import jet.reportset.JetRptReport;
import jet.reportset.ReportSet;
import jet.rptservice.api.FlyResourceScope;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.rptservice.design.FlyFormulaInfo;
import jet.rptservice.util.ReportTools;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.DataElement;
import jet.webreport.service.DataKit;

/**
 * The engine's design service as the stand-in's open channels answer it: rs is a channel id, rpt its report; the
 * questions DataKit, ComponentKit and ResourceTreeBuilder ask are answered from the channel's model, data and catalog,
 * the others are refused.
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

	/** The object comp of the channel's model, the report itself by its name; null if there is none. */
	static JetRptObject obj(Channel c, String comp) {
		return comp == null ? null : comp.equals(c.model.getInstName()) ? c.model : (JetRptObject) c.model.nameToObject(comp);
	}

	/** o and all the objects under it, into r. */
	static List all(JetRptObject o, List r) {
		r.add(o);
		for (Object k : o.getChildren())
			all((JetRptObject) k, r);
		return r;
	}

	Catalog cat(Channel c) throws JRScheduleException {
		try {
			if (c.catalog == null)
				c.catalog = new Catalog(c.def);
			return c.catalog;
		} catch (IOException e) {
			throw new JRScheduleException(e.toString());
		}
	}

	public boolean isBaseOnBusinessLogic(String rs, String rpt, String user, String comp) throws JRScheduleException {
		DataSet d = ReportTools.getDataSet(obj(ch(rs), comp));
		return d != null && d.getBlName() != null;
	}

	/** Whether comp's data set is on no business logic yet, and on the catalog's data source. */
	public boolean canConvertToRC(String rs, String rpt, String comp, String user) throws JRScheduleException {
		Channel c = ch(rs);
		DataSet d = ReportTools.getDataSet(obj(c, comp));
		return d != null && d.getBlName() == null && d.getDataSourceName().equals(cat(c).dataSource);
	}

	/** Puts comp's data set on the catalog's business logic, and its fields on the elements that map their columns. */
	public void toBusinessCubeComp(String rs, String rpt, String comp, String user) throws JRScheduleException {
		Catalog k = cat(ch(rs));
		for (Object o = obj(ch(rs), comp); o instanceof JetRptObject; o = ((JetRptObject) o).getParent()) {
			DataSet d = (DataSet) ReportTools.dataSets.get(o);
			if (d == null)
				continue;
			ReportTools.dataSets.put(o, new DataSet(d.getName(), d.getDataSourceName(), d.getQueryName(), k.bl.getName()));
			for (Object f : all((JetRptObject) o, new ArrayList()))
				for (Object e : k.elements.values())
					if (f instanceof JetRptDBField && ((DataElement) e).getRefMappingName().equals(((JetRptDBField) f).columnName.get()))
						((JetRptDBField) f).blColumnName.setValue(((DataElement) e).getBLQualifyName());
			return;
		}
		throw new JRScheduleException("No data set for " + comp);
	}

	public ReportSet getReportSetById(String rs) {
		ReportSet s = new ReportSet();
		Channel c = (Channel) channels.get(rs);
		if (c != null)
			s.reports.put(c.def.path, c.model);
		return s;
	}

	/** The data's columns when the property may be bound to (changed by) others, none otherwise. */
	public String[] getChangeByResourceNames(String rs, String rpt, String sub, String comp, String prop) throws JRScheduleException {
		Channel c = ch(rs);
		JetRptObject o = obj(c, comp);
		JetProperty p = o == null ? null : o.nameToProperty(prop);
		return p != null && p.canChangeByOthers() ? (String[]) c.def.columns.clone() : new String[0];
	}

	/** The formats the report gives its columns of the field's SQL type. */
	public String[] getFormatTypes(String rs, String rpt, JetRptField field) {
		Channel c = (Channel) channels.get(rs);
		TreeSet r = new TreeSet();
		for (int i = 0; c != null && field instanceof JetRptDBField && i < c.def.columns.length; i++) {
			String col = c.def.columns[i];
			if (c.def.format(col) != null && c.def.type(col) == c.def.type(((JetRptDBField) field).columnName.get()))
				r.add(c.def.format(col));
		}
		return (String[]) r.toArray(new String[0]);
	}

	public int getResourceSqlTypeForDataset(String rs, String rpt, String dataset, String column, String sub) {
		throw new UnsupportedOperationException();
	}

	/** None: the stand-in's reports have no sub-reports. */
	public String[] getSubEngineKeyword(String rs, String rpt) throws JRScheduleException {
		ch(rs);
		return new String[0];
	}

	/** The catalog's data source, with its business logic put into dataSourceToResources. */
	public List getAllBLNames(String rs, Map dataSourceToResources) throws JRScheduleException {
		Catalog k = cat(ch(rs));
		dataSourceToResources.put(k.dataSource, new Vector(Collections.singleton(k.bl.getName())));
		return Collections.singletonList(k.dataSource);
	}

	/** The business logics of the report's data sets (engine key null: the report, which has no sub-reports). */
	public Vector getRCNameForUsedDataSet(String rs, String rpt, String engineKey) throws JRScheduleException {
		Channel c = ch(rs);
		if (engineKey != null)
			throw new JRScheduleException("No sub-report " + engineKey);
		Vector v = new Vector();
		for (Object o : all(c.model, new ArrayList())) {
			DataSet d = (DataSet) ReportTools.dataSets.get(o);
			if (d != null && d.getBlName() != null && !v.contains(d.getBlName()))
				v.add(d.getBlName());
		}
		return v;
	}

	public JBusinessLogic getBusinessLogicFromName(String rs, String rpt, String blName, String locale) throws JRScheduleException {
		JBusinessLogic b = cat(ch(rs)).bl;
		if (!b.getName().equals(blName))
			throw new JRScheduleException("No business logic " + blName);
		return b;
	}

	public int getDataSqlType(String rs, String rpt, String blName, int kind, BLNode node, String locale) throws JRScheduleException {
		return ch(rs).def.type(((DataElement) node).getRefMappingName());
	}

	/** The business-logic element named column (its qualified or its column's name) for comp. */
	public Object getRefDataElement(String rs, String rpt, String comp, String column, String user) throws JRScheduleException {
		getObjectByInstName(rs, rpt, comp, user);
		for (Object o : cat(ch(rs)).elements.values()) {
			DataElement e = (DataElement) o;
			if (e.getBLQualifyName().equals(column) || e.getRefMappingName().equals(column))
				return e;
		}
		throw new JRScheduleException("No business-logic element " + column);
	}

	/** None: the stand-in's reports have no dynamic formulas. */
	public DisplayName[] getFlyFormulaDisplayNames(String rs, FlyResourceScope scope) throws JRScheduleException {
		ch(rs);
		return new DisplayName[0];
	}

	public DisplayName[] getFlyFormulaDisplayNames(String rs, FlyResourceScope scope, String comp, String prop) {
		throw new UnsupportedOperationException();
	}

	/** None: the stand-in's reports have no dynamic measures. */
	public DisplayName[] getFlyMeasureDisplayNames(String rs, FlyResourceScope scope) throws JRScheduleException {
		ch(rs);
		return new DisplayName[0];
	}

	public FlyFormulaInfo getFlyFormulaInfo(String rs, FlyResourceScope scope, String name) {
		throw new UnsupportedOperationException();
	}

	public boolean isUsedFlyResource(String rs, FlyResourceScope scope, String name) {
		throw new UnsupportedOperationException();
	}
}
