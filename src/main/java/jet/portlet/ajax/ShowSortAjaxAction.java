/*
 * Prepares the sort page for a channel. It refreshes the active report's sort info, puts the
 * report, the window namespace and the posted parameters on the HTTP request as attributes, and
 * forwards to the sort page.
 */
package jet.portlet.ajax;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ReportToolkit;

import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Shows the sort page of the report.
 */
public class ShowSortAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	public String process(Map paramsMap) {
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		String channelId = (String)paramsMap.get("channel_id");
		ActiveReport report = ReportPortlet.container.get(channelId);
		// Sort info is collected again on every request, so the page reflects the report's current
		// sort.
		report.setSortInfo(ReportToolkit.collectSortInfo(channelId));
		
		req.setAttribute("active_report", report);
		req.setAttribute("portlet_namespace", PortletAjaxToolkit.getNamespace(paramsMap));
		req.setAttribute("params_map", paramsMap);
		
		return forward(PortletAjaxConstant.PAGE_SORT);
	}
}
