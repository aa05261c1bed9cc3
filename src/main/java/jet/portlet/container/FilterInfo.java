/*
 * Carries the filter state of one report channel. collectFilterInfo fills comp, filterFields and
 * expressionStr from the first filterable component and leaves all three null when there is none;
 * the row, display value and select-expression fields are left for callers to set.
 */
package jet.portlet.container;

import java.util.List;

/**
 *  Filterable components
 *
 */
public class FilterInfo {
	
	private String comp;
	private List filterFields;
	
	private String curRow;
	private String dispValue;
	private String expressionFromSelect;
	/**
	 * Only the first expression the component reports is kept here.
	 */
	private String expressionStr;
	private boolean fromSelect;
	
	
	
	public String getComp() {
		return comp;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}

	public String getCurRow() {
		return curRow;
	}

	public void setCurRow(String curRow) {
		this.curRow = curRow;
	}

	public String getDispValue() {
		return dispValue;
	}

	public void setDispValue(String dispValue) {
		this.dispValue = dispValue;
	}

	public String getExpressionFromSelect() {
		return expressionFromSelect;
	}

	public void setExpressionFromSelect(String expressionFromSelect) {
		this.expressionFromSelect = expressionFromSelect;
	}

	public String getExpressionStr() {
		return expressionStr;
	}

	public void setExpressionStr(String expressionStr) {
		this.expressionStr = expressionStr;
	}

	public List getFilterFields() {
		return filterFields;
	}
	
	public void setFilterFields(List filterFields) {
		this.filterFields = filterFields;
	}

	public boolean isFromSelect() {
		return fromSelect;
	}

	public void setFromSelect(boolean fromSelect) {
		this.fromSelect = fromSelect;
	}
	
}
