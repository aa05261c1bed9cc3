/* Stand-in for JReport's jet.universe.businesslogic.DataElementInfo: a business-logic data element's names. */
package jet.universe.businesslogic;

public interface DataElementInfo {
	String getDisplayName();

	String getRefMappingName();
}
