/*
 * Dispatches actions on a running report, whose ActiveReport objects are kept in the shared
 * ReportPortlet.container keyed by channel id. With no portlet_state, the back, link type and
 * topage parameters are each checked in turn, so more than one can act in one request. A link
 * opens a child report, drills, or goes through ReportToolkit.linkReport. A numeric portlet_state
 * instead selects filter setup (9), sort setup (12), the parameter check (0) or edit (1). Helpers
 * may overwrite the portletState field, and process records its final value through
 * setPortletState.
 */
package jet.portlet.action;

import java.util.Enumeration;
import java.util.Properties;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.DrillInfo;
import jet.portlet.container.FilterInfo;
import jet.portlet.container.ReportToolkit;
import jet.portlet.container.SortInfo;
import jet.portlet.server.intf.ReportServer;
import jet.portlet.session.SessionManager;
import jet.webreport.ParamConstant;
import jet.webreport.ResourceImpl;
import jet.webreport.UserInfo;
import jet.webreport.UserInfoImpl;

/**
 * Action to run a report
 */
public class RunReportAction extends AbstractAction implements Action {

	@Override
	public void process(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		log.debug("Start run report.");
		// Default state; it stays 6 unless a state branch or one of the drill, showEdit or
		// addReport helpers overwrites it.
		portletState = 6;
		String state = request.getParameter("portlet_state");
		String channnelId = request.getParameter("channel_id");
		if (state == null) {
			// back to report view
			if (request.getParameter("back") != null) {
				// There is no return here, so link and page handling below can still run in the
				// same request.
				returnToView(request, response);
			}
			// link report by type
			String linkType = request.getParameter("jrd.param.linktype");
			if (linkType != null) {
				// A non-numeric link type throws NumberFormatException.
				int type = Integer.parseInt(linkType);
				if (type == ParamConstant.LINKTYPE_OPENREPORT) {
					openChildReport(request, response);
				} else if (type == ParamConstant.LINKTYPE_DRILLTO) {
					drill(request, response);
				} else {
					// Every other link type is passed on unchanged to ReportToolkit.linkReport.
					linkReport(type, request, response);
				}
			}
			// change page
			if (request.getParameter("topage") != null) {
				changePage(request, response);
			}

		} else {
			portletState = new Integer(state).intValue();
			if (portletState == 9) {
				// The filter info is collected from the channel's report, attached to it, and its
				// from-select flag is cleared. SelectAction sets that flag after a value is
				// chosen.
				FilterInfo info = ReportToolkit.collectFilterInfo(channnelId);
				ReportPortlet.container.get(channnelId).setFilterInfo(info);
				info.setFromSelect(false);
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			}else if (portletState == 12) {
				// Works the same way as the filter case, but the from-select flag has no sort
				// counterpart.
				SortInfo info = ReportToolkit.collectSortInfo(channnelId);
				ReportPortlet.container.get(channnelId).setSortInfo(info);
				response.setWindowState(WindowState.MAXIMIZED);
				response.setPortletMode(PortletMode.EDIT);
			}else if (portletState == 0) {
				addReport(request,response);
			}else if (portletState == 1) {
				showEdit(request,response);
			}
		}
		// Uses the field value, so a state set by drill (13), showEdit (0) or addReport (4 or 6)
		// is the one recorded.
		setPortletState(portletState, request);
		log.debug("End run report.");
	}

	
	private void linkReport(int linkType, ActionRequest request,
			ActionResponse response) {
		String namespace = request.getParameter("portlet_namespace");
		// The channel id returned by ReportToolkit.linkReport becomes the session's current
		// channel.
		SessionManager.addCurrentChannel(ReportToolkit.linkReport(request
				.getParameter("channel_id"), linkType, request
				.getParameterMap()), null, request.getPortletSession(),
				namespace);
	}

	private void openChildReport(ActionRequest request,
			ActionResponse response) {
		String namespace = request.getParameter("portlet_namespace");
		Properties prop = new Properties();
		Enumeration namesEnum = request.getParameterNames();
		while (namesEnum.hasMoreElements()) {
			String key = (String) namesEnum.nextElement();
			String value = request.getParameter(key);
			prop.setProperty(key, value);
		}
		String user = (String) request.getPortletSession().getAttribute(
				namespace+"user", PortletSession.APPLICATION_SCOPE);

		String resourceName = request.getParameter("jrs.report");
		// The browser type is always the fixed UserInfo.BROWSER_FIREFOX constant; encoding,
		// language and country come from the request.
		UserInfoImpl userInfo = ReportToolkit.buildUserInfo(user,
				UserInfo.BROWSER_FIREFOX, request
						.getCharacterEncoding(), request.getLocale()
						.getLanguage(), request.getLocale().getCountry());
		ActiveReport report = ReportToolkit.openReport(new ResourceImpl(
				0, resourceName,
				-1, null,
				-1), userInfo, prop);
		// Parent and child are linked both ways: the child stores the parent's channel id and the
		// parent lists the child's id. The child then becomes the current channel.
		String parentChannelId=request.getParameter("channel_id");
		report.setParentChannelId(parentChannelId);
		ReportPortlet.container.add(report);
		String channelId = report.getChannelId();
		ReportPortlet.container.get(parentChannelId).addChildChannelId(
				channelId);
		SessionManager.addCurrentChannel(channelId, null, request
				.getPortletSession(),namespace);
	}

	private void returnToView(ActionRequest request, ActionResponse response)
			throws PortletModeException, WindowStateException {
		String namespace=request.getParameter("portlet_namespace");
		String channelId = request.getParameter("channel_id");
		String originalChannelId = request.getParameter("original_id");
		// channel_id must be present, since equalsIgnoreCase is called on it; the current channel
		// is switched back only when the two ids differ.
		if (!channelId.equalsIgnoreCase(originalChannelId)) {
			SessionManager.addCurrentChannel(originalChannelId, null, request
					.getPortletSession(),namespace);
		}
		response.setPortletMode(PortletMode.VIEW);
		response.setWindowState(WindowState.NORMAL);
		// store the current state.
		setPortletState(6,request);
	}

	/**
	 * Change Page
	 * 
	 * @param request
	 * @param response
	 */
	private void changePage(ActionRequest request, ActionResponse response) {
		String nextPageStr = request.getParameter("topage");
		String nextPanelStr = request.getParameter("topanel");
		String channelId = request.getParameter("channel_id");
		ActiveReport report = ReportPortlet.container.get(channelId);
		// Each value is optional and parsed with parseInt, so a non-numeric page or panel throws
		// NumberFormatException.
		if (nextPageStr != null) {
			report.setCurPage(Integer.parseInt(nextPageStr));
		}
		if (nextPanelStr != null) {
			report.setToPanel(Integer.parseInt(nextPanelStr));
		}
	}

	private void drill(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		String channelId = request.getParameter("channel_id");
		DrillInfo info = ReportToolkit.collectDrillInfo(channelId, request
				.getParameter("dsid"));
		ReportPortlet.container.get(channelId).setDrillInfo(info);
		// State 13 is kept in the field and recorded by the final setPortletState in process.
		portletState = 13;
		response.setWindowState(WindowState.MAXIMIZED);
		response.setPortletMode(PortletMode.EDIT);
	}


	private void showEdit(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		portletState = 0;
		response.setWindowState(WindowState.MAXIMIZED);
		response.setPortletMode(PortletMode.EDIT);
	}

	private void addReport(ActionRequest request, ActionResponse response)
			throws WindowStateException, PortletModeException {
		// Check whether has parameter
		String namespace = request.getParameter("portlet_namespace");
		PortletPreferences prefs = request.getPreferences();
		String user = (String) request.getPortletSession().getAttribute(
				namespace+"user", PortletSession.APPLICATION_SCOPE);
		// The report name comes from the namespaced preference; if it is unset, the null default
		// reaches setProperty below.
		String reportName = prefs.getValue(namespace+"REPORT_NAME", null);
		Properties props = new Properties();
		props.setProperty("jrs.report", reportName);
		ReportServer reportService = ReportPortlet.getReportServer();
		// check parameter
		if (reportService.hasReportParam(user, props)) {
			portletState = 4;
			response.setWindowState(WindowState.MAXIMIZED);
			response.setPortletMode(PortletMode.EDIT);
		} else {
			portletState = 6;
			response.setRenderParameter("portlet_state_in_view", String
					.valueOf(portletState));
			response.setWindowState(WindowState.NORMAL);
			response.setPortletMode(PortletMode.VIEW);
		}
	}

}
