/* Stand-in for the (never named) result type of JReport's CrosstableInfo.get{Row,Column,Summary}FldInfo(int): a cross-tab field's business-logic column. */
package jet.reportLogic.objectInfo;

public class FldInfo {
	String blColumnName;

	FldInfo(String blColumnName) {
		this.blColumnName = blColumnName;
	}

	public String get_blColumnName() {
		return blColumnName;
	}
}
