/*
 * Checks how SessionManager stores one SessionChannel per namespace prefix, in a portlet session
 * at application scope or in an HTTP session. A later call for the same prefix updates that object
 * in place. getCurrentReport resolves the stored channel to a report in an ActiveReportContainer,
 * and closeCurrentSession drops it.
 */
package jet.portlet.session;

import static org.junit.Assert.*;

import javax.portlet.PortletSession;

import jet.portlet.container.ActiveReport;
import jet.portlet.container.ActiveReportContainer;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.portlet.MockPortletSession;

public class SessionManagerTest {

	/**
	 * Only the channel id is set, which is all the container lookup in these tests uses.
	 */
	private static ActiveReport report(String channel) {
		ActiveReport report = new ActiveReport();
		report.setChannelId(channel);
		return report;
	}

	@Test
	public void windowFindsTheReportOfItsChannel() {
		ActiveReportContainer container = new ActiveReportContainer();
		container.add(report("c1"));
		ActiveReport second = report("c2");
		container.add(second);
		MockPortletSession session = new MockPortletSession();
		SessionManager.addCurrentChannel("c1", null, session, "ns_");
		// The object is fetched before the second call, so the next check shows it is updated in
		// place rather than replaced.
		SessionChannel sc = (SessionChannel) session.getAttribute("ns_" + SessionManager.CHANNEL_ID,
				PortletSession.APPLICATION_SCOPE);
		SessionManager.addCurrentChannel("c2", "id", session, "ns_");
		// The earlier SessionChannel now holds c2, the channel from the second call.
		assertEquals("c2", sc.getChannel());
		// The container hands back the very object that was added for c2.
		assertSame(second, SessionManager.getCurrentReport(session, "ns_", container));
		// A different prefix finds no stored channel and yields null.
		assertNull(SessionManager.getCurrentReport(session, "other_", container));
		SessionManager.closeCurrentSession(session, "ns_");
		// After closing, the prefix no longer maps to a report.
		assertNull(SessionManager.getCurrentReport(session, "ns_", container));
	}

	@Test
	public void httpSessionKeepsTheLatestChannel() {
		MockHttpSession session = new MockHttpSession();
		SessionManager.addCurrentChannel("c1", null, session, "ns_");
		SessionManager.addCurrentChannel("c2", null, session, "ns_");
		// With two calls for one prefix, the last channel, c2, is the one kept.
		assertEquals("c2", ((SessionChannel) session.getAttribute("ns_" + SessionManager.CHANNEL_ID)).getChannel());
	}
}
