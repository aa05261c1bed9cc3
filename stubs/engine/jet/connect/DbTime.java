/* Stand-in for JReport's jet.connect.DbTime: a TIME value (a java.sql.Time). */
package jet.connect;

import java.sql.Time;
import java.sql.Types;

public class DbTime extends DbDateTime {
	public DbTime() {
		super(Types.TIME);
	}

	Object make(long t) {
		return new Time(t);
	}

	Object convert(String s) {
		return Time.valueOf(s);
	}

	public Time getTime() {
		return (Time) value;
	}
}
