/*
 * Fills this LinearLayout with one ExpandTextView per coupon condition, taken either from a
 * semicolon-separated string or from a list of condition beans. Each call first removes all
 * existing children, so it replaces the rows instead of adding to them. Every row gets 12dp text,
 * and the colour is either fixed gray or chosen by whether the condition can be used.
 */
package com.belbeto.member.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lcodecore.extextview.ExpandTextView;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CircleLifeCouponBean;
import com.belbeto.member.tool.LogUtils;

import java.util.List;

public class AddLCouponLayout extends LinearLayout {

    private Context context;

    public AddLCouponLayout(Context context) {
        this(context, null);
    }

    public AddLCouponLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddLCouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addViewSpecial(String conditionName, int layoutId) {
        removeAllViews();
        if (TextUtils.isEmpty(conditionName)) {
            return;
        }
        // Example: "a;;.b" splits into "a", "" and ".b"; the empty piece is skipped, giving the
        // rows "·a" and ".b".
        String[] strings = conditionName.split(";");
        for (String s : strings) {
            if (!TextUtils.isEmpty(s)) {
                StringBuilder builder = new StringBuilder();
                // Pieces that start with "." are kept as they are; every other piece gets the "·"
                // bullet in front.
                if (!s.startsWith(".")) {
                    builder.append("·");
                }
                builder.append(s);
                // attachToRoot is false, so the row takes its layout params from this parent but
                // is attached only by addView below; the root of the inflated layout must be an
                // ExpandTextView, or the cast fails.
                @SuppressLint("InflateParams") ExpandTextView textView = (ExpandTextView) LayoutInflater.from(context).inflate(layoutId, this, false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTextColor(getResources().getColor(R.color.gray9));
                LogUtils.d("addViewSpecial", builder.toString());
                textView.setText(builder.toString());
                addView(textView);
            }
        }


    }

    public void addViewSpecial(List<CircleLifeCouponBean.ConditionListBean> conditionListBeans, int layoutId) {
        removeAllViews();
        // A null or empty list leaves the layout with no rows.
        if (conditionListBeans == null || conditionListBeans.isEmpty()) {
            return;
        }

        for (CircleLifeCouponBean.ConditionListBean conditionListBean : conditionListBeans) {
            @SuppressLint("InflateParams") ExpandTextView textView = (ExpandTextView) LayoutInflater.from(context).inflate(layoutId, this, false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Conditions that cannot be used are shown in red, usable ones in gray; every row gets
            // the "·" bullet.
            if (!conditionListBean.canUse) {
                textView.setTextColor(getResources().getColor(R.color.color_ff0000));
            } else {
                textView.setTextColor(getResources().getColor(R.color.gray9));
            }
            textView.setText("·" + conditionListBean.getFieldValue());
            addView(textView);
        }

    }
}
