/*
 * Render for the drill-dimension page, which needs only the shared lookup of the current report
 * into active_report.
 */
package jet.portlet.render;

import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import jet.portlet.container.ActiveReportContainer;

/**
 * 
 * 钻取维度的动作
 *
 */
public class DrillDimensionPageRender extends AbstractRender implements Render {

	public void render(RenderRequest request, RenderResponse response, ActiveReportContainer reportContainer) {
		super.render(request, response, reportContainer);
	}

}
