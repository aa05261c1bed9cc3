/*
 * Applies a posted sort. Unless cancel is present, it builds a sort expression from the sortOpt
 * and field arrays and sends a SortAction for the named component to the report service of the
 * channel. Cancelled or not, it returns the run page.
 */
package jet.portlet.ajax;

import java.util.Map;

import jet.portlet.ReportPortlet;
import jet.portlet.util.ExpressionKit;
import jet.webreport.ActionParameterImpl;

/**
 * Applies the sort posted from the sort page, and shows the report.
 */
public class SortAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	public String process(Map paramsMap) {
		if (getValue(paramsMap, "cancel") == null) {
			String sortInfo = ExpressionKit.parseSortInfo((String[])paramsMap.get("sortOpt"),
					(String[])paramsMap.get("field"));
			
			// The component and expression travel as action parameters, in the same form
			// FilterAjaxAction uses for filters.
			ActionParameterImpl parameter = new ActionParameterImpl("SortAction");
			parameter.setParameter("jrd.param.component", getValue(paramsMap, "component_name"));
			parameter.setParameter("jrd.param.expression", sortInfo);
			ReportPortlet.getDHTMLService().doAction(getValue(paramsMap, "channel_id"), parameter);
		}
		return showPage(paramsMap, PortletAjaxConstant.PAGE_RUNREPORT);
	}
}
