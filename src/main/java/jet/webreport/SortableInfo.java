package jet.webreport;

import java.util.Collection;

/**
 * SortableInfo indicate the Chain Element which can be sort for report.
 * 
 */
public interface SortableInfo {

	/**
	 * The name and the display name are kept apart, as in Name.
	 */
	public String getName();

	public String getDispName();
    
    public Collection getAllColumnNames();
    
	public Collection getAllExpressions();
    
	public Collection getAllExpressionsString();
    
}
