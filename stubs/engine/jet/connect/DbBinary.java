/* Stand-in for JReport's jet.connect.DbBinary: a BINARY value. */
package jet.connect;

public class DbBinary extends DbValue {
	public DbBinary() {
		super(java.sql.Types.BINARY);
	}
}
