/*
 * A TabLayout that restyles each tab's custom view when the selection changes. Both constructors
 * register the layout as its own selection listener, and setTabSelectState toggles the underline,
 * title weight and title color.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;

public class PinPlayTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    public PinPlayTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(this);
    }

    public PinPlayTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(Tab tab) {
        int position = tab.getPosition();
        setTabSelectState(tab, true);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        int position = tab.getPosition();
        setTabSelectState(tab, false);
    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    /**
     * Tabs without a custom view are skipped; a custom view must contain viewLine and tvTitle.
     */
    public void setTabSelectState(Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        View viewLine = (View) view.findViewById(R.id.viewLine);
        TextView tvName = (TextView) view.findViewById(R.id.tvTitle);

        viewLine.setVisibility(isSelected ? VISIBLE : GONE);
        tvName.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The selected title uses color_01ba6e and unselected titles use color_2e3238.
        tvName.setTextColor(getResources().getColor(isSelected ? R.color.color_01ba6e : R.color.color_2e3238));
    }
}
