/* Stand-in for JReport's chart.ChartDefinition: a chart's 3D flag, data sets, category and series fields and value fields. */
package chart;

import chart.data.ChartDataSetInfo;

public class ChartDefinition {
	boolean threeD;
	ChartDataSetInfo[] dataSets;
	String category, series;
	String[] valueFields;

	public ChartDefinition(boolean threeD, ChartDataSetInfo[] dataSets, String category, String series, String[] valueFields) {
		this.threeD = threeD;
		this.dataSets = dataSets;
		this.category = category;
		this.series = series;
		this.valueFields = valueFields;
	}

	public boolean is3DEffect() {
		return threeD;
	}

	public ChartDataSetInfo[] getChartDataSetInfos() {
		return dataSets;
	}

	public String getCategory() {
		return category;
	}

	public String getSeries() {
		return series;
	}

	public String[] getIndexedFieldNames() {
		return valueFields;
	}
}
