/* Stand-in for JReport's jet.universe.businesslogic.impl.Dimension: a business-logic dimension (element type 4). */
package jet.universe.businesslogic.impl;

public class Dimension extends DataElement {
	public int getElementType() {
		return 4;
	}
}
