/*
 * Drives the export and get-file servlets through Spring's mock request, response and config
 * objects. SalesByRegion is opened once for admin with Year 2024, and every request carries that
 * report's channel id, so each servlet works on the report opened in open(). Each call builds a
 * fresh servlet context whose init parameters point at StandIn.server's port. After each servlet
 * run, the descriptors under /proc/self/fd are counted to check that no exported .pdf or .png file
 * is left open.
 */
package jet.portlet.servlet;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.http.HttpServlet;

import jet.portlet.StandIn;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ReportToolkit;
import jet.webreport.ResourceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * The export and get-file servlets, set up from the web app's context parameters.
 */
public class ServletsTest {
	/**
	 * Opened once and shared; its channel id goes with every request.
	 */
	private static ActiveReport report;

	@BeforeClass
	public static void open() throws Exception {
		StandIn.portlet();
		Properties args = new Properties();
		// Year 2024 limits the data, which the CSV check later relies on by finding no 2023 dates.
		args.setProperty("Year", "2024");
		// Opens the report for admin with locale en_US and the Year argument.
		report = ReportToolkit.openReport(new ResourceImpl(0, "/SampleReports/SalesByRegion.cls", -1, null, -1),
				ReportToolkit.buildUserInfo("admin", 3, null, "en", "US"), args);
	}

	/**
	 * params is a flat array of name, value pairs, so its length must be even. Every call runs
	 * servlet.init on a new context and then serves one GET request.
	 */
	private static MockHttpServletResponse get(HttpServlet servlet, String[] params) throws Exception {
		MockServletContext context = new MockServletContext();
		// These host, port and context init parameters are what the servlet reads at init to reach
		// the web service.
		context.addInitParameter("jrs.webservice.host", "127.0.0.1");
		context.addInitParameter("jrs.webservice.port", String.valueOf(StandIn.server.getPort()));
		context.addInitParameter("jrs.webservice.context", "/jrserver/services");
		servlet.init(new MockServletConfig(context));
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/servlet/x");
		// The channel id ties this request to the report opened in open().
		request.addParameter("channel_id", report.getChannelId());
		// Steps by two so params[i] is a name and params[i + 1] its value.
		for (int i = 0; i < params.length; i += 2)
			request.addParameter(params[i], params[i + 1]);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	// the descriptors of the tests' process (which runs the stand-in) open on a file of the given ending
	private static int openFiles(String ending) {
		int n = 0;
		// Each entry in /proc/self/fd is a symbolic link to what that descriptor has open, so
		// reading the link gives a path whose ending is compared.
		for (File fd : new File("/proc/self/fd").listFiles())
			try {
				n += Files.readSymbolicLink(fd.toPath()).toString().endsWith(ending) ? 1 : 0;
			} catch (IOException e) {
				// closed meanwhile
			}
		return n;
	}

	@Test
	public void reportIsExportedAsPdfCsvAndExcel() throws Exception {
		// Format codes 2, 5 and 6 select PDF, CSV and Excel, the same codes the export parameters
		// in ActionParameterBuilderTest carry.
		MockHttpServletResponse pdf = get(new JRPortletExportServlet(), new String[] { "option_format", "2" });
		assertEquals("application/pdf", pdf.getContentType());
		// A PDF body starts with the text %PDF.
		assertTrue(pdf.getContentAsString().startsWith("%PDF"));
		// Once the response is written, no .pdf file may still be held open.
		assertEquals(0, openFiles(".pdf"));
		String csv = get(new JRPortletExportServlet(), new String[] { "option_format", "5" }).getContentAsString();
		// The first CSV line is the header row naming the report's columns.
		assertTrue(csv.startsWith("Region,Country,Customer,Product,Amount,OrderDate"));
		// Only 2024 data was asked for, so no 2023 date may appear.
		assertTrue(csv.indexOf("2023-") == -1);
		byte[] xls = get(new JRPortletExportServlet(), new String[] { "option_format", "6" }).getContentAsByteArray();
		// Only the first byte of the binary Excel output is checked.
		assertEquals((byte) 0xD0, xls[0]);
	}

	@Test
	public void reportFilesAreServed() throws Exception {
		// Exports the report first, so the files fetched below exist.
		ReportToolkit.exportReport(report, "/act", "/files", "f", "ns_");
		// The logo is requested with jrd.param.dynamic set; the chart image below is requested
		// without it.
		byte[] logo = get(new JRPortletGetFileServlet(), new String[] { "fileName", "logo.png", "jrd.param.dynamic", "true" })
				.getContentAsByteArray();
		// Bytes 1 to 3 of a PNG file spell PNG, so this checks the served content is an image.
		assertEquals("PNG", new String(logo, 1, 3, "US-ASCII"));
		byte[] chart = get(new JRPortletGetFileServlet(), new String[] { "fileName", "chart_bar.png" }).getContentAsByteArray();
		assertEquals("PNG", new String(chart, 1, 3, "US-ASCII"));
		// After both downloads, no .png file may remain open.
		assertEquals(0, openFiles(".png"));
	}
}
