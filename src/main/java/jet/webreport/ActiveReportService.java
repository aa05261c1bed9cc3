package jet.webreport;

import java.util.Collection;
import java.util.Properties;

/**
 * Report access interface.
 */

public interface ActiveReportService {

    /**
     * Open a report.
     */
    ActionResult openReport(UserInfo user, Resource resource, Properties openArgs);

    /**
     * Get current report information.
     */
    ReportChannel getReportChannel(String channelID);

    /** Get the result file path of the report. */
    String getResultFilePath(String channelID);

    /**
     * Close report.
     */
    void closeReport(String channelID);

    /** Whether the report is a derivative report. */
    boolean isDerivative(String channelID);

    /** Get current report information. */
    ReportInfo getReportInfo(String channelID);

    /**
     * Perform all actions.
     */
    ActionResult doAction(String channelID, ActionParameter args);

    /**
     * Export sheet.
     */
    ActionResult exportSheet(String channelID, ActionParameter parameter);

    /**
     * Save rendering result to file.
     */
    ActionResult saveResult(String channelID, ActionParameter parameter);

    /**
     * Get page number.
     */
    int getReportPagesNumber(String channelID);

    /**
     * current page index.
     */
    int getReportPageIndex(String channelID);

    /**
     * Set current page index.
     * @param pageIndex 0-based
     */
    void setReportPageIndex(String channelID, int pageIndex);

    /** Get avaialable filterable components by type */
    Collection getFilterableComponents(String channelID, String type);

    /** Get avaialable sortable components by type */
    Collection getSortableComponents(String channelID, String type);

    /** Get avaialable drillable components. */
    Collection getDrillableComponents(String channelID, String type);

    /**
     * Get values of a field.
     *
     * @param channelID
     * @param dataSetName Data set name
     * @param filterFormula Filter formula string, null means no filter
     * @param fieldFormula Field formula string
     * @param startRow My start row, 0-based
     * @param rows My max rows, &lt;=0 means all
     * @param distinct Whether returned values have been distincted
     */
    Collection getColumnValues(String channelID, String dataSetName, String filterFormula, String fieldFormula, int startRow, int rows, boolean distinct);

    /**
     * Refresh report.
     */
    ActionResult refresh(String channelID);

    /**
     * Get preferences.
     */
    Collection getPreferences(String channelID);

    /** Get featuers */
    Collection getFeatureset(String channelID);

}
