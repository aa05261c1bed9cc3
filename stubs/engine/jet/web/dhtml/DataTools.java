/* Stand-in for JReport's jet.web.dhtml.DataTools: the data type letter of a SQL type
   (s string, n number, b boolean, d date, t time, m timestamp, u other). */
package jet.web.dhtml;

import java.sql.Types;

public class DataTools {
	public static char getDataType(int sqlType) {
		switch (sqlType) {
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case Types.CLOB:
		case Types.NCHAR:
		case Types.NVARCHAR:
		case Types.LONGNVARCHAR:
			return 's';
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
		case Types.DECIMAL:
		case Types.NUMERIC:
			return 'n';
		case Types.BIT:
		case Types.BOOLEAN:
			return 'b';
		case Types.DATE:
			return 'd';
		case Types.TIME:
			return 't';
		case Types.TIMESTAMP:
			return 'm';
		}
		return 'u';
	}
}
