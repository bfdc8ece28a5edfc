/*
 * Shows the members of one group activity, named by the play id that toActivity puts into the
 * intent and getData reads back. On every resume, refreshData fetches the activity detail through
 * PlayPresenter, puts the member count into the title and the members into the list. If the cached
 * user is a member flagged as group leader, updateLeaderView turns the toolbar subtitle into a
 * remove-members action. Tapping a row opens that member's profile page, and tapping the row's
 * tvChat view opens a chat with that member through IMJumpUtil.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.im.page.RemoveMemberActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ManagerActMemberAdapter;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomDecoration;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;

/**
 * description: 管理活动成员
 */
public class ManagerActMemberActivity extends StatusBarAct implements IPresenterListener {


    private TextView mToolBg;
    private TextView mToolBack;
    private TextView mToolTitle;
    private TextView mToolSubtitle, mToolLine;
    private RecyclerView mRecycleView;

    private ManagerActMemberAdapter mManagerActMemberAdapter;
    private String mPlayId;
    private PlayPresenter mPlayPresenter;
    private boolean isLeader;

    /**
     * The extra key "mPlayId" must match the key that getData reads, or the detail request goes
     * out with a null id.
     */
    public static void toActivity(Context context, String playId) {
        Intent intent = new Intent(context, ManagerActMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mPlayId", playId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPlayId = bundle.getString("mPlayId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("活动成员");
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        mToolTitle = findViewById(R.id.tool_title);
        mToolSubtitle = findViewById(R.id.tool_subtitle);
        mToolLine = findViewById(R.id.tool_line);
        mRecycleView = findViewById(R.id.recycleView);
        initRecyclview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initView means that, after returning from
        // RemoveMemberActivity, the list, the count and the leader state come from fresh server
        // data.
        refreshData();
    }

    private void refreshData() {
        mPlayPresenter.getPinPlayDetail(mPlayId, new IPlayListener.IPinPlayDetail() {
            @Override
            public void onSuccess(PinPlayDetailBean bean) {
                // A null bean, a null member list or an empty member list leaves the title and the
                // adapter exactly as they were, so an activity with no members never updates the
                // screen.
                if (bean != null && bean.vipListBeans != null && bean.vipListBeans.size() != 0) {
                    // The count is the size of the list just received, so five members give
                    // "活动成员（5）" in full-width parentheses.
                    mToolTitle.setText(String.format("活动成员（%s）", bean.vipListBeans.size()));
                    mManagerActMemberAdapter.setNewInstance(bean.vipListBeans);
                    for (MyPinPlayListBean.VipListBean vipListBean : bean.vipListBeans) {
                        // Leadership is found by a member whose groupLeaderFlag is 1 and whose id
                        // equals the cached user id. The loop stops at the first match, so the
                        // leader view is set up at most once per refresh.
                        if (vipListBean.groupLeaderFlag == 1 && TextUtils.equals(CacheHelp.instance().getUserId(), vipListBean.id)) {
                            updateLeaderView(bean);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 团长
     */
    private void updateLeaderView(PinPlayDetailBean bean) {
        isLeader = true;
        mToolSubtitle.setText("移出成员");
        mToolSubtitle.setVisibility(View.VISIBLE);
        mToolSubtitle.setTextColor(getResources().getColor(R.color.color_2e3238));
        // Each refresh sets a new listener that replaces the old one, so the actStatus check uses
        // the bean from the latest refresh.
        mToolSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 3 blocks removal with a toast. The check runs at click time, not
                // when the subtitle is shown.
                if (bean.actStatus == 3) {
                    CustomToast.showToast(ManagerActMemberActivity.this, "已成团不支持移除成员哦");
                    return;
                }
                RemoveMemberActivity.toActivity(ManagerActMemberActivity.this, mPlayId);
            }
        });
    }


    private void initRecyclview() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and gets its data later through setNewInstance in
        // refreshData.
        mManagerActMemberAdapter = new ManagerActMemberAdapter(R.layout.item_manager_act_member, new ArrayList<>());
        // Registering tvChat as a child click view sends taps on it to onItemChildClick instead of
        // the row click listener.
        mManagerActMemberAdapter.addChildClickViewIds(R.id.tvChat);
        mManagerActMemberAdapter.isEdit = false;
        mRecycleView.addItemDecoration(new CustomDecoration(this, RecyclerView.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        // A zero change duration removes the cross-fade that the default item animator plays when
        // an item is rebound.
        mRecycleView.getItemAnimator().setChangeDuration(0);
        mRecycleView.setAdapter(mManagerActMemberAdapter);

        mManagerActMemberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position comes from the adapter, so the cast depends on the adapter only
                // holding VipListBean items from the detail response.
                MyPinPlayListBean.VipListBean item = (MyPinPlayListBean.VipListBean) adapter.getItem(position);
                if (view.getId() == R.id.tvChat) {
                    IMJumpUtil.jump(ManagerActMemberActivity.this, 1, item.id, item.nickname);
                }
            }
        });

        mManagerActMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyPinPlayListBean.VipListBean item = (MyPinPlayListBean.VipListBean) adapter.getItem(position);
                PersonMainPageActivity.toActivity(ManagerActMemberActivity.this, item.id);
            }
        });
    }

    /**
     * Nothing is handled here; the detail result arrives through the listener passed to
     * getPinPlayDetail.
     */
    @Override
    public void onRemoteDataCallBack(int requestType, Object response) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_act_member;
    }
}
