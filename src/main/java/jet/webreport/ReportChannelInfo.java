package jet.webreport;

/**
 * <b>ReportChannelInfo</b> encapsulates the information for {@link ReportChannel}<br>
 * object, their information include <code>channelId</code>, its <code>owner</code>, its <code>lifecycle</code>.
 * 
 */
public interface ReportChannelInfo {

	/**
	 * Gets the ReportChannel ID.
	
	 *@return	String 
	 */
	public String getChannelID();

	/**
	 * Gets the ReportChannel owner information.
	
	 *@return	String
	 */
	public String getOwner();

	/**
	 * Gets the ReportChannel created time.
	
	 *@return	long
	 */
	public long getCreatedTime();

	/**
	 * Gets the ReportChannel last access time.
	
	 *@return	long
	 */
	public long getLastAccessTime();

	/**
	 * Returns a boolean flag indicate whether {@link ReportChannel}<br> object is invalid or not.
	
	 *@return	boolean
	 */
	public boolean isExpired();

}
