/*
 * Shows home channels as tabs bound to a ViewPager2. setTabData stores the channel list and
 * presenter and attaches a TabLayoutMediator, which calls onConfigureTab for each page to inflate
 * a two-line tab view. Selecting a tab marks both of its text views selected and reports the click
 * through HomePresent.channelClick; unselecting clears the mark.
 */
package com.belbeto.member.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.home.module.HomeMenuData;
import com.ruffian.library.widget.RTextView;

import java.util.List;
import java.util.Objects;

public class HomeTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {


    private Context context;
    List<HomeMenuData> titles;
    HomePresent present;

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The listener is registered before setTabData runs, so setTabData must be called before
        // any tab is selected, because onTabSelected reads titles and present.
        addOnTabSelectedListener(this);

    }



    public void setTabData(ViewPager2 vp, List<HomeMenuData> titles, HomePresent present) {
        this.titles = titles;
        this.present = present;
        // attach() builds one tab per pager item, so titles needs an entry for every pager
        // position.
        new TabLayoutMediator(this, vp, this).attach();

    }

    @Override
    public void onConfigureTab(Tab tab, int position) {
        // Inflated with no parent; the title and vice title go into R.id.title and R.id.sub_title,
        // which setColor later toggles.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_scroll_tab2, null);
        TextView smallText = view.findViewById(R.id.title);
        TextView bigText = view.findViewById(R.id.sub_title);
        smallText.setText(titles.get(position).getChannelTitle());
        bigText.setText(titles.get(position).getChannelViceTitle());
        tab.setCustomView(view);

    }


    @Override
    public void onTabSelected(Tab tab) {
        setColor(Objects.requireNonNull(tab.getCustomView()), true);
        // The tab position is used as the index into titles, matching the page position the
        // mediator configured.
        present.channelClick(titles.get(tab.getPosition()).getId());


    }

    @Override
    public void onTabUnselected(Tab tab) {
        setColor(Objects.requireNonNull(tab.getCustomView()), false);
    }

    private void setColor(View view, boolean tabSelected) {
        // The casts expect the tab layout's title views to be RTextView; selection state drives
        // their selected appearance.
        RTextView title = (RTextView) view.findViewById(R.id.title);
        RTextView subTitle = (RTextView) view.findViewById(R.id.sub_title);
        title.setSelected(tabSelected);
        subTitle.setSelected(tabSelected);
    }


    @Override
    public void onTabReselected(Tab tab) {

    }
}
