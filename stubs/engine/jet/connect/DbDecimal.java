/* Stand-in for JReport's jet.connect.DbDecimal: a DECIMAL value. */
package jet.connect;

public class DbDecimal extends DbValue {
	public DbDecimal() {
		super(java.sql.Types.DECIMAL);
	}

	Object convert(String s) {
		return new java.math.BigDecimal(s);
	}
}
