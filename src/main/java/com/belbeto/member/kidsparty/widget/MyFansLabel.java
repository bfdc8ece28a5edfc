/*
 * Label with a value line and a title line (tv1 and tv2 of the inflated layout). The title comes
 * from the first MyFansLabel XML attribute and can be replaced through setLabel. setChecked and
 * setUnChecked switch both lines between highlight and plain colours, and typeValue is an int tag
 * that callers store and read back.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

public class MyFansLabel extends LinearLayout {

    private View itemView;
    private TextView tvValue;
    private TextView tvTitle;
    private int typeValue;
    private String labelText = "";

    public MyFansLabel(Context context) {
        this(context, null);
    }

    public MyFansLabel(Context context, AttributeSet attrs) {
        // Every constructor leads into the four-argument one, so attribute reading and inflation
        // happen in one place.
        this(context, attrs, 0);
    }

    public MyFansLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyFansLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only attrs and the theme are read here; defStyleAttr and defStyleRes reach the
        // superclass but not this lookup. The array is recycled before init, which is fine because
        // labelText has already been copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyFansLabel);
        labelText = typedArray.getString(0);
        typedArray.recycle();
        init(context);
    }


    private void init(Context context) {
        // Inflated with this view as parent, so the layout's children become children of this
        // LinearLayout and findViewById finds them.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_my_fans_label, this);
        tvValue = findViewById(R.id.tv1);
        tvTitle = findViewById(R.id.tv2);
        tvTitle.setText(labelText);
    }


    public void setChecked() {
        tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1dd2c6));
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1dd2c6));
    }


    public void setLabel(String value,int typeValue) {
        this.typeValue = typeValue;
        tvTitle.setText(value);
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

    public void setUnChecked() {
        tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
    }

    public void setTitleSize(int width, int height) {
        // The cast assumes tvTitle's parent is a LinearLayout; params of any other parent type
        // would throw ClassCastException.
        LayoutParams layoutParams = (LayoutParams) tvTitle.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        tvTitle.setLayoutParams(layoutParams);
    }

}
