package jet.portlet.ajax;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jet.portlet.container.ActiveReport;
import jet.portlet.container.ReportToolkit;

public class PortletAjaxToolkit {
	
	/**
	 * Export the report, and get the return content of the report.
	 * @param report the report to export
	 * @param paramsMap request parameters
	 * @param namespace portlet namespace
	 * @param contextPath web context path
	 * @return the report body, or null if its encoding is unsupported
	 */
	public static String exportReport(ActiveReport report, Map paramsMap, String namespace, String contextPath) {
		StringBuffer actionUrl = new StringBuffer();
		actionUrl.append(paramsMap.get("action_url")).append("?");
		actionUrl.append("portlet_namespace").append("=").append(namespace).append("&");
		actionUrl.append("current_portlet_state").append("=").append(6);
		String exportedFileUrl = actionUrl.append("&").append("channel_id").append("=").append(report.getChannelId()).toString();
		String servletUrl = contextPath + "/servlet/" + "JRPortletGetFileServlet";
		// The callback name is prefixed with the namespace, e.g. "ns_doLinkTypeAction".
		String callbackFun = namespace + "doLinkTypeAction";
		ReportToolkit.exportReport(report, exportedFileUrl, servletUrl, callbackFun, namespace);
		
		String content = null;
		// Without a report encoding, the body is decoded with the platform default charset.
		if (report.getEncoding() != null) {
			try {
				content = new String(report.getReportBody(), report.getEncoding());
			} catch (UnsupportedEncodingException e) {
			}
		} else {
			content = new String(report.getReportBody());
		}
		
		return content;
	}
	
	/**
	 * Returns the value of the first key ending in "portlet_namespace" in map iteration order, or
	 * null when no key matches.
	 */
	public static String getNamespace(Map paramsMap) {
		String namespace = null;
		Set set = paramsMap.keySet();
		for (Iterator iter = set.iterator(); iter.hasNext(); ) {
			String key = (String)iter.next();
			String value = (String)paramsMap.get(key);
			if (key.endsWith("portlet_namespace")) {
				 namespace = value;
				 break;
			}
		}
		return namespace;
	}
	
	/**
	 * Joins pairs as "k1=v1&k2=v2" in map iteration order without encoding, and drops the trailing
	 * "&"; an empty map gives "".
	 */
	public static  String buildActioURL(Map reqParams) {
		StringBuffer sbf = new StringBuffer();

		Set keys = reqParams.keySet();
		for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
			String key = (String)iter.next();
			String val = (String)reqParams.get(key);
			sbf.append(key).append("=").append(val).append("&");
		}
		String url = sbf.toString();
		if (url.length() > 0) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}
	
	/**
	 * Parse the parameters from url to MAP.
	 * @param url the url to parse
	 * @return map of parameter names to values
	 */
	public static Map parseParamsFromURL(String url) {
		Map paramsMap = new HashMap();
		
		int startIndex = url.indexOf("?");
		String[] tmp = null;

		if (startIndex == -1) {
			paramsMap.put("action_url", url);
			return paramsMap;
		} else {
			paramsMap.put("action_url", url.substring(0, startIndex));
			tmp = url.substring(startIndex + 1).split("&");
		}

		if (tmp != null) {
			for (int i = 0; i < tmp.length; i++) {
				String[] params = tmp[i].split("=");
				if (params != null && params.length == 2) {
					paramsMap.put(params[0], decode(params[1]));
				}
			}
		}
		
		return paramsMap;
	}

	/**
	 * Parse the parameters from url to MAP, collecting values as arrays.
	 * @param url the url to parse
	 * @return map of parameter names to value arrays
	 */
	public static Map parseParamsFromForm(String url) {
		Map paramsMap = new HashMap();
		
		int startIndex = url.indexOf("?");
		String[] tmp = null;

		if (startIndex == -1) {
			paramsMap.put("action_url", url);
			return paramsMap;
		} else {
			paramsMap.put("action_url", url.substring(0, startIndex));
			tmp = url.substring(startIndex + 1).split("&");
		}

		if (tmp != null) {
			for (int i = 0; i < tmp.length; i++) {
				// The -1 limit keeps empty values, so "a=" stores an empty string. Repeats
				// accumulate: "a=1&a=2" gives {"1", "2"}.
				String[] params = tmp[i].split("=", -1);
				if (params != null && params.length == 2) {
					Object val = paramsMap.get(params[0]);
					String[] vals = null;
					if (val != null) {
						if (val instanceof String[]) {
							// Copies into an array one element longer and puts the new value last,
							// keeping the posted order.
							vals = new String[((String[])val).length + 1];
							for (int ix = 0; ix < ((String[])val).length; ix++) {
								vals[ix] = ((String[])val)[ix];
							}
							vals[vals.length - 1] = decode(params[1]);
						}
						paramsMap.put(params[0], vals);
					} else {
						paramsMap.put(params[0], new String[] {decode(params[1])});
					}
				}
			}
		}
		
		return paramsMap;
	}
	
	// the links and forms send their values url-encoded
	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
