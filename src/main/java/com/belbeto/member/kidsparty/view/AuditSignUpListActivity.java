/*
 * Shows the audit list for one activity as two swipeable tabs: sign-ups and cancelled sign-ups.
 * Each tab is backed by an OrganizeAuditListFragment built from the tab position and the activity
 * id passed in the launch Intent. initView wires the ViewPager2 adapter and TabLayoutMediator,
 * then creates the presenter. Every onResume asks the presenter for statistics and rewrites both
 * tab labels with their counts.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.fragment.OrganizeAuditListFragment;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;

import java.util.Objects;

public class AuditSignUpListActivity extends StatusBarAct {
    TabLayout mTabLayout;
    ViewPager2 mViewPager2;
    String mActId;

    /**
     * Tab labels. The array length also fixes the page count, and indexes 0 and 1 match the
     * applyNum and applyCancelNum counts written in getNum.
     */
    private String[] tabArray = {"报名", "取消报名"};
    private KidsPartyPresenter mPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_sign_up_list;
    }

    /**
     * Stores the id under the "actId" key that getData reads back.
     */
    public static void toActivity(Context context, String actId) {
        Bundle bundle = new Bundle();
        bundle.putString("actId", actId);
        Intent intent = new Intent(context, AuditSignUpListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        mActId = getIntent().getExtras().getString("actId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("审核名单");
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager2 = findViewById(R.id.view_pager2);
        initViewpage();
        // Created after the pager is set up, so it must exist before onResume, whose getNum call
        // uses it.
        mPresent = new KidsPartyPresenter(this, mLifecycle, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNum();
    }

    /**
     * Runs on every resume, so the counts refresh after returning from another screen. The id
     * string is parsed to a long for the request.
     */
    public void getNum() {
        mPresent.getStatics(Long.parseLong(mActId), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                KidActSignStatics kidActSignStatics = (KidActSignStatics) data;
                setTabNum(0, kidActSignStatics.getApplyNum());
                setTabNum(1, kidActSignStatics.getApplyCancelNum());

            }
        });
    }

    private void initViewpage() {
        mViewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Position 0 or 1 is passed through so each page knows which list to load; "list"
                // is passed as given.
                return OrganizeAuditListFragment.newInstance(position, mActId, "list");
            }

            @Override
            public int getItemCount() {
                return tabArray.length;
            }
        });
        new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabArray[position]);
            }
        }).attach();
    }

    private void setTabNum(int position, int num) {
        // Tabs exist once the mediator is attached, so requireNonNull only fails for a position
        // outside the two tabs. Example: a count of 12 at position 0 gives the label "报名(12)".
        Objects.requireNonNull(mTabLayout.getTabAt(position)).setText(tabArray[position] + "(" + num + ")");
    }

}
