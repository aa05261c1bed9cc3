<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%--
	State 1: copy public reports into the user's folder, remove reports from it.
--%><%
	String folder = renderRequest.getParameter("folder");
	if (folder == null) folder = "/";
	String own = "/USERFOLDERPATH/" + user;
	String state1 = formStart + hidden("current_portlet_state", "1");
	Collection items = ReportPortlet.getReportServer().getFoldersAndReports(user, folder);
	Collection owned = ReportPortlet.getReportServer().getFoldersAndReports(user, own);
%>
<h3>Customize the report list</h3>
<p>Public folder: <b><%= h(folder) %></b></p>
<table>
<% for (Iterator it = items == null ? null : items.iterator(); it != null && it.hasNext();) {
	String path = (String) it.next();
	if (path.startsWith("/USERFOLDERPATH")) continue;
	if (!path.endsWith(".cls")) {
		PortletURL open = renderResponse.createRenderURL();
		open.setParameter("folder", path); %>
<tr><td>[folder]</td><td><a href="<%= h(open) %>"><%= h(path) %></a></td><td></td></tr>
<% } else { %>
<tr><td>[report]</td><td><%= h(path) %></td><td><%= state1 %><%= hidden("from_public_path", path) %><%= hidden("to_folder_path", own) %>
<input type="submit" value="Copy to my folder"/></form></td></tr>
<% } } %>
</table>
<p>My folder: <b><%= h(own) %></b></p>
<%= state1 %>
<% for (Iterator it = owned == null ? null : owned.iterator(); it != null && it.hasNext();) {
	String path = (String) it.next(); %>
<label><input type="checkbox" name="remove_path" value="<%= h(path) %>"/> <%= h(path) %></label><br/>
<% } %>
<input type="submit" value="Remove"/></form>
<%= state1 %><%= hidden("portlet_state", "0") %><input type="submit" value="Done"/></form>
