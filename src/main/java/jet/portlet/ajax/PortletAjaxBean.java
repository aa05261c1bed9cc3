/*
 * Gives callers one public method per user action. Each method passes its URL and a fixed action
 * code to dispatchAction. That method parses the query into a parameter map, builds the matching
 * handler through the factory and returns the handler's content. Three methods return null without
 * dispatching.
 */
package jet.portlet.ajax;

import java.util.Map;

import org.apache.log4j.Logger;

public class PortletAjaxBean {
	protected static final Logger log = Logger.getLogger(PortletAjaxBean.class);
	
	public String doLinkTypeAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_LINKTYPE);
	}

	public String doFilterAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_FILTER);
	}
	
	public String doSortAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_SORT);
	}
	
	public String doShowFilterAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_SHOW_FILTER);
	}
	
	public String doShowSortAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_SHOW_SORT);
	}
	
	/**
	 * This method returns null without parsing the URL or building a handler.
	 */
	public String doOpenReportAction(String url) {
		return null;
	}
	
	public String doShowOpenReportAction(String url) {
		return null;
	}
	
	public String doRerunReportAction(String url) {
		return null;
	}
	
	public String doPageSplitterAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_PAGE_SPLIT);
	}
	
	/**
	 * Only filter and sort get maps whose values are arrays. For example, "?a=1&a=2" gives a =
	 * ["1","2"] for those two, but a = "2" for the other actions.
	 */
	private String dispatchAction(String url, int actionType) {
	//parse url to get parameter info set 
	//the filter and sort forms post several rows: their values are arrays
	Map paramsMap = actionType == PortletAjaxActionFactory.ACTION_FILTER
			|| actionType == PortletAjaxActionFactory.ACTION_SORT ? PortletAjaxToolkit
			.parseParamsFromForm(url) : PortletAjaxToolkit.parseParamsFromURL(url);
	if (paramsMap == null) {
		return null;
	}
	PortletAjaxAction action = PortletAjaxActionFactory.buildAction(actionType);
	// Any code from the factory that has no case throws here. Only the codes passed by this
	// class's methods reach this call.
	return action.process(paramsMap);
	}

	public String doBackAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_BACK);
	}

	public String doRefreshAction(String url) {
		return dispatchAction(url, PortletAjaxActionFactory.ACTION_REFRESH);
	}
}
