/*
 * Static helpers for portlet pages: browser and operating system codes read from the request's
 * User-Agent header, a report name with its file suffix removed, and the character that joins a
 * new parameter onto a URL.
 */
package jet.portlet.util;

import javax.servlet.http.HttpServletRequest;

import jet.webreport.UserInfo;

import org.apache.log4j.Logger;

/**
 * PortletUtil ,common function for Portlet.
 */
public class PortletUtil {
    protected static final Logger log = Logger.getLogger(PortletUtil.class);

    /**
     * Linux shares the value 0 with the result for a missing or unmatched User-Agent, so getOSType
     * gives the same code for all three.
     */
    public static final int OPERATION_SYSTEM_LINUX = 0;
    public static final int OPERATION_SYSTEM_WINDOWS = 0x0001;
    public static final String[] FILTER_WRAP = new String[] { "'", "'" };
    public static final String[] REPORT_SUFFIX = new String[] { ".cls",
            ".cls.xml", ".rpt", ".clx" };

    public PortletUtil() {
    }

    /**
     * get browser type.
     * 
     * @param request
     *            HttpServletRequest
     * @return int
     */
    public static int getBrowserType(HttpServletRequest request) {
        // Tests run in order and the first match wins: Opera before the rest, MSIE 7.0 before
        // plain MSIE, and Mozilla last as the fallback. A missing header or no match gives 0.
        String userAgent = request.getHeader("User-Agent");
        int type = 0;
        if (userAgent == null) {
            type = 0;
        } else if (userAgent.indexOf("Opera") >= 0) {
            type = UserInfo.BROWSER_OPERA;
        } else if (userAgent.indexOf("Netscape") >= 0) {
            type = UserInfo.BROWSER_NETSCAPE;
        } else if (userAgent.indexOf("Firefox") >= 0) {
            type = UserInfo.BROWSER_FIREFOX;
        } else if (userAgent.indexOf("MSIE 7.0") >= 0) {
            type = UserInfo.BROWSER_IE7;
        } else if (userAgent.indexOf("MSIE") >= 0) {
            type = UserInfo.BROWSER_IE;
        } else if (userAgent.indexOf("Mozilla") >= 0) {
            type = UserInfo.BROWSER_MOZILLA;
        }
        return type;
    }

    /**
     * get os type.
     * 
     * @param request
     *            HttpServletRequest
     * @return int
     */
    public static int getOSType(HttpServletRequest request) {
        String userAgent = request.getHeader("User-Agent");
        int type = 0;
        if (userAgent == null) {
            type = 0;
        } else if (userAgent.indexOf("Linux") >= 0) {
            type = OPERATION_SYSTEM_LINUX;
        } else if (userAgent.toLowerCase().indexOf("windows") >= 0) {
            type = OPERATION_SYSTEM_WINDOWS;
        }
        return type;
    }

    /**
     * Get the report name.
     */
    public static String getReportName(String filePath) {
        // A suffix counts only at the very end of the path. For a/b.cls.xml, .cls is found at
        // index 3 but the end test needs 7, so .cls.xml is the one that strips it to a/b. A path
        // with no listed suffix comes back unchanged.
        for (int i = 0, length = REPORT_SUFFIX.length; i < length; i++) {
            String surfix = REPORT_SUFFIX[i];
            int index = filePath.lastIndexOf(surfix);
            if (index != -1) {
                if (index == filePath.length() - surfix.length()) {
                    return filePath.substring(0, index);
                }
            }
        }
        return filePath;
    }

    /**
     * Get the symbol used to put parameter on the url.
     */
    public static String getSymbol(String baseURL) {
        String symbol = "?";
        if (baseURL.indexOf("?") != -1) {
            symbol = "&";
        }
        return symbol;
    }

}
