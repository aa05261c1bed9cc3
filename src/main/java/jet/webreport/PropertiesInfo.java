package jet.webreport;

import java.util.Iterator;

import jet.webreport.beans.Property;

/**
 * PropertiesInfo encapsulates all properties (i.e. global options) infomartion<br> 
 * for a report.
 */
public interface PropertiesInfo {

	/**
	 * Gets the all properties' name & value pairs.	 
	 *@return	{@link java.util.Iterator}
	 */
	public Iterator getAllProperties();

	/**
	 * Gets the all properties' names as an array.
	 
	 *@return	String[]
	 */
	public String[] getAllPropertyNames();

	/**
	 * Gets the Property object by specified property name.	 
	 *@param	name	String
	 *@return	{@link jet.webreport.beans.Property}
	 */
	public Property getProperty(String name);

}
