/* Stand-in for JReport's jet.report.chart.JetRptChartPaper: a chart's drawing area (child of its platform). */
package jet.report.chart;

import jet.report.JetRptObject;

public class JetRptChartPaper extends JetRptObject {
}
