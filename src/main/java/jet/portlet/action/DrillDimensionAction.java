package jet.portlet.action;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.container.ReportToolkit;
import jet.portlet.session.SessionManager;
import jet.webreport.ParamConstant;

/**
 * Action to perform drill dimension related actions.
 * 
 */
public class DrillDimensionAction extends AbstractAction implements Action {

	// default portlet state
	private int state = 0;

	/**
	 * Processes drill dimension related actions.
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
			throws PortletModeException, WindowStateException {
		log.debug("Start drill dimension action.");
		String namespace = request.getParameter("portlet_namespace");
		// A non-blank "cancel" skips the drill and returns to the normal VIEW window with state 6.
		// A value of only whitespace does not count as a cancel.
		if (request.getParameter("cancel") != null
				&& request.getParameter("cancel").trim().length() != 0) {
			response.setPortletMode(PortletMode.VIEW);
			response.setWindowState(WindowState.NORMAL);
			request.getPortletSession().setAttribute(
					namespace + "portlet_state", new Integer(6), PortletSession.APPLICATION_SCOPE);
			return;
		}
		String channelid = request.getParameter("channel_id");
		// The drill is applied before the channel is registered as this namespace's current
		// channel, so the state 6 view shows the drilled report.
		ReportToolkit.linkReport(channelid, ParamConstant.LINKTYPE_DRILLTO, request.getParameterMap());
		SessionManager.addCurrentChannel(channelid, null, request
				.getPortletSession(), namespace);
		response.setPortletMode(PortletMode.VIEW);
		response.setWindowState(WindowState.NORMAL);
		state = 6;
		// This sets the local state returned by getPortletState as well as the inherited field and
		// session entry written by setPortletState.
		setPortletState(state, request);
		log.debug("End drill dimension action.");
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
