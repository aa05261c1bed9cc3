/*
 * Render for the sort page: places the current report in active_report and, when a portlet_state
 * parameter is present, collects its sort information again by channel id.
 */
package jet.portlet.render;

import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import jet.portlet.container.ActiveReport;
import jet.portlet.container.ActiveReportContainer;
import jet.portlet.container.ReportToolkit;
import jet.portlet.session.SessionManager;

/**
 * 
 * sort的动作
 * 
 *
 */
public class SortPageRender extends AbstractRender implements Render {

	public void render(RenderRequest request, RenderResponse response, ActiveReportContainer reportContainer) {
		String portletNamespace = response.getNamespace();
		
		ActiveReport activeReport = SessionManager.getCurrentReport(request.getPortletSession(), portletNamespace, reportContainer);
		
		request.setAttribute("active_report", activeReport);
		
		//如果是点击返回按钮，需要重新收集SortInfo
		if (request.getParameter("portlet_state") != null) {
			// Requires a current report for this namespace.
			activeReport.setSortInfo(ReportToolkit.collectSortInfo(activeReport.getChannelId()));
		}
	}

}
