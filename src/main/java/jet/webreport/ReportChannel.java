package jet.webreport;

import java.util.Collection;

/**
 * JRD provide a uniform API <b>ReportChannel</b> for data Analysis and <br>
 * Presentation, This  interface acts as the main unit which contains all report<br> 
 * contexts information; such as Report definition, User, Record (i.e. filter<br> 
 * ,group, and sort definition) and Report Sheet.
 * <p>
 * ReportChannel also can be treated as a Java socket to server, provide all <br>
 * elements needed for client communicate with server.
 * 
 */
public interface ReportChannel {

	/**
	 * Register the specified <code>listener</code> to the report channel. then<br> 
	 * when ReportChannel changed its states, it will trigger the channel<br> 
	 * listener.
	
	 *@param	listener	ChannelListener<br>
	 * @see jet.webreport.ChannelListener
	 */
	public void registerListener(ChannelListener listener);

	/**
	 * Gets the ReportChannel identifer and its information
	
	 *@return	{@link jet.webreport.ReportChannelInfo}
	 */
	public ReportChannelInfo getChannelInfo();

	/**
	 * Returns a boolean flag <code>isDerivative</code> that indicates whether<br> 
	 * it is a derivative (derived) ReportChannel from its parent or not.
	
	 *@return	boolean
	 */
	public boolean isDerivative();

	/**
	 * Gets the result file path which corresponds to ReportChannel.
	
	 *@return	String
	 */
	public String getResultFilePath();

	/**
	 * Gets the report information resposible for this ReportChannel.
	
	 *@return	{@link jet.webreport.ReportInfo}
	 */
	public ReportInfo getReportInfo();

	/**
	 * Gets Filterable components collection which corresponds to component<br> 
	 * <code>processID</code> in current report result.
	
	 *@param	processID	String<br>
	 *@return	Collection
	 */
	public Collection getFilterableComponents(String processID);

	/**
	 * Gets Sortable components collection which corresponds to component<br> 
	 * <code>processID</code> in current report result.
	
	 *@param	processID	String<br>
	 *@return	Collection 
	 */
	public Collection getSortableComponents(String processID);

	/**
	 * Gets Drillable components collection which corresponds to component<br> 
	 * <code>processID</code> in current report result.
	
	 *@param	processID	String<br>
	 *@return	Collection
	 */
	public Collection getDrillableComponents(String processID);

	/**
	 * Gets the column values which correspond to specified conditions.<br> 
	
	 *@param	sheetName	String - the sheet name. A sheet is the container of <br>
	 * Chains. If it is null, gets values under active sheet.
	 *@param	fieldExpression	String	- define a column expression in a chain. Such<br> 
	 * as [Tables1.test]
	 *@param	filter	String	- a filter expression string, it can be null.
	 *@param	start	int	- the start position point in a dataset.
	 *@param	size	int
	 *@param	unique	boolean - if it is set to true, repeated values will be removed.
	 *<br> 
	 *@return	Collection
	 *@see	jet.webreport.ValuesInfo
	 
	 */
	public Collection getColumnValues(String sheetName, String fieldExpression,
			String filter, int start, int size, boolean unique);

	/**
	 * Activates a specified sheet. if the sheet isn't open, activate it.
	
	 *@param	sheetName	String	-the sheet name. A sheet is the container of Chains.<br> 
	 *@return	ActionResult
	 */
	public ActionResult activeSheet(String sheetName);

	/**
	 * Opens a specified sheet.
	
	 *@param	sheetName	String	-the sheet name needed to be open<br> 
	 * @return -  ActionResult
	 */
	public ActionResult openSheet(String sheetName);

	/**
	 * Closes a specified sheet.
	
	 *@param	sheetName	String	-the sheet name needed to be close<br> 
	 *@return	ActionResult
	 */
	public ActionResult closeSheet(String sheetName);

	/**
	 * Deletes a sheet from server.
	
	 *@param	sheetName	String	-the sheet name needed to be delete.
	 *@return	ActionResult
	 */
	public ActionResult deleteSheet(String sheetName);

	/**
	 * Creates a new sheet.
	
	 *@param	parm	ActionParameter
	 * @return  ActionResult
	 */
	public ActionResult createSheet(ActionParameter parm);

	/**
	 * Export all sheets to specified file.
	
	 *@param	parm	ActionParameter <br>
	 *@return	ActionResult
	 */
	public ActionResult exportSheet(ActionParameter parm);

	/**
	 * Save result contents to File or to Stream which control by<br>
	 *  <code>ResultWriter</code> object.
	
	 *@param	parm	ActionParameter - the action parameter.<br> 
	 * @return ActionResult
	 */
	public ActionResult saveResult(ActionParameter parm);

	/**
	 * Do the action as preset in ActionParameter.
	 * <ul>
	 * <li>create new Sheet, existing Sheet, or Component from existing Chain</li>
	 * <li>create new Chain, modify existing Chain</li>
	 * <li>create new Summary, modify existing Summary</li>
	 * <li>create new Condition, modify existing Condition</li>
	 * </ul>
	
	 *@param	parm	ActionParameter
	 *@return	ActionResult
	 */
	public ActionResult doAction(ActionParameter parm);

	/**
	 * refresh action, reload definition and refresh the result contents.
	
	 *@return	ActionResult
	 */
	public ActionResult refresh();

	/**
	 * Gets the total pages for current active sheet
	
	 *@return	int
	 */
	public int getPagesNumber();

	/**
	 * Gets current page index
	
	 *@return	int
	 */
	public int getPageIndex();

	/**
	 * Sets the current page index to load
	
	 *@param	pageIndex	int
	 */
	public void setPageIndex(int pageIndex);

	/**
	 * Invalidates this report channel, then the specified channel wouldn't<br> 
	 * valid any more.
	 * 
	 */
	public void close();
}
