package jet.webreport;

import java.util.Iterator;

import jet.webreport.beans.Parameter;

/**
 * ParametersInfo encapsulates all parameters<br>
 *  (i.e. user input parameters) infomartion for a report.
 */
public interface ParametersInfo {

	/**
	 * Gets all parameters as nodes list.
	 * @return	{@link java.util.Iterator}
	 */
	public Iterator getAllParameters();

	/**
	 * Gets all parameters' names as an array.
	 
	 *@return	String[]	
	 */
	public String[] getParameterNames();

	/**
	 * Gets specified Parameter.
	
	 *@param	parmName	String
	 *@return	{@link jet.webreport.beans.Parameter}
	 */
	public Parameter getParameter(String parmName);

	/**
	 * Gets current prompt language.
	
	 *@return	String
	 */
	public String getLanguage();

	/**
	 * Gets current prompt country.
	
	 *@return	String
	 */
	public String getCountry();

}
