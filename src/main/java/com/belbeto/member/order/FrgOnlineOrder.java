/*
 * Hosts the online-order tabs: a ViewPager2 fed by OrderVpAdapter is bound to OrangeTabLayout2
 * with five titles. normalLoad creates the MyPresent and selects the starting tab from the "index"
 * argument. Each resume and each tab change asks the presenter for the user's info. The reply (api
 * 1) writes the counts shown on the second and third tabs.
 */
package com.belbeto.member.order;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.my.OrangeTabLayout2;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.base.BaseFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FrgOnlineOrder extends BaseFragment implements IPresenterListener {

    private ViewPager2 viewPager2;
    /**
     * Starting tab; -1 when the argument bundle lacks "index", but 0 when there is no bundle at
     * all, since the field is then never assigned.
     */
    private int index;

    private OrangeTabLayout2 tabLayout;

    /**
     * Order matters: onRemoteDataCallBack finds the badge tabs by the text at positions 1 and 2.
     */
    private List<String> TITLES = Arrays.asList("全部", "待付款", "进行中", "已完成", "退款/取消");
    /**
     * Null until normalLoad runs, so refreshNum does nothing before then.
     */
    private MyPresent present;

    @Override
    protected Object getContentLayout() {
        return R.layout.act_online_order;
    }

    public static FrgOnlineOrder newInstance(int index) {
        FrgOnlineOrder fragment = new FrgOnlineOrder();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index", -1);
        }
    }

    @Override
    protected void initView(View contentView) {
        viewPager2 = contentView.findViewById(R.id.view_pager2);
        tabLayout = contentView.findViewById(R.id.tab_layout);
        initVp();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNum();
    }

    @Override
    protected void normalLoad() {
        present = new MyPresent(mContext, mLifecycle, this);
        // Index must be less than the tab count, or getTabAt returns null and requireNonNull
        // throws; for example newInstance(2) opens the third tab.
        if (index > -1) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            Objects.requireNonNull(tab).select();
        }
    }

    public void refreshNum() {
        if (present != null)
            present.getUserInfo(CacheHelp.instance().getUserId());
    }


    private void initVp() {

        // The adapter is set before setTabData so the tab strip can be built from a pager that
        // already has pages.
        OrderVpAdapter pagerAdapter = new OrderVpAdapter(this);

        viewPager2.setAdapter(pagerAdapter);
        tabLayout.setTabData(viewPager2, TITLES);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Counts are refreshed on every tab switch as well as in onResume.
                refreshNum();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int whichApi, Object remoteResp) {
        // Only api 1 is handled; any other code is ignored.
        if (whichApi == 1) {
            UserInfoEty bean = ((ObjectEty<UserInfoEty>) remoteResp).getData();
            // Badges are looked up by title text, not position, so renaming a title in TITLES must
            // keep both sides in step.
            tabLayout.notifyTabNum(TITLES.get(1), bean.getWaitingPaymentCount());
            tabLayout.notifyTabNum(TITLES.get(2), bean.getOngoingCount());
        }
    }


}
