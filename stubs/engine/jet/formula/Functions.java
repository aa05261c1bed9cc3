/* Stand-in for JReport's jet.formula.Functions: the special group functions of a SQL type
   (0 none, 1 year, 2 quarter, 3 month, 4 week, 5 day, 6 hour, 7 minute, 8 second); null for other types. */
package jet.formula;

import java.sql.Types;

public class Functions {
	public static int[] getSpecFuncForType(int sqlType) {
		switch (sqlType) {
		case Types.DATE:
			return new int[] { 0, 1, 2, 3, 4, 5 };
		case Types.TIME:
			return new int[] { 0, 6, 7, 8 };
		case Types.TIMESTAMP:
			return new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		}
		return null;
	}
}
