/*
 * Mutable UserInfo holding a user's id, country and language, output encoding, browser code,
 * screen resolution and a Properties table of customized preferences. The id is fixed by the
 * constructor; every other field starts from a default and can be replaced through its setter.
 * getAllCustomizedPreferences hands out the live table, so entries added through
 * setCustomizedPreference or through the returned object are seen by all holders and by toString.
 */
package jet.webreport;

import java.util.Properties;

/**
 * UserInfo implementation
 * 
 */
public final class UserInfoImpl implements UserInfo {

    private static final long serialVersionUID = -208098178912243845L;

    /**
     * The preferences table is created here so setCustomizedPreference can add to it at once; no
     * other code in this class replaces it.
     */
    public UserInfoImpl(String userId) {
        this.userId = userId;
        customizedPreferences = new Properties();
    }

    /* (non-Javadoc)
     * @see jet.webreport.UserInfo#getUserID()
     */
    public String getUserID() {
        return userId;
    }

    /* (non-Javadoc)
     * @see jet.webreport.UserInfo#getCountry()
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /* (non-Javadoc)
     * @see jet.webreport.UserInfo#getLanguage()
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /* (non-Javadoc)
     * @see jet.webreport.UserInfo#getEncoding()
     */
    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /* (non-Javadoc)
     * @see jet.webreport.UserInfo#getBrowserType()
     */
    public int getBrowserType() {
        return browserType;
    }

    public void setBrowserType(int browserType) {
        this.browserType = browserType;
    }

    /* (non-Javadoc)
     * @see jet.webreport.UserInfo#getResolution()
     */
    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    /* (non-Javadoc)
     * @see jet.webreport.UserInfo#getAllCustomizedPreferences()
     */
    public Properties getAllCustomizedPreferences() {
        // Returns the internal table itself, not a copy, so a caller's changes show up in later
        // calls.
        return customizedPreferences;
    }

    /**
     * Properties.setProperty throws NullPointerException for a null key or value, and replaces any
     * earlier value under the same key.
     */
    public void setCustomizedPreference(String key, String value) {
        customizedPreferences.setProperty(key, value);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("user=").append(userId).append(" ");
        sb.append("country=").append(country).append(" ");
        sb.append("language=").append(language).append(" ");
        sb.append("encoding=").append(encoding).append(" ");
        sb.append("browser=").append(browserType).append(" ");
        sb.append("resolution=").append(resolution).append(" ");
        sb.append("preference=").append(customizedPreferences);
        sb.append("}");
        return sb.toString();
    }

    private String userId;

    /**
     * Defaults apply until a setter is called: country US, language en, encoding UTF-8.
     */
    private String country = "US";

    private String language = "en";

    private String encoding = "UTF-8";

    /**
     * Meant to hold one of the BROWSER_ codes from UserInfo, but setBrowserType accepts any int
     * without a range check.
     */
    private int browserType = BROWSER_IE;

    /**
     * Default resolution is 96; setResolution accepts any int, including zero or negatives.
     */
    private int resolution = 96;

    private Properties customizedPreferences;

}
