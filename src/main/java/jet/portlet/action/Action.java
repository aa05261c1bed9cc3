package jet.portlet.action;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletModeException;
import javax.portlet.WindowStateException;

/**
 * Interface to define Action contract.
 *
 */
public interface Action {
	
	/**
	 * Processes action.
	 * 
	 * @param request
	 *            provides client request information to a portlet.
	 * @param response
	 *            provides response information to a portlet.
	 * @throws WindowStateException
	 *             if setWindowState is not supported.
	 * @throws PortletModeException
	 *             if setPortletMode is not supported.
	 */
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException;

}
