<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%--
	State 11: a page of the values of a filter field, to pick one for the row.
--%><%
	ColumnValueInfo info = report.getColumnValueInfo();
	List values = info.getColumnValue();
%>
<h3>Values of <%= h(info.getColName()) %></h3>
<%= formStart %><%= hidden("current_portlet_state", "11") %><%= hidden("channel_id", report.getChannelId()) %>
<%= hidden("component_name", info.getComp()) %><%= hidden("current_field", info.getColName()) %><%= hidden("current_row", info.getCurRow()) %>
<%= hidden("current_operator", info.getCurOperator()) %><%= hidden("filter_expresstion", info.getCurFilterExpression()) %>
<%= hidden("index", String.valueOf(info.getIndex())) %><%= hidden("size", String.valueOf(info.getSize())) %>
<% for (int i = 0; values != null && i < values.size(); i++) { Field f = (Field) values.get(i); %>
<label><input type="radio" name="dispValue" value="<%= h(f.getValue()) %>"<%= f.getValue().equals(info.getCurRealValue()) ? " checked=\"checked\"" : "" %>/> <%= h(f.getName()) %></label><br/>
<% } %>
<p><% if (info.getIndex() > 0) { %><input type="submit" name="select_value_model" value="prev"/><% } %>
<% if (values != null && values.size() == info.getSize()) { %><input type="submit" name="select_value_model" value="next"/><% } %>
<input type="submit" name="select_value_model" value="OK"/>
<input type="submit" name="cancel" value="Cancel"/></p>
</form>
