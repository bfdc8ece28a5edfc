package com.vallevan.baselib.tools;

import java.util.function.Predicate;

import java.util.List;

/**
 * Selection state over items of type T. Items can be marked one at a time, all at once, or by
 * every item that matches a predicate.
 */
public interface ISelect<T> {

    /**
     * 添加数据
     *
     * @param data
     */
    void addData(List<T> data);

    /**
     * 设置数据
     *
     * @param data
     */

    void setData(List<T> data);

    /**
     * 设标签
     *
     * @param data 待标签数据
     */
    void select(T data);

    /**
     * 取消标签
     *
     * @param data
     */
    void unSelect(T data);

    /**
     * 全标
     */
    void selectAll(boolean isSelectAll);

    /**
     * 设置
     *
     * @param predicate
     */
    void setSelect(Predicate<T> predicate,boolean select);

    /**
     * 标签多少
     *
     * @return
     */
    long getSelectCount();
    /**
     * 已标签数据
     *
     * @return
     */
    List<T> getSelectData();

    /**
     * 判断有无标签信息
     * @param data
     * @return
     */
    boolean isSelect(T data);

    /**
     * The result is a boxed Boolean, not a primitive boolean.
     */
    Boolean changeSelect(T data);
}
