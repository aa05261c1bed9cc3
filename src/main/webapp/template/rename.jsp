<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%--
	State 2: a new name for a report.
--%><%
	String path = renderRequest.getParameter("REPORT_NAME");
	String state2 = formStart + hidden("current_portlet_state", "2");
%>
<h3>Rename a report</h3>
<%= state2 %><%= hidden("REPORT_NAME", path) %>
<p><%= h(path) %></p>
<p>New name: <input type="text" name="reportname" value="<%= h(path == null ? "" : path.substring(path.lastIndexOf('/') + 1)) %>"/>
<input type="submit" value="Rename"/></p>
</form>
<%= state2 %><%= hidden("portlet_state", "0") %><input type="submit" value="Cancel"/></form>
