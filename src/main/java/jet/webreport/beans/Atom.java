package jet.webreport.beans;

import java.io.Serializable;

import jet.webreport.util.Elem;

/**
 * The Atom is the mininum element in a Lisp. an Atom is descripted as
 * following pattern: "Tx:xxxx", where Tx indicate the data type.
 * 
 */
public class Atom implements Elem, Serializable {

	private static final long serialVersionUID = 2716813257707831469L;

	/**
	 * Expression.parse uses the same prefix and suffix when it reads typed atoms back.
	 */
	public static final transient String TYPEPREFIX = "T";

	public static final transient String TYPESURFIX = ":";

	private String value;

	/**
	 * Type 0 means untyped, and toString then writes no "Tx:" prefix.
	 */
	private int type = 0;

	public Atom(String s) {
		this.value = s;
	}

	public boolean atom() {
		return true;
	}

	public boolean nil() {
		return false;
	}

	public String value() {
		return value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns a literal representation of this Atom.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\"");
		// Example: value abc with type 3 prints as "T3:abc", and with type 0 as "abc".
		if (type != 0) { // by default
			sb.append(TYPEPREFIX).append(type).append(TYPESURFIX);// pattern:
																  // Tx:"xx"
		}
		sb.append(value).append("\"");

		return sb.toString();
	}

}
