/* Stand-in for JReport's jet.connect.DbReal: a REAL value. */
package jet.connect;

public class DbReal extends DbValue {
	public DbReal() {
		super(java.sql.Types.REAL);
	}

	Object convert(String s) {
		return Float.valueOf(s);
	}
}
