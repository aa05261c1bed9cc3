/* Stand-in for JReport's jet.rptservice.design.DisplayNameInformation: a component's display names and how they limit actions. */
package jet.rptservice.design;

import java.util.Vector;

public class DisplayNameInformation {
	public final Vector displayNames = new Vector();
	public boolean actionLimitedByDisplayName, alphabeticOrder;

	public Vector getDisplayNames() {
		return displayNames;
	}

	public boolean isActionLimitedByDisplayName() {
		return actionLimitedByDisplayName;
	}

	public boolean isAlphabeticOrder() {
		return alphabeticOrder;
	}
}
