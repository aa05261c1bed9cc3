/*
 * Holds a named sort description: column names, expression objects and a text form of each
 * expression, for callers of SortableInfo. Expressions are only ever appended to both lists
 * together, so the two lists match by position.
 */
package jet.webreport.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import jet.webreport.SortableInfo;
import jet.webreport.beans.Expression;
import jet.webreport.beans.Name;

public final class SortableInfoImpl extends Name implements SortableInfo,
        Serializable {
    /**
     * Stadard serial uid.
     */
    private static final long serialVersionUID = 296627218499342881L;

    /**
     * getAllColumnNames returns this field directly, and setColumnNames swaps in the caller's
     * collection, so both sides see the same object.
     */
    private Collection columns = new ArrayList();

    private Collection exps = new ArrayList();

    private Collection strexps = new ArrayList();

    public SortableInfoImpl() {
        this("", "");
    }

    public SortableInfoImpl(Name name) {
        this(name.getName(), name.getDispName());
    }

    public SortableInfoImpl(String name) {
        // The single name is used for the display name too.
        this(name, name);
    }

    public SortableInfoImpl(String name, String disp) {
        super(name, disp);
    }

    /**
     * 
     * @return
     * @see jet.webreport.SortableInfo#getAllColumnNames()
     */
    public Collection getAllColumnNames() {
        return columns;
    }

    public void setColumnNames(Collection name_s) {
        columns = name_s;
    }

    /**
     * 
     * @return
     * @see jet.webreport.SortableInfo#getAllExpressions()
     */
    public Collection getAllExpressions() {
        return exps;
    }

    /**
     * 
     * @return
     * @see jet.webreport.SortableInfo#getAllExpressionsString()
     */
    public Collection getAllExpressionsString() {
        return strexps;
    }

    public void addExpression(Expression exp) {
        // The object list and the string list both grow here; for example, an expression named
        // price with toString desc adds the text price=desc.
        exps.add(exp);
        StringBuffer buf = new StringBuffer();
        buf.append(exp.getName()).append("=");
        buf.append(exp.toString());
        strexps.add(buf.toString());
    }
}
