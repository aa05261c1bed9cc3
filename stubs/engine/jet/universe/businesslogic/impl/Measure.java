/* Stand-in for JReport's jet.universe.businesslogic.impl.Measure: a business-logic measure (element type 5). */
package jet.universe.businesslogic.impl;

public class Measure extends DataElement {
	public int getElementType() {
		return 5;
	}
}
