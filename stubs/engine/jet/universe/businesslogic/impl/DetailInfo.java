/* Stand-in for JReport's jet.universe.businesslogic.impl.DetailInfo: a business-logic detail (element type 7). */
package jet.universe.businesslogic.impl;

public class DetailInfo extends DataElement {
	public int getElementType() {
		return 7;
	}
}
