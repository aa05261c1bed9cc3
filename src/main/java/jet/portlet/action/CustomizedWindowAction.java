/*
 * Saves per-portlet window options to portlet preferences, or moves to another requested state.
 * Without a portlet_state parameter, it copies eight option values from the request into
 * preferences, each key prefixed by the portlet namespace. It then stores them, signals success
 * through the is_Save render parameter, and stays in EDIT mode with state 5. With the parameter,
 * it parses the target state and maximizes the window in EDIT mode only for states 0 and 4. The
 * final state goes to the application-scoped session under namespace + "portlet_state".
 */
package jet.portlet.action;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

/**
 * Action to perform customized window related actions.
 * 
 */
public class CustomizedWindowAction extends AbstractAction implements Action {

	// default portlet state
	private int state = 0;

	/**
	 * Processes customized window related actions.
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
		log.debug("Start customized window action.");
		String portlet_state = request.getParameter("portlet_state");
		String namespace = request.getParameter("portlet_namespace");
		// Value used by the save branch; the else branch replaces it with the requested state.
		state = 5;
		PortletPreferences pf = request.getPreferences();
		if (portlet_state == null) {
			String title = request.getParameter("title");
			String open_report = request.getParameter("open_report");
			String rerun_report = request.getParameter("rerun_report");
			String sort = request.getParameter("sort");
			String filter = request.getParameter("filter");
			String dirll_path = request.getParameter("dirll_path");
			String pdf = request.getParameter("pdf");
			String excel = request.getParameter("excel");
			log.debug("Start set related window properties to preference.");
			try {
				// Prefixing each key with the namespace keeps the values of different namespaces
				// apart within the same preferences object.
				pf.setValue(namespace + "title", title);
				pf.setValue(namespace + "open_report", open_report);
				pf.setValue(namespace + "rerun_report", rerun_report);
				pf.setValue(namespace + "sort", sort);
				pf.setValue(namespace + "filter", filter);
				pf.setValue(namespace + "dirll_path", dirll_path);
				pf.setValue(namespace + "pdf", pdf);
				pf.setValue(namespace + "excel", excel);
				pf.store();
				// Set only when store() succeeds; on any of the three caught exceptions, the flag
				// is absent and processing still switches to EDIT mode.
				response.setRenderParameter("is_Save", "ok");
			} catch (ReadOnlyException e) {
				log.error("In customized window, it throws ReadOnlyException ["
						+ e + "].");
			} catch (ValidatorException e) {
				log.error("In customized window, it throws ValidatorException ["
						+ e + "].");
			} catch (IOException e) {
				log.error("In customized window, it throws IOException [" + e
						+ "].");
			}
			log.debug("End set related window properties to preference.");
			response.setPortletMode(PortletMode.EDIT);
		} else {
			state = new Integer(portlet_state).intValue();
			// Any other requested state, e.g. 1, is stored but leaves the window state and mode
			// unchanged.
			if (state == 0) {
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			} else if (state == 4) {
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			}
		}
		request.getPortletSession().setAttribute(namespace + "portlet_state",
				new Integer(state), PortletSession.APPLICATION_SCOPE);
		log.debug("End customized window action.");
	}

	/**
	 * Retrieves current portlet state information for the action.
	 * 
	 * @return current portlet state information
	 */
	public int getPortletState() {
		return state;
	}
}
