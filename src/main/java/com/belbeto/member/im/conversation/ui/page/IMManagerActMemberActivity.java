/*
 * Shows the full member list of one group chat, identified by the groupSn that toActivity passes
 * in. Every onResume requests the group again from PlayPresenter, so the list reloads whenever the
 * screen comes back to the front, including after the removal screen closes. On success the
 * adapter's data is replaced, the title shows the member count, and if the current user is the
 * group's leader the toolbar subtitle becomes a 移出成员 action that opens IMRemoveMemberActivity.
 * Tapping a row opens that member's personal page.
 */
package com.belbeto.member.im.conversation.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.im.conversation.ui.adapter.IMManagerActMemberAdapter;
import com.belbeto.member.im.page.IMRemoveMemberActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 群成员
 */
public class IMManagerActMemberActivity extends StatusBarAct implements IPresenterListener {
    private TextView mToolBg;
    private TextView mToolBack;
    private TextView mToolTitle;
    private TextView mToolSubtitle;
    private TextView mToolLine;

    private RecyclerView mRecycleView;
    /**
     * 群聚id
     */
    private String groupSn;
    /**
     * 当前用户是否为团长
     */
    private boolean isLeader;

    /**
     * 团长
     */
    private GroupInfoBean.MemberVoListBean leaderBean;
    private IMManagerActMemberAdapter mManagerActMemberAdapter;
    private boolean isNeedFresh = false;
    private PlayPresenter mPlayPresenter;
    List<GroupInfoBean.MemberVoListBean> mVipListBeans;

    /**
     * Puts groupSn under the same key that getData reads back.
     */
    public static void toActivity(Context context, String groupSn) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, IMManagerActMemberActivity.class);
        bundle.putString("groupSn", groupSn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundlemState) {
        super.getData(bundlemState);
        Intent intent = getIntent();
        // With no intent or no extras, groupSn stays null and is later passed to imGroups as null.
        if (intent == null){
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null){
            groupSn = extras.getString("groupSn");
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("群成员");
        // The presenter must exist before onResume calls getGroupInfo, which uses it with no null
        // check.
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);

        mToolBg = (TextView) findViewById(R.id.tool_bg);
        mToolBack = (TextView) findViewById(R.id.tool_back);
        mToolTitle = (TextView) findViewById(R.id.tool_title);
        mToolSubtitle = (TextView) findViewById(R.id.tool_subtitle);
        mToolLine = (TextView) findViewById(R.id.tool_line);

        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        // Creates the adapter that the group callback writes to, so it has to be set up before any
        // response arrives.
        initRecyclview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so changes made on other screens show up on
        // return.
        getGroupInfo();

    }

    private void getGroupInfo() {
        mPlayPresenter.imGroups(groupSn, new IPlayListener.IImGroups() {
            @Override
            public void onSuccess(GroupInfoBean data) {
                List<GroupInfoBean.MemberVoListBean> memberVoListBeans = data.vipList;
                // A null vipList leaves the title and the list as they were; a failed request,
                // handled by the empty onFail, does the same.
                if (memberVoListBeans ==null){
                    return;
                }
                // The count includes every entry returned, the leader among them; for example, 8
                // members gives 群成员（8）.
                mToolTitle.setText(String.format("群成员（%s）",memberVoListBeans.size()));
                // Replaces the adapter's data with the returned list.
                mManagerActMemberAdapter.setNewInstance(memberVoListBeans);
                for (GroupInfoBean.MemberVoListBean memberVoListBean : memberVoListBeans) {
                    // Only a member with leaderFlag 1 whose id equals the cached user id turns on
                    // the leader controls, and the loop stops at the first match. Nothing here
                    // sets isLeader back to false or hides the subtitle again.
                    if (memberVoListBean.leaderFlag == 1 && TextUtils.equals(CacheHelp.instance().getUserId(),memberVoListBean.id)){
                        updateLeaderView(memberVoListBean);
                        break;
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });

    }
    /**
     * Calling this again on a later resume sets the click listener again, replacing the previous
     * one.
     */
    private void updateLeaderView(GroupInfoBean.MemberVoListBean bean) {
        isLeader = true;
        mToolSubtitle.setText("移出成员");
        mToolSubtitle.setVisibility(View.VISIBLE);
        mToolSubtitle.setTextColor(getResources().getColor(R.color.color_2e3238));
        mToolSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMRemoveMemberActivity.toActivity(IMManagerActMemberActivity.this,groupSn);
            }
        });
    }

    private void initRecyclview() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mManagerActMemberAdapter = new IMManagerActMemberAdapter(R.layout.item_manager_im_member, new ArrayList<>());
        mManagerActMemberAdapter.setEdit(false);
        // With isAllView on and edit off, leader rows show tvAuthor, other rows show 已报名 according
        // to isJoinOrder, and no row shows a checkbox.
        mManagerActMemberAdapter.isAllView = true;
        mRecycleView.addItemDecoration(new CustomDecoration(this, 1, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        // A zero change duration removes the cross-fade when rows are rebound after each reload.
        mRecycleView.getItemAnimator().setChangeDuration(0L);
        mRecycleView.setAdapter(mManagerActMemberAdapter);

        mManagerActMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read through the adapter by position, and its id opens that member's
                // personal page.
                GroupInfoBean.MemberVoListBean item = (GroupInfoBean.MemberVoListBean) adapter.getItem(position);
                PersonMainPageActivity.toActivity(IMManagerActMemberActivity.this,item.id);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_act_member;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, @Nullable Object data) {

    }
}
