/*
 * Holds a named filter description: column names, expression objects and a text form of each
 * expression, for callers of FilterableInfo. addExpression is the only way expressions are added,
 * and it appends to both expression lists, so they stay the same length and in the same order.
 */
package jet.webreport.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import jet.webreport.FilterableInfo;
import jet.webreport.beans.Expression;
import jet.webreport.beans.Name;

public final class FilterableInfoImpl extends Name implements FilterableInfo,
        Serializable {
    /**
     * Stadard serial uid.
     */
    private static final long serialVersionUID = 7702394214966919072L;

    /**
     * The getter returns this collection itself and setColumnNames replaces the reference, so
     * callers share it with no copy.
     */
    private Collection columns = new ArrayList();

    private Collection exps = new ArrayList();

    private Collection strexps = new ArrayList();

    public FilterableInfoImpl() {
        this("", "");
    }

    public FilterableInfoImpl(Name name) {
        this(name.getName(), name.getDispName());
    }

    /**
     * One name serves as both the name and the display name.
     */
    public FilterableInfoImpl(String name) {
        this(name, name);
    }

    public FilterableInfoImpl(String name, String disp) {
        super(name, disp);
    }

    /**
     * 
     * @return
     * @see jet.webreport.FilterableInfo#getAllColumnNames()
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
     * @see jet.webreport.FilterableInfo#getAllExpressions()
     */
    public Collection getAllExpressions() {
        return exps;
    }

    /**
     * 
     * @return
     * @see jet.webreport.FilterableInfo#getAllExpressionsString()
     */
    public Collection getAllExpressionsString() {
        return strexps;
    }

    public void addExpression(Expression exp) {
        exps.add(exp);
        StringBuffer buf = new StringBuffer();
        // Each entry is built as name=text; for example, an expression named age whose toString is
        // >18 is stored as age=>18.
        buf.append(exp.getName()).append("=");
        buf.append(exp.toString());
        strexps.add(buf.toString());
    }
}
