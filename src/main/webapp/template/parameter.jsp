<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%--
	States 3 and 4: the parameter panel of JReport Server for the window's report.
--%><%
	String path = renderRequest.getPreferences().getValue(ns + "REPORT_NAME", null);
	// the values last given, or those kept in the preferences
	Map context = new HashMap();
	String[] names = renderRequest.getPreferences().getValues(ns + "parameter_names", new String[0]);
	String[] values = renderRequest.getPreferences().getValues(ns + "parameter_values", new String[0]);
	for (int i = 0; i < names.length && i < values.length; i++)
		context.put(names[i], values[i]);
	for (Enumeration e = renderRequest.getParameterNames(); e.hasMoreElements();) {
		String name = (String) e.nextElement();
		context.put(name, renderRequest.getParameter(name));
	}
	context.put("jrs.report", path);
	String error = renderRequest.getParameter("invalid_parameter_info");
	String state3 = formStart + hidden("current_portlet_state", "3");
%>
<h3>Parameters of <%= h(path) %></h3>
<% if (error != null) { %><p style="color:red"><%= h(error) %></p><% } %>
<%= state3 %><%= hidden("jrs.report", path) %>
<%= ReportPortlet.getReportServer().getParameterPanel(user, context) %>
<p><input type="submit" value="Run report"/></p>
</form>
<%= state3 %><%= hidden("portlet_state", "0") %><input type="submit" value="Cancel"/></form>
