/*
 * A Material TabLayout that builds its tabs from a ViewPager2. setTabData stores the titles and
 * attaches a TabLayoutMediator with this view as the configuration strategy, which inflates a
 * custom view for each page and writes its title. The view also listens to its own selection
 * changes: the selected tab's title takes the select color and its underline view is shown, while
 * an unselected tab returns to the normal color with the underline hidden.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

public class OrangeTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {

    private final int color_normal;
    private final int color_select;
    private Context context;
    List<String> titles;
    private float tabHeight;

    public OrangeTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addOnTabSelectedListener(this);
        color_normal = ContextCompat.getColor(context, R.color.color_666666);
        color_select = ContextCompat.getColor(context, R.color.color_ffee7521);
    }

    /**
     * The list is kept by reference, not copied, so setPageTitle writes into the caller's list.
     * setTabData must run before setPageTitle, which reads titles.
     */
    public void setTabData(ViewPager2 pager2, List<String> titles) {
        this.titles = titles;
        new TabLayoutMediator(this, pager2, this).attach();
    }

    /**
     * Positions outside the list are ignored. Only the list changes; the visible text is written
     * in onConfigureTab, so a new title appears when the tab is next configured.
     */
    public void setPageTitle(int position, String title) {
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
        }
    }

    /**
     * Replaces only the height, in pixels, and keeps the width; the view must already have layout
     * params.
     */
    public static void setWidthHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigureTab(@NonNull Tab tab, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_orange_tab, null);
        TextView textView = view.findViewById(R.id.title);
        // tabHeight is in dp and is converted for each tab; a value of 0 or below keeps the
        // layout's own height. It is read only here, so setTabHeight must be called before the
        // tabs are configured.
        if (tabHeight > 0) {
            setWidthHeight(textView, DpSpUtils.dip2px(getContext(), tabHeight));
        }
        textView.setText(titles.get(position));
        tab.setCustomView(view);
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Passing false as isUnSelect shows the underline and applies the select color.
        setColor(tab.getCustomView(), false);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setColor(tab.getCustomView(), true);
    }

    @Override
    public void onTabReselected(Tab tab) {
    }

    private void setColor(View view, boolean isUnSelect) {
        TextView textView = view.findViewById(R.id.title);
        View cusorBelow = view.findViewById(R.id.cusorBelow);
        if (isUnSelect) {
            cusorBelow.setVisibility(View.GONE);
            textView.setTextColor(color_normal);
        } else {
            cusorBelow.setVisibility(View.VISIBLE);
            textView.setTextColor(color_select);
        }
    }

    public float getTabHeight() {
        return tabHeight;
    }

    public void setTabHeight(float tabHeight) {
        this.tabHeight = tabHeight;
    }
}
