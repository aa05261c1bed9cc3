/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Types;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import chart.ChartDefinition;
import chart.data.ChartDataSetInfo;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.reportset.DataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.util.ReportTools;
import jet.webreport.beans.Expression;
import jet.webreport.util.Elem;

/**
 * An open report: its arguments, the state the actions change (filter, sort, group dimension, chart type, page), the
 * rows that result, and the engine stand-in model of the report that ComponentKit and DataKit read.
 */
class Channel {
	static final String TABLE = "Table1", GROUP = "Group1";
	final String id, user;
	final ReportDef def;
	final File dir;
	final Map params = new HashMap(), restrict = new LinkedHashMap();
	String filter, filterComp, sort, sortComp, dim, chart = "bar";
	int page;
	String[] head;
	List data, base, rows;
	final JetRptReport model = new JetRptReport();
	JetRptGroupPanel group;
	Catalog catalog;

	Channel(String id, String user, ReportDef def, Properties args, File dir) throws IOException {
		this.id = id;
		this.user = user;
		this.def = def;
		this.dir = dir;
		load();
		for (Object k : args.keySet()) {
			String key = (String) k, v = args.getProperty(key, "");
			if (def.params.containsKey(key)) {
				if (v.trim().length() > 0)
					params.put(key, v.trim());
			} else if (col(key) >= 0)
				restrict.put(key, v);
		}
		dim = def.p.getProperty("group");
		model.setInstName(def.name());
		JetRptNewTable table = model.add(new JetRptPagePanel()).add(new JetRptNewTable());
		((JetRptPagePanel) table.getParent()).setInstName("Page1");
		table.setInstName(TABLE);
		table.setDisplayName(def.title());
		ReportTools.dataSets.put(table, new DataSet("Orders", "Sales", "orders", null));
		if (dim != null) {
			group = table.add(new JetRptGroupPanel());
			group.setInstName(GROUP);
			group.groupBy.setValue(dim);
		}
		for (String c : def.columns) {
			JetRptDBField f = table.add(new JetRptDBField());
			f.setInstName("DBField_" + c);
			f.columnName.setValue(c);
			f.addProperty(new JetString("Format", def.format(c)));
		}
		String chart = def.p.getProperty("chart");
		if (chart != null && dim != null)
			((JetRptPagePanel) table.getParent()).add(new JetRptChartPlatform(new ChartDefinition(false,
					new ChartDataSetInfo[] { new ChartDataSetInfo(0) }, dim, null, new String[] { chart }))).setInstName("Chart1");
		properties();
		update();
	}

	/** Gives the model's objects the properties that the report declares (see SalesByRegion.cls). */
	void properties() {
		for (String k : def.p.stringPropertyNames()) {
			if (!k.startsWith("prop."))
				continue;
			int i = k.lastIndexOf('.');
			String o = k.substring(5, i), n = k.substring(i + 1), b = def.p.getProperty("bind." + k.substring(5));
			String[] v = def.p.getProperty(k).split("\\|", -1);
			JetRptObject obj = "report".equals(o) ? model : (JetRptObject) model.nameToObject(o.replace(".render", ""));
			if (o.endsWith(".render"))
				obj = (JetRptObject) ((JetRptField) obj).getJetRptMode().getCurrentRender();
			JetProperty p = "boolean".equals(v[0]) ? new JetProperty(n, 1, Boolean.valueOf(v[1]))
					: "color".equals(v[0]) ? new JetProperty(n, 2, new Color(Integer.parseInt(v[1], 16)))
					: "enum".equals(v[0]) ? new JetEnumeration(n, v[1], Arrays.asList(v[2].split(",")))
					: "unit".equals(v[0]) ? new JetUnitNumber(n, Integer.parseInt(v[1]))
					: "number".equals(v[0]) ? new JetNumber(n, 5, Integer.parseInt(v[1])) : new JetString(n, v[1]);
			if (b != null) {
				p.setCanChange(false, true);
				p.setChangeByObject(b);
			}
			obj.addProperty(p);
		}
	}

	/** (Re)reads the catalog's data. */
	void load() throws IOException {
		data = def.readData();
		head = (String[]) data.remove(0);
	}

	int col(String name) {
		return Arrays.asList(head).indexOf(name);
	}

	int col(String name, boolean check) {
		int i = col(name);
		if (i < 0)
			throw new IllegalArgumentException("Unknown field: " + name);
		return i;
	}

	int perPage() {
		return Integer.parseInt(def.p.getProperty("rowsPerPage", "10"));
	}

	int pages() {
		return Math.max(1, (rows.size() + perPage() - 1) / perPage());
	}

	/** Applies the parameters, restrictions, filter, sort and grouping; keeps the page in range. */
	void update() {
		List b = new ArrayList(), r = new ArrayList();
		next: for (Object o : data) {
			String[] row = (String[]) o;
			for (Object k : params.keySet())
				if (!row[col(((String[]) def.params.get(k))[0], true)].startsWith((String) params.get(k)))
					continue next;
			for (Object k : restrict.keySet())
				if (!row[col((String) k)].equals(restrict.get(k)))
					continue next;
			b.add(row);
		}
		Expression f = filter == null ? null : Expression.parseExpression(filter);
		for (Object o : b)
			if (f == null || test(f, (String[]) o))
				r.add(o);
		Collections.sort(r, comparator());
		base = b;
		rows = r;
		page = Math.max(0, Math.min(page, pages() - 1));
	}

	/** Sets (or clears, when expr is empty) the filter or the sort of component comp; back to the first page. */
	void set(boolean isFilter, String comp, String expr) {
		comp = comp == null || comp.length() == 0 ? TABLE : comp;
		if (model.nameToObject(comp) == null)
			throw new IllegalArgumentException("Unknown component: " + comp);
		expr = expr == null || expr.trim().length() == 0 ? null : expr;
		String f = filter, fc = filterComp, s = sort, sc = sortComp;
		if (isFilter) {
			filter = expr;
			filterComp = comp;
		} else {
			sort = expr;
			sortComp = comp;
		}
		try {
			update();
		} catch (RuntimeException e) {
			filter = f;
			filterComp = fc;
			sort = s;
			sortComp = sc;
			update();
			throw e;
		}
		page = 0;
	}

	boolean test(Elem e, String[] row) {
		Expression x = (Expression) e;
		String op = x.get(0).value();
		if ("AND".equals(op) || "OR".equals(op)) {
			for (int i = 1; i < x.size(); i++)
				if (test(x.get(i), row) != "AND".equals(op))
					return !"AND".equals(op);
			return "AND".equals(op);
		}
		if ("NOT".equals(op))
			return !test(x.get(1), row);
		String field = x.get(1).value(), v = row[col(field, true)];
		boolean not = op.startsWith("NOT "), r;
		String base = not ? op.substring(4) : op;
		if ("ISNULL".equals(base))
			return v.length() == 0 != not;
		List vals = values(x.size() > 2 ? x.get(2).value() : "");
		if (vals.isEmpty() || v.length() == 0)
			return false;
		String v0 = (String) vals.get(0);
		if ("EQUALS".equals(base))
			r = cmp(field, v, v0) == 0;
		else if ("IN".equals(base)) {
			r = false;
			for (Object o : vals)
				r |= cmp(field, v, (String) o) == 0;
		} else if ("LIKE".equals(base)) {
			StringBuilder re = new StringBuilder();
			for (char c : v0.toCharArray())
				re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			r = v.matches(re.toString());
		} else if ("BETWEEN".equals(base)) {
			if (vals.size() != 2)
				throw new IllegalArgumentException(op + " needs two values");
			r = cmp(field, v, v0) >= 0 && cmp(field, v, (String) vals.get(1)) <= 0;
		} else if (!not && "MORE THAN".equals(op))
			r = cmp(field, v, v0) > 0;
		else if (!not && "MORE THAN EQUALS".equals(op))
			r = cmp(field, v, v0) >= 0;
		else if (!not && "LESS THAN".equals(op))
			r = cmp(field, v, v0) < 0;
		else if (!not && "LESS THAN EQUALS".equals(op))
			r = cmp(field, v, v0) <= 0;
		else
			throw new IllegalArgumentException("Unknown operator: " + op);
		return r != not;
	}

	/** The values of a condition: comma-separated, each single-quoted. */
	static List values(String s) {
		List r = new ArrayList();
		StringBuilder b = new StringBuilder();
		boolean q = false;
		for (char c : s.toCharArray())
			if (c == '\'')
				q = !q;
			else if (c == ',' && !q) {
				r.add(b.toString().trim());
				b.setLength(0);
			} else
				b.append(c);
		if (s.trim().length() > 0)
			r.add(b.toString().trim());
		return r;
	}

	/** Compares two values of a column by its type. */
	int cmp(String col, String a, String b) {
		int t = def.type(col);
		if (ReportDef.numeric(t))
			return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
		if (t == Types.DATE)
			return date(col, a).compareTo(date(col, b));
		return a.compareTo(b);
	}

	LocalDate date(String col, String s) {
		try {
			return LocalDate.parse(s.trim());
		} catch (DateTimeParseException e) {
			if (def.format(col) == null)
				throw e;
			return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(def.format(col)));
		}
	}

	/** The sort's keys, the group dimension first. */
	Comparator comparator() {
		final List keys = new ArrayList();
		if (sort != null) {
			Expression x = Expression.parseExpression(sort);
			if (!"SORTBY".equals(x.get(0).value()))
				throw new IllegalArgumentException("Not a sort: " + sort);
			for (int i = 1; i < x.size(); i++) {
				Expression k = (Expression) x.get(i);
				String o = k.get(0).value(), c = k.get(1).value();
				col(c, true);
				if (!"ORIGINAL".equals(o) && !"ASCENDING".equals(o) && !"DESCENDING".equals(o))
					throw new IllegalArgumentException("Unknown sort option: " + o);
				if (!"ORIGINAL".equals(o))
					keys.add(new String[] { c, o });
			}
		}
		if (dim != null) {
			String[] g = { dim, "ASCENDING" };
			for (Object o : keys)
				if (dim.equals(((String[]) o)[0]))
					g = (String[]) o;
			keys.remove(g);
			keys.add(0, g);
		}
		return (a, b) -> {
			for (Object o : keys) {
				String[] k = (String[]) o;
				int i = col(k[0]);
				String x = ((String[]) a)[i], y = ((String[]) b)[i];
				int c = x.length() == 0 || y.length() == 0 ? Boolean.compare(x.length() > 0, y.length() > 0) : cmp(k[0], x, y);
				if (c != 0)
					return "DESCENDING".equals(k[1]) ? -c : c;
			}
			return 0;
		};
	}
}
