/*
 * A TabLayout whose tabs use the item_live_project_tab view, with a title and a sub_title
 * indicator. Tabs are either added directly by setData or generated by TabLayoutMediator from a
 * ViewPager2 in setTabData. createData supplies the fixed title lists for types 1 to 5. The layout
 * listens to its own selection events to recolour the title, toggle the indicator and pass the
 * selection on to MainTabLayoutListener. setDisableClick can block any change of selection.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveProjectTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    private Context context;
    /**
     * A single list instance is reused: createData clears it and returns it, so any list returned
     * earlier changes with each call.
     */
    private List<String> list = new ArrayList<>();

    /**
     * When true, selectTab ignores every request, so the selection stays where it is.
     */
    private boolean disableClick;

    public interface MainTabLayoutListener {
        void onTabSelected(TabLayout.Tab tab, int position);
    }

    private MainTabLayoutListener mMainTabLayoutListener;

    public void setDisableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    public void setMainTabLayoutListener(MainTabLayoutListener mMainTabLayoutListener) {
        this.mMainTabLayoutListener = mMainTabLayoutListener;
    }

    public LiveProjectTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveProjectTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener is registered in the constructor, so tabs added later are styled as they
        // are selected.
        addOnTabSelectedListener(this);
        this.context = context;
    }

    /**
     * Tabs are appended, not replaced, so calling this twice repeats every title.
     */
    public void setData(List<String> list, int paddingRight) {
        for (String name : list) {
            View customView = LayoutInflater.from(context).inflate(R.layout.item_live_project_tab, null);
            TextView textView = customView.findViewById(R.id.title);
            ConstraintLayout layout = (ConstraintLayout) customView.findViewById(R.id.layout);
            // paddingRight is given in dp and converted to px; only the right side gets padding.
            layout.setPadding(0, 0, DpSpUtils.dip2px(context, paddingRight), 0);
            textView.setText(name);
            TabLayout.Tab tab = newTab();
            tab.setCustomView(customView);
            addTab(tab);
        }
    }

    /**
     * An unknown type returns an empty list. For example, type 3 gives three titles and type 4
     * gives two.
     */
    public List<String> createData(int type) {
        list.clear();
        if (type == 1) {
            list.add("本场竞价商品");
            list.add("历史竞价商品");
        }
        if (type == 2) {
            list.add("本场活动项目");
            list.add("历史活动项目");
        }
        if (type == 3) {
            list.add("活动项目");
            list.add("竞价");
            list.add("打赏");
        }
        if (type == 4) {
            list.add("活动项目");
            list.add("竞价");
        }
        if (type == 5) {
            list.add("才艺互动");
            list.add("我支持的");
            list.add("我的邀请");
        }
        return list;
    }

    public void setTabData(ViewPager2 viewPager, List<String> list, int paddingRight) {
        // The mediator builds each tab for each pager position, so list needs at least as many
        // entries as the pager's adapter has items, or list.get throws.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(this, viewPager, (tab, position) -> {
            View customView = LayoutInflater.from(context).inflate(R.layout.item_live_project_tab, null);
            TextView textView = customView.findViewById(R.id.title);
            ConstraintLayout layout = (ConstraintLayout) customView.findViewById(R.id.layout);
            layout.setPadding(0, 0, DpSpUtils.dip2px(context, paddingRight), 0);
            textView.setText(list.get(position));
            tab.setCustomView(customView);
        });
        // attach fills in the tabs now and keeps them in step with the pager's adapter and its
        // scrolling.
        tabLayoutMediator.attach();
    }

    @Override
    public void onTabSelected(Tab tab) {
        int position = tab.getPosition();
        // The tab is styled before the outside listener hears about it, so the listener already
        // sees the new colours.
        setTabSelectState(tab, true);
        if (mMainTabLayoutListener != null) {
            mMainTabLayoutListener.onTabSelected(tab, position);
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        int position = tab.getPosition();
        setTabSelectState(tab, false);
    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    @Override
    public void selectTab(Tab tab) {
        // Tab.select() goes through this method, so while clicks are disabled neither taps nor
        // code can change the tab.
        if (disableClick) {
            return;
        }
        super.selectTab(tab);
    }

    private void setTabSelectState(Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are skipped. Custom views need RTextViews with the ids title
        // and sub_title, or the casts fail.
        if (customView != null) {
            RTextView textView = customView.findViewById(R.id.title);
            RTextView tvIndex = customView.findViewById(R.id.sub_title);
            if (isSelected) {
                textView.getHelper().setTextColorNormal(ContextCompat.getColor(context, R.color.color_ee7521));
            } else {
                textView.getHelper().setTextColorNormal(ContextCompat.getColor(context, R.color.color_666666));
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so tab widths do not shift
            // on selection.
            tvIndex.setVisibility(isSelected ? VISIBLE : View.INVISIBLE);
        }
    }
}
