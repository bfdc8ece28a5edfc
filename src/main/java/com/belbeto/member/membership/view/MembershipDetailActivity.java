/*
 * Shows one month of growth-value records. The current total comes from the launching intent's
 * "data" extra, and a month picker reloads the list. The presenter is created in initView, so
 * initView must have run before initData calls setTime. setTime writes the year and month labels
 * and asks MembershipPresenter for that month's detail. The presenter answers through
 * onRemoteDataCallBack, which fills the header texts and the adapter and shows or hides
 * BaseEmptyLayout.
 */
package com.belbeto.member.membership.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.membership.bean.MemberListDetailData;
import com.belbeto.member.membership.presenter.MembershipPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.BaseEmptyLayout;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.StatusBar;

import java.util.Date;

public class MembershipDetailActivity extends StatusBarAct   implements IPresenterListener {
    private TextView toolBar;

    private RecyclerView recycler_view;
    private MembershipDetailAdapter adapter;
    private MembershipPresenter      presenter;
    /**
     * Month last picked in the dialog. It is null until initData sets it to now, and it is handed
     * to MembershipTimeDialog so the picker opens on that month.
     */
    Date mSelected;
    /**
     * The raw "data" extra, shown unchanged after the current-growth label each time a detail
     * result arrives. It stays null when the intent carries no extras.
     */
    private String mData;
    private BaseEmptyLayout empty_layout;


    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent!=null){
            Bundle extras = intent.getExtras();
            if (extras!=null){
                mData = extras.getString("data");
            }

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The activity is passed as the IPresenterListener, so results come back to
        // onRemoteDataCallBack.
        presenter = new MembershipPresenter(this, mLifecycle, this);
        initStatusBar();
        initRecyclerView();
        // initEmpty binds recycler_view to the empty layout, so it must run after initRecyclerView
        // has looked that view up.
        initEmpty();
    }



    private void initEmpty() {
        empty_layout = findViewById(R.id.empty_layout);
        empty_layout.setBindView(recycler_view);
        empty_layout.setEmptyImg(R.drawable.empty_member_list, 98, 132, 150);
        empty_layout.setEmptyTv("没有相关的记录", "#9EA0A4", 16, 26);
    }

    private void initStatusBar() {
        toolBar = findViewById(R.id.tb_bg);
        // Height is the status-bar height plus 44dp in pixels, e.g. a 72px status bar at density 3
        // gives 72 + 132 = 204px.
        toolBar.getLayoutParams().height = StatusBar.getStatusBarHeight(this) + DpSpUtils.dip2px(this, 44);
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        adapter = new MembershipDetailAdapter(R.layout.item_membership_detail);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_membership_detail;
    }

    @Override
    protected void initData() {
        setToolBar("成长值明细");
        // Loads the current month when the screen first shows; the labels and the request both
        // come from the same millis.
        setTime(System.currentTimeMillis());
        // mSelected is only filled here when no month has been picked yet.
        if (mSelected == null) {
            mSelected = new Date();
            mSelected.setTime(System.currentTimeMillis());
        }
    }

    /**
     * Takes a View so it can serve as a click handler; a confirmed date becomes mSelected and
     * reloads that month.
     */
    public void clickShowDialog(View view) {
        MembershipTimeDialog timeDialog = new MembershipTimeDialog(this);
        timeDialog.show(mSelected, new MembershipTimeDialog.OnDialogClickListener() {
            @Override
            public void click(Date time) {
                mSelected = time;
                setTime(time.getTime());
            }
        });
    }

    private void setTime(long millis) {
        // The pattern yyyy-MM gives a four-digit year and two-digit month joined by '-', so
        // split[0] is the year and split[1] the month.
        String format = DateUtils.getInstance().format(millis, "yyyy-MM");
        if (!TextUtils.isEmpty(format)) {
            String[] split = format.split("-");
            setText(R.id.tv_year, split[0] + "年");
            setText(R.id.tv_month, split[1]);
        }
        // The request is sent even when format is empty; only the labels are skipped.
        presenter.memberGetDetail(format);
    }


    @Override
    public void onRemoteDataCallBack(int whichRequest, Object result) {
        // Only request code 108 is handled; other codes and null results leave the screen
        // unchanged.
        if (whichRequest == 108) {
            MemberListDetailData data = (MemberListDetailData) result;
            if (data!=null){
                setText(R.id.tv_amount,"当前成长值："+mData);
                setText(R.id.tv_sumGrow, "增长" + data.getSumGrow());
                // The list is replaced first, then the empty layout is shown for a null or empty
                // list and hidden otherwise.
                adapter.setList(data.getVipGrowOrderVOs());
                if(data.getVipGrowOrderVOs()==null){
                    empty_layout.show();
                }else {
                    if(data.getVipGrowOrderVOs().isEmpty()){
                        empty_layout.show();
                    }else {
                        empty_layout.gone();
                    }
                }
            }

        }
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
}
