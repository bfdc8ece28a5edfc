/*
 * Inflates layout_product_detail_bottom into this LinearLayout. Each constructor chains to the
 * three-argument one, which calls initView. The view adds no data binding or listeners of its own.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belbeto.member.R;

public class ProductDetailBottomView extends LinearLayout {

    private View view;

    public ProductDetailBottomView(Context context) {
        this(context, null);
    }

    public ProductDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's contents directly under this view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_product_detail_bottom, this);
    }

}
