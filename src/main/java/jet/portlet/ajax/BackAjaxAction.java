package jet.portlet.ajax;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jet.portlet.ReportPortlet;
import jet.portlet.session.SessionManager;

import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Process go back action to the parent report jumped from.
 */
public class BackAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	
	public String process(Map paramsMap) {
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		HttpSession session = req.getSession();

		//get parameter value from map 
		String namespace = PortletAjaxToolkit.getNamespace(paramsMap);
		// original_id carries the channel of the parent report this one was jumped from.
		String channelId = (String)paramsMap.get("channel_id");
		String parentChannelId = (String)paramsMap.get("original_id");
		// The comparison ignores case; when the ids match, no request attributes are set before
		// rendering.
		if (!channelId.equalsIgnoreCase(parentChannelId)) {
			//make the parent report the current channel in session
			SessionManager.addCurrentChannel(parentChannelId, null, session, namespace);
			
			req.setAttribute("active_report", ReportPortlet.container.get(parentChannelId));
			req.setAttribute("portlet_namespace", namespace);
			req.setAttribute("params_map", paramsMap);
		}
		
		return forward(PortletAjaxConstant.PAGE_RUNREPORT);
	}
}
