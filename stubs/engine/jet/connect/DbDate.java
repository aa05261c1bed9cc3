/* Stand-in for JReport's jet.connect.DbDate: a DATE value (a java.sql.Date). */
package jet.connect;

import java.sql.Date;
import java.sql.Types;

public class DbDate extends DbDateTime {
	public DbDate() {
		super(Types.DATE);
	}

	Object make(long t) {
		return new Date(t);
	}

	Object convert(String s) {
		return Date.valueOf(s);
	}

	public Date getDate() {
		return (Date) value;
	}
}
