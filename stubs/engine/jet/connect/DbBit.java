/* Stand-in for JReport's jet.connect.DbBit: a BIT value. */
package jet.connect;

public class DbBit extends DbValue {
	public DbBit() {
		super(java.sql.Types.BIT);
	}

	Object convert(String s) {
		return Boolean.valueOf("1".equals(s) || Boolean.parseBoolean(s));
	}
}
