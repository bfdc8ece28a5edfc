/*
 * A load-more adapter with selection, delegating every ISelect call to a private SelectUtil. Calls
 * that change a flag then call notifyDataSetChanged so rows redraw. setLoadMoreData2 keeps the
 * selection map in step with paging: page 1 replaces the tracked items and later pages append
 * them.
 */
package com.vallevan.baselib.tools;

import java.util.function.Predicate;

import java.util.List;

/**
 * 加载更多封装适配器
 * @param <T>
 */
public abstract class SelectableLoadMoreAdapter<T> extends LoadMoreAdapter<T> implements ISelect<T> {

    public SelectableLoadMoreAdapter(int layoutResId, int loadMoreResId) {
        super(layoutResId, loadMoreResId);
    }
    /**
     * Selection is kept apart from the adapter's row list and matched by item equality.
     */
    private SelectUtil<T> selectUtil=new SelectUtil<T>();
    @Override
    public long getSelectCount() {
        return selectUtil.getSelectCount();
    }

    @Override
    public List<T> getSelectData() {
        return selectUtil.getSelectData();
    }

    @Override
    public void select(T t) {
        selectUtil.select(t);
        notifyDataSetChanged();
    }

    @Override
    public void unSelect(T t) {
        selectUtil.unSelect(t);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelect(T t) {
       return selectUtil.isSelect(t);
    }

    @Override
    public void setData(List<T> datas) {
        // No redraw here or in addData; both are reached from setLoadMoreData2 after the base
        // class has handled the new data.
        selectUtil.setData(datas);
    }

    /**
     * 切换选中状态
     */
    @Override
    public Boolean changeSelect(T position){
        // Notifies even when the result is null because the item was unknown.
        Boolean aBoolean = selectUtil.changeSelect(position);
        notifyDataSetChanged();
        return aBoolean;
    }

    @Override
    public void addData(List<T> datas) {
        selectUtil.addData(datas);
    }


    @Override
    public void setSelect(Predicate<T> filter, boolean select) {
        selectUtil.setSelect(filter, select);
        notifyDataSetChanged();
    }

    @Override
    public void selectAll(boolean select) {
        selectUtil.selectAll(select);
        notifyDataSetChanged();
    }

    /**
     * 设置加载更多完成的数据
     *
     * @param datas
     * @param hasMore
     */
    @Override
    public void setLoadMoreData2(List<T> datas, boolean hasMore, int size) {
        // The base class runs first, and only then is the selection map updated from the same
        // list.
        super.setLoadMoreData2(datas, hasMore, size);
        // On page 1 every earlier selection is discarded and the new items start unselected; on
        // later pages earlier selections are kept, but an item that comes back in the new page is
        // reset to unselected.
        if (getPageNum() == 1) {
            setData(datas);
        } else {
            addData(datas);
        }
    }
}
