<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%--
	State 0: the folders and reports of JReport Server, to choose the window's report.
--%><%
	String folder = renderRequest.getParameter("folder");
	if (folder == null) folder = "/";
	Collection items = ReportPortlet.getReportServer().getFoldersAndReports(user, folder);
	String state0 = formStart + hidden("current_portlet_state", "0");
%>
<h3>Choose a report</h3>
<p>Folder: <b><%= h(folder) %></b><% if (!"/".equals(folder)) {
	PortletURL up = renderResponse.createRenderURL();
	String parent = folder.substring(0, folder.lastIndexOf('/'));
	up.setParameter("folder", parent.length() == 0 ? "/" : parent); %> &nbsp;<a href="<%= h(up) %>">[up]</a><% } %></p>
<table>
<% for (Iterator it = items == null ? null : items.iterator(); it != null && it.hasNext();) {
	String path = (String) it.next();
	String name = path.substring(path.lastIndexOf('/') + 1);
	if (!path.endsWith(".cls")) {
		PortletURL open = renderResponse.createRenderURL();
		open.setParameter("folder", path); %>
<tr><td>[folder]</td><td><a href="<%= h(open) %>"><%= h(name) %></a></td><td></td></tr>
<% } else { %>
<tr><td>[report]</td><td><%= h(name) %></td><td>
<%= state0 %><%= hidden("REPORT_NAME", path) %><input type="submit" value="Open"/></form>
<% if (path.startsWith("/USERFOLDERPATH/" + user + "/")) { %>
<%= state0 %><%= hidden("portlet_state", "2") %><%= hidden("REPORT_NAME", path) %><input type="submit" value="Rename"/></form>
<%= state0 %><%= hidden("remove_path", path) %><input type="submit" value="Remove"/></form><% } %>
</td></tr>
<% } } %>
</table>
<p>
<%= state0 %><%= hidden("portlet_state", "1") %><input type="submit" value="Customize report list"/></form>
<%= state0 %><%= hidden("portlet_state", "5") %><input type="submit" value="Customize window"/></form>
</p>
