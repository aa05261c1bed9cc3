/*
 * Carries what collectSortInfo gathers: the sortable fields as Field entries, the split first sort
 * expression and the component name, with the fields and expression null when the channel has no
 * sortable component.
 */
package jet.portlet.container;

import java.util.List;

/**
 * Sort components
 *
 */
public class SortInfo {
	
	private List sortField;
	private List sortExpression;
	private String comp;
	
	public List getSortField() {
		return sortField;
	}
	
	public void setSortField(List sortField) {
		this.sortField = sortField;
	}
	
	public List getSortExpression() {
		return sortExpression;
	}
	
	public void setSortExpression(List sortExpression) {
		this.sortExpression = sortExpression;
	}

	public String getComp() {
		return comp;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}
	
}
