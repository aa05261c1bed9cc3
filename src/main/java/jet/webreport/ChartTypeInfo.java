package jet.webreport;

/**
 * 图元类型接口，由ReportService返回图表元素的所有可用图元类型集合，供选择使用
 */
public interface ChartTypeInfo {

  /**
   * An interface field is implicitly final, but the array elements can still be changed by any
   * caller.
   */
  public static String[] TYPES = {"Bar", "Bench", "Line", "Area", "Pie",
      "Radar", "Gauge", "Surface", "Scatter", "Bubble", "Stock", "Bullet"};

  /**
   * Get all available types.
   */
  public String [] getChartTypeNames();

  /**
   * Get all available sub types.
   */
  public String [] getSubTypeNames( String type );

  /**
   * Get all available combo chart types.
   */
  public String [][][][] getAvailableCombTypes();

}
