/* Stand-in for JReport's chart.data.ChartTypeInfo. The stand-in's chart type codes are family * 10 + variant (variant 0..9,
   e.g. clustered/stacked/3D); families: 0 bar, 1 bench, 2 line, 3 area, 4 pie, 5 radar. */
package chart.data;

public class ChartTypeInfo {
	public static int getPrimType(int chartType) {
		return chartType >= 0 && chartType < 60 ? chartType / 10 : -1;
	}
}
