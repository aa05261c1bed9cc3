/*
 * Exercises ReportToolkit against the report server StandIn starts: opening reports, exporting
 * pages with links back to the portlet, following links, and reading filter, sort, drill and
 * column-value settings from a report's Table1. Reports are opened as admin and placed in the
 * shared static container so the toolkit can find them by channel id.
 */
package jet.portlet.container;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import jet.portlet.ReportPortlet;
import jet.portlet.StandIn;
import jet.webreport.ActionParameterImpl;
import jet.webreport.ResourceImpl;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReportToolkitTest {

	@BeforeClass
	public static void connect() throws Exception {
		StandIn.portlet();
	}

	/**
	 * A null year leaves Year out; only a report that opened is set to page 1 and added to the
	 * container, so a failed open returns null.
	 */
	static ActiveReport open(String path, String year) {
		Properties args = new Properties();
		if (year != null)
			args.setProperty("Year", year);
		ActiveReport report = ReportToolkit.openReport(new ResourceImpl(0, path, -1, null, -1),
				ReportToolkit.buildUserInfo("admin", 3, null, "en", "US"), args);
		if (report != null) {
			report.setCurPage(1);
			ReportPortlet.container.add(report);
		}
		return report;
	}

	/**
	 * Exports the current page with the action URL, file URL, link script function and namespace
	 * that the links are built from.
	 */
	static String export(ActiveReport report) throws Exception {
		ReportToolkit.exportReport(report, "/act?ns=1", "/files", "ns_doLinkTypeAction", "ns_");
		return new String(report.getReportBody(), "UTF-8");
	}

	/**
	 * Runs a server action on Table1 directly and expects error code 0, so the later collect calls
	 * read the changed settings.
	 */
	private static void act(String channelId, String action, String expression) {
		ActionParameterImpl p = new ActionParameterImpl(action);
		p.setParameter("jrd.param.component", "Table1");
		p.setParameter("jrd.param.expression", expression);
		assertEquals(0, ReportPortlet.getDHTMLService().doAction(channelId, p).getErrorCode());
	}

	@Test
	public void reportIsShownPageByPageWithLinksBackToThePortlet() throws Exception {
		ActiveReport report = open("/SampleReports/SalesByRegion.cls", "2024");
		String first = export(report);
		assertEquals(3, report.getPageNum());
		assertTrue(first.indexOf("Page 1 of 3") != -1);
		// Links carry the action URL plus the link type, both as href and as an onclick call to
		// the script function; images go through the file URL with the channel.
		assertTrue(first.indexOf("href=\"/act?ns=1&amp;jrd.param.linktype=1&amp;jrs.report=") != -1);
		assertTrue(first.indexOf("onclick=\"return ns_doLinkTypeAction('/act?ns=1&amp;jrd.param.linktype=") != -1);
		assertTrue(first.indexOf("src=\"/files?fileName=logo.png&amp;channel_id=" + report.getChannelId()
				+ "&amp;jrd.param.dynamic=true\"") != -1);
		report.setCurPage(3);
		assertTrue(export(report).indexOf("Page 3 of 3") != -1);
	}

	@Test
	public void reportWithoutItsRequiredParameterOrUnknownDoesNotOpen() {
		// Missing the required Year, or an unknown path, both give null.
		assertNull(open("/SampleReports/SalesByRegion.cls", null));
		assertNull(open("/SampleReports/None.cls", "2024"));
	}

	@Test
	public void linkOpensANewChannelUnderItsParentAndInPlaceActionsKeepTheChannel() throws Exception {
		ActiveReport report = open("/SampleReports/SalesByRegion.cls", "2024");
		Map params = new HashMap();
		params.put("jrs.report", "/SampleReports/CustomerOrders.cls");
		params.put("Customer", new String[] { "Acme Corp" });
		// Link type 1 opens a child channel listed under its parent; link type 6 with a chart type
		// changes the report in place and returns the same channel.
		String child = ReportToolkit.linkReport(report.getChannelId(), 1, params);
		assertFalse(child.equals(report.getChannelId()));
		assertTrue(ReportPortlet.container.get(child).isHasBack());
		assertTrue(report.getChildrenChannelIds().contains(child));
		assertTrue(export(ReportPortlet.container.get(child)).indexOf("Acme Corp") != -1);

		Map chart = new HashMap();
		chart.put("charttype", "line");
		assertEquals(report.getChannelId(), ReportToolkit.linkReport(report.getChannelId(), 6, chart));
		assertTrue(export(report).indexOf("chart_line.png") != -1);
	}

	@Test
	public void filterSortDrillAndValuesComeFromTheReportsTable() throws Exception {
		String channel = open("/SampleReports/SalesByRegion.cls", "2024").getChannelId();
		act(channel, "FilterAction", "[\"EQUALS\",\"Region\",\"'East'\"]");
		FilterInfo filter = ReportToolkit.collectFilterInfo(channel);
		assertEquals("Table1", filter.getComp());
		assertTrue(filter.getExpressionStr().indexOf("[\"EQUALS\",\"Region\",\"'East'\"]") != -1);
		// The filter lists six fields and Region drills to two fields; the column-value call is
		// expected to return two values, East first.
		assertEquals(6, filter.getFilterFields().size());

		act(channel, "SortAction", "[\"SORTBY\",[\"DESCENDING\",\"Amount\"]]");
		SortInfo sort = ReportToolkit.collectSortInfo(channel);
		assertEquals("Amount", ((SortExpression) sort.getSortExpression().get(0)).getSortFieldName());
		assertEquals("DESCENDING", ((SortExpression) sort.getSortExpression().get(0)).getSortOpt());

		DrillInfo drill = ReportToolkit.collectDrillInfo(channel, "Region");
		assertEquals("Region", drill.getDsid());
		assertEquals(2, drill.getDrillFields().size());

		ColumnValueInfo values = ReportToolkit.collectColumnValueInfo(channel, "Table1", "Region", 0, 2, "0", null, null,
				null, "EQUALS");
		assertEquals(2, values.getColumnValue().size());
		assertEquals("East", ((Field) values.getColumnValue().get(0)).getValue());
	}
}
