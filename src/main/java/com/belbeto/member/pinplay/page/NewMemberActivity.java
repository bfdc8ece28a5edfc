/*
 * Lists the pending join applications for one activity and lets the organiser pass or reject each
 * one. toActivity puts the activity id and play type into the intent extras; getData reads them
 * back, initView builds the list and gives playType to the adapter, and initData creates the
 * presenter and loads the applications. Passing or rejecting calls auditMemberJoin, which reloads
 * the list on success. Tapping a row opens that applicant's profile page.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.NewMemberAdapter;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的成员
 */
public class NewMemberActivity extends StatusBarAct implements IPresenterListener, OnItemChildClickListener, OnItemClickListener {

    /**
     * The "id" and "playType" keys must match the ones read in getData.
     */
    public static void toActivity(Context context, String id, int playType) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("playType", playType);
        Intent mIntent = new Intent(context, NewMemberActivity.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    private RecyclerView recycleView;
    private PlayPresenter playPresenter;
    private NewMemberAdapter newMemberAdapter;


    private String actId;
    private int playType;

    @Override
    protected void getData(@Nullable Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        // With no intent or no extras, actId stays null and playType stays 0.
        if (mIntent != null) {
            if (mIntent.getExtras() != null) {
                Bundle bundle = mIntent.getExtras();
                actId = bundle.getString("id");
                playType = bundle.getInt("playType");
            }
        }
    }

    /**
     * Left empty because this screen gets its results through the listener objects passed to each
     * PlayPresenter call.
     */
    @Override
    public void onRemoteDataCallBack(int dataSign, Object obj) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("新的成员");
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        newMemberAdapter = new NewMemberAdapter();

        newMemberAdapter.playType = playType;

        recycleView.setAdapter(newMemberAdapter);
        // This view shows whenever the list is empty, including after a failed load.
        newMemberAdapter.setEmptyView(createEmptyView());
        // Only these two child views are reported to onItemChildClick; taps elsewhere on the row
        // go to onItemClick.
        newMemberAdapter.addChildClickViewIds(R.id.tvReject, R.id.tvPass);
        newMemberAdapter.setOnItemChildClickListener(this);
        newMemberAdapter.setOnItemClickListener(this);
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.base_play_text_empty_layout, null);
        ImageView emptyImg = emptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.ic_empty_member);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText("还没有人申请入团哦");
        return emptyView;
    }


    @Override
    protected void initData() {
        super.initData();
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        findApplyHistory();
    }

    private void findApplyHistory() {
        // Success replaces the whole list. Failure sets an empty list, so the empty view appears
        // instead of stale rows.
        playPresenter.findApplyHistory(actId, new IPlayListener.IFindApplyHistory() {
            @Override
            public void onSuccess(List<PinPlayDetailBean.PendingVipListVo> dataList) {
                newMemberAdapter.setNewInstance(dataList);
            }

            @Override
            public void onFail(int dataSign, String msg) {
                newMemberAdapter.setNewInstance(new ArrayList<>());
            }
        });
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        PinPlayDetailBean.PendingVipListVo item = (PinPlayDetailBean.PendingVipListVo) adapter.getData().get(position);
        switch (view.getId()) {
            // Pass sends state "2" at once. Reject asks for confirmation first and sends "3" only
            // from the right button; the left button does nothing.
            case R.id.tvPass:
                actionAuditMemberJoin("2", item.orderId);
                break;
            case R.id.tvReject:
                showCommonDialog("", "确定要拒绝对方的申请吗？", "取消", "确定", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        actionAuditMemberJoin("3", item.orderId);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                break;
        }
    }

    /**
     * On success the list is loaded again from the server rather than edited in place. On failure
     * nothing changes.
     */
    private void actionAuditMemberJoin(String state, String orderId) {
        playPresenter.auditMemberJoin(state, orderId, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                findApplyHistory();
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The profile opens with the row's id, while the audit calls use its orderId.
        PinPlayDetailBean.PendingVipListVo item = (PinPlayDetailBean.PendingVipListVo) adapter.getData().get(position);
        PersonMainPageActivity.toActivity(this, item.id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_member;
    }
}
