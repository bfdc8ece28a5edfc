/*
 * Shows a list through BaseQuickAdapter and swaps in an inflated empty view when setListData gets
 * a null or empty list. The empty view's layout, image and text live in fields that
 * setEmptyLayoutContent can replace; subclasses only bind each item in convert.
 */
package com.vallevan.baselib.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.R;

import java.util.List;

public abstract class EmptyBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private int empty_img_id = R.drawable.svg_empty_default;
    private int empty_layout_id = R.layout.base_empty_layout;
    private String empty_text = "暂无数据";
    private String empty_text_btn;
    private View.OnClickListener clickListener;

    /**
     * @param layoutResId: 这里请传item的布局id为layoutResId
     */
    public EmptyBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Takes effect at the next empty state; the layout passed here must contain views with ids
     * empty_img and empty_tv, or setEmpty fails with a NullPointerException.
     */
    public void setEmptyLayoutContent(int id, int img, String text){
        this.empty_layout_id = id;
        this.empty_img_id = img;
        this.empty_text = text;
    }

    @Override
    protected abstract void convert(BaseViewHolder baseViewHolder, T t);

    public void setListData(List<T> data) {
        if (data == null) {
            setEmpty();
            return;
        }
        if (data.isEmpty()) {
            setEmpty();
        }
        else {
            setList(data);
        }
    }

    public boolean listEmpty(List<T> data) {
        if (data == null) {
            return true;
        }
        if (data.isEmpty()) {
            return true;
        }
        return false;
    }

    private void setEmpty() {
        // Inflated anew on each empty call, with the RecyclerView as parent but not attached, so
        // the layout's root parameters are kept.
        View mEmptyView = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
        ImageView empty_img = mEmptyView.findViewById(R.id.empty_img);
        TextView empty_tv = mEmptyView.findViewById(R.id.empty_tv);
        empty_img.setImageResource(empty_img_id);
        empty_tv.setText(empty_text);
        // Clears the data before the empty view is set, so the adapter has no items when it falls
        // back to that view.
        setList(null);
        setEmptyView(mEmptyView);
    }
}
