/*
 * Shows the user's question-and-answer lists as three pages in a ViewPager2, with a three-column
 * row of tabs above them. The opening page comes from the "currentPosition" extra that getData
 * stores and initView applies. Tab taps move the pager, and page swipes move the tab highlight, so
 * the tab adapter's selection flags always follow the visible page. Tab index and page index are
 * used interchangeably, so the tab list and the pager must both have three entries in the same
 * order.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.adapter.MyAskAnswerTabAdapter;
import com.belbeto.member.tool.CacheHelp;

public class MyAskAnswerListActivity extends StatusBarAct {

    private int currentPosition;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // A missing intent, missing extras or missing key each leave currentPosition at 0, so the
        // first page opens.
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                currentPosition = bundle.getInt("currentPosition",0);
            }
        }
    }

    /**
     * The position is passed through the extras under "currentPosition" and read back by getData.
     */
    public static void toActivity(Context context, int currentPosition){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context,MyAskAnswerListActivity.class);
        bundle.putInt("currentPosition", currentPosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ask_answer_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("我的问答");
        final ViewPager2 viewPager = findViewById(R.id.viewPager2);
        RecyclerView recyclerTab = findViewById(R.id.recycler_tab);
        // Three columns put the three tabs in a single row, matching the three pages returned by
        // getItemCount.
        recyclerTab.setLayoutManager(new GridLayoutManager(this,3));
        MyAskAnswerTabAdapter tabAdapter = new MyAskAnswerTabAdapter();
        recyclerTab.setAdapter(tabAdapter);
        tabAdapter.setData();
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                MyAskAnswerTabAdapter.TabNameBean tabNameBean = tabAdapter.getItem(i);
                // Tapping the tab that is already selected does nothing, which avoids a needless
                // refresh and page change.
                if (tabNameBean.isSelect()) {
                    return;
                }
                // All flags are cleared and then one is set, so exactly one tab stays highlighted.
                for (MyAskAnswerTabAdapter.TabNameBean t : tabAdapter.getData()) {
                    t.setSelect(false);
                }
                tabNameBean.setSelect(true);
                tabAdapter.notifyDataSetChanged();
                // The tab index is used as the page index. The resulting onPageSelected call finds
                // this tab already selected and returns early.
                viewPager.setCurrentItem(i);
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                MyAskAnswerTabAdapter.TabNameBean tabNameBean = tabAdapter.getItem(position);
                // This early return stops the callback from repeating work after a tab tap has
                // already updated the highlight.
                if (tabNameBean.isSelect()) {
                    return;
                }
                for (MyAskAnswerTabAdapter.TabNameBean t : tabAdapter.getData()) {
                    t.setSelect(false);
                }
                tabNameBean.setSelect(true);
                tabAdapter.notifyDataSetChanged();
            }
        });

        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 3;
            }
            @Override
            public Fragment createFragment(int position) {
                // Each page gets its list type from its position and the current user id.
                return MyAskAnswerFragment.newInstance(position, CacheHelp.instance().getUserId());
            }
        });

        // This runs after setAdapter so the requested page exists. ViewPager2 clamps out-of-range
        // values, so for example 5 opens page 2.
        viewPager.setCurrentItem(currentPosition);

    }
}
