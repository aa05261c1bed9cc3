/* Stand-in for JReport's jet.universe.businesslogic.JBusinessLogic: a business logic (view) and its top nodes. */
package jet.universe.businesslogic;

import java.util.ArrayList;
import java.util.List;

public class JBusinessLogic {
	public String name, displayName, comment;
	public final List children = new ArrayList();

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getComment() {
		return comment;
	}

	public BLNode[] getBLChildren() {
		return (BLNode[]) children.toArray(new BLNode[0]);
	}
}
