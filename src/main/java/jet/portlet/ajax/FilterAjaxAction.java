package jet.portlet.ajax;

import java.util.Map;

import jet.portlet.ReportPortlet;
import jet.portlet.util.ExpressionKit;
import jet.webreport.ActionParameterImpl;

/**
 * Applies the filter posted from the filter page, and shows the report.
 */
public class FilterAjaxAction extends AbstractAjaxAction implements PortletAjaxAction {
	public String process(Map paramsMap) {
		if (getValue(paramsMap, "cancel") == null) {
			//the values of the rows are quoted as the filter expression needs them
			String[] values = (String[])paramsMap.get("field_value");
			for (int i = 0; values != null && i < values.length; i++) {
				values[i] = ExpressionKit.wrapString(values[i], '\'', ',', new String[] {"'", "'"});
			}
			String expression = ExpressionKit.collectFilterInfo((String[])paramsMap.get("logic"),
					(String[])paramsMap.get("operator"), (String[])paramsMap.get("field"), values);
			
			ActionParameterImpl apiFilter = new ActionParameterImpl("FilterAction");
			apiFilter.setParameter("jrd.param.component", getValue(paramsMap, "component_name"));
			apiFilter.setParameter("jrd.param.expression", expression);
			ReportPortlet.getDHTMLService().doAction(getValue(paramsMap, "channel_id"), apiFilter);
		}
		return showReport(paramsMap);
	}
}
