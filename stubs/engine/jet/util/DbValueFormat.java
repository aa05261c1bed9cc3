/* Stand-in for JReport's jet.util.DbValueFormat: formats and parses a DbValue with a java.text format. */
package jet.util;

import java.math.BigDecimal;
import java.text.Format;
import java.text.ParseException;
import java.util.Date;

import jet.connect.DbDateTime;
import jet.connect.DbValue;

public class DbValueFormat {
	final Format format;

	public DbValueFormat(Format format) {
		this.format = format;
	}

	public String format(DbValue v) {
		Object o = v.getObject();
		return o == null ? "" : format.format(o);
	}

	public void parse(DbValue v, String s) throws ParseException {
		Object o = format.parseObject(s);
		if (v instanceof DbDateTime)
			((DbDateTime) v).set(((Date) o).getTime());
		else {
			v.setValue(o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString());
			if (v.getObject() == null)
				throw new ParseException(s, 0);
		}
	}
}
