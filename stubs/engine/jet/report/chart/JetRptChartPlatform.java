/* Stand-in for JReport's jet.report.chart.JetRptChartPlatform: a chart holding its paper and components, with its definition. */
package jet.report.chart;

import chart.ChartDefinition;
import jet.controls.JetContainable;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;

public class JetRptChartPlatform extends JetRptObject implements JetContainable, JetRptDataContainer {
	ChartDefinition definition;

	public JetRptChartPlatform(ChartDefinition definition) {
		this.definition = definition;
	}

	public ChartDefinition getChartDefinition() {
		return definition;
	}

	public ChartDefinition getDefinition() {
		return definition;
	}
}
