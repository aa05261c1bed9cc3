/* Stand-in for JReport's jet.connect.DbColDesc: a column's SQL type, precision and scale. */
package jet.connect;

public class DbColDesc {
	int sqlType;
	public int precision, scale;

	public void setSqlType(int t) {
		sqlType = t;
	}
}
