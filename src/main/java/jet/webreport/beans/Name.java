package jet.webreport.beans;

import java.io.Serializable;

/**
 * <b>Name</b> is a basic element, its name dispaly in a prompt<br> 
 * (i.e. QBE) and it's real name corresponding to element object in engine.<br> 
 * 
 */
public class Name implements Serializable {

    private static final long serialVersionUID = -2675783546424925320L;

    /**
     * Starts with empty names so that hashCode, equals and compareTo work before any setter is
     * called.
     */
    public Name() {
        this.dispName = "";
        this.instName = "";
    }

    public Name(String name) {
        setName(name);
        setDispName(name);
    }

    public Name(String name, String dispName) {
        setName(name);
        setDispName(dispName);
    }

    public final String getName() {
        return instName;
    }

    public final void setName(String name) {
        this.instName = name;
    }

    public final String getDispName() {
        return dispName;
    }

    public final void setDispName(String name) {
        this.dispName = name;
    }

    /**
     * Gets the element's type.
     */
    public final int getType() {
        return type;
    }

    /**
     * Sets the element's type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String toString() {
        return getName();
    }

    /**
     * Equality uses the real name, while compareTo orders by display name. Two names that sort as
     * equal need not be equal.
     */
    public final int hashCode() {
        return getName().hashCode();
    }

    public final boolean equals(Object another) {
        return another instanceof Name && getName().equals(((Name) another).getName());
    }

    /**
     * Ignores case. Example: display names "abc" and "ABD" compare as ABC before ABD.
     */
    public final int compareTo(Name another) {
        String name = another.getDispName().toUpperCase();

        return getDispName().toUpperCase().compareTo(name);
    }

    private String instName;

    private String dispName;

    private int type = 0;

}
