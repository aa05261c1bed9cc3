/*
 * A Name bean that also carries the collection of dimensions a drillable item can drill to. Every
 * constructor leads to the two-argument one, which starts with an empty list.
 */
package jet.webreport.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import jet.webreport.DrillableInfo;
import jet.webreport.beans.Name;

public final class DrillableInfoImpl extends Name implements DrillableInfo,Serializable{

	private static final long serialVersionUID = 969845266890558333L;

	private Collection drillto;
    
    /**
     * Uses empty strings for both the name and the display name.
     */
    public DrillableInfoImpl() {
        this("","");
    }
    public DrillableInfoImpl(final Name name) {
        this(name.getName(),name.getDispName());
    }    

    /**
     * Uses the name as its own display name.
     */
    public DrillableInfoImpl(final String name) {
        this(name,name);
    }
    public DrillableInfoImpl(final String name,final String dispName) {
    	super(name,dispName);
        drillto= new ArrayList();
    }

    public Collection getDrillToDimensions() {
        return drillto;
    }

    /**
     * Keeps the given collection itself as the new drill-to collection.
     */
    public void setDrillToDimensions(Collection coll) {
        drillto=coll;
    }

}
