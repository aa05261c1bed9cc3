<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%@ page import="jet.webreport.beans.Expression" %><%--
	State 12: the sort of the report's component, a row per field: first the fields it sorts by, in order.
	Forwarded by DWR, the form posts through DWR.
--%><%
	SortInfo info = report.getSortInfo();
	List sorted = info.getSortExpression() == null ? new ArrayList() : info.getSortExpression();
	List fields = info.getSortField() == null ? new ArrayList() : info.getSortField();
	List rows = new ArrayList(), opts = new ArrayList();
	for (int i = 0; i < sorted.size(); i++) {
		SortExpression e = (SortExpression) sorted.get(i);
		rows.add(e.getSortFieldName());
		opts.add(e.getSortOpt());
	}
	for (int i = 0; i < fields.size(); i++) {
		String name = ((Field) fields.get(i)).getValue();
		if (!rows.contains(name)) {
			rows.add(name);
			opts.add(Expression.ORIGINAL);
		}
	}
	String[] choices = { Expression.ORIGINAL, Expression.ASCENDING, Expression.DESCENDING };
%>
<h3>Sort</h3>
<form method="post" action="<%= h(actionURL) %>"<%= ajax ? " onsubmit=\"return " + ns + "send(this, 'doSortAction');\"" : "" %>>
<%= hidden("portlet_namespace", ns) %><%= hidden("current_portlet_state", "12") %><%= hidden("channel_id", report.getChannelId()) %><%= hidden("component_name", info.getComp()) %>
<table><tr><th>Field</th><th>Order</th></tr>
<% for (int r = 0; r < rows.size(); r++) { %>
<tr><td><select name="field"><% for (int i = 0; i < fields.size(); i++) { Field f = (Field) fields.get(i); %><%= option(f.getValue(), f.getName(), f.getValue().equals(rows.get(r))) %><% } %></select></td>
<td><select name="sortOpt"><% for (int i = 0; i < choices.length; i++) { %><%= option(choices[i], choices[i], choices[i].equals(opts.get(r))) %><% } %></select></td></tr>
<% } %>
</table>
<p><input type="submit" value="Apply"/>
<input type="submit" name="cancel" value="Cancel"<%= ajax ? " onclick=\"return " + ns + "send(this.form, 'doSortAction', 'cancel=1');\"" : "" %>/></p>
</form>
