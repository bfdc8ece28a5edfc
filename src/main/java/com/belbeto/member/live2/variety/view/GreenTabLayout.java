/*
 * Restyles tabs as their selection changes: each constructor registers the layout as its own
 * selection listener. onTabSelected and onTabUnselected both forward to setTabSelectState, which
 * edits the tab's custom view. setData only stores a tab-bean list and a ViewPager2.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.BillTabBean;

import java.util.List;

public class GreenTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    private Context context;
    private ViewPager2 viewPager2;
    private List<BillTabBean> list;

    public GreenTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering here means style changes follow every selection event from construction
        // onward.
        addOnTabSelectedListener(this);
        this.context=context;
    }

    public GreenTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
    }


    public void setData(List<BillTabBean> list,ViewPager2 viewPager){

        this.list=list;
        this.viewPager2=viewPager;

    }

    @Override
    public void onTabSelected(Tab tab) {
        setTabSelectState(tab, true, tab.getPosition());
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setTabSelectState(tab, false, tab.getPosition());
    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    /**
     * Tabs without a custom view are left untouched. A custom view must contain tvTabTitle and
     * lineTV. Selected tabs get 16sp text in a fixed hex color with the underline view visible;
     * unselected tabs get 15sp text in color_666666 with the underline view gone.
     */
    public void setTabSelectState(Tab tab, boolean isSelect, int position) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tvTabTitle = customView.findViewById(R.id.tvTabTitle);
        View lineTV = customView.findViewById(R.id.lineTV);
        if (isSelect) {
            tvTabTitle.setTextSize(16);
            tvTabTitle.setTextColor(Color.parseColor("#00c54b"));
            lineTV.setVisibility(VISIBLE);
       } else {
            tvTabTitle.setTextSize(15);
            tvTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            lineTV.setVisibility(GONE);
          }
    }

}
