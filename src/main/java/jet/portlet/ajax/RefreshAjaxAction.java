/*
 * Re-renders an open report without changing it. It looks up the report by channel id, sets the
 * report, namespace and parameters as request attributes, exports the report again and forwards to
 * the run-report page.
 */
package jet.portlet.ajax;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;

import uk.ltd.getahead.dwr.WebContextFactory;

public class RefreshAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	public String process(Map paramsMap) {
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		
		//get parameter value from map 
		String channelId = (String)paramsMap.get("channel_id");
		ActiveReport report = ReportPortlet.container.get(channelId);
		String namespace = (String)paramsMap.get("portlet_namespace");
		
		//export report
		req.setAttribute("active_report", report);
		req.setAttribute("portlet_namespace", namespace);
		req.setAttribute("params_map", paramsMap);
		
		// The string that exportReport returns is not used here. The response is built by forward
		// from the request attributes set above.
		PortletAjaxToolkit.exportReport(report, paramsMap, namespace, req.getContextPath());
		
		return forward(PortletAjaxConstant.PAGE_RUNREPORT);
	}
}
