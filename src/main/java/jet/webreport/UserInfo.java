package jet.webreport;

import java.io.Serializable;
import java.util.Properties;

/**
 * <b>UserInfo</b> encapsulates the User information.
 * 
 */
public interface UserInfo extends Serializable {

	/**
	 * Browser type codes returned by getBrowserType; UserInfoImpl defaults to BROWSER_IE. IE7 has
	 * its own code (5) and does not share BROWSER_IE, so a test for BROWSER_IE alone will not
	 * match it.
	 */
	public static final int BROWSER_IE = 0;

	public static final int BROWSER_NETSCAPE = 1;

	public static final int BROWSER_MOZILLA = 2;

	public static final int BROWSER_FIREFOX = 3;

	public static final int BROWSER_OPERA = 4;

	public static final int BROWSER_IE7 = 5;
	
	/**
	 * Gets the user identifer.
	
	 *@return	String
	 */
	public String getUserID();

	/**
	 * Gets the country information.
	
	 *@return	String
	 */
	public String getCountry();
    
	/**
	 * Gets the language information.
	
	 *@return	String
	 */
	public String getLanguage();
    
	/**
	 * Gets the output encoding information.
	
	 *@return	String
	 */
	public String getEncoding();
    
	/**
	 * Gets the browser type information.
	
	 *@return	int
	 */
	public int getBrowserType();
    
    /**
     * Gets the screen resolution information.
     * 
     * @return int
     */
	public int getResolution();
    
    /**
     * Gets all customized preferences.
     * 
     * @return Properties
     */
    public Properties getAllCustomizedPreferences();
}
