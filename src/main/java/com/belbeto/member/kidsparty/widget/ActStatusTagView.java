/*
 * A compound tag that inflates two text views into itself, a value and a title, and lets callers
 * fill them, switch both between checked and unchecked colors, resize the title and attach an
 * integer of their own choosing.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

/**
 * 活动状态标签View
 */
public class ActStatusTagView extends LinearLayout {

    private TextView tvValue, tvTitle;
    private View itemView;
    /**
     * Opaque integer set by setLabel or setTypeValue and returned unchanged by getTypeValue; the
     * view itself never reads it.
     */
    private int typeValue;

    public ActStatusTagView(Context context) {
        this(context, null);
    }

    public ActStatusTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActStatusTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Each shorter constructor funnels into this one, so init runs once per instance.
     */
    public ActStatusTagView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's content to this view and returns this,
        // so itemView is the tag itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_act_status_tag, this);
        tvValue = findViewById(R.id.tv1);
        tvTitle = findViewById(R.id.tv2);
    }

    /**
     * 选中状态
     */
    public void setChecked() {
        tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1dd2c6));
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1dd2c6));
    }

    public void setLabel(String label, int typeValue) {
        this.typeValue = typeValue;
        tvTitle.setText(label);
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

    /**
     * 未选中状态
     */
    public void setUnChecked() {
        // Value and title get different colors here, unlike setChecked, which uses one color
        // resource for both.
        tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
    }


    public void setTitleSize(int width, int height) {
        // The cast holds only while the title's direct parent is a LinearLayout; width and height
        // are pixels or the LayoutParams size constants.
        LayoutParams layoutParams = (LayoutParams) tvTitle.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        tvTitle.setLayoutParams(layoutParams);
    }
}
