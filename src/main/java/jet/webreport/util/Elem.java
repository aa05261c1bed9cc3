package jet.webreport.util;

/**
 * 符号表达式基本元素接口<P>
 *
 *
 */
public interface Elem {

  /**
   *　是否是原子元素
   * <P>
   */
  public boolean atom();
  
  /**
   * 是否是空元素
   * <P>
   */
  public boolean nil();

  /**
   * 获取语义。字符串元素返回原始字符串内容，
   * 数字元素返回原始数字字符串内容，其他元素返回null
   */
  public String value();
  
}
