/*
 * Shared render step: looks up the report that is current for this portlet namespace in the
 * session and exposes it to the JSP as the active_report request attribute.
 */
package jet.portlet.render;

import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import jet.portlet.container.ActiveReport;
import jet.portlet.container.ActiveReportContainer;
import jet.portlet.session.SessionManager;

/**
 * 
 * 获得report对象
 *
 */
public class AbstractRender {
	
	/**
	 * Package-private, and reached by the subclasses through super.render.
	 */
	void render(RenderRequest request, RenderResponse response, ActiveReportContainer reportContainer) {
		String portletNamespace = response.getNamespace();
		
		//1 将channel container中对应的report取出，放到request中，供jsp使用
		ActiveReport activeReport = SessionManager.getCurrentReport(request.getPortletSession(), portletNamespace, reportContainer);
		
		request.setAttribute("active_report", activeReport);
	}

}
