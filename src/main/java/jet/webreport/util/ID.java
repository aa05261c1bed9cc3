package jet.webreport.util;

import java.io.Serializable;

/**
 * 抽象的ID接口。 <P>
 * 
 * 
 */
public interface ID extends Serializable {

    /**
     * 求id的哈希值。 <P>
     * 
     * @return id的哈希值。
     */
    public int hashCode();

    /**
     * 判断两个id是否相等。 <P>
     * 
     * @param obj
     *            需要判断是否相等的另一个id。
     * @return 相等返回true。
     */
    public boolean equals(Object obj);

    /**
     * 获取id的字符串形式。 <P>
     * 
     * @return id对应的字符串。
     */
    public String toString();

}
