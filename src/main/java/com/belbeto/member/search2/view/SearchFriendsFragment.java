/*
 * Shows a two-tab search page whose tabs host child search lists and keeps those lists in step
 * with the parent search. initView registers an event-bus listener, then builds the page classes,
 * the pager and the tab strip. Swiping is off, so only tab clicks and the event bus change the
 * page. The search key is kept in the base class: setKey pushes it into children that already
 * exist, and the adapter callback copies it into the arguments of children created later. reload,
 * setKey and clearListData skip any page for which the adapter returns no fragment.
 */
package com.belbeto.member.search2.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.home.view.SearchBaseFragment;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.yalantis.ucrop.util.DensityUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

public class SearchFriendsFragment extends SearchBaseFragment{
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager2 mViewPager2;
    private MyFragmentAdapter2 myFragmentAdapter;
    /**
     * titles, types and the page list are matched by index, so the arrays must keep the same
     * length and order; the loops below use titles.length as the page count.
     */
    private String[] titles = {"交友聚会", "同城交友"};
    /**
     * Each type picks the page class and is passed to that page: 5 gives SearchPlayFragment and
     * any other value gives SearchPlayVipFragment, so page 0 is the play list and page 1 is the
     * VIP list.
     */
    private int[] types = {5, -1};

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_search_friends;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // mViewPager2 is read only inside the listener's callback, so the pager must be built
        // before the first event arrives.
        initEventBus();
        initViewPage(view, 0);
    }

    private void initViewPage(View view, int currentItem){
        // Page classes, not instances, go to the adapter, which creates each fragment when it is
        // needed.
        List<Class<? extends Fragment>> fragments = Lists.newArrayList();
        for (int type : types) {
            if (type == 5) {
                fragments.add(SearchPlayFragment.class);
            }else{
                fragments.add(SearchPlayVipFragment.class);
            }
        }
        magicIndicator = view.findViewById(R.id.indicator);
        mViewPager2 = view.findViewById(R.id.view_pager2);

        // When the page at position currentItem1 is created, the callback fills its argument
        // bundle with getBundle for that page's type and the key held at that moment. A page
        // created after setKey therefore still starts with the latest key.
        myFragmentAdapter = new MyFragmentAdapter2(this, fragments, false, (bundle, currentItem1) -> {
            // Both page classes pass this check, so every page gets arguments.
            if (fragments.get(currentItem1)  == SearchPlayVipFragment.class|| fragments.get(currentItem1)  == SearchPlayFragment.class) {
                bundle.putAll(getBundle(types[currentItem1], key));
            }
        });

        mViewPager2.setAdapter(myFragmentAdapter);
        // Swiping is off; pages change only through a tab click or the event bus.
        mViewPager2.setUserInputEnabled(false);
        // With the limit equal to the page count, ViewPager2 keeps every other page alive next to
        // the current one, so switching tabs does not rebuild them and the loops below can find
        // each child once it has been created.
        mViewPager2.setOffscreenPageLimit(fragments.size());

        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setLeftPadding(ScreenUtils.dp2px(getContext(), 10));
        // With adjust mode off, the titles keep their own widths instead of being stretched to
        // fill the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context, DensityUtil.dip2px(SearchFriendsFragment.this.getContext(), 6));
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setMinScale(1);
                int padding = ScreenUtils.dp2px(SearchFriendsFragment.this.getContext(), 14);
                commonPagerTitleView.setPadding(padding, commonPagerTitleView.getPaddingTop(), padding, commonPagerTitleView.getPaddingBottom());
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(SearchFriendsFragment.this.getContext(), R.color.color_666666));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(SearchFriendsFragment.this.getContext(), R.color.main));
                commonPagerTitleView.setText(titles[index]);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click moves to that tab's page with the default smooth scroll.
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a rounded fill behind the selected title, inset 10dp sideways and 4dp
                // vertically.
                WrapPagerIndicator indicator = new WrapPagerIndicator(SearchFriendsFragment.this.getContext());
                indicator.setRoundRadius(ScreenUtils.dp2px(SearchFriendsFragment.this.getContext(), 20));
                indicator.setFillColor(Color.parseColor("#FFF9F4"));
                indicator.setHorizontalPadding(ScreenUtils.dp2px(SearchFriendsFragment.this.getContext(), 10));
                indicator.setVerticalPadding(ScreenUtils.dp2px(SearchFriendsFragment.this.getContext(), 4));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // Jumps to the requested page without animation; initView always asks for page 0.
        mViewPager2.setCurrentItem(currentItem, false);
    }

    private void initEventBus() {
        // Observed with this fragment as the lifecycle owner, so the listener is dropped when the
        // fragment is destroyed.
        LiveEventBus.get("home_searchbtn_type_friends", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Null events are ignored; the comparison below unboxes the value and would
                // otherwise throw.
                if (type == null) {
                   return;
                }
                // The event value is a type code, not a page index: 5 selects page 0, -1 selects
                // page 1, and a code found in no slot leaves the page unchanged.
                for(int i = 0; i < types.length; i++) {
                    if(types[i] == type) {
                        mViewPager2.setCurrentItem(i);
                        break;
                    }
                }
            }
        });

    }
    @Override
    public void reload(OnSuccessListener<Boolean> onSuccessListener) {
        // Only the child on the current page is reloaded and given the listener. If that child has
        // not been created yet, nothing runs and the listener is not called.
        for(int i = 0; i < titles.length; i++) {
            Fragment fragment = myFragmentAdapter.getFragment(i);
            if(fragment != null && fragment instanceof SearchBaseFragment){
                if(mViewPager2.getCurrentItem() == i){
                    ((SearchBaseFragment) fragment).reload(onSuccessListener);
                }
            }
        }
    }


    @Override
    public void setKey(String key) {
        // super stores the key that the adapter callback reads for pages created later; the loop
        // updates the pages that already exist.
        super.setKey(key);
        for(int i = 0; i < titles.length; i++) {
            Fragment fragment = myFragmentAdapter.getFragment(i);
            if(fragment != null && fragment instanceof SearchBaseFragment){
                ((SearchBaseFragment) fragment).setKey(key);
            }
        }
    }

    /**
     * The parameterless reload does nothing here; refreshing goes through reload with a listener.
     */
    @Override
    public void reload() {
    }

    @Override
    public void clearListData() {
        // Clears every existing child, not only the visible one.
        for(int i = 0; i < titles.length; i++) {
            Fragment fragment = myFragmentAdapter.getFragment(i);
            if(fragment != null && fragment instanceof SearchBaseFragment){
                ((SearchBaseFragment) fragment).clearListData();
            }
        }
    }
}
