package jet.webreport;

import java.util.Collection;

/**
 * 支持钻取的维度信息集合。
 */

public interface DrillableInfo {
    /** 获得维度名称 */
    String getName();
    /** Get display name */
    String getDispName();
    /** Get all dimensions which can be drilled to or from. */
    Collection getDrillToDimensions();
}
