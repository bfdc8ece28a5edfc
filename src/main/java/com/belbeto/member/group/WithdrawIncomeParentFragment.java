/*
 * Shows four status tabs (all, pending, credited, expired) above a ViewPager2. Each page is a
 * WithdrawIncomeFragment built with this fragment's type and the page position as its status.
 * TabLayoutMediator links tabs to pages and gives each its title. A selection listener swaps in a
 * custom tab view and bolds the selected title. Swiping is turned off, so pages change only
 * through the tabs.
 */
package com.belbeto.member.group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

public class WithdrawIncomeParentFragment extends BaseFragment implements IPresenterListener {
    /**
     * Null until initView runs.
     */
    public ViewPager2 viewPager2;
    private TabLayout tabLayout;
    /**
     * Array order sets the status code: the tab at index i creates a page with status i.
     */
    private String[] tabArray = {"全部", "待到账", "已到账", "已失效"};
    /**
     * Read from the arguments in onCreate, and defaults to 0 if none were set.
     */
    private int type;//1普通2拼团

    public static WithdrawIncomeParentFragment newInstance(int type) {
        WithdrawIncomeParentFragment fragment = new WithdrawIncomeParentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_withdraw_parent_income;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initVp(view);
    }

    private void initVp(View view) {
        viewPager2 = view.findViewById(R.id.view_pager2);
        tabLayout = view.findViewById(R.id.tab_layout);
        // Added before the mediator attaches, so selections made while the tabs are being filled
        // also reach this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 当Tab被选中的时候
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
// 当Tab从选中状态变成没有选中的状态
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // status 的含义：0所有 1待入账 2已入账 3已失效
                return WithdrawIncomeFragment.newInstance(type, position);
            }

            @Override
            public int getItemCount() {
                // Four pages, one for each title in tabArray.
                return tabArray.length;
            }
        };

        // With swiping disabled, only tab taps move between status pages.
        viewPager2.setUserInputEnabled(false);

        viewPager2.setAdapter(adapter);

        // The mediator creates one tab per page and takes its text from tabArray by position.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabArray[position])).attach();

    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isCheck) {
        if (null == tab.getCustomView()) {
            // The custom view is installed on first use, so every later restyle reuses the same
            // view.
            tab.setCustomView(R.layout.item_tablayout);
        }
        TextView viewById = tab.getCustomView().findViewById(R.id.layout_extend_tab_tv_content);
        // Copies the mediator-set title into the custom view's text field.
        viewById.setText(tab.getText());
        // Uses the TabLayout's own color state list, so the selected and unselected colors follow
        // each tab's state.
        viewById.setTextColor(tabLayout.getTabTextColors());
        viewById.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The selected tab gets bold text, and every tab stays at 17sp.
        viewById.setTypeface(isCheck ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void normalLoad() {
        // No request is made at this level; each child page loads its own list.
        super.normalLoad();
    }

    @Override
    public void onRemoteDataCallBack(int funCode, Object data) {

    }
}
