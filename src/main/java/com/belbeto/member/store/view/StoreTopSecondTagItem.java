/*
 * Compound row that inflates a tag label, a title label, a divider and an inner container into
 * itself, and lets callers restyle each part through setters. The constructors chain down to the
 * four-argument one, which runs init, so the child fields are set before any setter can be called.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.view.DividerView;

public class StoreTopSecondTagItem extends LinearLayout {
    private TextView tvTag,tvTitle;
    private DividerView dividerView;
    private LinearLayout llItem;
    public StoreTopSecondTagItem(Context context) {
        this(context,null);
    }

    public StoreTopSecondTagItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StoreTopSecondTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public StoreTopSecondTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // The IDs looked up below must exist in this layout; a missing one leaves its field null
        // and the matching setters throw.
        LayoutInflater.from(context).inflate(R.layout.item_store_top_tag_second,this);
        tvTag=findViewById(R.id.text_1);
        tvTitle=findViewById(R.id.text_2);
        dividerView=findViewById(R.id.line);
        llItem=(LinearLayout)findViewById(R.id.ll_item);
    }
    /**
     * Backgrounds go to the inner container, not to this view, so they cover only that child's
     * bounds.
     */
    @Override
    public void setBackgroundResource(int resid) {
        llItem.setBackgroundResource(resid);
    }

    public void setTagText(String text) {
        tvTag.setText(text);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTagTextSize(int size) {
        // Sizes are scaled pixels: 12 becomes 12sp and grows with the user's font scale.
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

    public void setTagBackgroundResource(int resid) {
        tvTag.setBackgroundResource(resid);
    }

    public void setTitleBackgroundResource(int resid) {
        tvTitle.setBackgroundResource(resid);
    }

    public void setTagSize(int width, int heigh) {
        // The cast needs the tag's parent in the layout to be a LinearLayout; width and height are
        // pixels or a constant such as MATCH_PARENT.
        LinearLayout.LayoutParams params = (LayoutParams) tvTag.getLayoutParams();

        params.width = width;
        params.height = heigh;
        tvTag.setLayoutParams(params);
    }

    public void setTitleSize(int width, int heigh) {
        LinearLayout.LayoutParams params =(LayoutParams) tvTitle.getLayoutParams();
        params.width = width;
        params.height = heigh;
        tvTitle.setLayoutParams(params);
    }
    public void setDividerViewColor(int color) {
        dividerView.setColor(color);
    }
    public void setColor(int color) {
        // Gives the divider and both labels one color; to color them differently, call the
        // separate setters afterwards.
        setDividerViewColor(color);
        setTagTextColor(color);
        setTitleTextColor(color);

    }
}
