/*
 * Handles a paging request. It looks up the open report by channel id and moves it to the
 * requested page and panel when they are given. It then sets the report, namespace and parameter
 * map as request attributes, exports the report, and forwards to the run-report page.
 */
package jet.portlet.ajax;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;

import uk.ltd.getahead.dwr.WebContextFactory;

public class PageSplitAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	public String process(Map paramsMap) {
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		//get parameter value from map 
		String topage = (String)paramsMap.get("topage");
		String topanel = (String)paramsMap.get("topanel");
		String channelId = (String)paramsMap.get("channel_id");
		
		ActiveReport report = ReportPortlet.container.get(channelId);
		// Both values are optional, and a missing one leaves that setting unchanged. A value that
		// is not a number makes parseInt throw NumberFormatException.
		if (topage != null) {
			report.setCurPage(Integer.parseInt(topage));
		}
		if (topanel != null) {
			report.setToPanel(Integer.parseInt(topanel)); 
		}
		String namespace = (String)paramsMap.get("portlet_namespace");
		
		//export report
		req.setAttribute("active_report", report);
		req.setAttribute("portlet_namespace", namespace);
		req.setAttribute("params_map", paramsMap);
		
		// The export runs after setCurPage and setToPanel, so it sees the page and panel just
		// chosen.
		PortletAjaxToolkit.exportReport(report, paramsMap, namespace, req.getContextPath());

		return forward(PortletAjaxConstant.PAGE_RUNREPORT);
	}

}
