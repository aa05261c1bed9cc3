/* Stand-in for JReport's jet.web.dhtml.PropertyConstant: value lists of properties; rows of String[][] are {key, value}. */
package jet.web.dhtml;

public class PropertyConstant {
	public static final String[] POSITION_BLOCK = { "static", "relative", "absolute" };
	public static final String[] POSITION_INLINE = { "static", "relative" };
	public static final String[] LOGICCOLUMNVALUELIST = { "true", "false" };
	public static final String[] SPECIAL_VALUES = { "TopN", "RecordLimit" };
	public static final String[][] CHART_OTHER_VALUELABELPOSITIONLIST = { { "Top", "top" }, { "Center", "center" }, { "Bottom", "bottom" } };
	public static final String[][] CHART_BAR2D_VALUELABELPOSITIONLIST = { { "Outside End", "outside_end" }, { "Inside End", "inside_end" }, { "Center", "center" } };
	public static final String[][] CHART_LINE2D_VALUELABELPOSITIONLIST = { { "Above", "above" }, { "Below", "below" }, { "Center", "center" } };
	public static final String[][] CHART_AREA2D_VALUELABELPOSITIONLIST = { { "Top", "top" }, { "Center", "center" } };
	public static final String[][] CHART_PIE_VALUELABELPOSITIONLIST = { { "Inside", "inside" }, { "Outside", "outside" } };
	public static final String[][] CHART_RADAR_ALUELABELPOSITIONLIST = { { "Outside", "outside" }, { "Inside", "inside" } };
	public static final String[][] JDVALUES = { { "jet.reportset.JetRptReport", "Report" }, { "jet.report.JetRptPagePanel", "Page" },
			{ "jet.report.JetRptDBField", "DBField" }, { "jet.report.JetRptGroupPanel", "Group" }, { "jet.report.table.JetRptNewTable", "Table" },
			{ "jet.report.JetRptCTCrossTab", "Crosstab" }, { "jet.report.chart.JetRptChartPlatform", "Chart" } };
}
