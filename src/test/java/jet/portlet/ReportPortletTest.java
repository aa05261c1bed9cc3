/*
 * Drives one ReportPortlet window as a portal would, through render and processAction calls that
 * share one portlet session and one set of preferences, against the server StandIn starts. Each
 * action's render parameters feed the next render, and the namespace ns_ prefixes what the portlet
 * stores, so helpers read the window's page, channel and open report from the session and the
 * static container. The tests walk opening, parameters, paging, links, filter, value picker, sort,
 * drill, report list and window settings.
 */
package jet.portlet;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.PortletSession;

import jet.portlet.container.ActiveReport;
import jet.portlet.session.SessionChannel;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/**
 * The portlet's jobs as the portal runs them: renders and actions of one window, against the JReport Server
 * stand-in.
 */
public class ReportPortletTest {
	private static final String NS = "ns_", SALES = "/SampleReports/SalesByRegion.cls";
	private static final int APP = PortletSession.APPLICATION_SCOPE;
	private final MockPortletSession session = new MockPortletSession();
	private final MockPortletPreferences prefs = new MockPortletPreferences();
	private Map renderParams = new HashMap();
	private ReportPortlet portlet;
	private MockRenderRequest request;
	private MockRenderResponse response;

	@Before
	public void setUp() throws Exception {
		portlet = StandIn.portlet();
		// Un-namespaced preference; with nothing opened yet, the view shows this report, as
		// windowOpensTheUsersReportAndPagesThroughIt expects.
		prefs.setValue("REPORT_NAME", "CustomerOrders.cls");
	}

	/**
	 * render dispatches by mode to doView or doEdit; the result is the included JSP, or null when
	 * the user is turned away before any include.
	 */
	private String render(String user, PortletMode mode) throws Exception {
		request = new MockRenderRequest(mode);
		request.setSession(session);
		request.setPreferences(prefs);
		request.setRemoteUser(user);
		request.setParameters(renderParams);
		response = new MockRenderResponse();
		response.setNamespace(NS);
		portlet.render(request, response);
		return response.getIncludedUrl();
	}

	/**
	 * A VIEW-mode action by admin with name/value pairs; current_portlet_state, when given, picks
	 * the action, otherwise the page stored in the session does.
	 */
	private MockActionResponse act(String[] params) throws Exception {
		MockActionRequest req = new MockActionRequest(PortletMode.VIEW);
		req.setSession(session);
		req.setPreferences(prefs);
		req.setRemoteUser("admin");
		req.addParameter("portlet_namespace", NS);
		for (int i = 0; i < params.length; i += 2)
			req.addParameter(params[i], params[i + 1]);
		MockActionResponse resp = new MockActionResponse();
		portlet.processAction(req, resp);
		renderParams = resp.getRenderParameterMap();
		return resp;
	}

	/**
	 * Throws NullPointerException when no page has been stored for the window yet.
	 */
	private int state() {
		return ((Integer) session.getAttribute(NS + "portlet_state", APP)).intValue();
	}

	private String channel() {
		return ((SessionChannel) session.getAttribute(NS + "jrd.channel", APP)).getChannel();
	}

	private ActiveReport report() {
		return ReportPortlet.container.get(channel());
	}

	// the window shows the report of the view (6)
	private String view() throws Exception {
		// VIEW renders must reach the run page; the shown report's exported body is decoded as
		// UTF-8.
		assertEquals("/template/runreport.jsp", render("admin", PortletMode.VIEW));
		ActiveReport shown = (ActiveReport) request.getAttribute("active_report");
		return new String(shown.getReportBody(), "UTF-8");
	}

	private String openSales() throws Exception {
		act(new String[] { "current_portlet_state", "0", "REPORT_NAME", SALES });
		act(new String[] { "current_portlet_state", "3", "jrs.report", SALES, "Year", "2024" });
		return view();
	}

	@Test
	public void onlyAJReportUserSeesTheWindow() throws Exception {
		// visitor is not a JReport user, so only the login message is written; guest is, and its
		// name is stored for the window.
		assertNull(render("visitor", PortletMode.VIEW));
		assertTrue(response.getContentAsString().startsWith("You are currently not logged in"));
		assertEquals("/template/runreport.jsp", render("guest", PortletMode.VIEW));
		assertEquals("guest", session.getAttribute(NS + "user", APP));
	}

	@Test
	public void reportListLeadsToTheParametersOrStraightToTheReport() throws Exception {
		assertEquals("/template/openreport.jsp", render("admin", PortletMode.EDIT));
		// SALES needs Year, so EDIT mode stays and page 3 follows; Products.cls needs none, so the
		// action turns to VIEW, saves the namespaced report preference and lists the window among
		// the report's viewers.
		assertEquals(PortletMode.EDIT, act(new String[] { "current_portlet_state", "0", "REPORT_NAME", SALES }).getPortletMode());
		assertEquals(3, state());
		assertEquals("/template/parameter.jsp", render("admin", PortletMode.EDIT));
		MockActionResponse resp = act(new String[] { "current_portlet_state", "0", "REPORT_NAME", "/SampleReports/Products.cls" });
		assertEquals(PortletMode.VIEW, resp.getPortletMode());
		assertEquals("/SampleReports/Products.cls", prefs.getValue(NS + "REPORT_NAME", null));
		assertTrue(view().indexOf("<h2>Products</h2>") != -1);
		assertTrue(((java.util.List) ReportPortlet.getReferedReports().get("/SampleReports/Products.cls")).contains(NS));
	}

	@Test
	public void invalidParameterComesBackAndAValidOneRunsTheReport() throws Exception {
		act(new String[] { "current_portlet_state", "0", "REPORT_NAME", SALES });
		// Year abc brings invalid_parameter_info back and keeps page 3; Year 2024 then runs to
		// three pages.
		act(new String[] { "current_portlet_state", "3", "jrs.report", SALES, "Year", "abc" });
		assertNotNull(renderParams.get("invalid_parameter_info"));
		assertEquals(3, state());
		String body = openSales();
		assertTrue(body.indexOf("Year: 2024") != -1);
		assertTrue(body.indexOf("Page 1 of 3") != -1);
		// the report without its parameters does not open: the window says so
		session.removeAttribute(NS + "jrd.channel", APP);
		prefs.setValues(NS + "parameter_names", new String[0]);
		try {
			view();
			fail();
		} catch (RuntimeException expected) {
			assertEquals("Fail to open report [" + SALES + "].", expected.getMessage());
		}
	}

	@Test
	public void windowOpensTheUsersReportAndPagesThroughIt() throws Exception {
		assertTrue(view().indexOf("Customer Orders") != -1);
		// topage moves the same channel to page 3 of its four pages.
		act(new String[] { "current_portlet_state", "6", "channel_id", channel(), "topage", "3" });
		assertTrue(view().indexOf("Page 3 of 4") != -1);
	}

	@Test
	public void reportLinksOpenLinkedReportsAndComeBack() throws Exception {
		openSales();
		String sales = channel();
		// Link type 1 opens a new channel that can go back; back with original_id returns the
		// window to SALES.
		act(new String[] { "channel_id", sales, "current_portlet_state", "6", "jrd.param.linktype", "1", "jrs.report",
				"/SampleReports/CustomerOrders.cls", "Customer", "Acme Corp" });
		assertFalse(sales.equals(channel()));
		assertTrue(report().isHasBack());
		act(new String[] { "channel_id", channel(), "current_portlet_state", "6", "back", "true", "original_id", sales });
		assertEquals(sales, channel());
		// Link type 5 also opens a child of SALES, limited to Laptop; link type 0 then acts in
		// place and the channel stays SALES.
		act(new String[] { "channel_id", sales, "current_portlet_state", "6", "jrd.param.linktype", "5", "jrs.report",
				"/SampleReports/Products.cls", "Product", "Laptop" });
		assertEquals(sales, report().getParentChannelId());
		assertTrue(view().indexOf("Laptop") != -1 && view().indexOf("Printer") == -1);
		act(new String[] { "channel_id", sales, "current_portlet_state", "6", "jrd.param.linktype", "0", "Region", "East" });
		assertEquals(sales, channel());
	}

	@Test
	public void filterIsShownCheckedAndApplied() throws Exception {
		openSales();
		String ch = channel();
		// portlet_state 9 moves the window to the filter page, which the EDIT render then shows
		// because a stored page wins over the mode's default.
		act(new String[] { "channel_id", ch, "current_portlet_state", "6", "portlet_state", "9" });
		assertEquals("/template/filter.jsp", render("admin", PortletMode.EDIT));
		assertEquals("Table1", report().getFilterInfo().getComp());
		// LIKE on Amount with x keeps page 9 and stores two errors; a valid Region filter returns
		// to page 6 with only East.
		act(new String[] { "channel_id", ch, "current_portlet_state", "9", "component_name", "Table1", "logic", "AND",
				"field", "Amount", "operator", "LIKE", "field_value", "x" });
		assertEquals(9, state());
		assertEquals(2, ((java.util.List) session.getAttribute("error", APP)).size());
		act(new String[] { "channel_id", ch, "current_portlet_state", "9", "component_name", "Table1", "logic", "AND",
				"field", "Region", "operator", "EQUALS", "field_value", "East" });
		assertEquals(6, state());
		String body = view();
		assertTrue(body.indexOf(">East</a>") != -1 && body.indexOf(">West</a>") == -1);
	}

	@Test
	public void valuePickerPagesThroughAColumnsValues() throws Exception {
		openSales();
		String ch = channel();
		act(new String[] { "channel_id", ch, "current_portlet_state", "6", "portlet_state", "9" });
		act(new String[] { "channel_id", ch, "current_portlet_state", "9", "portlet_state", "11", "component_name", "Table1",
				"current_field", "Customer", "current_row", "0", "current_operator", "EQUALS", "logic", "AND", "field",
				"Customer", "operator", "EQUALS", "field_value", "" });
		assertEquals("/template/selectvalue.jsp", render("admin", PortletMode.EDIT));
		assertEquals(10, report().getColumnValueInfo().getColumnValue().size());
		String[] picker = { "channel_id", ch, "current_portlet_state", "11", "component_name", "Table1", "current_field",
				"Customer", "current_row", "0", "index", "0", "size", "10", "select_value_model", "next" };
		// next moves the index from 0 by the page size 10; OK, put in the same last slot, returns
		// to page 9 with a filter marked as picked.
		act(picker);
		assertEquals(10, report().getColumnValueInfo().getIndex());
		picker[picker.length - 1] = "OK";
		act(picker);
		assertEquals(9, state());
		assertTrue(report().getFilterInfo().isFromSelect());
	}

	@Test
	public void sortAndDrillChangeTheReportAndCancelLeavesIt() throws Exception {
		openSales();
		String ch = channel();
		act(new String[] { "channel_id", ch, "current_portlet_state", "6", "portlet_state", "12" });
		assertEquals("/template/sort.jsp", render("admin", PortletMode.EDIT));
		act(new String[] { "channel_id", ch, "current_portlet_state", "12", "component_name", "Table1", "sortOpt",
				"DESCENDING", "field", "Amount" });
		assertEquals(6, state());
		assertEquals("Amount", ((jet.portlet.container.SortExpression) jet.portlet.container.ReportToolkit
				.collectSortInfo(ch).getSortExpression().get(0)).getSortFieldName());

		// Link type 4 opens drill page 13 and cancel returns to 6; the last action names page 13
		// itself, overriding the stored 6, and drills Region to Country.
		act(new String[] { "channel_id", ch, "current_portlet_state", "6", "jrd.param.linktype", "4", "dsid", "Region" });
		assertEquals(13, state());
		assertEquals("/template/drillto.jsp", render("admin", PortletMode.EDIT));
		act(new String[] { "channel_id", ch, "current_portlet_state", "13", "cancel", "Cancel" });
		assertEquals(6, state());
		act(new String[] { "channel_id", ch, "current_portlet_state", "13", "dsid", "Region", "col", "Country" });
		assertTrue(view().indexOf("Country</a>: <a") != -1);
	}

	@Test
	public void reportListIsCustomizedAndAReportRenamed() throws Exception {
		render("admin", PortletMode.EDIT);
		// Copies a public report into admin's folder and returns to list page 0; page 2 renames
		// the copy and page 1 with remove_path deletes it.
		act(new String[] { "current_portlet_state", "1", "from_public_path", "/SampleReports/Products.cls", "to_folder_path",
				"/USERFOLDERPATH/admin" });
		assertEquals(0, state());
		act(new String[] { "current_portlet_state", "2", "REPORT_NAME", "/USERFOLDERPATH/admin/Products.cls", "reportname",
				"Stock.cls" });
		assertTrue(ReportPortlet.getReportServer().isReportExist("admin", "/USERFOLDERPATH/admin/Stock.cls"));
		act(new String[] { "current_portlet_state", "1", "remove_path", "/USERFOLDERPATH/admin/Stock.cls" });
		assertFalse(ReportPortlet.getReportServer().isReportExist("admin", "/USERFOLDERPATH/admin/Stock.cls"));
	}

	@Test
	public void windowSettingsAreSavedAndNameTheWindow() throws Exception {
		// Page 5 saves namespaced preferences and answers is_Save ok, and the saved title names
		// the window; a read-only pdf refuses the save, so is_Save is absent.
		act(new String[] { "current_portlet_state", "5", "title", "Sales", "pdf", "false", "excel", "true" });
		assertEquals("ok", ((String[]) renderParams.get("is_Save"))[0]);
		assertEquals("false", prefs.getValue(NS + "pdf", null));
		assertEquals("/template/customizewindow.jsp", render("admin", PortletMode.EDIT));
		assertEquals("Sales", response.getTitle());
		prefs.setReadOnly(NS + "pdf", true);
		act(new String[] { "current_portlet_state", "5", "title", "Sales", "pdf", "true", "excel", "true" });
		assertNull(renderParams.get("is_Save"));
	}
}
