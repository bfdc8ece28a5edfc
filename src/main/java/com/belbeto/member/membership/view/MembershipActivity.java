/*
 * Screen for the user's membership. It is started through `toActivity` with a level id, which
 * `getData` reads back before `initView` builds the pager. A `ViewPager2` with a single tab hosts
 * `MembershipMyFragment`, and custom tab views get bold text and an indicator line when selected.
 * Other code feeds state back in: `setBackColor` recolours the gradient background, and
 * `setLevelId` enables the dress button, which opens `MembershipDressActivity`.
 */
package com.belbeto.member.membership.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.StatusBar;

public class MembershipActivity extends StatusBarAct {
    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private String[] tabArray = {"你家会员"};
    private LinearGradientView background;
    /**
     * Level id passed in at launch and handed to the pager's first page.
     */
    private String mLevelId;
    /**
     * Level id set later through `setLevelId`; while it is empty, the dress button does nothing.
     */
    private String mCurrentLevelId;
    private TextView toolBar;

    public static void toActivity(Context context, String levelId) {
        Bundle bundle = new Bundle();
        bundle.putString("levelId", levelId);
        Intent intent = new Intent(context, MembershipActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Bundle bundle = getStartBundle();
        if (bundle != null) {
            mLevelId = bundle.getString("levelId");
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        getWindow().setNavigationBarColor(Color.parseColor("#252839"));
        initStatusBar();
        addOnClickListener(R.id.btn_dress);
        viewPager2 = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
        background = findViewById(R.id.background);
        initVp();
    }

    /**
     * Accepts "first,end" or a single colour: "#111111,#222222" sets both stops, "#111111" sets
     * only the first and keeps "#202030" as the end, and an empty or null value keeps both
     * defaults. Each part must be a colour string that `Color.parseColor` accepts.
     */
    public void setBackColor(String color) {
        String firstColor = "#3C364C";
        String endColor = "#202030";
        if(!TextUtils.isEmpty(color)){
            String[] split = color.split(",");
            if(split.length>1){
                firstColor=split[0];
                endColor = split[1];
            }else{
                firstColor=split[0];
            }
        }
        background.setColors(firstColor,endColor);
    }

    private void initStatusBar() {
        toolBar = findViewById(R.id.tb_bg);
        ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
        // The toolbar background height is the status bar height plus 44 dp, so it covers the area
        // behind the status bar too.
        layoutParams.height = StatusBar.getStatusBarHeight(this) + DpSpUtils.dip2px(this, 44);
    }

    private void initVp() {
        VpAdapter vpAdapter = new VpAdapter(this, mLevelId);
        viewPager2.setAdapter(vpAdapter);
        // Swiping is disabled, so pages change only through tab selection.
        viewPager2.setUserInputEnabled(false);
        //Tablayout切换监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTitle = customView.findViewById(R.id.tvTitle);
                View viewLine = customView.findViewById(R.id.viewLine);
                //修改字体样式
                tvTitle.setTypeface(null, Typeface.BOLD);
                //显示指示器
                viewLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTitle = customView.findViewById(R.id.tvTitle);
                View viewLine = customView.findViewById(R.id.viewLine);
                //修改字体样式
                tvTitle.setTypeface(null, Typeface.NORMAL);
                //隐藏指示器
                viewLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The mediator creates one tab per adapter item and takes each label from `tabArray` by
        // position, so `tabArray` needs at least `getItemCount()` entries.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                //初始化自定义实例
                View tab_custom_view = getLayoutInflater().inflate(R.layout.layout_custom_membership_tab, null);
                TextView tvTitle = tab_custom_view.findViewById(R.id.tvTitle);
                tvTitle.setText(tabArray[position]);
                tab.setCustomView(tab_custom_view);
            }
        }).attach();
    }

    @Override
    protected void initData() {
        setToolBar("我的会员");
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    public static class VpAdapter extends FragmentStateAdapter {

        String mLevelId;

        /**
         * This constructor keeps the level id for page 0; the fragment-based constructor leaves
         * `mLevelId` null.
         */
        public VpAdapter(FragmentActivity fragmentActivity, String levelId) {
            super(fragmentActivity);
            mLevelId = levelId;
        }

        public VpAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // `getItemCount` returns 1, so only position 0 is ever requested and the
            // dress-fragment branch is not reached.
            if (position == 0) {
                return MembershipMyFragment.newInstance(position, mLevelId);
            } else {
                return MembershipMyDressFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /**
     * 空实现
     */
    public void toEmpty(View view) {

    }

    public void setLevelId(String levelId) {
        mCurrentLevelId = levelId;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_dress) {
            if (TextUtils.isEmpty(mCurrentLevelId)) {
                return;
            }
            // The dress screen receives the level id reported through `setLevelId`, not the one
            // from launch.
            MembershipDressActivity.toActivity(this, mCurrentLevelId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_membership;
    }

    @Override
    protected boolean isDark() {
        return false;
    }
}
