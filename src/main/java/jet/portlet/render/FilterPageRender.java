/*
 * Render for the filter page: places the current report in active_report and, when the request
 * carries a portlet_state parameter, rebuilds the report's filter information.
 */
package jet.portlet.render;

import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ActiveReportContainer;
import jet.portlet.container.FilterInfo;
import jet.portlet.container.ReportToolkit;
import jet.portlet.session.SessionManager;

/**
 * 
 * 动作：filter
 *
 */
public class FilterPageRender extends AbstractRender implements Render {

	public void render(RenderRequest request, RenderResponse response, ActiveReportContainer reportContainer) {
		String portletNamespace = response.getNamespace();
		
		ActiveReport activeReport = SessionManager.getCurrentReport(request.getPortletSession(), portletNamespace, reportContainer);
		
		request.setAttribute("active_report", activeReport);
		
		//如果进入filter页面是后退后来的，则需要重新收集filterInfo
		if (request.getParameter("portlet_state") != null) {
			// A current report must exist here. Filter info is collected by channel id and stored
			// on the report held in ReportPortlet.container, not on the container passed in.
			String channelID = activeReport.getChannelId();
			FilterInfo Info = ReportToolkit.collectFilterInfo(channelID);
			ActiveReport report = ReportPortlet.container.get(channelID);
			report.setFilterInfo(Info);
			// Marks the fresh info as not coming from the select page.
			Info.setFromSelect(false);
		}
		
	}

}
