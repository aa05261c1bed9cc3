/* Stand-in for JReport's chart.data.ChartDataSetInfo: one data set of a chart and its chart type code (see ChartTypeInfo). */
package chart.data;

public class ChartDataSetInfo {
	int chartType;

	public ChartDataSetInfo(int chartType) {
		this.chartType = chartType;
	}

	public int getChartType() {
		return chartType;
	}
}
