package jet.webreport.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jet.webreport.util.Elem;
import jet.webreport.util.Lisp;
import jet.webreport.util.StringUtil;

/**
 * An Expression is a sub class of Lisp interface, an expression contains a list of literal<br>
 * elements. the format as below:<br>
 * <b>expression</b>: [{lisp-objects}],<br>
 * lisp-objects: lisp | atom, lisp-objects,<br>
 * lisp*: [{lisp-objects}],<br>
 * atom: Tx:value | value, and Tx indicate the element data type, and Tx is<br>
 * ignored if it is 0. Atom will always be double quoted and Lisp will always<br>
 * be closed by barckets.<br>
 * 
 */
public final class Expression implements Lisp, Serializable {

	/**
	 * Operator names used inside expressions. Names that contain a space, such as "NOT EQUALS",
	 * are single operators.
	 */
	public static final transient String AND = "AND";

	public static final transient String OR = "OR";

	public static final transient String NOT = "NOT";

	public static final transient String EQUALS = "EQUALS";

	public static final transient String NOTEQUALS = "NOT EQUALS";

	public static final transient String MORETHAN = "MORE THAN";

	public static final transient String MORETHANEQUALS = "MORE THAN EQUALS";

	public static final transient String LESSTHAN = "LESS THAN";

	public static final transient String LESSTHANEQUALS = "LESS THAN EQUALS";

	public static final transient String IN = "IN";

	public static final transient String NOTIN = "NOT IN";

	public static final transient String LIKE = "LIKE";

	public static final transient String NOTLIKE = "NOT LIKE";

	public static final transient String BETWEEN = "BETWEEN";

	public static final transient String NOTBETWEEN = "NOT BETWEEN";

	public static final transient String ISNULL = "ISNULL";

	public static final transient String NOTISNULL = "NOT ISNULL";

	public static final transient String SORTBY = "SORTBY";

	public static final transient String ASCENDING = "ASCENDING";

	public static final transient String DESCENDING = "DESCENDING";

	/**
	 * ORIGINAL has no entry in OPERATOR_HTML, so getOperatorForHTML returns null for it.
	 */
	public static final transient String ORIGINAL = "ORIGINAL";

	/**
	 * Maps operator names to HTML text. Comparison signs are entity-escaped (&gt;, &lt;) so they
	 * can go straight into markup; word operators map to themselves.
	 */
	private static final transient HashMap OPERATOR_HTML = new HashMap();

	static {
		OPERATOR_HTML.put(AND, AND);
		OPERATOR_HTML.put(OR, OR);
		OPERATOR_HTML.put(NOT, NOT);
		OPERATOR_HTML.put(EQUALS, "=");
		OPERATOR_HTML.put(NOTEQUALS, "!=");
		OPERATOR_HTML.put(MORETHAN, "&gt;");
		OPERATOR_HTML.put(MORETHANEQUALS, "&gt;=");
		OPERATOR_HTML.put(LESSTHAN, "&lt;");
		OPERATOR_HTML.put(LESSTHANEQUALS, "&lt;=");
		OPERATOR_HTML.put(IN, IN);
		OPERATOR_HTML.put(NOTIN, NOTIN);
		OPERATOR_HTML.put(LIKE, LIKE);
		OPERATOR_HTML.put(NOTLIKE, NOTLIKE);
		OPERATOR_HTML.put(BETWEEN, BETWEEN);
		OPERATOR_HTML.put(NOTBETWEEN, NOTBETWEEN);
		OPERATOR_HTML.put(ISNULL, ISNULL);
		OPERATOR_HTML.put(NOTISNULL, NOTISNULL);
		OPERATOR_HTML.put(SORTBY, SORTBY);
		OPERATOR_HTML.put(ASCENDING, ASCENDING);
		OPERATOR_HTML.put(DESCENDING, DESCENDING);
	}

	/**
	 * Separates elements in the text form. Both toBuffer and parse use it, so the two stay in
	 * step.
	 */
	public static final transient char DELIMITER = ',';

	private static final long serialVersionUID = -2177639345198798031L;

	private String name;

	/**
	 * A LinkedList lets cons add at the head cheaply, but get(idx) walks the list, so each indexed
	 * access costs time linear in the size.
	 */
	private List list;// use java.util.LinkedList

	/**
	 * the constructor for {@link Expression} Lisp.
	 * 
	 */
	public Expression(String name) {
		this.name = name;
		list = new LinkedList();
	}

	public String getName() {
		return name;
	}

	/**
	 * Gets a boolean flag of this Elem,is atom or not.
	 */
	public boolean atom() {
		return false;
	}

	/**
	 * Gets a boolean flag of this Lisp,is nill or not.
	 */
	public boolean nil() {
		// An expression with no elements is nil even if it has a name.
		return list.isEmpty();
	}

	/**
	 * Returns <code>null</code>
	 */
	public String value() {
		return null;
	}

	/**
	 * Returns the count of the elements in this Lisp.
	 */
	public int size() {
		return list.size();
	}

	/**
	 * Returns the element at the specified position in this Lisp.
	 * 
	 * @param idx
	 *            index of element to return.
	 */
	public Elem get(int idx) {
		return (Elem) list.get(idx);
	}

	/**
	 * Returns this Lisp after adding the given element <code>node</code> to
	 * the head side of this Lisp.
	 */
	public Lisp cons(Elem node) {
		// A null node is ignored: the size does not change and this is still returned for
		// chaining.
		if (node != null) {
			list.add(0, node);
		}
		return this;
	}

	/**
	 * Returns this Lisp after adding the given element <code>node</code> to
	 * the tail side of this Lisp.
	 */
	public Lisp append(Elem node) {
		if (node != null) {
			list.add(node);
		}
		return this;
	}

	/**
	 * Returns an iterator over the elements in this Lisp in proper sequence.
	 */
	public Iterator iterator() {
		return list.iterator();
	}

	/**
	 * Returns a literal representation of this Lisp which is the information
	 * format for Expression. the format as below: format: [{lisp-objects}]:
	 * lisp-objects: lisp | atom, lisp-objects; lisp: [{lisp-objects}]; atom:
	 * "value".
	 */
	public String toString() {
		return toBuffer(this, null).toString();
	}

	/**
	 * Writes elem recursively into sb and creates the buffer on the first call. Example: a list
	 * holding atom a and a list with atom b gives ["a",["b"]].
	 */
	private static StringBuffer toBuffer(Elem elem, StringBuffer sb) {
		sb = (sb != null) ? sb : new StringBuffer();

		if (elem.atom()) {
			sb.append(elem.toString()); //Atom.toString
		} else {
			Lisp lisp = (Lisp) elem;
			sb.append("[");
			int size = lisp.size();
			for (int i = 0; i < size; i++) {
				if (i > 0) {
					sb.append(DELIMITER);
				}
				toBuffer(lisp.get(i), sb);
			}
			sb.append("]");
		}

		return sb;
	}

	/**
	 * Creates an Expression object from a format string.
	 * 
	 * @param expression -
	 *            a string in the expression format, text before the first
	 *            "[" is skipped.
	 * 
	 * @return the parsed Expression
	 */
	public static Expression parseExpression(String expression) {
		// Everything before the first "[" is dropped. If there is no "[", the whole string is
		// parsed as given. A null input throws NullPointerException.
		int p = expression.indexOf("[");
		if (p != -1) { // including start letter
			expression = expression.substring(p);
		}
		return parse(expression, null);
	}

	/**
	 * Parses one element and appends it to root. With a null root, the outer list becomes the root
	 * and is returned. Text that is neither "[...]" nor quoted throws IllegalArgumentException
	 * carrying the trimmed text.
	 */
	private static Expression parse(String expression, Expression root) {
		String exp = expression.trim();

		if (isList(exp) || isAtomText(exp)) {
		} else {
			throw new IllegalArgumentException(exp);
		}

		// A typed atom reads "Tn:'...": the digits between T and the colon become the type, and
		// the value keeps the text from the quote on. Example: "T3:'x'" gives type 3 and value 'x'
		// with its quotes. Without that quote the text stays whole with type 0. Non-digits before
		// the colon throw NumberFormatException.
		if (isAtomText(exp)) {
			int type = 0;
			String value = exp.substring(1, exp.length() - 1);
			if (value.startsWith(Atom.TYPEPREFIX)) {
				int p = value.indexOf(Atom.TYPESURFIX);
				if (p != -1) {
					if (value.charAt(p + 1) == '\'') {
						type = Integer.parseInt(value.substring(1, p));
						value = value.substring(p + 1);
					}
				}
			}
			Atom a = new Atom(value);
			a.setType(type);
			root.append(a);
		} else {

			// Nested lists are always created with an empty name.
			Expression list = new Expression("");
			List lists = StringUtil
					.split(exp.substring(1, exp.length() - 1), DELIMITER,
							IGNORED_CHARS);
			// Each piece is parsed into the new list in the order the split returns them.
			for (Iterator it = lists.iterator(); it.hasNext();) {
				parse((String) it.next(), list);
			}
			// A nested list is appended to its parent. Only the outermost call, which has no root,
			// returns the new list itself.
			if (root != null) {
				root.append(list);
			} else {
				root = list;
			}
		}

		return root;
	}

	/**
	 * Laid out as open/close pairs: a quote with a quote, and "[" with "]".
	 */
	private static final transient String[] IGNORED_CHARS = {"\"", "\"",
			"[", "]"};

	/**
	 * Only the first and last characters are checked, on trimmed text.
	 */
	private static boolean isList(String expression) {
		return expression.startsWith("[") && expression.endsWith("]");
	}

	private static boolean isAtomText(String expression) {
		return expression.startsWith("\"") && expression.endsWith("\"");
	}

	/**
	 * Returns null for unknown names. The lookup is case-sensitive.
	 */
	public static String getOperatorForHTML(String operator) {
		return (String) OPERATOR_HTML.get(operator);
	}

}
