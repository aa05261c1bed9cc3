/*
 * Wraps a non-null string as an ID. Equality, hash code and text form all come from that string,
 * so two StringIDs with equal text act as the same map key.
 */
package jet.webreport.util;

final class StringID implements ID {
    private static final long serialVersionUID = -7037216208271367720L;
    private String value;

    public StringID(String value) {
        super();
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public boolean equals(Object obj) {
        return obj instanceof StringID && this.value.equals(((StringID) obj).value);
    }

    public String toString() {
        return this.value;
    }

    protected Object clone() throws CloneNotSupportedException {
        return new StringID(this.value);
    }
}
