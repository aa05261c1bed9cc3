/*
 * Calls the DWR bean's methods with the URLs the run page's script passes and checks which JSP
 * each forwards to and what the report shows. It extends WebContextFactory to reach its protected
 * builder setter, so each call runs inside a fresh mock request sharing one HTTP session, in which
 * the window ns_ is logged in as admin. Each test starts from a SALES report opened for 2024 on
 * page 1 and placed in the shared container.
 */
package jet.portlet.ajax;

import static org.junit.Assert.*;

import java.util.Properties;

import jet.portlet.ReportPortlet;
import jet.portlet.StandIn;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ReportToolkit;
import jet.portlet.session.SessionChannel;
import jet.webreport.ResourceImpl;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import uk.ltd.getahead.dwr.WebContextFactory;
import uk.ltd.getahead.dwr.impl.DefaultWebContextBuilder;

/**
 * The DWR bean's jobs as the run view's script calls them: each answers the JSP to show in the report area.
 */
public class PortletAjaxBeanTest extends WebContextFactory {
	private final PortletAjaxBean bean = new PortletAjaxBean();
	private final MockHttpSession session = new MockHttpSession();
	private MockHttpServletRequest request;
	private MockHttpServletResponse response;
	private ActiveReport report;
	private String url;

	@Before
	public void setUp() throws Exception {
		StandIn.portlet();
		session.setAttribute("ns_user", "admin");
		Properties args = new Properties();
		args.setProperty("Year", "2024");
		report = ReportToolkit.openReport(new ResourceImpl(0, "/SampleReports/SalesByRegion.cls", -1, null, -1),
				ReportToolkit.buildUserInfo("admin", 3, null, "en", "US"), args);
		report.setCurPage(1);
		ReportPortlet.container.add(report);
		// The window's action URL for page 6 on this channel; channel_id comes last, so tests
		// append parameters or replace from it to the end.
		url = "/pluto/act?portlet_namespace=ns_&current_portlet_state=6&channel_id=" + report.getChannelId();
	}

	// calls the bean as DWR does, within a request
	private String shows(String method, String url) throws Exception {
		// A new request per call keeps one call's attributes from the next; the shared session
		// carries the window's channel across calls.
		request = new MockHttpServletRequest();
		request.setSession(session);
		response = new MockHttpServletResponse();
		DefaultWebContextBuilder builder = new DefaultWebContextBuilder();
		MockServletContext context = new MockServletContext();
		builder.set(request, response, new MockServletConfig(context), context, null);
		setWebContextBuilder(builder);
		// Looks up by reflection the named bean method taking the URL string and invokes it.
		PortletAjaxBean.class.getMethod(method, new Class[] { String.class }).invoke(bean, new Object[] { url });
		return response.getForwardedUrl();
	}

	private String body() throws Exception {
		return new String(((ActiveReport) request.getAttribute("active_report")).getReportBody(), "UTF-8");
	}

	@Test
	public void pagesAndRefreshExportTheReportAgain() throws Exception {
		assertEquals("/template/runreport.jsp", shows("doPageSplitterAction", url + "&topage=2"));
		// Refresh after page 2 keeps page 2, and the exported links carry the escaped action URL
		// followed by the link type.
		assertTrue(body().indexOf("Page 2 of 3") != -1);
		// the report's links carry the window and the report, not the last request's parameters
		assertTrue(body().indexOf("ns_doLinkTypeAction('/pluto/act?portlet_namespace=ns_&amp;current_portlet_state=6&amp;channel_id="
				+ report.getChannelId() + "&amp;jrd.param.linktype=") != -1);
		assertEquals("/template/runreport.jsp", shows("doRefreshAction", url));
		assertTrue(body().indexOf("Page 2 of 3") != -1);
	}

	@Test
	public void linkOpensTheLinkedReportAndBackReturns() throws Exception {
		// Link type 1 opens CustomerOrders for Acme Corp on a child channel recorded in the
		// session; back with original_id shows the same report object again.
		shows("doLinkTypeAction", url + "&jrd.param.linktype=1&jrs.report=%2FSampleReports%2FCustomerOrders.cls&Customer=Acme+Corp");
		String child = ((SessionChannel) session.getAttribute("ns_jrd.channel")).getChannel();
		assertFalse(child.equals(report.getChannelId()));
		assertTrue(body().indexOf("Acme Corp") != -1 && body().indexOf("Maple Goods") == -1);
		shows("doBackAction", url.replaceAll("channel_id=.*", "channel_id=" + child) + "&original_id=" + report.getChannelId());
		assertSame(report, request.getAttribute("active_report"));
		// Link type 5 opens a report whose parent is the original channel.
		shows("doLinkTypeAction", url + "&jrd.param.linktype=5&jrs.report=%2FSampleReports%2FProducts.cls&Product=Phone");
		assertEquals(report.getChannelId(), ((ActiveReport) request.getAttribute("active_report")).getParentChannelId());
	}

	@Test
	public void rejectedFilterComesBackWithItsErrorsAndEmptyValuesKeepTheirRows() throws Exception {
		shows("doShowFilterAction", url + "&portlet_state=9");
		// LIKE on Amount fails back to the filter page with one error. In the next form the empty
		// value of the NOT ISNULL row does not shift 700 onto it: each row keeps its own value.
		assertEquals(PortletAjaxConstant.PAGE_FILTER, shows("doFilterAction", url
				+ "&component_name=Table1&logic=AND&field=Amount&operator=LIKE&field_value=1"));
		assertEquals(1, ((java.util.List) session.getAttribute("error")).size());
		shows("doFilterAction", url + "&component_name=Table1&logic=AND&logic=AND&field=Customer&field=Amount"
				+ "&operator=NOT+ISNULL&operator=MORE+THAN&field_value=&field_value=700");
		String filter = ReportToolkit.collectFilterInfo(report.getChannelId()).getExpressionStr();
		assertTrue(filter.indexOf("[\"NOT ISNULL\",\"Customer\"]") != -1 && filter.indexOf("[\"MORE THAN\",\"Amount\",\"'700'\"]") != -1);
	}

	@Test
	public void filterAndSortPagesAreShownAndTheirFormsApplied() throws Exception {
		// Showing the filter page loads Table1's settings; an accepted filter returns the run page
		// with only East.
		assertEquals(PortletAjaxConstant.PAGE_FILTER, shows("doShowFilterAction", url + "&portlet_state=9"));
		assertEquals("Table1", report.getFilterInfo().getComp());
		assertEquals(PortletAjaxConstant.PAGE_RUNREPORT, shows("doFilterAction", url
				+ "&component_name=Table1&logic=AND&logic=AND&field=Region&field=Amount&operator=EQUALS&operator=MORE+THAN"
				+ "&field_value=East&field_value=1000"));
		assertTrue(ReportToolkit.collectFilterInfo(report.getChannelId()).getExpressionStr().indexOf("\"MORE THAN\",\"Amount\",\"'1000'\"") != -1);
		assertTrue(body().indexOf(">East</a>") != -1 && body().indexOf(">West</a>") == -1);

		// Sort settings load the same way; a sort on Customer is applied, and cancel leaves it
		// unchanged though another field is sent.
		assertEquals(PortletAjaxConstant.PAGE_SORT, shows("doShowSortAction", url + "&portlet_state=12"));
		assertEquals("Table1", report.getSortInfo().getComp());
		shows("doSortAction", url + "&component_name=Table1&sortOpt=ASCENDING&field=Customer");
		assertEquals("Customer", ((jet.portlet.container.SortExpression) ReportToolkit.collectSortInfo(report.getChannelId())
				.getSortExpression().get(0)).getSortFieldName());
		shows("doSortAction", url + "&component_name=Table1&sortOpt=DESCENDING&field=Amount&cancel=1");
		assertEquals("Customer", ((jet.portlet.container.SortExpression) ReportToolkit.collectSortInfo(report.getChannelId())
				.getSortExpression().get(0)).getSortFieldName());
	}
}
