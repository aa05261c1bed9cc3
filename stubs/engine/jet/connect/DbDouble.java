/* Stand-in for JReport's jet.connect.DbDouble: a DOUBLE value. */
package jet.connect;

public class DbDouble extends DbValue {
	public DbDouble() {
		super(java.sql.Types.DOUBLE);
	}

	Object convert(String s) {
		return Double.valueOf(s);
	}
}
