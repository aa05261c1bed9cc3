/*
 * Applies a sort chosen in the sort form to a report channel. A non-blank cancel skips sorting and
 * returns to normal VIEW with state 6. Otherwise a sort expression is built from the parallel
 * sortOpt and field arrays and sent as a "SortAction" to the DHTML service, with the outcome only
 * logged. The channel is then made current, and the portlet returns to normal VIEW with state 6.
 */
package jet.portlet.action;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.ReportPortlet;
import jet.portlet.session.SessionManager;
import jet.portlet.util.ExpressionKit;
import jet.webreport.ActionParameterImpl;
import jet.webreport.ActionResult;
import jet.webreport.ActiveReportService;

public class SortAction extends AbstractAction implements Action {

	@Override
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		if (request.getParameter("cancel") != null
				&& request.getParameter("cancel").trim().length() != 0) {
			returnToView(request, response);
			return;
		}
		String namespace=request.getParameter("portlet_namespace");
		// When parseSortInfo returns null, no render parameter is set and no sort runs, but the
		// channel and view handling below still happen.
		String sortInfo = ExpressionKit.parseSortInfo(request
				.getParameterValues("sortOpt"), request
				.getParameterValues("field"));
		String channelId = request.getParameter("channel_id");
		String componentName = request.getParameter("component_name");
		if (sortInfo != null) {
			response.setRenderParameter("sortInfo", sortInfo);
		}
		if (sortInfo != null) {
			// Get the DHTML service.
			ActiveReportService dhtmlService = ReportPortlet
					.getDHTMLService();

			ActionParameterImpl parameter = new ActionParameterImpl("SortAction");
			parameter.setParameter("jrd.param.component",
					componentName);
			parameter.setParameter("jrd.param.expression", sortInfo);
			// A non-OK error code is only logged; the request still continues to the view.
			if (dhtmlService.doAction(channelId, parameter).getErrorCode() == ActionResult.ERROR_OK) {
				log.debug("Sort successful.");
			} else {
				log.error("Fail to sort to channel id ["+channelId+"].");
			}
		}
		// The channel becomes current whether or not the sort succeeded.
		SessionManager.addCurrentChannel(channelId, null,request.getPortletSession(),namespace);
		response.setPortletMode(PortletMode.VIEW);
		response.setWindowState(WindowState.NORMAL);
		// store the current state.
		setPortletState(6, request);
	}

	private void returnToView(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		response.setPortletMode(PortletMode.VIEW);
		response.setWindowState(WindowState.NORMAL);
		// store the current state.
		setPortletState(6, request);
	}
}
