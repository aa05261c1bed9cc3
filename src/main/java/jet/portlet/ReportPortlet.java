package jet.portlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import jet.portlet.action.ActionFactory;
import jet.portlet.ajax.PortletAjaxConstant;
import jet.portlet.auth.AuthenticateUtil;
import jet.portlet.container.ActiveReportContainer;
import jet.portlet.factory.ServiceFactory;
import jet.portlet.factory.ServiceFactoryManager;
import jet.portlet.render.Render;
import jet.portlet.render.RenderFactory;
import jet.portlet.server.intf.ReportServer;
import jet.webreport.ActiveReportService;

import org.apache.log4j.Logger;

/**
 * The portlet showing JReport Server reports. The current page of a window is
 * its portlet state: the action of the state processes a request, and the
 * render and the JSP of the state show the window.
 */
public class ReportPortlet extends GenericPortlet {

	protected static final Logger log = Logger.getLogger(ReportPortlet.class);

	// the reports opened by the portlet windows, by channel id
	public static ActiveReportContainer container = new ActiveReportContainer();

	// report name -> list of the namespaces of the windows showing it
	private static HashMap referedReports = new HashMap();

	private static ReportServer reportServer;

	private static ActiveReportService dhtmlService;

	private AuthenticateUtil authenticateUtil;

	/**
	 * Connects to the web services of JReport Server and reads its users.
	 */
	public void init() throws PortletException {
		PortletContext context = getPortletContext();
		Properties props = new Properties();
		props.setProperty("ws.root.url", "http://"
				+ context.getInitParameter("jrs.webservice.host") + ":"
				+ context.getInitParameter("jrs.webservice.port")
				+ context.getInitParameter("jrs.webservice.context"));
		try {
			ServiceFactory factory = ServiceFactoryManager.getServiceFactory(
					ServiceFactory.XFIRE_SERVICE_FACTORY, props);
			reportServer = factory.getReportServer();
			dhtmlService = (ActiveReportService) factory.getService(
					"ActiveReportService", ActiveReportService.class);
			authenticateUtil = new AuthenticateUtil(reportServer.getAllUsers(),
					getPortletConfig());
		} catch (Exception e) {
			log.error("Can't connect to JReport Server [" + e + "].");
			throw new PortletException(e);
		}
	}

	public static ReportServer getReportServer() {
		return reportServer;
	}

	public static ActiveReportService getDHTMLService() {
		return dhtmlService;
	}

	public static HashMap getReferedReports() {
		return referedReports;
	}

	/**
	 * Processes a request by the action of the current portlet state.
	 */
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		String state = request.getParameter("current_portlet_state");
		int stateCode = state != null ? Integer.parseInt(state) : getState(
				request, request.getParameter("portlet_namespace"),
				PortletMode.EDIT.equals(request.getPortletMode()) ? 0 : 6);
		ActionFactory.getAction(stateCode).process(request, response);
	}

	protected void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		show(request, response, 6);
	}

	protected void doEdit(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		show(request, response, 0);
	}

	/**
	 * Shows the page of the current portlet state to a JReport user.
	 */
	private void show(RenderRequest request, RenderResponse response,
			int defaultState) throws PortletException, IOException {
		String user = authenticateUtil.getExternalAuthorizedUser(request);
		if (user == null) {
			authenticateUtil.handleUnAuthenticatedRequest(request, response);
			return;
		}
		String namespace = response.getNamespace();
		request.getPortletSession().setAttribute(namespace + "user", user,
				PortletSession.APPLICATION_SCOPE);
		String inView = request.getParameter("portlet_state_in_view");
		int state = inView != null ? Integer.parseInt(inView) : getState(
				request, namespace, defaultState);
		log.debug("Render portlet state [" + state + "] for user [" + user + "].");

		Render render = RenderFactory.getRender(state);
		if (render != null)
			render.render(request, response, container);
		String title = request.getPreferences().getValue(namespace + "title", null);
		if (title != null && title.length() > 0)
			response.setTitle(title);
		response.setContentType("text/html");
		getPortletContext().getRequestDispatcher(getPage(state)).include(
				request, response);
	}

	// the state kept in the session, else the given one
	private static int getState(PortletRequest request, String namespace,
			int defaultState) {
		Integer state = (Integer) request.getPortletSession().getAttribute(
				namespace + "portlet_state", PortletSession.APPLICATION_SCOPE);
		return state != null ? state.intValue() : defaultState;
	}

	// the JSP of a portlet state
	private static String getPage(int state) {
		switch (state) {
		case 0:
			return PortletAjaxConstant.PAGE_OPENREPORT;
		case 1:
			return "/template/customizereport.jsp";
		case 2:
			return "/template/rename.jsp";
		case 3:
		case 4:
			return PortletAjaxConstant.PAGE_PARAMETER;
		case 5:
			return "/template/customizewindow.jsp";
		case 6:
			return PortletAjaxConstant.PAGE_RUNREPORT;
		case 9:
			return PortletAjaxConstant.PAGE_FILTER;
		case 11:
			return "/template/selectvalue.jsp";
		case 12:
			return PortletAjaxConstant.PAGE_SORT;
		case 13:
			return PortletAjaxConstant.PAGE_DRILLTO;
		default:
			throw new RuntimeException("Unknown portlet state.");
		}
	}
}
