/*
 * Handles the report-parameter form and the state changes around it. With no portlet_state
 * parameter, every request parameter is sent to the report server for validation. A refresh, or a
 * failed check, echoes the parameters back and keeps the portlet maximized in EDIT mode. Otherwise
 * the names and values are saved to the namespaced portlet preferences, the current session is
 * closed through SessionManager, and the portlet returns to normal VIEW with state 6. The
 * resulting state is always written back to the application-scope session under namespace +
 * "portlet_state".
 */
package jet.portlet.action;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.ReportPortlet;
import jet.portlet.session.SessionManager;

/**
 * Class description: This class process the action event from jsp page. The
 * action event is input report parameter.
 */
public class ParameterAction extends AbstractAction implements Action {
	/**
	 * Process wrap method, this method finish the process work which the pass
	 * in action event implement.
	 * 
	 * @param request
	 *            the action request object which jsp pass in.
	 */
	@Override
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		String state = request.getParameter("portlet_state");
		PortletPreferences preferences = request.getPreferences();
		String namespace = request.getParameter("portlet_namespace");
		// The session attribute must already exist, because calling intValue on a missing (null)
		// attribute throws a NullPointerException.
		portletState = ((Integer) request.getPortletSession().getAttribute(
				namespace + "portlet_state", PortletSession.APPLICATION_SCOPE)).intValue();
		String user = (String) request.getPortletSession().getAttribute(
				namespace + "user", PortletSession.APPLICATION_SCOPE);
		if (state == null) {
			// Only the text "true", in any case, counts as a refresh; a missing parameter gives
			// false.
			boolean isRefresh = "true".equalsIgnoreCase(request
					.getParameter("is_refresh"));
			String validationResult = null;
			if (!isRefresh) {
				log.debug("Validate Report Parameters");
				// Every parameter goes into the validation set, including control ones such as
				// portlet_namespace.
				Properties newParams = new Properties();
				Enumeration namesEnum = request.getParameterNames();
				if (namesEnum != null) {
					while (namesEnum.hasMoreElements()) {
						String key = (String) namesEnum.nextElement();
						String value = request.getParameter(key);
						newParams.put(key, value);
					}
				}

				// A non-null result is the server's description of what is invalid; null means the
				// parameters passed.
				validationResult = ReportPortlet.getReportServer()
						.validateParameter(user, newParams);
				if (validationResult != null) {
					log.debug("Invalid parameter:" + validationResult);
				}
			}
			// A refresh skips validation, so validationResult stays null and only isRefresh can
			// select this branch.
			if (isRefresh || validationResult != null) {
				log.debug("Resend Report Parameters");
				Enumeration namesEnum = request.getParameterNames();
				if (namesEnum != null) {
					while (namesEnum.hasMoreElements()) {
						String key = (String) namesEnum.nextElement();
						String value = request.getParameter(key);
						// getParameter gives only the first value of a multi-valued parameter, so
						// only that value is echoed back.
						response.setRenderParameter(key, value);
					}
				}
				if (validationResult != null) {
					response.setRenderParameter("invalid_parameter_info",
							validationResult);
				}
				log.debug("End resend report parameters");
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			} else {
				log.debug("Get Report Parameters");
				Enumeration namesEnum = request.getParameterNames();
				if (namesEnum != null) {
					Vector keys = new Vector();
					Vector values = new Vector();
					while (namesEnum.hasMoreElements()) {
						String key = (String) namesEnum.nextElement();
						String value = request.getParameter(key);
						keys.add(key);
						values.add(value);
					}
					// Both vectors are filled in the same loop, so param[i] and paramValue[i]
					// belong together, e.g. param[0]="p_year" with paramValue[0]="2020".
					String[] param = new String[keys.size()];
					String[] paramValue = new String[values.size()];
					keys.copyInto(param);
					values.copyInto(paramValue);
					try {
						preferences.setValues(namespace+"parameter_names", param);
						preferences.setValues(namespace+"parameter_values", paramValue);
						// Any failure to store is logged and ignored, so the flow still continues
						// to VIEW below.
						preferences.store();
					} catch (Exception e) {
						log.error("In paramter action, it throws Excetpion ["
								+ e + "].");
					}
				}

				log.debug("End get report parameters.");
				portletState = 6;
				response.setRenderParameter("portlet_state_in_view", String
						.valueOf(portletState));

				// The session is closed only after the state has been handed to the view as
				// portlet_state_in_view.
				SessionManager.closeCurrentSession(request.getPortletSession(),namespace);
				response.setWindowState(WindowState.NORMAL);
				response.setPortletMode(PortletMode.VIEW);
			}

		} else {
			// A non-numeric state throws NumberFormatException; states other than 0 and 5 leave
			// the window and mode unchanged.
			portletState = new Integer(state).intValue();
			if (portletState == 0) {
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			}else if (portletState == 5) {
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			}
		}
		// store the current state.
		request.getPortletSession().setAttribute(namespace + "portlet_state",
				new Integer(portletState), PortletSession.APPLICATION_SCOPE);
		log.debug("End paramter action.");
	}
}
