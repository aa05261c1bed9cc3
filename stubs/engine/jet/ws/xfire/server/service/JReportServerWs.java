/* Stand-in for JReport's jet.ws.xfire.server.service.JReportServerWs: the XFire service "jrserver" of JReport Server
   (repository and report parameters); collections hold Strings. */
package jet.ws.xfire.server.service;

import java.util.Collection;
import java.util.Map;

import javax.activation.DataHandler;

public interface JReportServerWs {
	void copyReport(String user, String path, String newPath);

	void renameNode(String user, String path, String newName);

	void removeNode(String user, String path);

	boolean isNodeExist(String user, String path);

	Collection getFoldersInPath(String user, String path);

	Collection getReportsInPath(String user, String path);

	Collection getAllUsers();

	DataHandler getParameterPanel(String user, Map refContext);

	boolean hasReportParam(String user, Map refContext);

	String validateParameter(String user, Map parameterValues);
}
