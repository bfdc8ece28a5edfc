/*
 * Shows a two-part label inflated from item_store_top_tag_first: a bordered tag text next to a
 * title text. Public setters restyle and resize each part separately.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.ruffian.library.widget.RTextView;

public class StoreTopFirstTag extends LinearLayout {
    private TextView tvTitle;
    private View itemView;
    private RTextView tvTag;

    public StoreTopFirstTag(Context context) {
        this(context, null);
    }

    public StoreTopFirstTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreTopFirstTag(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StoreTopFirstTag(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as parent returns the parent, so itemView is this layout
        // itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_store_top_tag_first, this);
        tvTag = findViewById(R.id.text_1);
        tvTitle = findViewById(R.id.text_2);
    }


    /**
     * itemView is this layout, so this shows or hides the whole label.
     */
    public void setItemVisibility(int visibility) {
        itemView.setVisibility(visibility);
    }

    public void setTagText(String title) {
        tvTag.setText(title);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * The size is read as scaled pixels (sp), so it follows the user's font scale.
     */
    public void setTagTextSize(int size) {
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTextSize(float size) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTagTextColor(int color) {
        tvTag.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setBorderColorNormal(int color) {
        tvTag.getHelper().setBorderColorNormal(color);
    }

    public void setTitleBackgroundResource(int resId) {
        tvTitle.setBackgroundResource(resId);
    }

    /**
     * Width and height are in pixels. The cast assumes the tag's parent gives it LinearLayout
     * layout params.
     */
    public void setTagSize(int w, int h) {
        LayoutParams layoutParams = (LayoutParams) tvTag.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        tvTag.setLayoutParams(layoutParams);
    }

    /**
     * Width and height are in pixels, with the same LinearLayout layout-params assumption as
     * setTagSize.
     */
    public void setTitleSize(int w, int h) {
        LayoutParams layoutParams = (LayoutParams) tvTitle.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        tvTitle.setLayoutParams(layoutParams);
    }

}
