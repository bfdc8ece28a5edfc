/*
 * Binds a list to views built one index at a time: onCreateView inflates the layout, caches the
 * view under its index and only then calls convert, so convert can reach that view through
 * findViewById. notifyDataSetChanged reruns convert on every index without inflating new views.
 */
package com.belbeto.member.view.bulletin;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BulletinAdapter<T> {
    private LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private SparseArray<View> views = new SparseArray<>();

    public BulletinAdapter(Context context, List<T> data) {
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    public T getData(int position) {
        // Returns null for a missing list or an index at or past the end.
        if (mData != null && getCount() > position) {
            return mData.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return mData;
    }

    protected View onCreateView(int index) {
        View view = mLayoutInflater.inflate(getLayoutId(), null);
        views.put(index, view);
        convert(mData.get(index), index);
        return view;
    }

    protected View getView(int index) {
        return views.get(index);
    }

    public final <V extends View> V findViewById(int index, int resid) {
        if (getView(index) == null) {
            return null;
        }
        return getView(index).findViewById(resid);
    }

    protected abstract int getLayoutId();

    protected abstract void convert(T item, int index);

    public final void notifyDataSetChanged() {
        // Indices added after the views were created have no cached view, so findViewById returns
        // null for them inside convert.
        for (int index = 0; index < getCount(); index++) {
            convert(getData(index), index);
        }
    }
}
