/* Stand-in for JReport's jet.report.chart.JetRptChartComponent: a part of a chart (child of its platform). */
package jet.report.chart;

import jet.report.JetRptObject;

public class JetRptChartComponent extends JetRptObject {
}
