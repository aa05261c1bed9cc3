package jet.webreport;

/**
 * 标志特征的接口。
 */

public interface Feature {
    /** 获得特征的常量名称 */
    String getName();
    /** Get feature name's name id. */
    String getNLSNameID();
    /** 是否可操作 */
    boolean isEnabled();
}
