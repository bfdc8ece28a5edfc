/*
 * Shows the sign-up records for one activity: a total-income figure above a list of entries.
 * toActivity packs the activity id into the intent extras, and getData reads it back, guarding
 * against a missing intent or bundle. initData requests the records through a lazily created
 * presenter. A status 1 callback with a payload formats the income with a small currency sign and
 * large digits, and hands the record list to the adapter.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.adapter.ApplyRecordListAdapter;
import com.belbeto.member.kidsparty.bean.ApplyRecordBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class ApplyRecordListActivity extends StatusBarAct implements IPresenterListener {

    TextView mTvTotalIncome;
    private TextView toolBar;

    private KidsPartyPresenter presenter;
    ApplyRecordListAdapter mAdapter;
    private String actId;
    List<ApplyRecordBean.ApplyRecordListDTO> applyRecordList = new ArrayList<>();

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    /**
     * Created on the first call and reused after that, so any caller can use it without depending
     * on a field being set earlier.
     */
    public KidsPartyPresenter getPresenter(){
        if (presenter == null) {
            presenter = new KidsPartyPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void initData() {
        super.initData();

        // Uses the actId read in getData. If the intent carried no extras, actId stays null and is
        // passed on as null.
        getPresenter().queryApplyRecordList(actId);
    }

    /**
     * 打开当前页面
     *
     * @param context
     */
    public static void toActivity(Context context,String actId ) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ApplyRecordListActivity.class);
        bundle.putString("actId", actId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle1 = intent.getExtras();
            if (bundle1 != null){
                actId = bundle1.getString("actId");
            }
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        initStatusBar();
        setToolBar("报名记录");
        mTvTotalIncome = (TextView) findViewById(R.id.tv_total_income);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApplyRecordListAdapter();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_life_player, null);
        // The adapter shows this view while the list it holds is empty, including when an empty
        // record list arrives later.
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
    }

    private void initStatusBar() {
        toolBar = findViewById(R.id.tb_bg);
        // The height is the status bar height plus 50dp in pixels. For example, a 72px status bar
        // at 3x density gives 72 + 150 = 222px.
        toolBar.getLayoutParams().height = StatusBar.getStatusBarHeight(this) + DpSpUtils.dip2px(this, 50f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_record_list;
    }

    @Override
    public void onRemoteDataCallBack(int i, Object o) {
        // Any other status, or a null payload, leaves the screen unchanged.
        if (i == 1 && o != null){
            ApplyRecordBean applyRecordBean = (ApplyRecordBean) o;
            // Builds one span: "¥" at 16sp followed by the income text at 32sp, with the sizes
            // given in sp because the second argument is true.
            SpanUtils.with(mTvTotalIncome).append("¥").setFontSize(16 ,true).append(applyRecordBean.getTotalIncome()).setFontSize(32 ,true).create();
            List<ApplyRecordBean.ApplyRecordListDTO> applyRecordList = applyRecordBean.getApplyRecordList();
            // Replaces the adapter's contents with this list rather than appending to them.
            mAdapter.setList(applyRecordList);
        }

    }
}
