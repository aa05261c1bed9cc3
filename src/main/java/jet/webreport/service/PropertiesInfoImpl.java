/*
 * Looks up Property objects by each property's own name. A HashMap backs the lookup, so
 * getAllProperties and getAllPropertyNames return entries in no fixed order.
 */
package jet.webreport.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jet.webreport.PropertiesInfo;
import jet.webreport.beans.Property;

public class PropertiesInfoImpl implements PropertiesInfo, Serializable {
    /**
     * Standard serial uid.
     */
    private static final long serialVersionUID = 3202552067212730247L;

    private HashMap propsmap = new HashMap();

    public PropertiesInfoImpl() {
        super();
    }

    /**
     *
     * @return
     * @see jet.webreport.PropertiesInfo#getAllProperties()
     */
    public Iterator getAllProperties() {
        return propsmap.values().iterator();
    }

    /**
     *
     * @return
     * @see jet.webreport.PropertiesInfo#getAllPropertyNames()
     */
    public String[] getAllPropertyNames() {
        Set ks = propsmap.keySet();
        // toArray fills this presized array and returns it.
        String[] ss = new String[ks.size()];
        return (String[]) ks.toArray(ss);
    }

    /**
     *
     * @param name
     * @return
     * @see jet.webreport.PropertiesInfo#getProperty(java.lang.String)
     */
    public Property getProperty(String name) {
        // Returns null when no property has this name.
        return (Property) propsmap.get(name);
    }

    public void addProperty(Property prop) {
        // A later property with the same name replaces the earlier one.
        propsmap.put(prop.getName(), prop);
    }

    /**
     * Empties the map when the object is finalized.
     */
    protected void finalize() throws Throwable {
        propsmap.clear();
        propsmap = null;
        super.finalize();
    }
}
