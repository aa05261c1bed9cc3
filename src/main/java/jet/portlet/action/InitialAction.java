/*
 * Handles the initial report-selection screen. With no portlet_state parameter, it either removes
 * the posted report paths for the session user or, given REPORT_NAME, records that report in the
 * namespace's preferences and in the shared map from report names to referring namespaces. It then
 * goes to parameter input (state 3) if the report server says the report has parameters, or to
 * VIEW with state 6 otherwise. With portlet_state set, it adopts that state and maximizes into
 * EDIT for states 1, 2, 4 and 5. The resulting portletState is stored in the session in every
 * case.
 */
package jet.portlet.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.ReportPortlet;
import jet.portlet.server.intf.ReportServer;
import jet.portlet.session.SessionManager;

/**
 * Action to perform initial actions.
 * 
 */
public class InitialAction extends AbstractAction implements Action {

	/**
	 * Processes initial related actions.
	 * 
	 * @param ActionRequest
	 *            request to a portlet.
	 * @param ActionResponse
	 *            response to a portlet.
	 * @throws WindowStateException
	 *             if setWindowState is not supported.
	 * @throws PortletModeException
	 *             if setPortletMode is not supported.
	 */
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		log.debug("Start Initial Action.");
		portletState = 0;
		String portlet_state = request.getParameter("portlet_state");
		String namespace = request.getParameter("portlet_namespace");
		ReportServer server = ReportPortlet.getReportServer();
		String username = (String) request.getPortletSession().getAttribute(
				namespace + "user", PortletSession.APPLICATION_SCOPE);
		HashMap ht_id_portlet = ReportPortlet.getReferedReports();
		PortletPreferences pf = request.getPreferences();
		if (portlet_state == null) {
			String[] removePath = request
					.getParameterValues("remove_path");
			if (removePath == null) {
				String report_name = request.getParameter("REPORT_NAME");
				log.debug("The selected report is [" + report_name + "].");
				if (report_name != null) {
					// Any exception in this block, such as a failed preference store, is only
					// logged; the parameter check and state change below still run.
					try {
						// Locking the shared map turns the move of this namespace from the old
						// report's list to the new one into a single step for other threads that
						// synchronize on the same map.
						synchronized (ht_id_portlet) {
							String old_report_name = pf.getValue(namespace
									+ "REPORT_NAME", null);
							// For example, if old report A lists [ns1, ns2], removing ns1 leaves
							// [ns2]; if ns1 was its only entry, A's key is dropped, so the map
							// holds no empty lists.
							if (old_report_name != null
									&& ht_id_portlet.get(old_report_name) != null) {
								ArrayList ll = (ArrayList) ht_id_portlet
										.get(old_report_name);
								if (ll.contains(namespace))
									ll.remove(namespace);
								if (ll.size() > 0)
									ht_id_portlet.put(old_report_name, ll);
								else
									ht_id_portlet.remove(old_report_name);
							}
							pf.setValue(namespace + "REPORT_NAME", report_name);
							pf.store();
							if (ht_id_portlet.get(report_name) != null) {
								ArrayList ll = (ArrayList) ht_id_portlet
										.get(report_name);
								// The contains() check keeps a namespace from being listed twice
								// when the same report is selected again.
								if (!ll.contains(namespace))
									ll.add(namespace);
								ht_id_portlet.put(report_name, ll);
							} else {
								ArrayList ll = new ArrayList();
								ll.add(namespace);
								ht_id_portlet.put(report_name, ll);
							}
						}
					} catch (Exception e) {
						log.error("In initial action, it throws Exception ["
								+ e + "].");
					}
					Properties properties = new Properties();
					properties.setProperty("jrs.report", report_name);
					boolean hasReportParam = server.hasReportParam(username,
							properties);
					log.debug("The report has parameters or not. ["
							+ hasReportParam + "].");
					if (hasReportParam) {
						// parameter input state
						portletState = 3;
						response.setWindowState(WindowState.MAXIMIZED);
						response.setPortletMode(PortletMode.EDIT);
					} else {
						// run report state
						portletState = 6;
						response.setRenderParameter("portlet_state_in_view",
								String.valueOf(portletState));
						// Before switching to VIEW, the namespace's current session is closed
						// through SessionManager, and portlet_state_in_view carries "6" to the
						// render.
						SessionManager.closeCurrentSession(request
								.getPortletSession(), namespace);
						response.setWindowState(WindowState.NORMAL);
						response.setPortletMode(PortletMode.VIEW);
					}
				}
			} else {
				log.debug("Start remove report.");
				for (int i = 0; i < removePath.length; i++) {
					server.removeReport(username, removePath[i]);
				}
				log.debug("End remove report.");
			}
		} else {
			portletState = new Integer(portlet_state).intValue();
			// States 3 and 6, and any other value, are stored but leave the window state and mode
			// as they are.
			if (portletState == 4
					|| portletState == 5
					|| portletState == 1
					|| portletState == 2) {
				// rename state needs the report name for rendering
				if (portletState == 2)
					response.setRenderParameter("REPORT_NAME", request
							.getParameter("REPORT_NAME"));
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			}
		}
		request.getPortletSession().setAttribute(namespace + "portlet_state",
				new Integer(portletState), PortletSession.APPLICATION_SCOPE);
	}

}
