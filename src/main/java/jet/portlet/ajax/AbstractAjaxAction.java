package jet.portlet.ajax;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;

import org.apache.log4j.Logger;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Base for the ajax actions: renders a JSP into a string within the current DWR web context.
 */
public abstract class AbstractAjaxAction {
	protected Logger log = Logger.getLogger(AbstractAjaxAction.class);
	
	/**
	 * Returns the rendered page, or null when the forward fails; the failure is only logged, never
	 * rethrown.
	 */
	public String forward(String dest) {
		WebContext ctx = WebContextFactory.get();  
		String content = null;
		try {
			content = ctx.forwardToString(dest);
		} catch (ServletException e) {
			log.error("Forward to page [" + dest + "] occurs error. The error is caused by [" + e + "].");
		} catch (IOException e) {
			log.error("Forward to page [" + dest + "] occurs error. The error is caused by [" + e + "].");
		}
        return content;  
	}

	/**
	 * Shows a page of the report of a posted form: the report itself is exported again.
	 */
	protected String showPage(Map formMap, String page) {
		HttpServletRequest req = WebContextFactory.get().getHttpServletRequest();
		String namespace = getValue(formMap, "portlet_namespace");
		ActiveReport report = ReportPortlet.container.get(getValue(formMap, "channel_id"));
		Map paramsMap = new HashMap();
		paramsMap.put("action_url", getValue(formMap, "action_url"));
		// Only the run-report page exports the report again; other pages show it as it stands.
		if (PortletAjaxConstant.PAGE_RUNREPORT.equals(page)) {
			PortletAjaxToolkit.exportReport(report, paramsMap, namespace, req.getContextPath());
		}
		
		req.setAttribute("active_report", report);
		req.setAttribute("portlet_namespace", namespace);
		req.setAttribute("params_map", paramsMap);
		
		return forward(page);
	}

	/**
	 * Gets the value of a parameter parsed from a url or from a form, where
	 * the values are arrays: then the first one.
	 */
	protected static String getValue(Map paramsMap, String key) {
		Object value = paramsMap.get(key);
		// Form-parsed values are String arrays and the first element is taken; URL-parsed values
		// are plain Strings.
		return value instanceof String[] ? ((String[]) value)[0] : (String) value;
	}
}
