/*
 * Shows the user's coupons in two switchable sets, each a three-page ViewPager2 sharing one
 * TabLayout whose titles come from tabArray. A RadioGroup toggles which set is visible, viewPager3
 * or the group holding viewPager2, and posts a "push_refresh_coupon" event on every change. The
 * coupons_type argument, stored as "param1", decides after a 300 ms delay whether the second radio
 * button gets checked. Child fragments are created once as fields and returned by the adapters
 * each time a page is requested.
 */
package com.belbeto.member.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.base.BaseFragment;

public class FrgCoupons extends BaseFragment {
    /**
     * coupons_type is compared only with COUPONS_TYPE_MARKET; any other value, including
     * COUPONS_TYPE_LIFE, leaves the radio group as the layout sets it.
     */
    public static int COUPONS_TYPE_MARKET = 1;
    public static int COUPONS_TYPE_LIFE = 0;

    private TabLayout tabLayout;
    /**
     * The three titles label positions 0, 1 and 2 in both pagers.
     */
    private String tabArray[] = new String[]{"全部", "通用券", "商户券"};

    public ViewPager2 viewPager2;
    /**
     * Created when this fragment object is built; the first adapter hands out these same
     * instances, with each argument equal to its page position.
     */
    private FrgCouponsChild allFrg = FrgCouponsChild.newInstance(0);
    private FrgCouponsChild platformFrg = FrgCouponsChild.newInstance(1);
    private FrgCouponsChild merchantFrg = FrgCouponsChild.newInstance(2);

    /**
     * Same pattern for the second pager, whose second argument is 0 for all three pages.
     */
    private LifeCircleCouponsChild couponFrglife1 = LifeCircleCouponsChild.newInstance(0,0);
    private LifeCircleCouponsChild couponFrglife2 = LifeCircleCouponsChild.newInstance(1,0);
    private LifeCircleCouponsChild couponFrglife3 = LifeCircleCouponsChild.newInstance(2,0);


    public ViewPager2 viewPager3;
    private Group groupVp2;
    private int coupons_type;

    public static FrgCoupons newInstance(int coupons_type) {
        FrgCoupons fragment = new FrgCoupons();
        Bundle args = new Bundle();
        args.putInt("param1", coupons_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.act_my_coupon;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            coupons_type = getArguments().getInt("param1");
        }
        initVp(view);
    }

    @Override
    protected void normalLoad() {

    }

    private void initVp(View view) {
        RadioGroup radioGroup = view.findViewById(R.id.rg_sort);
        // Only the two known ids change visibility, but the refresh event is posted for any
        // checked change, including the one made by radioGroup.check below.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radSort01:
                    // groupVp2 and viewPager3 are assigned after this listener is registered; it
                    // only runs on a later check change, by which time both are set.
                    viewPager3.setVisibility(View.VISIBLE);
                    groupVp2.setVisibility(View.GONE);
                    break;
                case R.id.radSort02:
                    viewPager3.setVisibility(View.GONE);
                    groupVp2.setVisibility(View.VISIBLE);

                    break;
            }
            LiveEventBus.get("push_refresh_coupon").post(1);

        });

        groupVp2 = view.findViewById(R.id.groupVp2);


        viewPager2 = (ViewPager2) view.findViewById(R.id.view_pager2);
        viewPager3 = (ViewPager2) view.findViewById(R.id.view_pager3);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        AppUtils.preventRepeatedClick(view.findViewById(R.id.tv_more_coupons), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActWebView.startGetCoupons(getAppActivity());
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        //配置适配器

        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 or 1 returns merchantFrg; getItemCount keeps positions
                // within 0 to 2.
                if (position == 0) {
                    return allFrg;
                } else if (position == 1) {
                    return platformFrg;
                } else {
                    return merchantFrg;
                }
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        // Swiping is disabled, so pages change only through the tab strip.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(adapter);
        // The mediator creates one tab per adapter item and names it from tabArray; initviewPager3
        // binds the same tabLayout again to viewPager3.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setText(tabArray[position]);
        }).attach();

        //第二个 viewpager  生活常驻用券
        initviewPager3();

        // The check runs on the main thread 300 ms after initVp returns; checking radSort02 fires
        // the listener above, which shows groupVp2, hides viewPager3 and posts the refresh event.
        viewPager2.postDelayed(()-> {
            if(coupons_type == COUPONS_TYPE_MARKET){
                radioGroup.check(R.id.radSort02);
            }
        },300);

    }

    private void initviewPager3() {
        //配置适配器

        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return couponFrglife1;
                } else if (position == 1) {
                    return couponFrglife2;
                } else {
                    return couponFrglife3;
                }
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        viewPager3.setUserInputEnabled(false);
        viewPager3.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPager3, (tab, position) -> {
            tab.setText(tabArray[position]);
        }).attach();

    }

    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        // The custom layout is inflated once per tab and reused on later selection changes.
        if (tab.getCustomView() == null)
            tab.setCustomView(R.layout.tab_item_text);
        TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
        // The color reuses the TabLayout's color state list, so selected and normal colors still
        // follow tab state while this method only switches the typeface.
        tv.setTextColor(tabLayout.getTabTextColors());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
