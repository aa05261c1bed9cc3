/* Stand-in for JReport's jet.connect.DbChar: a CHAR value. */
package jet.connect;

public class DbChar extends DbValue {
	public DbChar() {
		super(java.sql.Types.CHAR);
	}
}
