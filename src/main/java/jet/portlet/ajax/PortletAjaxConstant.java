/*
 * Holds the paths of the JSP templates that handlers forward to, and the request attribute name
 * for the parameter map.
 */
package jet.portlet.ajax;

public class PortletAjaxConstant {
	//define pages for ajax request process   
	public static final String PAGE_RUNREPORT = "/template/runreport.jsp";
	public static final String PAGE_FILTER    = "/template/filter.jsp";
	public static final String PAGE_SORT      = "/template/sort.jsp";
	public static final String PAGE_OPENREPORT = "/template/openreport.jsp";
	public static final String PAGE_PARAMETER = "/template/parameter.jsp";
	public static final String PAGE_DRILLTO = "/template/drillto.jsp";
	
	/**
	 * Same string as the literal "params_map" that the handlers pass to setAttribute.
	 */
	public static final String PARAMS_MAP = "params_map";
}
