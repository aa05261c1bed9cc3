/*
 * Handles a submit from the customized report list. With no portlet_state parameter, it removes
 * and copies reports on the report server for the session user, then falls back to state 0;
 * otherwise it adopts the requested state. In both cases it maximizes the window in EDIT mode and
 * writes the resulting state to the application-scoped session under the namespace-prefixed key,
 * which getPortletState also reports from the private state field.
 */
package jet.portlet.action;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.ReportPortlet;
import jet.portlet.server.intf.ReportServer;

/**
 * Action to perform customized report list' related actions, such as edit,
 * remove, and copy ...
 * 
 */
public class CustomizedReportAction extends AbstractAction implements Action {

	// default portlet state
	private int state = 0;

	/**
	 * Processes customized report list related actions.
	 * 
	 * @param ActionRequest
	 *            request to a portlet.
	 * @param ActionResponse
	 *            response to a portlet.
	 */
	public void process(ActionRequest request, ActionResponse response) {
		log.debug("Start process customized report list.");
		String portlet_state = request.getParameter("portlet_state");
		String namespace = request.getParameter("portlet_namespace");
		// Provisional value only; each branch below replaces it before it is stored.
		state = 1;
		ReportServer server = ReportPortlet.getReportServer();
		String username = (String) request.getPortletSession().getAttribute(
				namespace + "user", PortletSession.APPLICATION_SCOPE);
		if (portlet_state == null) {
			String[] removePath = request.getParameterValues("remove_path");
			if (removePath != null) {
				for (int i = 0; i < removePath.length; i++) {
					server.removeReport(username, removePath[i]);
				}
			}
			String[] from_public_path = request
					.getParameterValues("from_public_path");
			String[] to_folder_path = request
					.getParameterValues("to_folder_path");
			// Copies run only when both arrays exist and have equal length, pairing source i with
			// target i; if the lengths differ, every copy is skipped.
			if (from_public_path != null && to_folder_path != null
					&& from_public_path.length == to_folder_path.length) {
				for (int i = 0; i < from_public_path.length; i++) {
					server.copyReport(username, from_public_path[i],
							to_folder_path[i]);
				}
			}
			state = 0;
		} else {
			// Parses the posted state as a decimal integer, e.g. "2" gives 2, and skips the remove
			// and copy work entirely.
			state = new Integer(portlet_state).intValue();
		}
		// Window and mode failures are logged and swallowed, so the state is still written to the
		// session below.
		try {
			response.setWindowState(WindowState.MAXIMIZED);
		} catch (WindowStateException e) {
			log.error("In customized report list action, it throws WindowStateException ["
					+ e + "]");
		}
		try {
			response.setPortletMode(PortletMode.EDIT);
		} catch (PortletModeException e) {
			log.error("In customized report list action, it throws PortletException ["
					+ e + "]");
		}
		request.getPortletSession().setAttribute(namespace + "portlet_state",
				new Integer(state), PortletSession.APPLICATION_SCOPE);
		log.debug("End process customized report list.");
	}

	/**
	 * Retrieves current portlet state information for the action.
	 * 
	 * @return current portlet state information
	 */
	public int getPortletState() {
		// Returns the private state field, not the inherited portletState, which this class never
		// sets.
		return state;
	}
}
