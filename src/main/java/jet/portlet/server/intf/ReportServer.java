/*
 * Declares the per-user operations of a report server: listing, copying, renaming and removing
 * repository entries, building and validating report parameter panels, checking whether a report
 * exists, and listing all users.
 */
package jet.portlet.server.intf;

import java.util.Collection;
import java.util.Map;

public interface ReportServer {
	public Collection getFoldersAndReports(String currentUser,
			String repositoryPath);

	public void copyReport(String currentUser, String repositoryPath, String newRepositoryPath);

	public void renameReport(String currentUser, String oldPath, String newName);

	public void removeReport(String currentUser, String repositoryPath);

	public String getParameterPanel(String user, Map refContext);

	public boolean hasReportParam(String user, Map refContext);

	public String validateParameter(String user, Map parameterValuePairs);

	public boolean isReportExist(String user, String path);

	public String[] getAllUsers();
}
