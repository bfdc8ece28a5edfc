/*
 * A tab strip for a ViewPager2 in which every tab shows a custom title view built from a
 * caller-supplied list of titles. setTabData stores the list and attaches a TabLayoutMediator,
 * which calls back into onConfigureTab once for each page. The selection listener registered in
 * the constructor then swaps the text colour and background of each tab's title. notifyTabNum
 * writes counts into titles it recognises by their prefix. setTabData must run before
 * setPageTitle, because setPageTitle reads the stored list.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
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

public class JoinManTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {
    List<String> titles;
    private Context context;
    /**
     * Both colours are resolved once in the constructor, so selection changes need no resource
     * lookups.
     */
    private final int color_normal, color_select;

    public JoinManTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addOnTabSelectedListener(this);
        color_normal = ContextCompat.getColor(context, R.color.color_666666);
        color_select = ContextCompat.getColor(context, R.color.color_333333);
    }

    public void setTabData(ViewPager2 viewPager, List<String> titles) {
        this.titles = titles;
        // The mediator creates one tab for each adapter page and configures each by position. The
        // titles list therefore needs at least as many entries as the adapter has pages.
        new TabLayoutMediator(this, viewPager, this).attach();
    }

    /**
     * Out-of-range positions are ignored. Only the stored list changes, so a tab that already
     * exists keeps its text until the mediator configures the tabs again.
     */
    public void setPageTitle(int pos, String title) {
        if (pos >= 0 && pos < titles.size())
            titles.set(pos, title);
    }

    @Override
    public void onConfigureTab(@NonNull Tab tab, int position) {
        // The view is inflated with no parent, so the root's layout params from the XML are not
        // applied before the tab takes it as its custom view.
        View root = LayoutInflater.from(context).inflate(R.layout.item_joinman_tab, null);
        TextView title = root.findViewById(R.id.title);
        title.setText(titles.get(position));
        tab.setCustomView(root);
    }


    @Override
    public void onTabSelected(Tab tab) {
        // Passing normal=false applies the highlighted style: a white background with a grey
        // stroke and the darker text colour.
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
     * Each tab is matched by the current prefix of its title, so tab order does not matter. For
     * example, readyNum 3 gives the first prefix followed by (3), and passNum 2 with totalNum 5
     * gives the second followed by (2/5). Every tab needs a custom view, so setTabData must have
     * run first.
     */
    public void notifyTabNum(int readyNum, int passNum, int totalNum) {
        final int tabCount = getTabCount();
        for (int position = 0; position < tabCount; position++) {
            TabLayout.Tab tabAt = getTabAt(position);
            View view = tabAt.getCustomView();
            TextView title = view.findViewById(R.id.title);
            CharSequence text = title.getText();
            if (text.toString().startsWith("报名人员"))
                title.setText(String.format("报名人员(%s)", numText(readyNum)));
            else if (text.toString().startsWith("入选人员"))
                title.setText(String.format("入选人员(%s/%s)", numText(passNum), numText(totalNum)));
        }

    }

    private String numText(int numm) {
        return String.valueOf(numm);
    }

    private void setColor(View v, boolean normal) {
        TextView tab = v.findViewById(R.id.title);
        if (normal) {
            tab.setTextColor(color_normal);
            tab.setBackgroundResource(R.drawable.shape_solid_f4f5fb_c6);
        } else {
            tab.setBackgroundResource(R.drawable.shape_white_stroke_e4e4e4);
            tab.setTextColor(color_select);
        }
    }
}
