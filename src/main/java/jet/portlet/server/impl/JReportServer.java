/*
 * Implements ReportServer by passing each call to a JReportServerWs web-service proxy. It only
 * reshapes results: folders and reports are merged into one collection, the parameter-panel stream
 * is read into a string, and the user collection becomes an array.
 */
package jet.portlet.server.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import jet.portlet.server.intf.ReportServer;
import jet.ws.xfire.server.service.JReportServerWs;

import org.apache.log4j.Logger;

public class JReportServer implements ReportServer {

	protected static final Logger log = Logger.getLogger(JReportServer.class);
	
	private JReportServerWs reportServerWs;
	
	public JReportServer(JReportServerWs reportServerWs) {
		this.reportServerWs = reportServerWs;
	}
	
	public void copyReport(String currentUser, String repositoryPath,
			String newRepositoryPath) {
		reportServerWs.copyReport(currentUser, repositoryPath, newRepositoryPath);
		
	}

	public void renameReport(String currentUser, String oldPath,
			String newName) {
		// Renaming maps to the service's generic renameNode; removal and existence checks likewise
		// use node operations.
		reportServerWs.renameNode(currentUser, oldPath, newName);
		
	}
	
	public Collection getFoldersAndReports(String currentUser,
			String repositoryPath) {
		Collection folders = reportServerWs.getFoldersInPath(currentUser, repositoryPath);
		Collection reports = reportServerWs.getReportsInPath(currentUser, repositoryPath);
		
		log.debug("getFoldersAndReports(), user: " + currentUser + ", path: " + repositoryPath);
		log.debug("folders: " + folders);
		log.debug("reports: " + reports);
		
		// Reports are appended to the folder collection returned by the service, so folders come
		// first. If either side is null the other is returned, and null is returned when both are
		// null.
		if (folders != null) {
			if (reports != null) {
				folders.addAll(reports);
			}
			return folders;
		}
		else
			return reports;
	}

	public void removeReport(String currentUser, String repositoryPath) {
		reportServerWs.removeNode(currentUser, repositoryPath);
	}
	
	public String getParameterPanel(String user, Map refContext) {
		// The stream is closed by try-with-resources and read in 4096-byte chunks until read
		// returns -1.
		try (InputStream is = reportServerWs.getParameterPanel(user, refContext).getInputStream()) {
			byte[] buf = new byte[4096];
			int readCount = 0;
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			do {
				readCount = is.read(buf);
				if (readCount != -1) {
					sb.write(buf, 0, readCount);
				}
			}
			while(readCount != -1);
			
			// the panel's HTML, decoded whole as the UTF-8 of the portlet's pages
			return sb.toString("UTF-8");
		} catch (IOException e) {
			// On a read failure the trace is printed and null is returned.
			e.printStackTrace();
		}
		
		return null;
	}

	public boolean hasReportParam(String user, Map refContext) {
		return reportServerWs.hasReportParam(user, refContext);
	}

	public String validateParameter(String user, Map parameterValuePairs) {
		return reportServerWs.validateParameter(user, parameterValuePairs);
	}

	public boolean isReportExist(String user, String path) {
		return reportServerWs.isNodeExist(user, path);
	}

	public String[] getAllUsers() {
		Collection userCollection = reportServerWs.getAllUsers();
		// Every element of the service's collection must be a String, or toArray throws
		// ArrayStoreException.
		return (String[]) userCollection.toArray(new String[0]);
	}

}
