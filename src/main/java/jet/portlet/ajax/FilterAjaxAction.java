/*
 * Handles a posted filter page. Unless cancel is set, it joins the parallel logic, operator, field
 * and value arrays into one filter expression and runs three checks against the fields' SQL types.
 * Any errors go into the HTTP session with the expression, and the filter page is returned. With
 * no errors, a FilterAction for the component is sent to the report service of the channel and the
 * run page is returned, which is also what a cancelled post gets.
 */
package jet.portlet.ajax;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jet.portlet.ReportPortlet;
import jet.portlet.action.FilterAction;
import jet.portlet.container.ReportToolkit;
import jet.portlet.util.ExpressionKit;
import jet.webreport.ActionParameterImpl;

import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Applies the filter posted from the filter page, and shows the report; values the filter page of the portlet
 * rejects bring the filter page back with the errors.
 */
public class FilterAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	public String process(Map paramsMap) {
		if (getValue(paramsMap, "cancel") == null) {
			String channelId = getValue(paramsMap, "channel_id");
			String[] fields = (String[])paramsMap.get("field");
			String[] operators = (String[])paramsMap.get("operator");
			String[] values = FilterAction.wrapValues((String[])paramsMap.get("field_value"));
			String expression = ExpressionKit.collectFilterInfo((String[])paramsMap.get("logic"), operators, fields, values);
			
			// The SQL types come from the channel's active report and feed two of the three
			// checks.
			int[] sqlType = ReportToolkit.getSQLType(fields, ReportPortlet.container.get(channelId));
			List[] checks = { FilterAction.validateValueOperators(values, operators),
					FilterAction.validateValueFormats(values, sqlType, operators),
					FilterAction.checkOperatorSupport(fields, sqlType, operators) };
			List errors = new ArrayList();
			for (int i = 0; i < checks.length; i++) {
				// A check that returns null adds nothing; for example, one format error plus two
				// null results leaves one error in the list.
				if (checks[i] != null) errors.addAll(checks[i]);
			}
			if (errors.size() > 0) {
				WebContextFactory.get().getSession().setAttribute("error", errors);
				// The expression is stored under error_filter beside the error list, so the
				// returned filter page can use both.
				WebContextFactory.get().getSession().setAttribute("error_filter", expression);
				return showPage(paramsMap, PortletAjaxConstant.PAGE_FILTER);
			}
			
			ActionParameterImpl apiFilter = new ActionParameterImpl("FilterAction");
			apiFilter.setParameter("jrd.param.component", getValue(paramsMap, "component_name"));
			apiFilter.setParameter("jrd.param.expression", expression);
			ReportPortlet.getDHTMLService().doAction(channelId, apiFilter);
		}
		return showPage(paramsMap, PortletAjaxConstant.PAGE_RUNREPORT);
	}
}
