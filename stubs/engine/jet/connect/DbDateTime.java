/* Stand-in for JReport's jet.connect.DbDateTime: a date/time value, set from epoch milliseconds. */
package jet.connect;

public abstract class DbDateTime extends DbValue {
	DbDateTime(int sqlType) {
		super(sqlType);
	}

	public void set(long t) {
		value = make(t);
	}

	abstract Object make(long t);
}
