/*
 * Handles submits of a report filter form. A non-empty cancel parameter returns to VIEW with state
 * 6, and portlet_state 11 rebuilds column value info for the filter editor and stays in EDIT. Any
 * other submit is validated: on success, the filter expression is applied to the channel through
 * the DHTML report service and the portlet returns to VIEW with state 6. On failure, error
 * messages and the rebuilt expression go into the session and the editor reopens with state 9. The
 * request carries parallel arrays logic, operator, field and field_value, matched by index across
 * the helpers.
 */
package jet.portlet.action;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ColumnValueInfo;
import jet.portlet.container.ReportToolkit;
import jet.portlet.session.SessionManager;
import jet.portlet.util.ExpressionKit;
import jet.webreport.ActionParameterImpl;
import jet.webreport.ActionResult;
import jet.webreport.ActiveReportService;

/**
 * Action to perform report filter related actions.
 * 
 */
public class FilterAction extends AbstractAction implements Action {

	/**
	 * Processes filter related actions.
	 * 
	 * @param ActionRequest
	 *            request to a portlet.
	 * @param ActionResponse
	 *            response to a portlet.
	 */
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		log.debug("Start filter action.");
		// A cancel value made only of whitespace counts as absent, so "  " does not cancel.
		if (request.getParameter("cancel") != null
				&& request.getParameter("cancel").trim().length() != 0) {
			returnToView(request, response);
			return;
		}
		// Only a portlet_state whose value is exactly 11 takes the edit path; an empty or other
		// value falls through to validation.
		if (request.getParameter("portlet_state") != null
				&& request.getParameter("portlet_state").trim().length() != 0
				&& Integer.parseInt(request.getParameter("portlet_state")) == 11) {
			editFilter(request, response);
		} else {
			if (validateFilter(request, response)) {
				addFilterChannel(request, response);
			}
		}
		log.debug("End filter action.");
	}

	private void editFilter(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		String expression = buildFilterInfo(request);
		String channel_id = request.getParameter("channel_id");
		String component_name = request.getParameter("component_name");
		String current_field = request.getParameter("current_field");
		String disp_value = request.getParameter("current_field_value");
		String field_value = request.getParameter("current_field_value");
		String operator = request.getParameter("current_operator");
		// disp_value and field_value are both read from current_field_value; the literals 0 and 10
		// are passed to collectColumnValueInfo as given.
		ColumnValueInfo cvi = ReportToolkit.collectColumnValueInfo(channel_id,
				component_name, current_field, 0, 10, request
						.getParameter("current_row"), disp_value, field_value,
				expression, operator);
		// Stores the collected info on the container entry for this channel_id.
		ReportPortlet.container.get(channel_id).setColumnValueInfo(cvi);
		portletState = 11;
		response.setWindowState(WindowState.MAXIMIZED);
		response.setPortletMode(PortletMode.EDIT);
		setPortletState(portletState, request);
	}

	private void addFilterChannel(ActionRequest request, ActionResponse response)
			throws PortletModeException, WindowStateException {
		String namespace = request.getParameter("portlet_namespace");
		String channel_id = request.getParameter("channel_id");
		String component_name = request.getParameter("component_name");
		String expression = buildFilterInfo(request);
		doFilterAction(channel_id, component_name, expression);
		SessionManager.addCurrentChannel(channel_id, null, request
				.getPortletSession(), namespace);
		portletState = 6;
		response.setPortletMode(PortletMode.VIEW);
		response.setWindowState(WindowState.NORMAL);
		setPortletState(portletState, request);
	}

	private void doFilterAction(String channelId, String componentName,
			String expression) {
		ActiveReportService drs = ReportPortlet.getDHTMLService();
		ActionParameterImpl apiFilter = new ActionParameterImpl("FilterAction");
		apiFilter.setParameter("jrd.param.component", componentName);
		apiFilter.setParameter("jrd.param.expression", expression);
		// Only ERROR_OK produces a log line; any other error code is not logged, and
		// addFilterChannel still continues to VIEW.
		if (drs.doAction(channelId, apiFilter).getErrorCode() == ActionResult.ERROR_OK) {
			log.debug("filter successfully ..........");
		}
	}

	/**
	 * Values go through wrapValues before being combined, so the expression uses the same wrapped
	 * form that validateFilter checks.
	 */
	private String buildFilterInfo(ActionRequest request) {
		String[] logics = request.getParameterValues("logic");
		String[] operators = request.getParameterValues("operator");
		String[] dimensions = request.getParameterValues("field");
		String[] values = wrapValues(request.getParameterValues("field_value"));
		return ExpressionKit.collectFilterInfo(logics, operators,
				dimensions, values);
	}

	/***************************************************************************
	 * Verify field value with the specify data format, Tell the user the
	 * requested data format if the format is mismatch.
	 * 
	 * @param fieldValues
	 *            field values
	 * @param sqlType
	 *            field's SQL data type
	 * @param operators
	 *            Operator array
	 * @return list error list
	 */
	public static List validateValueFormats(String[] fieldValues, int[] sqlType,
			String[] operators) {
		// Returns null, not an empty list, when there are no values or types; validateFilter
		// treats null and empty alike.
		if (fieldValues == null || fieldValues.length == 0 || sqlType == null)
			return null;
		List list = new ArrayList();
		int size = fieldValues.length;
		for (int i = 0; i < size; i++) {
			// Rows with a null value or an ISNULL or NOT ISNULL operator are not format-checked;
			// operators and sqlType are indexed by i, so each needs at least fieldValues.length
			// entries.
			if (fieldValues[i] == null
					|| operators[i].equalsIgnoreCase("ISNULL")
					|| operators[i].equalsIgnoreCase("NOT ISNULL"))
				continue;
			String info = ExpressionKit.validateValueWithFormat(fieldValues[i],
					sqlType[i], ',', '\'', new String[] { "'", "'" });
			// A non-blank message from ExpressionKit becomes an entry that starts with the value
			// in single quotes followed by " is an " and the message.
			if (info != null && info.trim().length() > 0)
				list.add("'" + fieldValues[i] + "'" + " is an " + info);
		}
		return list;
	}

	/***************************************************************************
	 * Verify field value with the specified operators, report the field's
	 * Opeartor if the field value doesn't match the specify operators.
	 * 
	 * @param fieldValues
	 *            field values
	 * @param Operators
	 *            Operator array
	 * @return list error list
	 */
	public static List validateValueOperators(String[] fieldValues, String[] Operators) {
		// Same null-return rule as validateValueFormats, but here ISNULL rows are still passed to
		// validateValueWithOperator; only null values are skipped.
		if (fieldValues == null || fieldValues.length == 0 || Operators == null)
			return null;
		List list = new ArrayList();
		int size = fieldValues.length;
		for (int i = 0; i < size; i++) {
			if (fieldValues[i] == null)
				continue;
			String info = ExpressionKit.validateValueWithOperator(Operators[i],
					fieldValues[i], ',', new String[] { "'", "'" });
			if (info != null && info.trim().length() > 0)
				list.add("'" + fieldValues[i] + "'" + " is an " + info);
		}
		return list;
	}

	/***************************************************************************
	 * Verify the filter operator with the related field whether the data type
	 * of this field support specify operator.
	 * 
	 * @param fields
	 *            field array
	 * @param sqlType
	 *            field's SQL data type
	 * @param Operators
	 *            Operator array
	 * @return list error list
	 */
	public static List checkOperatorSupport(String[] fields, int[] sqlType,
			String[] Operators) {
		if (fields == null || fields.length == 0 || Operators == null
				|| sqlType == null)
			return null;
		List list = new ArrayList();
		int size = fields.length;
		for (int i = 0; i < size; i++) {
			// Numeric, date/time, BIT and BOOLEAN types reject LIKE and NOT LIKE; every other
			// type, e.g. VARCHAR, passes without any check.
			switch (sqlType[i]) {
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.BIT:
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
			case Types.BOOLEAN:
				if (Operators[i].equalsIgnoreCase("LIKE")
						|| Operators[i].equalsIgnoreCase("NOT LIKE"))
					list.add("'" + fields[i] + "'" + " doesn't support" + " '"
							+ Operators[i] + "'" + " operator.");
				// BIT and BOOLEAN also accept only EQUALS, NOT EQUALS, ISNULL and NOT ISNULL, so a
				// LIKE on a BOOLEAN field adds two messages.
				if (sqlType[i] == Types.BIT || sqlType[i] == Types.BOOLEAN)
					if (!(Operators[i].equalsIgnoreCase("EQUALS")
							|| Operators[i].equalsIgnoreCase("NOT EQUALS")
							|| Operators[i].equalsIgnoreCase("ISNULL") || Operators[i]
							.equalsIgnoreCase("NOT ISNULL")))
						list.add("'" + fields[i] + "'" + " doesn't support"
								+ " '" + Operators[i] + "'" + " operator.");
				break;
			default:
				break;
			}
		}
		return list;
	}

	/**
	 * Returns a new array of equal length, with each entry run through ExpressionKit.wrapString;
	 * null input gives null, and the source array is not modified.
	 */
	public static String[] wrapValues(String[] srcValues) {
		if (srcValues == null)
			return null;
		int size = srcValues.length;
		String[] values = new String[size];
		for (int i = 0; i < size; i++) {
			values[i] = ExpressionKit.wrapString(srcValues[i], '\'', ',',
					new String[] { "'", "'" });
		}
		return values;
	}

	private boolean validateFilter(ActionRequest request,
			ActionResponse response) throws WindowStateException,
			PortletModeException {
		// Errors from an earlier submit are cleared first, so a passing filter leaves no old
		// messages behind; these two keys carry no namespace prefix.
		request.getPortletSession().removeAttribute("error",
				PortletSession.APPLICATION_SCOPE);
		request.getPortletSession().removeAttribute("error_filter",
				PortletSession.APPLICATION_SCOPE);
		String[] operator = request.getParameterValues("operator");
		String[] fieldValues = wrapValues(request
				.getParameterValues("field_value"));
		String[] fields = request.getParameterValues("field");
		String channel_id = request.getParameter("channel_id");
		// sqlType is looked up per field from the channel's container entry and shares the field
		// index with operator and fieldValues.
		int[] sqlType = ReportToolkit.getSQLType(fields,
				ReportPortlet.container.get(channel_id));
		// list stays null until a validator reports a message, so null after the three checks
		// means the filter passed all of them.
		List list = null;
		List errorList = validateValueOperators(fieldValues, operator);
		if (errorList != null && errorList.size() > 0) {
			list = new ArrayList();
			list.addAll(errorList);
		}
		errorList = validateValueFormats(fieldValues, sqlType, operator);
		if (errorList != null && errorList.size() > 0) {
			if (list == null)
				list = new ArrayList();
			list.addAll(errorList);
		}
		errorList = checkOperatorSupport(fields, sqlType, operator);
		if (errorList != null && errorList.size() > 0) {
			if (list == null)
				list = new ArrayList();
			list.addAll(errorList);
		}
		// On failure, the error list and the rebuilt expression are saved under error and
		// error_filter, and state 9 reopens the filter editor maximized in EDIT mode.
		if (list != null && list.size() > 0) {
			request.getPortletSession().setAttribute("error", list,
					PortletSession.APPLICATION_SCOPE);
			String expression = buildFilterInfo(request);
			request.getPortletSession().setAttribute("error_filter",
					expression, PortletSession.APPLICATION_SCOPE);
			portletState = 9;
			setPortletState(portletState, request);
			response.setWindowState(WindowState.MAXIMIZED);
			response.setPortletMode(PortletMode.EDIT);
			setPortletState(portletState, request);
			return false;
		}
		return true;
	}

	private void returnToView(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		// Used for cancel; it writes state 6 to the session, just as the successful filter path
		// does.
		response.setPortletMode(PortletMode.VIEW);
		response.setWindowState(WindowState.NORMAL);
		setPortletState(6, request);
	}
}
