/*
 * Renames a stored report. With no portlet_state, it asks the report server to rename REPORT_NAME
 * to reportname, sends the new full path back, and sets state 0. With a portlet_state, it takes
 * that state and echoes REPORT_NAME. Both paths end maximized in EDIT with the state stored in the
 * application-scope session.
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
 * Action to rename a report
 */
public class RenameAction extends AbstractAction implements Action {

	@Override
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		log.debug("Start rename action.");
		// Both branches below reassign this, so the initial 2 is never the stored value.
		portletState = 2;
		String namespace = request.getParameter("portlet_namespace");
		ReportServer reportService = ReportPortlet.getReportServer();
		String user = (String) request.getPortletSession().getAttribute(namespace+"user",
				PortletSession.APPLICATION_SCOPE);
		String state = request.getParameter("portlet_state");
		if (state == null) {//submit rename request
			String oldKey = request.getParameter("REPORT_NAME");
			String newKey = request.getParameter("reportname");
			// The rename call runs even when a name is null; the null check below guards only the
			// path rebuild.
			reportService.renameReport(user, oldKey, newKey);
			response.setRenderParameter("fromPage", "renameReport");
			if (oldKey != null && newKey != null) {// keep the folder, replace the file name
				// For oldKey "sales/q1.cls" and newKey "q2.cls", the key is "sales/q2.cls"; with
				// no slash, lastIndexOf gives -1, the prefix is empty, and the key is just newKey.
				String key = oldKey.substring(0, oldKey.lastIndexOf("/") + 1);
				key += newKey;
				response.setRenderParameter("REPORT_NAME", key);
			}
			portletState = 0;
		} else {
			// A non-numeric state throws NumberFormatException.
			portletState = new Integer(state).intValue();
			String fileName = request.getParameter("REPORT_NAME");
			if (fileName != null) {
				response.setRenderParameter("REPORT_NAME", fileName);
			}
		}
		response.setWindowState(WindowState.MAXIMIZED);
		response.setPortletMode(PortletMode.EDIT);

		// store the current state.
		request.getPortletSession().setAttribute(namespace + "portlet_state",
				new Integer(portletState), PortletSession.APPLICATION_SCOPE);
		log.debug("End rename action.");
	}
}
