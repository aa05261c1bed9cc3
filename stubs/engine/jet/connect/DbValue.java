/* Stand-in for JReport's jet.connect.DbValue: a database value and its SQL type (java.sql.Types code); prints as its value. */
package jet.connect;

public abstract class DbValue {
	int sqlType;
	Object value;

	DbValue(int sqlType) {
		this.sqlType = sqlType;
	}

	public int getSqlType() {
		return sqlType;
	}

	public Object getObject() {
		return value;
	}

	/* a text that is no value of this type sets null */
	public void setValue(String s) {
		try {
			value = s == null ? null : convert(s);
		} catch (IllegalArgumentException | ArithmeticException e) {
			value = null;
		}
	}

	Object convert(String s) {
		return s;
	}

	public void setColDesc(DbColDesc d) {
		sqlType = d.sqlType;
	}

	public String toString() {
		return value == null ? "" : value.toString();
	}
}
