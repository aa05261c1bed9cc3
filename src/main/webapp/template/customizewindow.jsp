<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%--
	State 5: the window's settings. An unchecked box posts "false" (the hidden field after it).
--%><%
	PortletPreferences prefs = renderRequest.getPreferences();
	String[][] settings = { { "open_report", "Choose report" }, { "rerun_report", "Rerun report" }, { "sort", "Sort" },
			{ "filter", "Filter" }, { "dirll_path", "Drill" }, { "pdf", "PDF" }, { "excel", "Excel" } };
	String state5 = formStart + hidden("current_portlet_state", "5");
%>
<h3>Customize the window</h3>
<% if ("ok".equals(renderRequest.getParameter("is_Save"))) { %><p>The settings are saved.</p><% } %>
<%= state5 %>
<p>Title: <input type="text" name="title" value="<%= h(prefs.getValue(ns + "title", "")) %>"/></p>
<% for (int i = 0; i < settings.length; i++) { %>
<label><input type="checkbox" name="<%= settings[i][0] %>" value="true"<%= "false".equals(prefs.getValue(ns + settings[i][0], null)) ? "" : " checked=\"checked\"" %>/> <%= settings[i][1] %></label><%= hidden(settings[i][0], "false") %><br/>
<% } %>
<input type="submit" value="Save"/></form>
<%= state5 %><%= hidden("portlet_state", "0") %><input type="submit" value="Back"/></form>
