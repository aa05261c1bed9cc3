/*
 * Carries what collectDrillInfo gathers for the first drillable component: its name, its drill-to
 * dimensions as Field entries, and the dsid passed through unchanged from the caller.
 */
package jet.portlet.container;

import java.util.List;

/**
 * Drillable components
 *
 */
public class DrillInfo {
	
	private List drillFields;
	private String dsid;
	private String comp;
	
	
	public List getDrillFields() {
		return drillFields;
	}
	
	public void setDrillFields(List drillFields) {
		this.drillFields = drillFields;
	}
	
	public String getDsid() {
		return dsid;
	}
	
	public void setDsid(String dsid) {
		this.dsid = dsid;
	}

	public String getComp() {
		return comp;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}
	
}
