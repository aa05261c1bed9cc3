/*
 * Checks that ending an HTTP session closes the reports recorded in it. A Products report is
 * opened for guest and added to ReportPortlet.container, and its channel is recorded in a mock
 * session under the "ns_" prefix. Firing sessionDestroyed must then delete the report's result
 * directory and clear the session attribute.
 */
package jet.portlet.session;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Properties;

import javax.servlet.http.HttpSessionEvent;

import jet.portlet.ReportPortlet;
import jet.portlet.StandIn;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ReportToolkit;
import jet.webreport.ResourceImpl;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class SessionListenerTest {

	@Test
	public void endedSessionClosesItsReportsOnTheServer() throws Exception {
		StandIn.portlet();
		ActiveReport report = ReportToolkit.openReport(new ResourceImpl(0, "/SampleReports/Products.cls", -1, null, -1),
				ReportToolkit.buildUserInfo("guest", 3, null, "en", "US"), new Properties());
		// The report is added to the shared container so it can be found by its channel id.
		ReportPortlet.container.add(report);
		// The result directory is named by the report's channel and exists while the report is
		// open.
		File results = new File(ReportPortlet.getDHTMLService().getResultFilePath(report.getChannelId()));
		assertTrue(results.isDirectory());
		MockHttpSession session = new MockHttpSession();
		// Records the channel in the session under the key "ns_" + CHANNEL_ID.
		SessionManager.addCurrentChannel(report.getChannelId(), null, session, "ns_");
		new SessionListener().sessionDestroyed(new HttpSessionEvent(session));
		// The directory is gone only if the listener closed the report.
		assertFalse(results.exists());
		assertNull(session.getAttribute("ns_" + SessionManager.CHANNEL_ID));
	}
}
