package jet.webreport;

/**
 * ReportSheetInfo collects the ReportSheet information.
 * 
 */
public interface ReportSheetInfo {

	/**
	 * Sheet status codes. There is no 2, so ACTIVE (3) cannot be reached by adding one to OPENED.
	 */
	public static final int SHEET_STATUS_CLOSED = 0;
	public static final int SHEET_STATUS_OPENED = 1;
	public static final int SHEET_STATUS_ACTIVE = 3;

	/**
     *Gets the ReportSheet ID.
    
	 *@return	String
	 */
	public String getReportSheetID();

	/**
	 * Gets the name of the ReportSheet
	
	 *@return	String
	 */
	public String getReportSheetName();

	/**
	 * Gets the description of the ReportSheet
	
	 *@return	String
	 */
	public String getReportSheetDescription();

	/**
	 * Gets the status of the ReportSheet
	
	 *@return	int
	 */
	public int getReportSheetStatus();

	public boolean isOpened();

	public boolean isClosed();

	public boolean isActive();
}
