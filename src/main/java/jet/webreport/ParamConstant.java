/*
 * Holds the string keys under which report hyperlink parameters are passed, plus integer codes for
 * the kinds of link. The class has no state or behavior, only compile-time constants.
 */
package jet.webreport;

/**
 * ParamConstant defined the hyperlink<br>
 * parameters' pattern in a report.
 */
public class ParamConstant {

	public static final String KEY_PARAM_GETFILEURL = "jrd.param.getfileurl";
	public static final String KEY_PARAM_CHANNELID = "jrd.param.channelid";
	public static final String KEY_PARAM_COMPONENT = "jrd.param.component";
	public static final String KEY_PARAM_SUBRPTKEY = "jrd.param.subrptkey";
	public static final String KEY_PARAM_EXPRESSION = "jrd.param.expression";

	public static final String KEY_PARAM_ISPORTLET = "jrd.param.portlet";

	public static final String KEY_PARAM_ENGPARAMS = "jrd.param.engparams";

	public static final String KEY_PARAM_LOCALE = "jrd.param.locale";
	public static final String KEY_PARAM_ENCODING = "jrd.param.encoding";
	public static final String KEY_PARAM_ACTIONURL = "jrd.param.actionurl";
	public static final String KEY_PARAM_ISDYNAMICFILE = "jrd.param.dynamic";

	public static final String KEY_PARAM_LINKTYPE = "jrd.param.linktype";

	/**
	 * These two keys do not share the jrd.param. prefix that the other keys use.
	 */
	public static final String KEY_PARAM_DRILLDIMENSION = "col";
	public static final String KEY_PARAM_REPORTNAME = "jrs.report";
	public static final String KEY_PARAM_FUNCTION = "jrd.param.function";
	public static final String KEY_PARAM_NAMESPACE = "jrd.param.namespace";

	/**
	 * Link type codes run from 0 to 6 with no gaps; they are compared as ints, so a new type needs
	 * a number not already in use.
	 */
	public static final int LINKTYPE_GOTODETAIL = 0;
	public static final int LINKTYPE_OPENLINK = 1;
	public static final int LINKTYPE_OPENDETAIL = 2;
	public static final int LINKTYPE_LINKDETAIL = 3;
	public static final int LINKTYPE_DRILLTO = 4;
	public static final int LINKTYPE_OPENREPORT = 5;
	public static final int LINKTYPE_CHARTTYPE = 6;


}
