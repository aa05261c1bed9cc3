package jet.portlet.action;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

import org.apache.log4j.Logger;

/**
 * Abstract super class for action.
 * 
 */
public abstract class AbstractAction {

	// log object
	protected static final Logger log = Logger.getLogger(AbstractAction.class);

	// current portlet state information
	protected int portletState;

	/**
	 * Retrieves current portlet state information for the action.
	 * 
	 * @return current portlet state information
	 */
	public int getPortletState() {
		return portletState;
	}

	/**
	 * Sets current portlet state information for the action.
	 * 
	 * @param portletState
	 *            current portlet state information
	 * @param request
	 *            provides client request information to a portlet.
	 */
	public void setPortletState(int portletState, ActionRequest request) {
		// The state is kept on this action and also in the application-scoped session under the
		// namespace-prefixed key "portlet_state", so portlet instances that share one session keep
		// separate states.
		this.portletState = portletState;
		String namespace = request.getParameter("portlet_namespace");
		request.getPortletSession().setAttribute(namespace + "portlet_state",
				new Integer(portletState), PortletSession.APPLICATION_SCOPE);
	}

}
