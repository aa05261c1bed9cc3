/*
 * Starts, once per JVM, a report server on a free port serving the stubs repository, and a
 * ReportPortlet whose context parameters point at it; every test that calls portlet() shares both,
 * along with the static state they fill.
 */
package jet.portlet;

import java.io.File;
import java.util.ListResourceBundle;
import java.util.Locale;

import jrserver.JReportServerStandIn;

import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;

/**
 * Starts once for the tests the JReport Server stand-in on a free local port, and a ReportPortlet joined to it as
 * the portal joins it.
 */
public class StandIn {
	public static JReportServerStandIn server;
	public static ReportPortlet portlet;
	public static MockPortletContext context;

	public static synchronized ReportPortlet portlet() throws Exception {
		if (portlet == null) {
			// Port 0 lets the system choose a free port, which is read back below.
			server = JReportServerStandIn.start(0, new File("stubs/jrserver/repository"), new File("target/test-jrserver"));
			context = new MockPortletContext();
			context.addInitParameter("jrs.webservice.host", "127.0.0.1");
			context.addInitParameter("jrs.webservice.port", String.valueOf(server.getPort()));
			context.addInitParameter("jrs.webservice.context", "/jrserver/services");
			MockPortletConfig config = new MockPortletConfig(context, "ReportPortlet");
			// GenericPortlet.render titles the window from javax.portlet.title in this bundle.
			config.setResourceBundle(Locale.ENGLISH, new ListResourceBundle() {
				protected Object[][] getContents() {
					return new Object[][] { { "javax.portlet.title", "JReport" } };
				}
			});
			portlet = new ReportPortlet();
			portlet.init(config);
		}
		return portlet;
	}
}
