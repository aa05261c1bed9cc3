/*
 * Pairs a name with an optional NLS id. Identity comes from the name alone, so two instances with
 * the same name but different ids are equal and hash alike.
 */
package jet.webreport.beans;

import java.io.Serializable;

/**
 * An encapsulation to store the NLS information of a name.
 * 
 */
public class NLSName implements Serializable {

    private static final long serialVersionUID = -6199238028368452666L;

    public NLSName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
    
    public final String getNLSNameID() {
        return nlsid;
    }

    public final void setNLSNameID(String nlsid) {
        this.nlsid = nlsid;
    }
    
    public String toString() {
        return getName();
    }

    /**
     * Both hashCode and equals dereference name, so a null name from the constructor makes them
     * throw NullPointerException.
     */
    public final int hashCode() {
        return getName().hashCode();
    }

    public final boolean equals(Object another) {
        return another instanceof NLSName && getName().equals(((NLSName) another).getName());
    }

    private String name;
    
    private String nlsid;
    
}
