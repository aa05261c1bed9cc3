/* Stand-in for JReport's jet.connect.DbTinyInt: a TINYINT value. */
package jet.connect;

public class DbTinyInt extends DbValue {
	public DbTinyInt() {
		super(java.sql.Types.TINYINT);
	}

	Object convert(String s) {
		return Byte.valueOf(new java.math.BigDecimal(s).byteValueExact());
	}
}
