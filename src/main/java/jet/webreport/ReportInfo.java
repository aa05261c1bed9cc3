package jet.webreport;

import java.util.Collection;

/**
 * ReportInfo collects the Report information<br> 
 * for Report, it encapsulate<br> 
 * all Report information including report name, id and the sheet<br> 
 * informaiton for each sheet.
 */
public interface ReportInfo {

	/**
     *Gets the report ID.
    
	 *@return	String
	 */
	public String getReportID();

	/**
	 * Gets the name of the Report
	
	 *@return	String
	 */
	public String getReportName();

	/**
	 * Gets the name of the catlaog which contain this report.
	
	 *@return	String
	 */
	public String getCatalogName();
	
	/**
	 * Gets the real path of the report which reside in.
	 * @return	String
	 */
	public String getReportRealPath();
	
	/**
	 * Gets the real path of the catlog which reside in.
	 * If value is null or empty string, it means the catalog is metadata catelog.
	
	 *@return	String
	 */
	public String getCatalogRealPath();
	
	/**
	 * return all ReportSheet information of the report .
	
	 *@return	Collection
	 */
	public Collection getAllReportSheetInfos();

	/**
	 * return the ReportSheet information of the specified sheet.
	
	 *@param	sheetName	String
	 *@return	{@link jet.webreport.ReportSheetInfo}
	 */
	public ReportSheetInfo getReportSheetInfo(String sheetName);

}
