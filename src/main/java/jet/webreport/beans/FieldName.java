package jet.webreport.beans;

import java.io.Serializable;
import java.sql.Types;

/**
 * The definition of a basic field for a data object.
 * 
 */
public class FieldName extends Name implements Serializable {

	private static final long serialVersionUID = -842628482021971448L;

	/**
	 * Field kinds are bit flags, so one field can be several kinds at once. Example:
	 * DBFIELD|SUMMARY = 5 makes both isDbField and isSummary true.
	 */
	public static final transient int DBFIELD = 1;

	public static final transient int FORMULA = 1<<1;

	public static final transient int SUMMARY = 1<<2;

	/**
	 * QUALIFY is bit 31, the sign bit, so its value is negative (-2147483648). Test it with &
	 * rather than with a sign or ordering comparison.
	 */
	public static final transient int QUALIFY = 1<<31;

	protected int sqlType;

	protected int precision;

	protected int scale;

	protected String pattern;

	/**
	 * A new field counts as a database field until setFieldType replaces all the flags.
	 */
	protected int fType = DBFIELD;
	
	/**
	 * Uses empty names, not null, so the hashCode and equals inherited from Name do not fail.
	 */
	public FieldName() {
		this("", "");
	}

	public FieldName(String name) {
		this(name, name);
	}

	public FieldName(String name, String dispName) {
		super(name, dispName);
	}

	/**
	 * Returns this Field's data type defined in the database.
	 * 
	 * @see java.sql.Types
	 */
	public final int getSqlType() {
		// sqlType is 0 until set, which is java.sql.Types.NULL, so every type test below returns
		// false for it.
		return sqlType;
	}

	/**
	 * Sets this Field's data type.
	 * 
	 * @param sqlType
	 *            -
	 *@see java.sql.Types
	 */
	public final void setSqlType(int sqlType) {
		this.sqlType = sqlType;
	}

	public final int getPrecision() {
		return precision;
	}

	public final void setPrecision(int precision) {
		this.precision = precision;
	}

	public final int getScale() {
		return scale;
	}

	public final void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * Returns this Field's format pattern define in the database.
	 */
	public final String getFormatPattern() {
		return pattern;
	}

	/**
	 * Sets this Field's format pattern.
	 */
	public final void setFormatPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * return true when this field is a integer field
	 */
	public boolean isInteger() {
	    //TINYINT(-6)/SMALLINT(5)/INTEGER(4)/BIGINT(-5)
	    return (sqlType == Types.TINYINT || sqlType == Types.SMALLINT || sqlType == Types.INTEGER || sqlType == Types.BIGINT);
	}
	
	/**
	 * return true when this field is a number field
	 */
	public boolean isNumber() {
		//TINYINT(-6)/SMALLINT(5)/INTEGER(4)/BIGINT(-5)/FLOAT(6)
	    //DOUBLE(8)/DECIMAL(3)
		return (sqlType == Types.TINYINT || sqlType == Types.SMALLINT || sqlType == Types.INTEGER || 
		        sqlType == Types.BIGINT || sqlType == Types.FLOAT || sqlType == Types.DOUBLE || 
				sqlType == Types.DECIMAL);
	}

	/**
	 * return true when this field is of string type
	 */
	public boolean isString() {
        //CHAR(1)/VARCHAR(12)/LONGVARCHAR(-1)/CLOB(2005)
	    //BINARY(-2)/LONGVARBINARY(-4)/BLOB(2004)
		return (sqlType == Types.CHAR  ||  sqlType == Types.VARCHAR || 
		        sqlType == Types.LONGVARCHAR || sqlType == Types.CLOB ||
		        sqlType == Types.BINARY || sqlType == Types.LONGVARBINARY || sqlType == Types.BLOB);
	}

	/**
	 * return true when this field is of boolean type
	 */
	public boolean isBoolean() {
        //BIT(-7)/BOOLEAN(16)
	    return (sqlType == Types.BIT || sqlType == Types.BOOLEAN);
	}

	/**
	 * return true when this field is of dateonly type
	 */
	public boolean isDate() {
		// Only DATE matches here. TIME and TIMESTAMP are tested by isTime and isDateTime.
		return (sqlType == Types.DATE);
	}

	/**
	 * return true when this field is of time type
	 * 
	 */
	public boolean isTime() {
		return (sqlType == Types.TIME);
	}

	/**
	 * return true when this field is of timestamp type
	 */
	public boolean isDateTime() {
		return (sqlType == Types.TIMESTAMP);
	}

	public final boolean isFormula() {
		return (fType & FORMULA) != 0;
	}

	public final boolean isDbField() {
		return (fType & DBFIELD) != 0;
	}

	public final boolean isSummary() {
		return (fType & SUMMARY) != 0;
	}

	public final int getFieldType() {
		return fType;
	}

	/**
	 * Replaces the whole flag set. To add a kind, OR it with getFieldType().
	 */
	public final void setFieldType(int type) {
		this.fType = type;
	}
}
