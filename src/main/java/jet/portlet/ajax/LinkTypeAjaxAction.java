package jet.portlet.ajax;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ReportToolkit;
import jet.portlet.session.SessionManager;
import jet.webreport.ParamConstant;
import jet.webreport.ResourceImpl;
import jet.webreport.UserInfo;
import jet.webreport.UserInfoImpl;

import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Process link report actions.
 */
public class LinkTypeAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	
	/**
	 * A missing link type returns null, and a non-numeric one throws NumberFormatException.
	 */
	public String process(Map paramsMap) {
		String linkType = (String)paramsMap.get("jrd.param.linktype");

		String content = null;
		if (linkType != null) {
			int intType = Integer.parseInt(linkType);
			// Open report and drill-to have their own branches; every other type goes through
			// ReportToolkit.linkReport.
			if (intType == ParamConstant.LINKTYPE_OPENREPORT) {
				content = openReport(paramsMap);
			} else if (intType == ParamConstant.LINKTYPE_DRILLTO) {
				content = addChildChannelId(paramsMap);
			} else {
				content = linkReport(intType, paramsMap);
			}
		}
		
		return content;
	}
	//open the linked report as a child of the current report
	private String openReport(Map paramsMap) {
		//get the page request and session
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		HttpSession session = req.getSession();

		//set all necessary parameters to run the report.
		String namespace = null;
		Properties paramsProp = new Properties();
		// Every URL parameter becomes a report parameter. The namespace comes from any key ending
		// in "portlet_namespace", and the last match in the map's iteration order wins.
		for (Iterator iter = paramsMap.keySet().iterator(); iter.hasNext(); ) {
			String key = (String)iter.next();
			String value = (String)paramsMap.get(key);
			if (key.endsWith("portlet_namespace")) {
				 namespace = value;
			}
			paramsProp.setProperty(key, value);
		}

		//then open report 
		String absoluteName = (String)paramsMap.get("jrs.report");
		// The user is read from the session under the key namespace + "user", and the browser is
		// always given as Firefox.
		UserInfoImpl dto = ReportToolkit.buildUserInfo((String)session
				.getAttribute(namespace + "user"),
				UserInfo.BROWSER_FIREFOX, req.getCharacterEncoding(), req
						.getLocale().getLanguage(), req.getLocale()
						.getCountry());
		ActiveReport report = ReportToolkit.openReport(new ResourceImpl(
				0, absoluteName, -1, null, -1), dto,
				paramsProp);
		String parentChannelId = (String)paramsMap.get("channel_id");
		report.setParentChannelId(parentChannelId);
		//then add report to reportContainer 
		ReportPortlet.container.add(report);
		
		//add channel id mapping to session
		String channelId = report.getChannelId();
		SessionManager.addCurrentChannel(channelId, null, session, namespace);
		
		//register the new report as a child of the parent report
		ActiveReport parentReport = ReportPortlet.container.get(parentChannelId); 
		parentReport.addChildChannelId(channelId);
		
		//export report
		PortletAjaxToolkit.exportReport(report, paramsMap, namespace,
				req.getContextPath());
		
		req.setAttribute("active_report", report);
		req.setAttribute("portlet_namespace", namespace);
		req.setAttribute("params_map", paramsMap);
		
		return forward(PortletAjaxConstant.PAGE_RUNREPORT);
	}

	private String addChildChannelId(Map paramsMap) {
		return null;
	}
	
	/**
	 * ReportToolkit.linkReport creates the new report and returns its channel id. Here the report
	 * is exported before the session switches to it, whereas openReport switches first.
	 */
	private String linkReport(int linkType, Map paramsMap) {
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		HttpSession session = req.getSession();

		//set all necessary parameters to run the report.
		String namespace = null;
		Properties paramsProp = new Properties();
		for (Iterator iter = paramsMap.keySet().iterator(); iter.hasNext(); ) {
			String key = (String)iter.next();
			String value = (String)paramsMap.get(key);
			if (key.endsWith("portlet_namespace")) {
				 namespace = value;
			}
			paramsProp.setProperty(key, value);
		}

		//link report 
		String channelId = (String)paramsMap.get("channel_id");
		String newChannelId = ReportToolkit.linkReport(channelId, linkType, paramsMap);

		//then get link-produced new report from reportContainer 
		ActiveReport report = ReportPortlet.container.get(newChannelId);
		
		//export report
		PortletAjaxToolkit.exportReport(report, paramsMap, namespace, req.getContextPath());
		
		//add channel id mapping to session
		SessionManager.addCurrentChannel(newChannelId, null, session, namespace);
		
		req.setAttribute("active_report", report);
		req.setAttribute("portlet_namespace", namespace);
		req.setAttribute("params_map", paramsMap);
		
		return forward(PortletAjaxConstant.PAGE_RUNREPORT);
	}
}
