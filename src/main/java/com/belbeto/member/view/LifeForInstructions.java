/*
 * Builds a product-instructions panel from a title, a price, an optional remark and a list of
 * title/content rows, one inflated row per list entry. setRemark stores the list and expand flag
 * and then rebuilds the rows through addView, which the expand button calls again after clearing
 * the flag. setHint changes the shared flags that addView reads, so it must run before the rows
 * are built to affect them.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.live.LifeProductDetailData;

import java.text.MessageFormat;
import java.util.List;

public class LifeForInstructions extends ConstraintLayout {

    private Context context;
    private View hold;
    private TextView product_title;
    private TextView product_price, product_remark, product_title_remark;
    private LinearLayout container;
    private View btn_expand;
    /**
     * While true, addView stops after three rows; tapping the expand button sets it false, and
     * only another setRemark call sets it true again.
     */
    private boolean mShowExpands;
    /**
     * Set only by setHint and never reset; addView reads it as each row is inflated, so rows that
     * already exist keep their alignment.
     */
    private boolean gravityEnd;
    private List<LifeProductDetailData.Data> mList;
    private ICountDownFinishListener listener;

    public LifeForInstructions(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public LifeForInstructions(@androidx.annotation.NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeForInstructions(@androidx.annotation.NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_live_instructions, this);
        this.context = context;
        hold = findViewById(R.id.hold);
        product_title = findViewById(R.id.product_title);
        product_price = findViewById(R.id.product_price);
        product_remark = findViewById(R.id.product_remark);
        product_title_remark = findViewById(R.id.product_title_remark);
        container = findViewById(R.id.container);
        btn_expand = findViewById(R.id.btn_expand);
        // Hiding the button, clearing the flag and rebuilding in that order makes the full list
        // appear once and leaves no way back to the short list.
        btn_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(GONE);
                mShowExpands = false;
                addView();
            }
        });

    }

    /**
     * Call before setRemark, since the end gravity is applied only while addView inflates rows.
     */
    public void setHint() {
        hold.setVisibility(GONE);
        gravityEnd = true;
    }

    /**
     * With showExpands true, a list of five entries first shows three rows and the expand button;
     * a tap shows all five.
     */
    public void setRemark(boolean showExpands, String title, String price, String remark, List<LifeProductDetailData.Data> list) {
        mShowExpands = showExpands;
        mList = list;
        btn_expand.setVisibility(showExpands ? VISIBLE : GONE);
        product_title.setText(title);
        // Any yen signs are stripped before exactly one is prefixed, so "¥12.5" and "12.5" both
        // show as "¥12.5"; an empty or null price leaves the previous text in place.
        if (!TextUtils.isEmpty(price)) {
            price = price.replaceAll("¥", "");
            product_price.setText(MessageFormat.format("¥{0}", price));
        }
        // The remark text and its title label are shown or hidden together.
        if (TextUtils.isEmpty(remark)) {
            product_remark.setVisibility(GONE);
            product_title_remark.setVisibility(GONE);
        } else {
            product_remark.setVisibility(VISIBLE);
            product_title_remark.setVisibility(VISIBLE);
            product_remark.setText(remark);
        }

        addView();

    }

    /**
     * Clears the container on every call, so repeated calls rebuild the rows rather than adding
     * duplicates; a null list leaves the container empty.
     */
    private void addView() {
        container.removeAllViews();
        if (mList == null) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {

            // Indexes 0, 1 and 2 are kept, so at most three rows appear while the list is
            // collapsed.
            if (mShowExpands && i > 2) {
                break;
            }

            LifeProductDetailData.Data data = mList.get(i);
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_instructions_remark, container, false);
            TextView title = inflate.findViewById(R.id.title);
            TextView content = inflate.findViewById(R.id.content);
            if (gravityEnd) {
                content.setGravity(Gravity.END);
            }
            title.setText(data.getTitle());
            content.setText(data.getContent());
            container.addView(inflate);
        }
    }

    public void addOnCountDownFinishListener(ICountDownFinishListener listener) {
        this.listener = listener;
    }

    public interface ICountDownFinishListener {
        void OnCountDownFinish();
    }
}
