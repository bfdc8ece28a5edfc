/*
 * A TabLayout that builds its tabs from a title list when paired with a ViewPager2 through
 * TabLayoutMediator. Each tab gets a custom view with a title and an underline view. It listens to
 * its own selection changes to switch that view between a bold, accented style with the underline
 * shown and a plain style with the underline hidden.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;

import java.util.List;

public class WanTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Set by setTabData; setPageTitle and onConfigureTab read it, so setTabData must be called
     * first.
     */
    List<String> titles;

    private final int color_select;
    private final int color_normal;
    private Context context;

    public WanTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addOnTabSelectedListener(this);
        color_normal = ContextCompat.getColor(context, R.color.color_67696d);
        color_select = ContextCompat.getColor(context, R.color.color_ee7521);
    }

    public void setTabData(ViewPager2 viewPager2, @NonNull List<String> titles) {
        this.titles = titles;
        // Passing itself as the strategy makes the mediator call onConfigureTab once for each
        // page.
        new TabLayoutMediator(this, viewPager2, this).attach();
    }


    public void setPageTitle(int position, String str) {
        // Out-of-range positions are ignored. This only edits the list; tab views already built
        // keep their old text until the mediator configures them again.
        if (position < 0 || position >= titles.size())
            return;
        titles.set(position, str);
    }

    //创建tab项 要显示的内容
    @Override
    public void onConfigureTab(@NonNull Tab tab, int position) {
        // Inflated with no parent, since the tab takes the view through setCustomView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_personpage_tab, null);
        TextView name = view.findViewById(R.id.title);
        name.setText(titles.get(position));
        tab.setCustomView(view);
    }

    @Override
    public void onTabSelected(Tab tab) {
        setColor(tab.getCustomView(), false);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setColor(tab.getCustomView(), true);
    }

    @Override
    public void onTabReselected(Tab tab) {

    }

    /**
     * A true isNot means the tab is unselected. Both styles keep 16sp text; they differ only in
     * weight, color and whether the underline is shown.
     */
    private void setColor(View selectNot, boolean isNot) {
        TextView textView = selectNot.findViewById(R.id.title);
        View cusor = selectNot.findViewById(R.id.cusorBelow);
        if (isNot) {
            cusor.setVisibility(GONE);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(color_normal);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            cusor.setVisibility(VISIBLE);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(color_select);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

}
