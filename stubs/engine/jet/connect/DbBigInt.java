/* Stand-in for JReport's jet.connect.DbBigInt: a BIGINT value. */
package jet.connect;

public class DbBigInt extends DbValue {
	public DbBigInt() {
		super(java.sql.Types.BIGINT);
	}

	Object convert(String s) {
		return Long.valueOf(new java.math.BigDecimal(s).longValueExact());
	}
}
