/*
 * Hosts the income-order screen with two top tabs, ordinary and group-buy. Each tab shows a
 * WithdrawIncomeParentFragment with type 1 or 2, created the first time its tab is selected and
 * afterwards only hidden or shown. initData creates a GroupPresent and requests the common-problem
 * text. That text arrives through onRemoteDataCallBack and is handed to the help screen when the
 * help icon is tapped.
 */
package com.belbeto.member.group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;

/**
 * 描述:提现收入
 */
public class WithdrawIncomeActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Both children are null until their tab is first selected and are then reused, so each keeps
     * its own state while hidden.
     */
    private Fragment normalIncomeFragment;
    private Fragment pinIncomeFragment;
    private TabLayout tabMain;
    private String[] tabMainArray = {"普通", "拼购"};
    /**
     * The presenter reports results back through onRemoteDataCallBack on this activity.
     */
    private GroupPresent present;
    /**
     * Stays null until funCode 15 returns data, so an earlier tap on help passes null.
     */
    private String helpMessage;

    /**
     * Hides whichever child fragments exist, in its own transaction that is committed right away.
     */
    public void hideAllFragement() {
        FragmentTransaction hideTransaction = getSupportFragmentManager().beginTransaction();
        if (pinIncomeFragment != null)
            hideTransaction.hide(pinIncomeFragment);
        if (normalIncomeFragment != null)
            hideTransaction.hide(normalIncomeFragment);
        hideTransaction.commit();
    }

    private void showNormalFragment() {
        // The add, the hide transaction and this show transaction run in commit order. The hide
        // runs first, so the newly shown fragment is not hidden again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (normalIncomeFragment == null) {
            // Type 1 selects the ordinary-order endpoints in the child lists.
            normalIncomeFragment = WithdrawIncomeParentFragment.newInstance(1);
            transaction.add(R.id.fragment_container, normalIncomeFragment);
        }
        hideAllFragement();
        transaction.show(normalIncomeFragment);
        transaction.commit();
    }

    private void showPinGouFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pinIncomeFragment == null) {
            // Type 2 selects the group-buy endpoints in the child lists.
            pinIncomeFragment = WithdrawIncomeParentFragment.newInstance(2);
            transaction.add(R.id.fragment_container, pinIncomeFragment);
        }
        hideAllFragement();
        transaction.show(pinIncomeFragment);
        transaction.commit();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tabMain = findViewById(R.id.tab);
        // The listener is registered before the tabs are added, so the initial selection below
        // already creates and shows the first fragment.
        tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 当Tab被选中的时候
                updateTabTextView2(tab, true);
                // Positions follow tabMainArray: 0 is the ordinary tab and 1 is the group-buy tab.
                if (tab.getPosition() == 0) {
                    showNormalFragment();
                } else if (tab.getPosition() == 1) {
                    showPinGouFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
// 当Tab从选中状态变成没有选中的状态
                updateTabTextView2(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        for (String s : tabMainArray) {
            TabLayout.Tab tab = tabMain.newTab();
            View item = getLayoutInflater().inflate(R.layout.item_main_tablayout, null);
            ((TextView) item.findViewById(R.id.tv_content)).setText(s);
            tab.setCustomView(item);
            // Only the first string matches, so exactly one tab starts selected.
            tabMain.addTab(tab, s.equals(tabMainArray[0]));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_income;
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("收益订单");
        // Must run before getCommonProblem, which calls through this presenter.
        present = new GroupPresent(this, getLifecycle(), this);
        getCommonProblem();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_help).setOnClickListener(v -> {
            // Passes whatever helpMessage holds at tap time.
            WithdrawIncomeHelpActivity.startIncomeHelp(this, helpMessage);
        });
    }

    /**
     * 常见问题
     */
    private void getCommonProblem() {
        present.getCommonProblem();
    }


    private void updateTabTextView2(TabLayout.Tab tab, boolean isCheck) {
        // Tabs without a custom view are left unstyled. Every tab added in initView gets a custom
        // view first.
        if (null == tab.getCustomView()) return;
        View indicator = tab.getCustomView().findViewById(R.id.layout_extend_tab_indicator);
        // The selected tab shows the indicator and bold accent-colored text, and an unselected tab
        // hides it and uses black regular text. Both stay at 17sp.
        indicator.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        TextView tvFilterContent = tab.getCustomView().findViewById(R.id.tv_content);
        tvFilterContent.setTextColor(ContextCompat.getColor(this, isCheck ? R.color.color_6236ff : R.color.black));
        tvFilterContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvFilterContent.setTypeface(isCheck ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

    }

    @Override
    public void onRemoteDataCallBack(int funCode, Object data) {
        // Only funCode 15 is handled, and other codes are ignored.
        switch (funCode) {
            case 15://获取常见问题成功
                // A null result keeps the previous message instead of clearing it.
                if (data != null) {
                    helpMessage = (String) data;
                }
                break;
        }
    }

}
