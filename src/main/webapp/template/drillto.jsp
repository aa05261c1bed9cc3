<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%--
	State 13: the dimensions the drilled one may be replaced by.
--%><%
	DrillInfo info = report.getDrillInfo();
	List dims = info == null ? null : info.getDrillFields();
%>
<h3>Drill to</h3>
<%= formStart %><%= hidden("current_portlet_state", "13") %><%= hidden("channel_id", report.getChannelId()) %>
<% if (info != null) { %><%= hidden("dsid", info.getDsid()) %><%= hidden("component_name", info.getComp()) %><% } %>
<% for (int i = 0; dims != null && i < dims.size(); i++) { Field f = (Field) dims.get(i); %>
<label><input type="radio" name="col" value="<%= h(f.getValue()) %>"<%= i == 0 ? " checked=\"checked\"" : "" %>/> <%= h(f.getName()) %></label><br/>
<% } %>
<p><input type="submit" value="Drill"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
