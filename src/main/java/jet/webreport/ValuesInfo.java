package jet.webreport;

import java.util.Iterator;

import jet.webreport.beans.FieldName;

/**
 * ValuesInfo encapsulates column values and display values between them.
 * 
 */
public interface ValuesInfo {

    /**
     * Gets the field name expression of this value object responsible for.
     * 
     * @return jet.webreport.beans.FieldName
     */
    public FieldName getFieldName();

    /**
     * Gets all values for this value object responsible for.
     * 
     * @return Iterator
     */
    public Iterator getAllValues();

}
