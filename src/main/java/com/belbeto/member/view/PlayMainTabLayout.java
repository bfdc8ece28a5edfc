/*
 * Restyles custom tab views on selection. The selected tab's tvTitle gets a dark color, size 24
 * and a bottom drawable, while unselected tabs get a lighter color, size 20 and no drawable. Both
 * constructors register the layout as its own OnTabSelectedListener, so styling follows each
 * selection change.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;

public class PlayMainTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    /**
     * Used only for the tab at position 1: the first styling call for that tab shows viewDot, and
     * every later call hides it.
     */
    private boolean isFirstSelected;

    public PlayMainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(this);
    }

    public PlayMainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(Tab tab) {
        setTabSelectState(tab, true);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setTabSelectState(tab, false);
    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    public void setTabSelectState(Tab tab, boolean isTabSelected) {
        // Tabs without a custom view are left alone; a custom view must contain tvTitle and
        // viewDot.
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.tvTitle);
        View viewDot = customView.findViewById(R.id.viewDot);
        textView.setTextColor(getResources().getColor(isTabSelected ? R.color.color_2e3238 : R.color.color_992e3238));
        // The sizes are in sp, the unit that setTextSize(float) uses.
        textView.setTextSize(isTabSelected ? 24 : 20);
        if (tab.getPosition() == 1) {
            if (!isFirstSelected) {
                isFirstSelected = true;
                viewDot.setVisibility(VISIBLE);
            } else {
                viewDot.setVisibility(GONE);
            }
        }
        if (isTabSelected) {
            Drawable bottomDrawable = getResources().getDrawable(R.drawable.ic_bottom_pager);
            // Bounds are set here because setCompoundDrawables draws with the drawable's own
            // bounds.
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, null, bottomDrawable);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
