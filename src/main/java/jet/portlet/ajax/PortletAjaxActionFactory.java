/*
 * Maps an integer action code to a handler; PortletAjaxBean passes the code for each of its entry
 * points.
 */
package jet.portlet.ajax;

public class PortletAjaxActionFactory {
	public final static int ACTION_LINKTYPE   = 0;
	public final static int ACTION_FILTER     = 1;
	public final static int ACTION_SORT       = 2;
	public final static int ACTION_BACK       = 3;
	public final static int ACTION_DRILLTO    = 4;
	public final static int ACTION_SHOW_FILTER = 5;
	public final static int ACTION_SHOW_SORT   = 6;
	public final static int ACTION_OPEN_REPORT  = 7;
	public final static int ACTION_RERUN_REPORT = 8;
	public final static int ACTION_PAGE_SPLIT = 9;
	public final static int ACTION_REFRESH = 10;

	/**
	 * Codes 4, 7 and 8 have constants but no case here, so they throw RuntimeException, as does
	 * any other unlisted value.
	 */
	public static PortletAjaxAction buildAction(int actionType) {
		PortletAjaxAction action = null;
		
		// Each call builds a new handler, so no handler object is shared between requests.
		switch (actionType) {
			case ACTION_LINKTYPE:
				action = new LinkTypeAjaxAction();
				break;
			case ACTION_FILTER:
				action = new FilterAjaxAction();
				break;
			case ACTION_SORT:
				action = new SortAjaxAction();
				break;
			case ACTION_SHOW_FILTER:
				action = new ShowFilterAjaxAction();
				break;
			case ACTION_SHOW_SORT:
				action = new ShowSortAjaxAction();
				break;
			case ACTION_BACK:
				action = new BackAjaxAction();
				break;
			case ACTION_PAGE_SPLIT:
				action = new PageSplitAjaxAction();
				break;
			case ACTION_REFRESH:
				action = new RefreshAjaxAction();
				break;
			default:
				throw new RuntimeException("Unknown ajax portlet action type.");
		}
		
		return action;
	}
}
