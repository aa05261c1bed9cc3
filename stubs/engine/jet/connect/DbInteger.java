/* Stand-in for JReport's jet.connect.DbInteger: a INTEGER value. */
package jet.connect;

public class DbInteger extends DbValue {
	public DbInteger() {
		super(java.sql.Types.INTEGER);
	}

	Object convert(String s) {
		return Integer.valueOf(new java.math.BigDecimal(s).intValueExact());
	}
}
