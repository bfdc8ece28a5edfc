/*
 * Activity with four top-level order tabs, each a fragment created by a FragmentStateAdapter and
 * bound to OrangeTabLayout. The static start methods put "index", "type" and sometimes "jumpType"
 * in the intent; getData reads them and initView builds the pager, then moves to the page for the
 * type. The index goes only to the fragment whose type matches, others get 0. jumpType decides
 * whether back closes normally or returns to the home tab of MainActivity.
 */
package com.belbeto.member.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.OrangeTabLayout;

import java.util.Arrays;
import java.util.List;

public class MultiOrderActivity extends StatusBarAct {

    private ViewPager2 viewPager2;
    private OrangeTabLayout tabLayout;

    /**
     * Page order must match setSelected, which maps type 0..3 to pages 0..3, and the titles must
     * match the switch in createFragment.
     */
    private List<String> TITLES = Arrays.asList("外送订单", "到店付款", "综艺订单", "我的拼购");
    private int mIndex;
    private TextView tool_bg;
    private int mType;
    private static final int TYPE_ONLINE = 0;
    private static final int TYPE_OFFLINE = 1;
    private static final int TYPE_VARIETY = 2;
    public static final int TYPE_PINGOU = 3;
    private TextView tvTitle;
    private int mJumpType;

    public static void startOnlineOrder(Context context, int index, int jumpType) {
        Intent intent = new Intent(context, MultiOrderActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", TYPE_ONLINE);
        intent.putExtra("jumpType", jumpType);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument starter with jumpType -1, so back behaves normally.
     */
    public static void startOnlineOrder(Context context, int index) {
        Intent intent = new Intent(context, MultiOrderActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", TYPE_ONLINE);
        intent.putExtra("jumpType", -1);
        context.startActivity(intent);
    }

    /**
     * No jumpType is put here, so getData reads the default -1.
     */
    public static void startOfflineOrder(Context context, int index) {
        Intent intent = new Intent(context, MultiOrderActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", TYPE_OFFLINE);
        context.startActivity(intent);
    }

    public static void startPinGouOrder(Context context, int index) {
        Intent intent = new Intent(context, MultiOrderActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", TYPE_PINGOU);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults: index -1 (fragment picks no tab), type online, jumpType -1.
            mIndex = intent.getIntExtra("index", -1);
            mType = intent.getIntExtra("type", TYPE_ONLINE);
            mJumpType = intent.getIntExtra("jumpType", -1);
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        addOnClickListener(R.id.tool_back);
        tool_bg = findViewById(R.id.tool_bg);
        tvTitle = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.viewPager);
        initViewPager2();
        // Runs after initViewPager2 has set the adapter, so the page change takes effect.
        setSelected(mType);
    }


    private void initViewPager2() {

        FragmentStateAdapter vpAdapter = new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                // Pages are chosen by title text; a title not in the switch falls back to the
                // online fragment.
                String s = TITLES.get(position);
                switch (s) {
                    case "外送订单":
                        // Only the fragment for the requested type gets mIndex; for example
                        // startOfflineOrder(ctx, 2) gives the offline page index 2 and every other
                        // page index 0.
                        return FrgOnlineOrder.newInstance(mType == TYPE_ONLINE ? mIndex : 0);
                    case "到店付款":
                        return FrgOfflineOrder.newInstance(mType == TYPE_OFFLINE ? mIndex : 0);
                    case "综艺订单":
                        return FrgVarietyOrder.newInstance(mType == TYPE_VARIETY ? mIndex : 0);
                    case "我的拼购":
                        return FragPinGouOrder.newInstance(mType == TYPE_PINGOU ? mIndex : 0);
                }
                return FrgOnlineOrder.newInstance(mType == TYPE_ONLINE ? mIndex : 0);
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setAdapter(vpAdapter);
        tabLayout.setTabData(viewPager2, TITLES);
        // Always starts at page 0; setSelected then moves to the requested type's page.
        viewPager2.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_back) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_multi_order;
    }


    @Override
    public void onBackPressed() {
        // Only -1 and 0 are handled: -1 closes normally, 0 opens MainActivity on "home" and
        // finishes this activity.
        if (mJumpType == -1) {
            super.onBackPressed();
        } else if (mJumpType == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", "home");
            startActivity(intent);
            finish();
        }
    }

    private void setSelected(int type) {
        // Any type other than 0, 1 or 2 opens the last page.
        if (type == TYPE_ONLINE) {
            viewPager2.setCurrentItem(0);
        } else if (type == TYPE_OFFLINE) {
            viewPager2.setCurrentItem(1);
        } else if (type == TYPE_VARIETY) {
            viewPager2.setCurrentItem(2);
        } else {
            viewPager2.setCurrentItem(3);
        }
    }
}
