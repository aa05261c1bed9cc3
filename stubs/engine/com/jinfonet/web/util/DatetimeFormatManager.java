/* Stand-in for JReport's com.jinfonet.web.util.DatetimeFormatManager: the default pattern of a date/time SQL type. */
package com.jinfonet.web.util;

import java.sql.Types;

public class DatetimeFormatManager {
	public static String getDefaultPattern(String format, int sqlType, String country, String language) {
		switch (sqlType) {
		case Types.DATE:
			return "yyyy-MM-dd";
		case Types.TIME:
			return "HH:mm:ss";
		case Types.TIMESTAMP:
			return "yyyy-MM-dd HH:mm:ss";
		}
		return null;
	}
}
