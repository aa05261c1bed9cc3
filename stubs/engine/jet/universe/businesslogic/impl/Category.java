/* Stand-in for JReport's jet.universe.businesslogic.impl.Category: a business-logic category and its nodes. */
package jet.universe.businesslogic.impl;

import java.util.ArrayList;
import java.util.List;

import jet.universe.businesslogic.BLNode;

public class Category implements BLNode {
	public String displayName, comment, qualifyName;
	public final List children = new ArrayList();

	public int getElementType() {
		return 3;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getComment() {
		return comment;
	}

	public String getBLQualifyName() {
		return qualifyName;
	}

	public BLNode[] getBLChildren() {
		return (BLNode[]) children.toArray(new BLNode[0]);
	}
}
