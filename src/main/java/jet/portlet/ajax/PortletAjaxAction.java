/*
 * Contract for one ajax request handler: it takes parsed parameters and returns page content.
 */
package jet.portlet.ajax;

import java.util.Map;

public interface PortletAjaxAction {
	public String process(Map paramsMap);
}
