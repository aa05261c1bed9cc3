/*
 * Describes one page of values for a filter column, as fetched by
 * ReportToolkit.collectColumnValueInfo, together with the selection the user has made so far:
 * display and real values, operator, row and filter expression. getCurDisplayValueList turns the
 * comma-separated, quoted display selection back into plain strings.
 */
package jet.portlet.container;

import java.util.List;

import jet.webreport.util.StringUtil;

public class ColumnValueInfo {

	/**
	 * Field entries whose name is the display value and whose value is the real value.
	 */
	private List columnValue;
	
	/**
	 * Offset and page length that were passed to the service when the values were fetched; size
	 * defaults to 10.
	 */
	private int index=0;
	
	private int size = 10;
	
	private String curDisplayValue;
	
	private String curRealValue;
	
	private String curRow;
	
	private String curFilterExpression;
	
	private String curOperator;
	
	private String colName;
	
	private String comp;
	

	public String getComp() {
		return comp;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getCurRow() {
		return curRow;
	}

	public void setCurRow(String curRow) {
		this.curRow = curRow;
	}

	public String getCurFilterExpression() {
		return curFilterExpression;
	}

	public void setCurFilterExpression(String curFilterExpression) {
		this.curFilterExpression = curFilterExpression;
	}

	public String getCurOperator() {
		return curOperator;
	}

	public void setCurOperator(String curOperator) {
		this.curOperator = curOperator;
	}

	public String getCurDisplayValue() {
		return curDisplayValue;
	}

	public void setCurDisplayValue(String curDisplayValue) {
		this.curDisplayValue = curDisplayValue;
	}

	public String getCurRealValue() {
		return curRealValue;
	}

	public void setCurRealValue(String curRealValue) {
		this.curRealValue = curRealValue;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(List columnValue) {
		this.columnValue = columnValue;
	}
	
	/**
	 * Returns null, not an empty array, when no display value is set or it is blank.
	 */
	public String[] getCurDisplayValueList(){
		String[] cur=null;
		if(curDisplayValue!=null&&curDisplayValue.trim().length()>0){
			List list = StringUtil.split(curDisplayValue, ','
					, new String[]{"'", "'"});
			int size = list.size();
			cur=new String[size];
			// Each piece loses its first and last character, so a piece written as 'East' becomes
			// East.
			for (int i = 0; i <size ; i++) {
				cur[i]=(String)list.get(i);
				String value = cur[i];
				// strip the surrounding quotes
				value=value.substring(1, value.length());
				value=value.substring(0, value.length()-1);
				cur[i]=value;
			}
		}
		return cur;
	}
}
