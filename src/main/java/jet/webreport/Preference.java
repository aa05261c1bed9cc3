package jet.webreport;

/**
 * <b>Preference</b> encapsulates a user preference information,
 * includes preference's <code>name</code> and <code>value</code>.
 * 
 */
public interface Preference {

	/**
	 * Gets the preference's name.
	 * @return	String
	 */
	public String getName();

	/**
	 * Gets the NLS identifier of the preference's name, which is kept apart from the name itself.
	 */
	public String getNLSNameID();

	/**
	 * Gets the preference's value.
	 * @return	String
	 */
	public String getValue();

}
