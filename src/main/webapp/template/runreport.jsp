<%@ page contentType="text/html; charset=UTF-8" %><%@ include file="common.jspf" %><%@ page import="jet.portlet.ajax.AjaxPortletPreference" %><%--
	State 6: the report's current page, its navigation and the links the window's settings allow.
	Rendered by the portlet, it holds the report area and the script; forwarded by DWR, only the area's content.
--%><%
	// the window's settings, kept by session for the DWR requests that have no portlet preferences
	String[] keys = { "open_report", "rerun_report", "sort", "filter", "dirll_path", "pdf", "excel" };
	Map show = new HashMap();
	for (int i = 0; i < keys.length; i++) {
		String value = ajax ? AjaxPortletPreference.getInstance().get(session.getId() + ns, keys[i]) : renderRequest.getPreferences().getValue(ns + keys[i], null);
		if (!ajax) AjaxPortletPreference.getInstance().put(session.getId() + ns, keys[i], value);
		show.put(keys[i], Boolean.valueOf(!"false".equals(value)));
	}
	if (!ajax) { %><div id="<%= ns %>report"><% }
	if (report == null) { %>
<p>No report is open. Choose one in the edit mode of this window.</p>
<% } else {
	String base = actionURL + (actionURL.indexOf('?') < 0 ? "?" : "&") + "portlet_namespace=" + ns
			+ "&channel_id=" + report.getChannelId() + "&current_portlet_state=6";
	String export = request.getContextPath() + "/servlet/JRPortletExportServlet?channel_id=" + report.getChannelId() + "&option_format=";
	int cur = report.getCurPage(), pages = report.getPageNum();
	String body = report.getReportBody() == null ? "" : new String(report.getReportBody(), report.getEncoding() != null ? report.getEncoding() : "UTF-8");
	if (show.get("dirll_path") == Boolean.FALSE)
		body = body.replaceAll("<a [^>]*jrd\\.param\\.linktype=4[^>]*>(.*?)</a>", "$1");
%>
<div>
<% if (cur > 1) { %><a href="<%= h(base + "&topage=1") %>" onclick="return <%= ns %>toPage(this.href);">|&lt;</a>
<a href="<%= h(base + "&topage=" + (cur - 1)) %>" onclick="return <%= ns %>toPage(this.href);">&lt;</a><% } %>
Page <%= cur %> of <%= pages %>
<% if (cur < pages) { %><a href="<%= h(base + "&topage=" + (cur + 1)) %>" onclick="return <%= ns %>toPage(this.href);">&gt;</a>
<a href="<%= h(base + "&topage=" + pages) %>" onclick="return <%= ns %>toPage(this.href);">&gt;|</a><% } %>
| <a href="<%= h(base) %>" onclick="return <%= ns %>refresh(this.href);">Refresh</a>
<% if (report.isHasBack()) { %>| <a href="<%= h(base + "&back=true&original_id=" + report.getParentChannelId()) %>" onclick="return <%= ns %>back(this.href);">Back</a><% } %>
<% if (show.get("filter") == Boolean.TRUE && report.isHasFilter()) { %>| <a href="<%= h(base + "&portlet_state=9") %>" onclick="return <%= ns %>showFilter(this.href);">Filter</a><% } %>
<% if (show.get("sort") == Boolean.TRUE && report.isHasSort()) { %>| <a href="<%= h(base + "&portlet_state=12") %>" onclick="return <%= ns %>showSort(this.href);">Sort</a><% } %>
<% if (show.get("pdf") == Boolean.TRUE) { %>| <a href="<%= h(export + 2) %>">PDF</a><% } %>
| <a href="<%= h(export + 5) %>">CSV</a>
<% if (show.get("excel") == Boolean.TRUE) { %>| <a href="<%= h(export + 6) %>">Excel</a><% } %>
<% if (show.get("open_report") == Boolean.TRUE) { %>| <a href="<%= h(base + "&portlet_state=1") %>">Choose report</a><% } %>
<% if (show.get("rerun_report") == Boolean.TRUE) { %>| <a href="<%= h(base + "&portlet_state=0") %>">Rerun report</a><% } %>
</div>
<%= body %>
<% }
	if (!ajax) { %></div>
<script type="text/javascript" src="<%= request.getContextPath() %>/dwr/engine.js"></script>
<script type="text/javascript" src="<%= request.getContextPath() %>/dwr/interface/PortletAjaxBean.js"></script>
<script type="text/javascript">
function <%= ns %>show(html) {
	if (html != null) document.getElementById("<%= ns %>report").innerHTML = html;
}
function <%= ns %>call(method, url) {
	PortletAjaxBean[method](url, <%= ns %>show);
	return false;
}
// a drill link leads to the dimension page of the portlet
function <%= ns %>doLinkTypeAction(url) { return url.indexOf("jrd.param.linktype=4") != -1 || <%= ns %>call("doLinkTypeAction", url); }
function <%= ns %>toPage(url) { return <%= ns %>call("doPageSplitterAction", url); }
function <%= ns %>back(url) { return <%= ns %>call("doBackAction", url); }
function <%= ns %>refresh(url) { return <%= ns %>call("doRefreshAction", url); }
function <%= ns %>showFilter(url) { return <%= ns %>call("doShowFilterAction", url); }
function <%= ns %>showSort(url) { return <%= ns %>call("doShowSortAction", url); }
// posts a form shown in the report area through DWR
function <%= ns %>send(form, method, extra) {
	var params = extra ? [extra] : [];
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (!e.name || e.type == "submit" || e.type == "button" || ((e.type == "checkbox" || e.type == "radio") && !e.checked)) continue;
		params.push(e.name + "=" + encodeURIComponent(e.value));
	}
	return <%= ns %>call(method, form.action + (form.action.indexOf("?") < 0 ? "?" : "&") + params.join("&"));
}
</script>
<% } %>
