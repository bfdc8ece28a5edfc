/*
 * The same self-configuring TabLayout as OrangeTabLayout, but using item_orange_tab2 and a
 * different selected color. setTabData attaches a TabLayoutMediator that calls onConfigureTab to
 * inflate each tab's view and write its title from the stored list. Selection events recolor the
 * title and toggle the underline, and they skip tabs with no custom view yet. notifyTabNum adds
 * count badges, matching tabs by the start of their current title text.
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

public class OrangeTabLayout2 extends TabLayout implements TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {

    private final int color_normal;
    private final int color_select;
    private Context context;
    List<String> titles;
    private float tabHeight;

    public OrangeTabLayout2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addOnTabSelectedListener(this);
        color_normal = ContextCompat.getColor(context, R.color.color_666666);
        color_select = ContextCompat.getColor(context, R.color.color_333333);
    }

    /**
     * The caller's list is stored as is, so setPageTitle edits it in place; this must run before
     * setPageTitle.
     */
    public void setTabData(ViewPager2 pager2, List<String> titles) {
        this.titles = titles;
        new TabLayoutMediator(this, pager2, this).attach();
    }

    /**
     * Out-of-range positions are ignored. Only the list changes; the tab text updates when
     * onConfigureTab runs again.
     */
    public void setPageTitle(int position, String title) {
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
        }
    }

    public static void setWidthHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigureTab(@NonNull Tab tab, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_orange_tab2, null);
        TextView textView = view.findViewById(R.id.title);
        // tabHeight is in dp and is read only here, so setTabHeight must come before the tabs are
        // configured.
        if (tabHeight > 0) {
            setWidthHeight(textView, DpSpUtils.dip2px(getContext(), tabHeight));
        }
        textView.setText(titles.get(position));
        tab.setCustomView(view);
    }

    @Override
    public void onTabSelected(Tab tab) {
        // A tab whose custom view is not set yet is ignored, here and in onTabUnselected.
        if (tab.getCustomView() == null) return;
        setColor(tab.getCustomView(), false);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        if (tab.getCustomView() == null) return;
        setColor(tab.getCustomView(), true);
    }

    @Override
    public void onTabReselected(Tab tab) {
    }

    /**
     * Walks every tab and updates the badge of each one whose current title starts with str, so a
     * short prefix can match several tabs. A count of 0 hides the badge and any other value shows
     * it; the text is set either way. Each tab needs a custom view containing tv_count and title.
     */
    public void notifyTabNum(String str, int num1) {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            View view1 = getTabAt(i).getCustomView();
            TextView tv_count = view1.findViewById(R.id.tv_count);
            TextView textView = view1.findViewById(R.id.title);
            String content = textView.getText().toString();
            if (content.startsWith(str)) {
                if (num1 == 0) {
                    tv_count.setVisibility(View.GONE);
                } else {
                    tv_count.setVisibility(View.VISIBLE);
                }
                // For example, 120 becomes "99+" and 7 stays "7".
                String nine = nine(num1);
                tv_count.setText(nine);
            }
        }
    }

    public float getTabHeight() {
        return tabHeight;
    }

    public void setTabHeight(float tabHeight) {
        this.tabHeight = tabHeight;
    }

    /**
     * Counts above 99 become "99+" and 99 stays "99"; any other value, including a negative one,
     * is printed as is.
     */
    private String nine(int person) {
        String nine = String.valueOf(person);
        if (person > 99) nine = "99+";
        return nine;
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
}
