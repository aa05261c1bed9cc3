/*
 * Builds and takes apart the bracketed, quoted expression strings that hold a portlet's filter and
 * sort settings, while Expression and Atom handle the actual text form and parsing. Page filter
 * input goes through collectFilterInfo, which writes one condition per row and has buildExpression
 * nest the conditions with their connectors. parseExpression reverses that into parallel atom and
 * expression lists, and splitBasicExpression cuts each leaf into operation, column and value. Sort
 * settings make the same round trip through parseSortInfo and splitSortInfo, and the remaining
 * helpers quote, unquote and check single values.
 */
package jet.portlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jet.portlet.container.SortExpression;
import jet.webreport.beans.Atom;
import jet.webreport.beans.Expression;
import jet.webreport.util.Elem;
import jet.webreport.util.StringUtil;

import org.apache.log4j.Logger;

/**
 * Factory of expression for Portlet.
 */

public class ExpressionKit {
    /**
     * Pieces collectFilterInfo uses to write each condition as text in the form
     * ["op","column","value"].
     */
    private static final String LEFT_BRACKET = "[";
    private static final String RIGHT_BRACKET = "]";
    private static final String QUOTE = "\"";
    private static final String COMMA = ",";
    /**
     * Single quote and backslash, the characters escape() hands to StringUtil.escape.
     */
    private static final char[] ESCAPE_CHARS = new char[] { '\'', '\\' };

    private static Logger logger = Logger.getLogger(ExpressionKit.class);

    /**
     * Message texts keyed by the decimal string of an SQL type code; getSQLTypeErrorMsg reads them
     * and the static block below fills them once.
     */
    private static Properties errorMessages = null;
    static {
        errorMessages = new Properties();
        try (InputStream in = ExpressionKit.class.getClassLoader()
                .getResourceAsStream("ApplicationResource.properties")) {
            // An IOException is logged and the class still loads, so lookups return null for any
            // key that was not read.
            errorMessages.load(in);
        } catch (IOException e) {
            logger.error("ApplicationResource.properties is not found.");
        }
    }

    /**
     * Nests the conditions from the inside out: the first connector joins expressions 1 and 0, and
     * each later connector joins the next expression with everything built so far. With atoms
     * [AND, OR, END] and expressions [e0, e1, e2], step 0 gives [AND, e1, e0] and step 1 gives
     * [OR, e2, [AND, e1, e0]]. The last atom is never read, so parseExpression puts END there, and
     * expressions needs at least as many entries as atoms.
     */
    public static String buildExpression(List atoms, List expressions) {
        int count = atoms.size();
        if (count == 1) {
            return (String) expressions.get(0);
        }
        Expression exprNew = new Expression("");
        for (int i = 0; i < count - 1; i++) {
            Expression expressionA;
            Expression expressionB;
            Expression expressionC;

            expressionA = new Expression("");
            expressionB = Expression.parseExpression((String) expressions
                    .get(i + 1));
            // Only the first step has no earlier result to nest, so it takes expression 0 as its
            // innermost operand.
            if (i == 0) {
                expressionC = Expression
                        .parseExpression((String) expressions.get(i));
                expressionA.append(new Atom((String) atoms.get(i))).append(
                        expressionB).append(expressionC);
            } else {
                expressionA.append(new Atom((String) atoms.get(i))).append(
                        expressionB);
                expressionA.append(exprNew);
            }
            exprNew = expressionA;
        }

        return exprNew.toString();
    }

    /**
     * Undoes buildExpression into lists the caller supplies. A level whose text holds a quoted AND
     * or OR is walked: each connector atom goes to the front of atoms, the element after it goes
     * to the front of expressions, and nested Expression elements are visited the same way. A
     * level with neither word is a leaf, which goes to the front of expressions, and END goes to
     * the end of atoms. Tracing [OR, e2, [AND, e1, e0]] gives atoms [AND, OR, END] and expressions
     * [e0, e1, e2].
     */
    public static void parseExpression(Expression expression, List atoms,
            List expressions) {
        /*
           * expression format: all conditions are in one of following way: 1.
           * [AND, [expressionA], [expressionB]...] 2. [OR, [expressionA],
           * [expressionB]...]
           */

        String exprStr = expression.toString();
        if (exprStr.indexOf(ExpressionKit.QUOTE + "AND" + ExpressionKit.QUOTE) != -1
                || exprStr.indexOf(ExpressionKit.QUOTE + "OR" + ExpressionKit.QUOTE) != -1) {
            int count = expression.size();
            for (int i = 0; i < count; i++) {
                Elem e = expression.get(i);
                String exprE = e.toString();
                if (e instanceof Atom) {
                    if (exprE.equalsIgnoreCase(ExpressionKit.QUOTE + "AND"
                            + ExpressionKit.QUOTE)
                            || exprE.equalsIgnoreCase(ExpressionKit.QUOTE
                                    + "OR" + ExpressionKit.QUOTE)) {
                        atoms.add(0, e.value());
                        expressions.add(0, expression.get(i + 1)
                                .toString());
                        // Skips the operand just taken so the loop does not recurse into it as
                        // well.
                        i += 1;
                    }
                } else {
                    parseExpression((Expression) e, atoms, expressions);
                }
            }
        } else {
            expressions.add(0, exprStr);
            atoms.add("END");
        }
        return;
    }

    public static void parseExpression(String expression, List atoms,
            List expressions) {
        Expression e = Expression.parseExpression(expression);
        parseExpression(e, atoms, expressions);
        return;
    }

    /**
     * Split the basic expressions by field. the basic expressions mean the
     * expression like: ""colA" =#"a"#"
     * 
     * @param exprList List
     * @param columns List
     * @param operations List
     * @param values List
     */
    public static void splitBasicExpression(List exprList, List columns,
            List operations, List values) {
        Expression tempExpr = null;
        int exprCount = exprList.size();
        // Each leaf adds one entry to all three lists, so an index names the same condition in
        // each. A two-part leaf, such as an ISNULL test, gets an empty value, and any other size
        // throws a RuntimeException that leaves the lists partly filled.
        for (int i = 0; i < exprCount; i++) {
            String singleExpr = (String) exprList.get(i);
            tempExpr = Expression.parseExpression(singleExpr);
            if (tempExpr.size() == 3) {
                operations.add(tempExpr.get(0).value());
                columns.add(tempExpr.get(1).value());
                values.add(tempExpr.get(2).value());
            } else if (tempExpr.size() == 2) {
                operations.add(tempExpr.get(0).value());
                columns.add(tempExpr.get(1).value());
                values.add("");
            } else
                throw new RuntimeException("Illegal Expression [" + singleExpr
                        + "].");
        }
    }

    /**
     * Collect information from Page before building the expression.
     * 
     * @param connecterArr String[]
     * @param operationArr String[]
     * @param columnArr String[]
     * @param valuesArr String[]
     * @return String
     */
    public static String collectFilterInfo(String[] connecterArr,
            String[] operationArr, String[] columnArr, String[] valuesArr) {
        // Returns an empty string when there are no connectors or no operations. Otherwise
        // operationArr and columnArr must be at least as long as connecterArr, and valuesArr is
        // read only for rows whose operator is not ISNULL or NOT ISNULL.
        if (connecterArr == null || connecterArr.length == 0
                || operationArr == null || operationArr.length == 0) {
            return "";
        }
        // Build the operations.
        List operations = new ArrayList();
        int length = connecterArr.length;
        for (int i = 0; i < length; i++) {
            operations.add(connecterArr[i]);
        }
        // Build the conditions.
        List conditions = new ArrayList();
        length = connecterArr.length;
        int i;
        // For example, operators = and ISNULL on columns a and b with value 1 give ["=","a","1"]
        // and ["ISNULL","b"], which buildExpression joins under the first connector.
        for (i = 0; i < length; i++) {
            StringBuffer condition = new StringBuffer();
            condition.append(ExpressionKit.LEFT_BRACKET);
            condition.append(ExpressionKit.QUOTE)
                    .append(operationArr[i]).append(ExpressionKit.QUOTE)
                    .append(ExpressionKit.COMMA);

            condition.append(ExpressionKit.QUOTE)
                    .append(columnArr[i]).append(ExpressionKit.QUOTE);
            // ISNULL and NOT ISNULL, matched in any case, take no value, so their condition has
            // two parts, the shape splitBasicExpression accepts with an empty value.
            if (!operationArr[i].equalsIgnoreCase("ISNULL")
                    && !operationArr[i].equalsIgnoreCase("NOT ISNULL")) {
                condition.append(ExpressionKit.COMMA);
                condition
                        .append(ExpressionKit.QUOTE)
                        .append(valuesArr[i])
                        .append(ExpressionKit.QUOTE);
            }
            condition.append(ExpressionKit.RIGHT_BRACKET);
            conditions.add(condition.toString());
        }
        return buildExpression(operations, conditions);
    }

    /**
     * build Sort Expression
     * 
     * @param operations String[]
     * @param sortedColumns String[]
     * @return String
     */
    public static String parseSortInfo(String[] operations,
            String[] sortedColumns) {
        // The result is SORTBY followed by one [operation, column] pair per entry. The loop runs
        // over operations, so sortedColumns must be at least as long, and a null or empty column
        // list gives an empty string.
        if (sortedColumns == null || sortedColumns.length == 0) {
            return "";
        }
        Expression expr = new Expression("");
        expr.append(new Atom("SORTBY"));
        for (int i = 0, length = operations.length; i < length; i++) {
            Expression exprInner = new Expression("");
            exprInner.append(new Atom(operations[i]));
            exprInner.append(new Atom(sortedColumns[i]));
            expr.append(exprInner);
        }
        return expr.toString();
    }

    /**
     * Split a sort expression into its sort items.
     * 
     * @param exprStr String
     * @return List of SortExpression
     */
    public static List splitSortInfo(String exprStr) {
        Expression expr = Expression.parseExpression(exprStr);
        List sortExpressions = new ArrayList();
        int exprCount = expr.size();
        Expression exprChild = null;
        SortExpression sortExpression = null;
        // Starts at 1 to pass over the leading SORTBY atom. Each later element must be an
        // Expression with the operation at index 0 and the column at index 1, and the column
        // becomes both the field name and the field value.
        for (int i = 1; i < exprCount; i++) {
            exprChild = (Expression) expr.get(i);
            sortExpression = new SortExpression();
            sortExpression.setSortFieldName(exprChild.get(1).value());
            sortExpression.setSortFieldValue(exprChild.get(1).value());
            sortExpression.setSortOpt(exprChild.get(0).value());
            sortExpressions.add(sortExpression);
        }
        return sortExpressions;
    }

    public final static String wrapString(String sourceStr, char quote,
            char delimitor, String[] escapeChars) {
        String ret = null;
        // A null or blank source becomes two single quotes, whatever quote character is passed.
        if (sourceStr == null || sourceStr.trim().length() == 0) {
            ret = "''";
        } else {
            StringBuffer result = new StringBuffer();

            List units = StringUtil.split(sourceStr, delimitor, escapeChars);
            int unitSize = units.size();
            for (int i = 0; i < unitSize; i++) {
                String unit = (String) units.get(i);
                // A unit gets a quote on either side only where it lacks one already, so with
                // quote ' and delimiter , the units a and 'b' become 'a','b'.
                if (unit.indexOf(quote) != 0) {
                    result.append(quote);
                }
                result.append(unit);
                if (unit.lastIndexOf(quote) != unit.length() - 1) {
                    result.append(quote);
                }
                if (i != unitSize - 1) {
                    result.append(delimitor);
                }
                ret = result.toString();
            }

        }
        return ret;
    }

    /**
     * Removes at most one quote from each end, so 'abc' gives abc and a lone ' gives an empty
     * string. The source must not be null.
     */
    public final static String unWrapString(String sourceStr, char quote) {
        String result = sourceStr;
        if (sourceStr.indexOf(quote) == 0) {
            result = result.substring(1);
        }

        if (result.length() > 0
                && result.lastIndexOf(quote) == result.length() - 1) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 校验value是否合法
     * 
     * @param operator
     *            String
     * @param value
     *            String
     * @param delimitor
     *            char
     * @param escapeChars
     *            String[]
     * @return String 不合法时返回错误信息，合法时返回 null
     */
    public static String validateValueWithOperator(String operator,
            String value, char delimitor, String[] escapeChars) {
        String msg = null;

        // Only the count of split units is checked: BETWEEN and NOT BETWEEN need exactly two, IN
        // and NOT IN need at least one, and every other operator passes with null.
        List valuelist = StringUtil.split(value, delimitor, escapeChars);
        int unitSize = valuelist.size();
        if (operator.equalsIgnoreCase("BETWEEN")
                || operator.equalsIgnoreCase("NOT BETWEEN")) {
            if (unitSize != 2) {
                msg = "invalid value for \'BETWEEN\' operator.";
            }
        } else if ((operator.equalsIgnoreCase("IN") || operator
                .equalsIgnoreCase("NOT IN"))
                && unitSize == 0) {
            msg = "invalid value for \'IN\' operator.";
        }
        return msg;
    }

    public static String validateValueWithFormat(String value, int type,
            char delimitor, char quote, String[] escapeChars) {
        // Unlike validateValueWithOperator, success here is an empty string, not null. Each unit
        // is unquoted and parsed for the given type, and if any unit fails, the message for that
        // type is returned, which is null when the properties hold no entry for it.
        String msg = "";
        List valuelist = StringUtil.split(value, delimitor, escapeChars);
        int unitSize = valuelist.size();
        for (int i = 0; i < unitSize; i++) {
            String subValue = (String) valuelist.get(i);
            subValue = unWrapString(subValue, quote);
            try {
                StringUtil.unformat(type, subValue);
            } catch (ParseException e) {
                msg = getSQLTypeErrorMsg(type);
            }
        }
        return msg;
    }

    public static String getSQLTypeErrorMsg(int type) {
        return (String) errorMessages.get(String.valueOf(type));
    }

    public static String escape(String sourceStr) {
        return StringUtil.escape(sourceStr, ExpressionKit.ESCAPE_CHARS);
    }
}
