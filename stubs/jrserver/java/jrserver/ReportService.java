/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.log4j.Logger;

import jet.rptservice.api.design.DesignService;
import jet.web.dhtml.DHTMLService;
import jet.webreport.ActionParameter;
import jet.webreport.ActionResult;
import jet.webreport.ActiveReportService;
import jet.webreport.ReportChannel;
import jet.webreport.ReportInfo;
import jet.webreport.ReportSheetInfo;
import jet.webreport.Resource;
import jet.webreport.UserInfo;
import jet.webreport.beans.Expression;
import jet.webreport.beans.FieldName;
import jet.webreport.service.ComponentKit;
import jet.webreport.service.DataKit;
import jet.webreport.service.DrillableInfoImpl;
import jet.webreport.service.FilterableInfoImpl;
import jet.webreport.service.SortableInfoImpl;

/**
 * The service "ActiveReportService": opens reports into channels, renders and exports them, applies the actions, and
 * answers the component questions with the project's ComponentKit and DataKit over the channel's model.
 */
class ReportService implements ActiveReportService {
	static final Logger log = Logger.getLogger(ReportService.class);
	final Repository repo;
	final File results;
	final Map channels = Collections.synchronizedMap(new HashMap());

	ReportService(Repository repo, File results) {
		this.repo = repo;
		this.results = results;
	}

	Channel ch(String id) {
		Channel c = (Channel) channels.get(id);
		if (c == null)
			throw new IllegalArgumentException("No open report " + id);
		return c;
	}

	static ActionResult error(Exception e) {
		log.warn("Action failed: " + e);
		return Result.error(e.getMessage() == null ? e.toString() : e.getMessage());
	}

	Channel open(String user, String report, Properties args) throws IOException {
		ReportDef def = repo.load(user, report);
		String msg = def.validate(args);
		if (msg != null)
			throw new IllegalArgumentException(msg);
		String id = UUID.randomUUID().toString();
		Channel c = new Channel(id, user, def, args, new File(results, id));
		c.dir.mkdirs();
		channels.put(id, c);
		log.info("Opened " + report + " for " + user + " as " + id);
		return c;
	}

	public synchronized ActionResult openReport(UserInfo user, Resource resource, Properties openArgs) {
		try {
			return Result.ok(open(user.getUserID(), resource.getReportName(), openArgs == null ? new Properties() : openArgs).id);
		} catch (Exception e) {
			return error(e);
		}
	}

	public ReportChannel getReportChannel(String channelID) {
		return null;
	}

	public synchronized String getResultFilePath(String channelID) {
		return ch(channelID).dir.getPath() + File.separator;
	}

	public synchronized void closeReport(String channelID) {
		Channel c = (Channel) channels.remove(channelID);
		if (c != null)
			try {
				JReportServerStandIn.delete(c.dir);
			} catch (IOException e) {
				log.warn("Cannot remove " + c.dir + ": " + e);
			}
	}

	public boolean isDerivative(String channelID) {
		return false;
	}

	public synchronized ReportInfo getReportInfo(String channelID) {
		final Channel c = ch(channelID);
		return new ReportInfo() {
			public String getReportID() {
				return c.def.path;
			}

			public String getReportName() {
				return c.def.name();
			}

			public String getCatalogName() {
				return c.def.p.getProperty("catalog");
			}

			public String getReportRealPath() {
				return c.def.file.getPath();
			}

			public String getCatalogRealPath() {
				return c.def.catalog.getPath();
			}

			public Collection getAllReportSheetInfos() {
				return new ArrayList();
			}

			public ReportSheetInfo getReportSheetInfo(String sheetName) {
				return null;
			}
		};
	}

	public synchronized ActionResult doAction(String channelID, ActionParameter args) {
		try {
			Channel c = ch(channelID);
			Properties p = args.getAllParameters();
			String a = args.getActionName();
			if (ActionParameter.ACTION_COMPONENT_FILTER.equals(a) || ActionParameter.ACTION_COMPONENT_SORT.equals(a))
				c.set(ActionParameter.ACTION_COMPONENT_FILTER.equals(a), p.getProperty("jrd.param.component"), p.getProperty("jrd.param.expression"));
			else if (ActionParameter.ACTION_OPEN_LINK.equals(a) || ActionParameter.ACTION_OPEN_DETAIL.equals(a)
					|| ActionParameter.ACTION_LINK_DETAIL.equals(a))
				return Result.ok(open(c.user, p.getProperty("jrs.report", c.def.path), p).id);
			else if (ActionParameter.ACTION_GOTO_DETAIL.equals(a)) {
				boolean found = false;
				for (Object k : p.keySet())
					if (c.col((String) k) >= 0 && !c.def.params.containsKey(k)) {
						c.restrict.put(k, p.getProperty((String) k));
						found = true;
					}
				if (!found)
					throw new IllegalArgumentException("No dimension value to go to");
				c.update();
				c.page = 0;
			} else if (ActionParameter.ACTION_CHART_CHANGETYPE.equals(a))
				c.chart = "bar".equals(p.getProperty("charttype")) || "line".equals(p.getProperty("charttype")) ? p.getProperty("charttype")
						: "bar".equals(c.chart) ? "line" : "bar";
			else if (ActionParameter.ACTION_DRILL_TO.equals(a)) {
				String col = p.getProperty("col");
				if (c.dim == null || !("," + c.def.p.getProperty("dimensions") + ",").contains("," + col + ","))
					throw new IllegalArgumentException("Cannot drill to " + col);
				c.dim = col;
				c.group.groupBy.setValue(col);
				c.update();
				c.page = 0;
			} else if (ActionParameter.ACTION_SAVE_RESULT.equals(a))
				return saveResult(channelID, args);
			else
				return Result.error("Unknown action: " + a);
			return Result.ok(channelID);
		} catch (Exception e) {
			return error(e);
		}
	}

	public synchronized ActionResult exportSheet(String channelID, ActionParameter parameter) {
		try {
			Result r = Result.ok(channelID);
			r.resultType = ActionResult.TYPE_DATA;
			r.resultData = new Html(ch(channelID), parameter.getAllParameters()).page();
			return r;
		} catch (Exception e) {
			return error(e);
		}
	}

	public synchronized ActionResult saveResult(String channelID, ActionParameter parameter) {
		try {
			Result r = Result.ok(channelID);
			r.resultType = ActionResult.TYPE_FILE;
			r.resultFile = Exporter.save(ch(channelID), parameter.getAllParameters().getProperty("option_format"));
			return r;
		} catch (Exception e) {
			return error(e);
		}
	}

	public synchronized int getReportPagesNumber(String channelID) {
		return ch(channelID).pages();
	}

	public synchronized int getReportPageIndex(String channelID) {
		return ch(channelID).page;
	}

	public synchronized void setReportPageIndex(String channelID, int pageIndex) {
		Channel c = ch(channelID);
		c.page = Math.max(0, Math.min(pageIndex, c.pages() - 1));
	}

	static DesignService ds() {
		return DHTMLService.getInstance().ds;
	}

	public synchronized Collection getFilterableComponents(String channelID, String type) {
		Channel c = ch(channelID);
		List l = ComponentKit.getFilterableComponents(null, c.model);
		for (Iterator it = l.iterator(); it.hasNext();) {
			FilterableInfoImpl i = (FilterableInfoImpl) it.next();
			i.setColumnNames(DataKit.getFilterableColumns(ds(), channelID, c.def.path, c.user, i.getName(), -1));
			if (c.filter != null && i.getName().equals(c.filterComp))
				i.addExpression(Expression.parseExpression(c.filter));
		}
		return l;
	}

	public synchronized Collection getSortableComponents(String channelID, String type) {
		Channel c = ch(channelID);
		List l = ComponentKit.getSortableComponents(null, c.model);
		for (Iterator it = l.iterator(); it.hasNext();) {
			SortableInfoImpl i = (SortableInfoImpl) it.next();
			i.setColumnNames(DataKit.getSortableColumns(ds(), channelID, c.def.path, c.user, i.getName(), -1));
			if (c.sort != null && i.getName().equals(c.sortComp))
				i.addExpression(Expression.parseExpression(c.sort));
		}
		return l;
	}

	public synchronized Collection getDrillableComponents(String channelID, String type) {
		Channel c = ch(channelID);
		List l = ComponentKit.getDrillableComponents(null, c.model);
		for (Iterator it = l.iterator(); it.hasNext();) {
			DrillableInfoImpl i = (DrillableInfoImpl) it.next();
			i.setDrillToDimensions(DataKit.getDrillToDimensions(ds(), channelID, c.def.path, c.user, i.getName(), -1));
		}
		return l;
	}

	public synchronized Collection getColumnValues(String channelID, String dataSetName, String filterFormula, String fieldFormula,
			int startRow, int rows, boolean distinct) {
		Channel c = ch(channelID);
		String comp = filterFormula == null || filterFormula.length() == 0 ? Channel.TABLE : filterFormula;
		for (Object o : DataKit.getFilterableColumns(ds(), channelID, c.def.path, c.user, comp, -1))
			if (((FieldName) o).getName().equals(fieldFormula))
				return DataKit.getColumnValues(ds(), channelID, c.def.path, c.user, comp, (FieldName) o, Locale.US, "UTF-8", startRow, rows, false);
		return new ArrayList();
	}

	public synchronized ActionResult refresh(String channelID) {
		try {
			Channel c = ch(channelID);
			c.load();
			c.update();
			return Result.ok(channelID);
		} catch (Exception e) {
			return error(e);
		}
	}

	public Collection getPreferences(String channelID) {
		return null;
	}

	public Collection getFeatureset(String channelID) {
		return null;
	}
}
