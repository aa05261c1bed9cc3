/*
 * Plain name and value pair shared by column, column-value and dimension lists. name holds the
 * text shown to users and value the internal name or real value; sqlType and format are filled
 * only for filter and sort columns.
 */
package jet.portlet.container;

/**
 * Jreport field
 *
 */
public class Field {
    private String name;
    private String value;
    private int sqlType;
    private String format;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }

    public int getSqlType() {
        return sqlType;
    }

    public void setSqlType(int sqlType) {
        this.sqlType = sqlType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
    
}
