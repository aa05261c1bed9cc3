/* Stand-in for JReport's jet.universe.businesslogic.impl.DataElement: a business-logic element mapped to a column
   (refMappingName), with its child nodes. */
package jet.universe.businesslogic.impl;

import java.util.ArrayList;
import java.util.List;

import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;

public abstract class DataElement implements BLNode, DataElementInfo {
	public String displayName, prompt, comment, qualifyName, refMappingName;
	public final List children = new ArrayList();

	public String getDisplayName() {
		return displayName;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getComment() {
		return comment;
	}

	public String getBLQualifyName() {
		return qualifyName;
	}

	public String getRefMappingName() {
		return refMappingName;
	}

	public BLNode[] getBLChildren() {
		return (BLNode[]) children.toArray(new BLNode[0]);
	}
}
