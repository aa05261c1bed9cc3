/*
 * Holds one sort entry as three strings, the sort option, the field name and the field value, with
 * no parsing or validation of its own.
 */
package jet.portlet.container;

/**
 * Sort expression
 *
 */
public class SortExpression {
	private String sortOpt;
	private String sortFieldName;
	private String sortFieldValue;
	
	
	public String getSortOpt() {
		return sortOpt;
	}
	
	public void setSortOpt(String sortOpt) {
		this.sortOpt = sortOpt;
	}
	
	public String getSortFieldName() {
		return sortFieldName;
	}
	
	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}
	
	public String getSortFieldValue() {
		return sortFieldValue;
	}
	
	public void setSortFieldValue(String sortFieldValue) {
		this.sortFieldValue = sortFieldValue;
	}
	
	
}
