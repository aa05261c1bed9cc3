/* Stand-in for JReport's jet.connect.DbTimestamp: a TIMESTAMP value (a java.sql.Timestamp). */
package jet.connect;

import java.sql.Timestamp;
import java.sql.Types;

public class DbTimestamp extends DbDateTime {
	public DbTimestamp() {
		super(Types.TIMESTAMP);
	}

	Object make(long t) {
		return new Timestamp(t);
	}

	Object convert(String s) {
		return Timestamp.valueOf(s);
	}

	public Timestamp getTimestamp() {
		return (Timestamp) value;
	}
}
