package jet.webreport.util;

import java.util.Iterator;

/**
 * 表达式Lisp, 包含了实现Elem接口的元素内容
 * <P>
 * 
 * 
 */
public interface Lisp extends Elem {

    /**
     * Lisp的大小
     * <P>
     * 
     * @return 一级列表项的个数
     */
    public int size();

    /**
     * 获取第n个元素
     * <P>
     * 
     * @param n
     *            列表项的位置
     * @return n位置处的列表项
     */
    public Elem get(int n);

    /**
     * 列表项追加在头部
     * <P>
     * 
     * @param e
     *            写入链表的接口
     * @return Lisp list
     */
    public Lisp cons(Elem e);

    /**
     * 列表项追加在尾部
     * <P>
     * 
     * @param e
     *            写入链表的接口
     * @return Lisp list
     */
    public Lisp append(Elem e);

    /**
     * 返回此列表的迭代器
     * <P>
     * 
     * @return 列表的迭代器
     */
    public Iterator iterator();
}
