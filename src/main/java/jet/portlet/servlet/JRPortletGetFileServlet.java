/*
 * Serves one named file that belongs to an open report channel. Each request gets the report and
 * file web services from the factory and picks a directory. That is the folder of the report's
 * catalog when jrd.param.dynamic is present, and the channel's result directory otherwise. The
 * named file is streamed from that directory in chunks. A failure is logged and becomes a 404 if
 * the response is still uncommitted, and the finally block closes the file handle and the stream.
 */
package jet.portlet.servlet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.portlet.factory.ServiceFactoryManager;
import jet.webreport.ActiveReportService;
import jet.webreport.FileAccessService;

public class JRPortletGetFileServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final int BUFFER_SIZE = 1024;

	private String wsRootUrl = null;

	protected void service(HttpServletRequest req, HttpServletResponse rsp)
			throws ServletException {
		Properties props = new Properties();
		props.setProperty("ws.root.url", wsRootUrl);

		ActiveReportService activeReportService = null;
		FileAccessService fileService = null;
		try {
			activeReportService = (ActiveReportService) getService(
					"ActiveReportService", ActiveReportService.class, props);
			fileService = (FileAccessService) getService("FileAccessService",
					FileAccessService.class, props);
		} catch (Exception e) {
			throw new ServletException(e);
		}
		String fileName = req.getParameter("fileName");
		String channelId = req.getParameter("channel_id");

		String path = null;
		if (req.getParameter("jrd.param.dynamic") != null) {
			String realCatalogPath = activeReportService.getReportInfo(
					channelId).getCatalogRealPath();
			// Keeps the catalog path up to and including its last separator, so
			// /reports/sales/sales.cat becomes /reports/sales/; a null path gives an empty
			// directory, and a path with no separator makes substring throw.
			realCatalogPath = realCatalogPath==null?"":realCatalogPath.substring(0,realCatalogPath.lastIndexOf(File.separator))+File.separator;
			path = realCatalogPath;
		} else {
			path = activeReportService.getResultFilePath(channelId);
		}
		// The directory already ends with a separator, so the name is appended directly.
		String filePath = path + fileName;
		ServletOutputStream stream = null;
		// -1 means no file was opened, so the finally block skips close.
		int handle = -1;
		try {

			stream = rsp.getOutputStream();

			// only a file of the report's folder
			Path folder = Paths.get(path).toAbsolutePath().normalize();
			// With folder /data/out, img.png resolves inside the folder and passes, while
			// ../secret normalizes to /data/secret and is rejected; a null name is rejected as
			// well.
			if (fileName == null || !folder.resolve(fileName).normalize().startsWith(folder))
				throw new FileNotFoundException(fileName);
			handle = fileService.open(filePath, "r");
			long remaining = fileService.length(handle);
			int offset = 0;
			// Progress advances by BUFFER_SIZE per read whatever the read returns, so a file of
			// length L takes ceil(L / 1024) reads.
			while (offset < remaining) {
				byte[] bs = fileService.read(handle, BUFFER_SIZE);
				offset += BUFFER_SIZE;
				rsp.getOutputStream().write(bs);
			}
		} catch (Exception e) {
			System.err.println(e);
			// After bytes have been sent the status can no longer change, so only an uncommitted
			// response becomes a 404.
			if (!rsp.isCommitted())
				rsp.setStatus(HttpServletResponse.SC_NOT_FOUND);
		} finally {
			try {
				if (handle != -1)
					fileService.close(handle);
				stream.flush();
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public Object getService(String service, Class type, Properties props)
			throws Exception {
		return ServiceFactoryManager.getServiceFactory(
				"jet.portlet.factory.impl.XFireServiceFactory", props)
				.getService(service, type);
	}

	@Override
	public void init() throws ServletException {
		super.init();
		wsRootUrl = this.getServletContext().getInitParameter("jrs.webservice.host");
		String context = this.getServletContext().getInitParameter(
				"jrs.webservice.context");
		String port = this.getServletContext().getInitParameter(
				"jrs.webservice.port");
		wsRootUrl = "http://" + wsRootUrl + ":" + port + context;
	}
}
