/*
 * Streams an exported report result to the browser as a download. On each request the servlet gets
 * the report and file web services from a service factory that points at the URL built in init. It
 * asks the report service to save the channel's result in the requested format. It then reads the
 * saved file through the file service in fixed-size chunks into the response. init must run before
 * service, because the service URL comes from it.
 */
package jet.portlet.servlet;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.portlet.factory.ServiceFactoryManager;
import jet.webreport.ActionParameterBuilder;
import jet.webreport.ActionParameterImpl;
import jet.webreport.ActiveReportService;
import jet.webreport.ExportTypes;
import jet.webreport.FileAccessService;

public class JRPortletExportServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Size of each file service read; the copy loop counts progress in these units rather than in
	 * the bytes actually returned.
	 */
	private static final int BUFFER_SIZE = 1024;

	/**
	 * Base URL of the report web services, set once in init and passed to the factory on every
	 * request.
	 */
	private String wsRootUrl = null;

	protected void service(HttpServletRequest req, HttpServletResponse rsp)
			throws ServletException, IOException {

		// option_format holds a numeric ExportTypes code, and channel_id selects the open report
		// whose result is exported.
		String export_format = req.getParameter("option_format");
		String channelId = req.getParameter("channel_id");
		Properties props = new Properties();
		props.setProperty("ws.root.url", wsRootUrl);

		ActiveReportService activeReportService = null;

		FileAccessService fileAccessService = null;

		// A failed lookup becomes a ServletException, so nothing is written to the response.
		try {
			activeReportService = (ActiveReportService) getService(
					"ActiveReportService", ActiveReportService.class, props);
			fileAccessService = (FileAccessService) getService(
					"FileAccessService", FileAccessService.class, props);
		} catch (Exception e) {
			throw new ServletException(e);
		}

		export(activeReportService, fileAccessService, channelId,
				export_format, rsp);
	}

	private void export(ActiveReportService service,
			FileAccessService fileService, String channelId,
			String export_format, HttpServletResponse rsp) throws IOException {
		ActionParameterImpl param = null;
		// A missing or non-numeric option_format makes parseInt throw NumberFormatException before
		// any header is set.
		int format = Integer.parseInt(export_format);
		switch (format) {
		case ExportTypes.EXPORT_TYPE_PDF:
			rsp.setContentType("application/pdf");
			param = ActionParameterBuilder.getParameterExportPDF();
			break;
		case ExportTypes.EXPORT_TYPE_TEXT:
			rsp.setContentType("text/plain");
			param = ActionParameterBuilder.getParameterExportCSV();
			break;
		case ExportTypes.EXPORT_TYPE_XLS:
			rsp.setContentType("application/vnd.ms-excel");
			param = ActionParameterBuilder.getParameterExportXLS();
			break;
		// Unsupported codes get a 400 response and return before any result is saved.
		default:
			System.err.println("Unknown Support Type [" + format + "]");
			rsp.sendError(HttpServletResponse.SC_BAD_REQUEST,
					"Unknown Support Type [" + format + "]");
			return;
		}
		// saveResult gives only the file name; the directory comes from getResultFilePath and the
		// two strings are concatenated, so the directory must end with a separator.
		String resultFileName = service.saveResult(channelId, param)
				.getResultFile();

		rsp.addHeader("Content-Disposition", "attachment;filename="
				+ resultFileName);

		String filePath = service.getResultFilePath(channelId)
				+ resultFileName;

		int handle = fileService.open(filePath, "r");
		ServletOutputStream sos = rsp.getOutputStream();
		try {
			// The loop runs ceil(length / BUFFER_SIZE) times: a 2500-byte file takes three reads,
			// with offset going 0, 1024, 2048, 3072.
			long remaining = fileService.length(handle);
			int offset = 0;
			while (offset < remaining) {
				byte[] bs = fileService.read(handle, BUFFER_SIZE);
				offset += BUFFER_SIZE;
				sos.write(bs);
			}
		} finally {
			// The handle is closed even if a read or write fails; the output stream is flushed and
			// closed only when the copy succeeds.
			fileService.close(handle);
		}
		sos.flush();
		sos.close();
	}

	/**
	 * Each call asks the manager for the XFire-backed factory with these properties, then asks
	 * that factory for the named service; this servlet keeps no reference to it between requests.
	 */
	public Object getService(String service, Class type, Properties props)
			throws Exception {
		return ServiceFactoryManager.getServiceFactory(
				"jet.portlet.factory.impl.XFireServiceFactory", props)
				.getService(service, type);
	}

	@Override
	public void init() throws ServletException {
		super.init();
		wsRootUrl = this.getServletContext().getInitParameter(
				"jrs.webservice.host");
		String port = this.getServletContext().getInitParameter(
				"jrs.webservice.port");
		String context = this.getServletContext().getInitParameter(
				"jrs.webservice.context");
		wsRootUrl = "http://" + wsRootUrl + ":" + port + context;
	}
}
