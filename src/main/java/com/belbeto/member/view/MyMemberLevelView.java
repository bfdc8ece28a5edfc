/*
 * Styles a text view as a member-level badge whose width, background, alignment and text color
 * depend on the level name. The one literal name checked gets a centered white label, and every
 * other name gets an end-aligned badge whose width follows the name's length.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.DpSpUtils;

/**
 * description: 会员标签
 */
public class MyMemberLevelView extends AppCompatTextView {

    private final Context context;

    public MyMemberLevelView(Context context) {
        this(context, null);
    }

    public MyMemberLevelView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMemberLevelView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * An empty or null name leaves the badge as it was.
     */
    public void setLevel(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // getLayoutParams is null before the view has params, so this needs the view to be
        // inflated into a parent first.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (DpSpUtils.dip2px(context, 20));
        setText(name);
        // Height is fixed at 20 dp for every non-empty name; only width and styling differ by
        // branch.
        if (TextUtils.equals("普通用户", name)) {
            layoutParams.width = (DpSpUtils.dip2px(context, 54));
            setGravity(Gravity.CENTER);
            setBackgroundResource(R.drawable.my_badge_name_normal);
            setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // A three-character name gets the 65 dp long background, while a one- or two-character
            // name gets 54 dp.
            if (name.length() > 2) {
                layoutParams.width = (DpSpUtils.dip2px(context, 65));
                setBackgroundResource(R.drawable.my_badge_name_vip_long);
            } else {
                layoutParams.width = (DpSpUtils.dip2px(context, 54));
                setBackgroundResource(R.drawable.my_badge_name_vip);
            }
            setPadding(0, 0, DpSpUtils.dip2px(context, 6), 0);
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            setTextColor(ContextCompat.getColor(context, R.color.color_fdddc6));
        }
    }
}
