/*
 * Tab strip for a `ViewPager2` whose tabs are custom views built from a list of titles.
 * `setTabData` stores the titles and attaches a `TabLayoutMediator` that uses this class as its
 * tab-configuration strategy, so `onConfigureTab` inflates one title view per page. The class also
 * listens to its own selection changes and restyles the custom view of the tab that changed.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;

import java.util.List;
import java.util.Objects;

public class MatchTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {

    private Context context;

    private final int color_normal, color_select;

    List<String> titles;

    public MatchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Self-registration, so every selection change reaches `onTabSelected` and
        // `onTabUnselected` without outside wiring.
        addOnTabSelectedListener(this);
        // Both colours come from the same resource, so the selected and unselected states differ
        // only in weight and cursor.
        color_normal = ContextCompat.getColor(context, R.color.color_333333);
        color_select = ContextCompat.getColor(context, R.color.color_333333);
    }

    public void setTabData(ViewPager2 viewPager, List<String> titles) {
        this.titles = titles;
        // `attach` creates the tabs and calls `onConfigureTab` for each page, so `titles` must be
        // set first, as it is on the line above.
        new TabLayoutMediator(this, viewPager, this).attach();
    }

    /**
     * Out-of-range positions are ignored. Only the stored list changes; tab views that already
     * exist keep their text until they are configured again.
     */
    public void setPageTitle(int position, String title) {
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
        }
    }

    @Override
    public void onConfigureTab(@androidx.annotation.NonNull Tab tab, int position) {
        // Each tab gets its own inflated view; every later restyle looks up the `title` and
        // `cusorBelow` views inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_personpage_match_tab, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(titles.get(position));
        tab.setCustomView(view);
    }


    @Override
    public void onTabSelected(Tab tab) {
        // `requireNonNull` throws if a tab has no custom view; tabs made through `onConfigureTab`
        // always have one.
        setColor(Objects.requireNonNull(tab.getCustomView()), false);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setColor(Objects.requireNonNull(tab.getCustomView()), true);
    }


    /**
     * `unSelect` true hides the cursor and uses normal weight; false shows it and uses bold. The
     * text is 16dp in both states.
     */
    private void setColor(View view, boolean unSelect) {
        TextView mTab = view.findViewById(R.id.title);
        View viewCursor = view.findViewById(R.id.cusorBelow);
        if (unSelect) {
            viewCursor.setVisibility(View.GONE);
            mTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTab.setTextColor(color_normal);
            mTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            viewCursor.setVisibility(View.VISIBLE);
            mTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTab.setTextColor(color_select);
            mTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    @Override
    public void onTabReselected(Tab tab) {

    }
}
