/* Stand-in for JReport's jet.util.ReportFormat: the format of a pattern for a SQL type (numbers and dates; null otherwise). */
package jet.util;

import java.sql.Types;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReportFormat {
	public static DbValueFormat getOneFormat(int sqlType, String pattern, Locale locale) {
		Locale l = locale == null ? Locale.getDefault() : locale;
		try {
			switch (sqlType) {
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE:
			case Types.DECIMAL:
			case Types.NUMERIC:
				DecimalFormat f = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(l));
				f.setParseBigDecimal(true);
				return new DbValueFormat(f);
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				return new DbValueFormat(new SimpleDateFormat(pattern, l));
			}
		} catch (IllegalArgumentException e) {
			// not a valid pattern: no format
		}
		return null;
	}
}
