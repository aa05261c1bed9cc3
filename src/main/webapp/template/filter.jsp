<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%@ page import="jet.webreport.beans.Expression,jet.webreport.util.StringUtil" %><%--
	State 9: the filter of the report's component as rows of logic, field, operator and value; the errors of the
	last try, or the value picked for a row. Forwarded by DWR, the form posts through DWR.
--%><%
	FilterInfo info = report.getFilterInfo();
	// the errors of the last try and the rows they were found in, shown once
	PortletSession portletSession = ajax ? null : renderRequest.getPortletSession();
	List errors = (List) (ajax ? session.getAttribute("error") : portletSession.getAttribute("error", PortletSession.APPLICATION_SCOPE));
	String expression = info.getExpressionStr();
	if (errors != null) {
		expression = (String) (ajax ? session.getAttribute("error_filter") : portletSession.getAttribute("error_filter", PortletSession.APPLICATION_SCOPE));
		if (ajax) {
			session.removeAttribute("error");
			session.removeAttribute("error_filter");
		} else {
			portletSession.removeAttribute("error", PortletSession.APPLICATION_SCOPE);
			portletSession.removeAttribute("error_filter", PortletSession.APPLICATION_SCOPE);
		}
	}
	else if (info.isFromSelect())
		expression = info.getExpressionFromSelect();
	List logics = new ArrayList(), conditions = new ArrayList(), fields = new ArrayList(), operators = new ArrayList(), values = new ArrayList();
	if (expression != null && expression.indexOf('[') != -1) {
		ExpressionKit.parseExpression(expression, logics, conditions);
		// a condition is [operator, field, value]
		ExpressionKit.splitBasicExpression(conditions, fields, operators, values);
	}
	for (int i = 0; i < values.size(); i++) {
		List units = StringUtil.split((String) values.get(i), ',', PortletUtil.FILTER_WRAP);
		StringBuffer b = new StringBuffer();
		for (int j = 0; j < units.size(); j++)
			b.append(j > 0 ? "," : "").append(ExpressionKit.unWrapString((String) units.get(j), '\''));
		values.set(i, b.toString());
	}
	int rows = Math.max(1, fields.size());
	if (!ajax && info.isFromSelect() && info.getCurRow() != null) {
		int row = Integer.parseInt(info.getCurRow());
		rows = Math.max(rows, row + 1);
		while (values.size() <= row) values.add("");
		values.set(row, info.getDispValue());
	}
	String[] ops = { Expression.EQUALS, Expression.NOTEQUALS, Expression.MORETHAN, Expression.MORETHANEQUALS, Expression.LESSTHAN,
			Expression.LESSTHANEQUALS, Expression.IN, Expression.NOTIN, Expression.LIKE, Expression.NOTLIKE, Expression.BETWEEN,
			Expression.NOTBETWEEN, Expression.ISNULL, Expression.NOTISNULL };
	List filterFields = info.getFilterFields();
%>
<h3>Filter</h3>
<% for (Iterator it = errors == null ? null : errors.iterator(); it != null && it.hasNext();) { %><p style="color:red"><%= h(it.next()) %></p><% } %>
<form id="<%= ns %>filter" method="post" action="<%= h(actionURL) %>"<%= ajax ? " onsubmit=\"return " + ns + "send(this, 'doFilterAction');\"" : "" %>>
<%= hidden("portlet_namespace", ns) %><%= hidden("current_portlet_state", "9") %><%= hidden("channel_id", report.getChannelId()) %><%= hidden("component_name", info.getComp()) %>
<%= hidden("current_field", "") %><%= hidden("current_row", "") %><%= hidden("current_operator", "") %><%= hidden("current_field_value", "") %>
<table id="<%= ns %>rows">
<tr><th>Logic</th><th>Field</th><th>Operator</th><th>Value</th><th></th></tr>
<% for (int r = 0; r < rows; r++) {
	String logic = r < logics.size() ? (String) logics.get(r) : "AND";
	String field = r < fields.size() ? (String) fields.get(r) : null;
	String op = r < operators.size() ? (String) operators.get(r) : Expression.EQUALS; %>
<tr><td><select name="logic"><%= option("AND", "AND", !"OR".equals(logic)) %><%= option("OR", "OR", "OR".equals(logic)) %></select></td>
<td><select name="field"><% for (int i = 0; filterFields != null && i < filterFields.size(); i++) { Field f = (Field) filterFields.get(i); %><%= option(f.getValue(), f.getName(), f.getValue().equals(field)) %><% } %></select></td>
<td><select name="operator"><% for (int i = 0; i < ops.length; i++) { %><%= option(ops[i], Expression.getOperatorForHTML(ops[i]).replaceAll("&gt;", ">").replaceAll("&lt;", "<"), ops[i].equals(op)) %><% } %></select></td>
<td><input type="text" name="field_value" value="<%= h(r < values.size() ? values.get(r) : "") %>"/></td>
<td><% if (!ajax) { %><input type="button" value="..." title="Pick a value" onclick="<%= ns %>pick(this)"/><% } %>
<input type="button" value="Remove" onclick="var t = this.parentNode.parentNode; t.parentNode.removeChild(t);"/></td></tr>
<% } %>
</table>
<p><input type="button" value="Add condition" onclick="var t = document.getElementById('<%= ns %>rows'); var r = t.rows[t.rows.length - 1].cloneNode(true); r.cells[3].firstChild.value = ''; t.tBodies[0].appendChild(r);"/>
<input type="submit" value="Apply"/>
<input type="submit" name="cancel" value="Cancel"<%= ajax ? " onclick=\"return " + ns + "send(this.form, 'doFilterAction', 'cancel=1');\"" : "" %>/></p>
</form>
<% if (!ajax) { %>
<script type="text/javascript">
// opens the value picker for a row
function <%= ns %>pick(button) {
	var row = button.parentNode.parentNode, form = document.getElementById("<%= ns %>filter");
	form.current_field.value = row.cells[1].firstChild.value;
	form.current_operator.value = row.cells[2].firstChild.value;
	form.current_field_value.value = row.cells[3].firstChild.value;
	form.current_row.value = row.rowIndex - 1;
	var state = document.createElement("input");
	state.type = "hidden"; state.name = "portlet_state"; state.value = "11";
	form.appendChild(state);
	form.submit();
}
</script>
<% } %>
