/*
 * Drives the value-picker dialog used while editing a report filter. A non-blank cancel returns to
 * filter editing (state 9). Otherwise a select_value_model of "ok" writes the chosen value into
 * the channel's FilterInfo, also state 9. Any other model value pages through column values (state
 * 11). Every path ends maximized in EDIT with the state stored.
 */
package jet.portlet.action;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ColumnValueInfo;
import jet.portlet.container.FilterInfo;
import jet.portlet.container.ReportToolkit;
import jet.portlet.util.ExpressionKit;

public class SelectAction extends AbstractAction implements Action {
	@Override
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		log.debug("Start select action.");
		// Cancel counts only when it is non-blank, so a whitespace-only value is treated as
		// absent.
		if (request.getParameter("cancel")==null||request.getParameter("cancel").trim().length()==0) {
			// select_value_model must be present whenever cancel is blank; a null value here
			// throws NullPointerException.
			if (request.getParameter("select_value_model")
					.equalsIgnoreCase("ok")) {
				applySelection(request, response);
			} else {
				editSelectValues(request, response);
			}
		}else{
			cancelSelection(request,response);
			// The early return keeps the shared code below from recording the field instead of
			// state 9.
			return;
		}
		response.setWindowState(WindowState.MAXIMIZED);
		response.setPortletMode(PortletMode.EDIT);
		setPortletState(portletState, request);
		log.debug("End select action.");
	}

	private void editSelectValues(ActionRequest request, ActionResponse response){
		portletState = 11;
		String component = request.getParameter("component_name");
		String channelId = request.getParameter("channel_id");
		String currentField = request.getParameter("current_field");
		String currentRow = request.getParameter("current_row");
		String currentOperator = request.getParameter("current_operator");
		String selectValueModel = request
				.getParameter("select_value_model");
		String dispValue = request.getParameter("dispValue");
		String expressionFrom = request
				.getParameter("filter_expresstion");
		// Missing or blank index and size fall back to 0 and 10.
		int index = 0;
		if (request.getParameter("index")!=null&&request.getParameter("index").trim().length()!=0) {
			index = Integer.parseInt(request
					.getParameter("index"));
		}
		int size = 10;
		if (request.getParameter("size")!=null&&request.getParameter("size").trim().length()!=0) {
			size = Integer.parseInt(request
					.getParameter("size"));
		}
		// "next" moves forward by one page; "prev" moves back but never below 0, so index 5 with
		// size 10 becomes 0 and index 30 becomes 20. Any other model keeps the same index.
		if (selectValueModel.equalsIgnoreCase("next")) {
			index += size;
		} else if (selectValueModel.equalsIgnoreCase("prev")) {
			index = index - size < 0 ? 0 : index - size;
		}
		ColumnValueInfo info = ReportToolkit.collectColumnValueInfo(channelId,
				component, currentField, index, size, currentRow, dispValue,
				dispValue, expressionFrom, currentOperator);
		ReportPortlet.container.get(channelId).setColumnValueInfo(info);
	}

	private void applySelection(ActionRequest request, ActionResponse response) {
		portletState = 9;
		String channelId = request.getParameter("channel_id");
		String currentRow = request.getParameter("current_row");
		String dispValue = request.getParameter("dispValue");
		String expressionFrom = request
				.getParameter("filter_expresstion");
		// The channel must already hold a FilterInfo, such as the one RunReportAction attaches in
		// state 9, or the calls below fail with a NullPointerException.
		FilterInfo filterInfo = ReportPortlet.container.get(
				channelId).getFilterInfo();
		filterInfo.setCurRow(currentRow);
		// The from-select flag tells later processing that the filter row was filled from this
		// dialog; RunReportAction clears it when filter editing starts again.
		filterInfo.setFromSelect(true);
		filterInfo.setExpressionFromSelect(expressionFrom);
		// The display value is passed through ExpressionKit.escape before it is stored.
		filterInfo
				.setDispValue(ExpressionKit.escape(dispValue));
	}
	
	private void cancelSelection(ActionRequest request, ActionResponse response) throws WindowStateException, PortletModeException{
		response.setWindowState(WindowState.MAXIMIZED);
		response.setPortletMode(PortletMode.EDIT);
		setPortletState(9,request);
	}
}
