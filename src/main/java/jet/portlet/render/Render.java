/*
 * Common contract for page renders: each one prepares request attributes for the JSP from the
 * report container.
 */
package jet.portlet.render;

import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import jet.portlet.container.ActiveReportContainer;

/**
 * 
 * 根据information page的状态获得report对象
 *
 */
public interface Render {
	
	void render(RenderRequest request, RenderResponse response, ActiveReportContainer reportContainer);

}
