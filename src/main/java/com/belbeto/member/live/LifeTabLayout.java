/*
 * TabLayout that serves as its own tab configurator and selection listener. setTabData stores the
 * titles and attaches a TabLayoutMediator to the ViewPager2. The mediator then calls
 * onConfigureTab for each page, which inflates a custom view holding the title. Selection
 * callbacks restyle that custom view's title and indicator. setTabData must run before tabs are
 * built, because onConfigureTab reads titles.
 */
package com.belbeto.member.live;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;

import java.util.List;
import java.util.Objects;

public class LifeTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {

    private Context context;
    private final int color_normal;
    private final int color_select;
    List<String> titles;


    public LifeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registered in the constructor, before any tab exists, so tabs the mediator creates later
        // are restyled when selection changes.
        this.addOnTabSelectedListener(this);
        color_normal = ContextCompat.getColor(context, R.color.color_67696d);
        color_select = ContextCompat.getColor(context, R.color.color_f91f4e);
    }

    /**
     * onConfigureTab indexes titles by page position. The list must therefore have at least as
     * many entries as the pager has pages, or get() throws.
     */
    public void setTabData(ViewPager2 viewPager2, List<String> titles) {
        this.titles = titles;
        new TabLayoutMediator(this, viewPager2, this).attach();
    }

    @Override
    public void onConfigureTab(@NonNull Tab tab, int position) {
        // Inflating with a null parent means the root's layout attributes from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_scroll_tab, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(titles.get(position));
        tab.setCustomView(view);
    }

    @Override
    public void onTabSelected(Tab tab) {
        // requireNonNull throws for a tab that has no custom view, that is, one not created
        // through onConfigureTab.
        setColor(Objects.requireNonNull(tab.getCustomView()), false);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setColor(Objects.requireNonNull(tab.getCustomView()), true);
    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    /**
     * b true applies the unselected look: normal typeface, the normal color, and an invisible
     * indicator that still keeps its space. b false applies bold, the select color and a visible
     * indicator.
     */
    private void setColor(View view, boolean b) {
        TextView textView = view.findViewById(R.id.title);
        View indicator = view.findViewById(R.id.indicator);
        if (b) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(color_normal);
            indicator.setVisibility(View.INVISIBLE);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(color_select);
            indicator.setVisibility(View.VISIBLE);
        }
    }
}
