/*
 * Static helpers that tie portlet and HTTP sessions to open reports. A session stores one
 * SessionChannel per namespace under namespace + CHANNEL_ID, and its channel string is the key
 * into the shared ReportPortlet.container. Closing a report walks its whole family: ancestors
 * through parent ids and descendants through child lists. Each one is closed on the report service
 * and removed from the container.
 */
package jet.portlet.session;

import java.util.List;

import javax.portlet.PortletSession;
import javax.servlet.http.HttpSession;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ActiveReportContainer;
import jet.webreport.ActiveReportService;

public class SessionManager {

	/**
	 * In milliseconds: 100,000,000 ms is about 27.8 hours since the session was last accessed.
	 */
	public static final long EXPIRED_TIME = 100000000;

	public static final String CHANNEL_IDS = "jrd.channels";

	public static final String CHANNEL_ID = "jrd.channel";

	public static boolean isExpired(PortletSession session) {
		if (System.currentTimeMillis() - session.getLastAccessedTime() > EXPIRED_TIME)
			return true;
		return false;
	}

	public static void closeReport(String channelId) {
		ActiveReport activeReport = ReportPortlet.container.get(channelId);
		// Ancestors are closed first, then descendants, then the report itself; the report's own
		// links are read before any entry is removed.
		String parentId = activeReport.getParentChannelId();
		closeParentReport(parentId);
		List childrenIds = activeReport.getChildrenChannelIds();
		closeChildrenReport(childrenIds);
		ActiveReportService service = ReportPortlet
				.getDHTMLService();
		service.closeReport(channelId);
		ReportPortlet.container.remove(channelId);
	}

	public static void closeParentReport(String channelId) {
		if (channelId == null)
			return;
		ActiveReport activeReport = ReportPortlet.container.get(channelId);
		ActiveReportService service = ReportPortlet
				.getDHTMLService();
		service.closeReport(channelId);
		ReportPortlet.container.remove(channelId);
		// The parent id comes from the entry fetched before removal, so the recursion climbs until
		// it reaches a report with no parent.
		String parentId = activeReport.getParentChannelId();
		closeParentReport(parentId);
	}

	public static void closeChildrenReport(List children) {
		if (children == null)
			return;
		ActiveReportService service = ReportPortlet
				.getDHTMLService();
		int size = children.size();
		for (int i = 0; i < size; i++) {
			String channelId = (String) children.get(i);
			ActiveReport activeReport = ReportPortlet.container
					.get(channelId);
			// Grandchildren are read before this child is removed from the container, then closed
			// recursively after it.
			List childrenList = activeReport.getChildrenChannelIds();
			service.closeReport(channelId);
			ReportPortlet.container.remove(channelId);
			closeChildrenReport(childrenList);
		}
	}

	public static ActiveReport getCurrentReport(PortletSession session,
			String namesapce, ActiveReportContainer container) {
		// APPLICATION_SCOPE portlet attributes live in the web application's HttpSession, which is
		// where SessionListener later finds these entries.
		SessionChannel sc = (SessionChannel) session.getAttribute(namesapce
				+ CHANNEL_ID, PortletSession.APPLICATION_SCOPE);
		if (sc == null)
			return null;
		return container.get(sc.getChannel());
	}

	public static void addCurrentChannel(String channelId, String identifier,
			PortletSession session, String namespace) {
		SessionChannel sc = (SessionChannel) session.getAttribute(namespace
				+ CHANNEL_ID, PortletSession.APPLICATION_SCOPE);
		// An existing entry is updated in place, so each namespace keeps one SessionChannel
		// object.
		if (sc == null) {
			sc = new SessionChannel(identifier, channelId);
			session.setAttribute(namespace + CHANNEL_ID, sc,
					PortletSession.APPLICATION_SCOPE);
		} else {
			sc.setIdentifier(identifier);
			sc.setChannel(channelId);
		}
	}

	/**
	 * Servlet-side counterpart of the portlet variant; it writes the same key directly to the
	 * HttpSession.
	 */
	public static void addCurrentChannel(String channelId, String identifier,
			HttpSession session, String namespace)
	{
		SessionChannel sc = (SessionChannel) session.getAttribute(namespace
				+ CHANNEL_ID);
		if (sc == null) {
			sc = new SessionChannel(identifier, channelId);
			session.setAttribute(namespace + CHANNEL_ID, sc);
		} else {
			sc.setIdentifier(identifier);
			sc.setChannel(channelId);
		}
	}

	public static void closeCurrentSession(PortletSession session,
			String namespace) {
		SessionChannel sc = (SessionChannel) session.getAttribute(namespace
				+ CHANNEL_ID, PortletSession.APPLICATION_SCOPE);
		// Only the session attribute is removed; the report stays open on the service and in the
		// container.
		if (sc != null)
			session.removeAttribute(namespace + CHANNEL_ID,
					PortletSession.APPLICATION_SCOPE);
	}
}
