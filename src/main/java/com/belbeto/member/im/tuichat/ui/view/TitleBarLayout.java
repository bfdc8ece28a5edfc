/*
 * Builds a white title bar entirely in code and exposes its parts for callers to fill in. The
 * constructor places three children in the FrameLayout: a square back icon pinned to the start, a
 * single-line title in the centre, and a group pinned to the end that holds an optional text
 * button before an icon. setTitle sends text by position, and the icon setters load drawable
 * resources. The click setters replace the listener on one view each, so the default back
 * behaviour lasts only until setOnLeftClickListener is called.
 */
package com.belbeto.member.im.tuichat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

/**
 * The chat's title bar: back icon on the left (closes the screen), title in the middle, a text
 * button and an icon on the right.
 */
public class TitleBarLayout extends FrameLayout implements ITitleBarLayout {
    private final ImageView leftIcon;
    private final TextView middleTitle;
    private final LinearLayout rightGroup;
    private final TextView rightTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        // Sizes are dp values turned into pixels and rounded. At density 3.0 the bar height and
        // each icon are 132 px, and the padding is 36 px.
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(44 * density);
        int padding = Math.round(12 * density);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(size);

        leftIcon = new ImageView(context);
        leftIcon.setPadding(padding, padding, padding, padding);
        leftIcon.setOnClickListener(v -> {
            // The screen closes only when the view was built with an Activity context. With any
            // other context the tap does nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        addView(leftIcon, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        middleTitle = new TextView(context);
        middleTitle.setTextColor(Color.parseColor("#333333"));
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        middleTitle.setSingleLine();
        middleTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Capping the width at 200 dp keeps a long title from running under the side icons, and
        // the ellipsis marks where it was cut.
        middleTitle.setMaxWidth(Math.round(200 * density));
        addView(middleTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightTitle = new TextView(context);
        rightTitle.setTextColor(Color.parseColor("#333333"));
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightTitle.setPadding(padding, padding / 3, padding, padding / 3);
        // Starts hidden, so the right group shows only the icon until setTitle supplies right-hand
        // text.
        rightTitle.setVisibility(GONE);
        rightGroup.addView(rightTitle);
        rightIcon = new ImageView(context);
        rightIcon.setPadding(padding, padding, padding, padding);
        rightGroup.addView(rightIcon, new LinearLayout.LayoutParams(size, size));
        addView(rightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void setTitle(String title, Position position) {
        // Only RIGHT_TITLE targets the right button. Every other position writes the centred
        // title.
        if (position == Position.RIGHT_TITLE) {
            rightTitle.setText(title);
            // Empty or null text hides the button again, so it takes no space in the group.
            rightTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        } else {
            middleTitle.setText(title);
        }
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public View getRightGroup() {
        return rightGroup;
    }

    /**
     * Replaces the constructor's listener that finishes the activity rather than adding to it.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnImageRightClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setOnTitleRightClickListener(OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
    }
}
