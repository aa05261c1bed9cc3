/* Stand-in for JReport's jet.connect.DbSmallInt: a SMALLINT value. */
package jet.connect;

public class DbSmallInt extends DbValue {
	public DbSmallInt() {
		super(java.sql.Types.SMALLINT);
	}

	Object convert(String s) {
		return Short.valueOf(new java.math.BigDecimal(s).shortValueExact());
	}
}
