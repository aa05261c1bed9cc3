/* Stand-in for JReport's jet.universe.businesslogic.BLNode: a business-logic node
   (element type 3 category, 4 dimension, 5 measure, 7 detail). */
package jet.universe.businesslogic;

public interface BLNode {
	int getElementType();

	String getComment();

	String getBLQualifyName();
}
