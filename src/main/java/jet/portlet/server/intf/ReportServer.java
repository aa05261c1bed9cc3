package jet.portlet.server.intf;

import java.util.Collection;
import java.util.Map;

public interface ReportServer {
	public Collection getFoldersAndReports(String parentFolder,
			String sessionId);

	public void copyReport(String destFolder, String oriFolder, String fileName);

	public void renameReport(String oriFolder, String oldName, String newName);

	public void removeReport(String folder, String uri);

	public String getParameterPanel(String folder, Map map1);

	public boolean hasReportParam(String folder, Map map1);

	public String validateParameter(String sessionId, Map map1);

	public boolean isReportExist(String folder, String name);

	public String[] getAllUsers();
}
