/*
 * Lets a user pick group members other than the leader and remove them from the group. Each
 * onResume fetches the group record, drops the leader entry and puts the rest into an editable
 * adapter, where tapping an item flips that member's isSelected flag. The toolbar subtitle acts as
 * the confirm button: updateRightText counts the selected members, then shows the count and
 * enables the button. Confirming gathers the selected beans and their converted chat user IDs and
 * asks for confirmation. It then calls kickGroupMember and, on success, removes those beans from
 * the shown list.
 */
package com.belbeto.member.im.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.im.conversation.ui.adapter.IMManagerActMemberAdapter;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.CustomDecoration;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class IMRemoveMemberActivity extends StatusBarAct implements IPresenterListener {
    private String groupSn;
    private TextView mToolBg;
    private TextView mToolBack;
    private TextView mToolTitle;
    private TextView mToolSubtitle;
    private TextView mToolLine;
    private RecyclerView mRecycleView;
    private List<MyPinPlayListBean.VipListBean> mVipListBeanList;
    private IMManagerActMemberAdapter mManagerActMemberAdapter;
    private boolean isNeedFresh = false;

    private PlayPresenter mPlayPresenter;

    /**
     * Starts the page with the group ID under the "groupSn" extra that getData reads.
     */
    public static void toActivity(Context context, String groupSn) {
        Intent intent = new Intent(context, IMRemoveMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupSn", groupSn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getExtras();
            if (bundleExtra != null) {
                groupSn = bundleExtra.getString("groupSn");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_act_member;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("移出成员");
        mPlayPresenter = new PlayPresenter(this, this.mLifecycle, this);
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        mToolTitle = findViewById(R.id.tool_title);
        mToolSubtitle = findViewById(R.id.tool_subtitle);
        mToolLine = findViewById(R.id.tool_line);
        mRecycleView = findViewById(R.id.recycleView);
        // The confirm button and the empty adapter are set up here, before onResume's fetch fills
        // the list.
        initToolSub();
        initRecyclview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGroupInfo();
    }

    private void getGroupInfo() {
        mPlayPresenter.imGroups(groupSn, new IPlayListener.IImGroups() {
            @Override
            public void onSuccess(GroupInfoBean bean) {
                // A missing record or member list leaves the current list as it is.
                if (bean == null || bean.vipList == null) return;
                mManagerActMemberAdapter.isEdit = true;
                List<GroupInfoBean.MemberVoListBean> memberVoListBeanList = bean.vipList;
                GroupInfoBean.MemberVoListBean leaderBean = null;
                // Finds the leader entry. If several carry the flag, the last one wins, and only
                // that one is removed.
                for (GroupInfoBean.MemberVoListBean memberVoListBean : memberVoListBeanList) {
                    if (memberVoListBean.leaderFlag == 1) {
                        leaderBean = memberVoListBean;
                    }
                }
                if (leaderBean != null) {
                    // Removes the leader from the fetched list itself, so the leader is not
                    // offered for removal.
                    memberVoListBeanList.remove(leaderBean);
                }
                // Replaces the whole data set, so each resume shows the server's current members
                // and the count is recomputed from them.
                mManagerActMemberAdapter.setNewInstance(memberVoListBeanList);
                updateRightText();
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void initToolSub() {
        mToolSubtitle.setText("确定");
        // The button starts disabled and grey until at least one member is selected.
        mToolSubtitle.setEnabled(false);
        mToolSubtitle.setTextColor(getResources().getColor(R.color.color_67696d));
        mToolSubtitle.setTextSize(14);
        AppUtils.preventRepeatedClick(mToolSubtitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snapshots the selection at tap time: the beans for local removal and, in step
                // with them, their IDs converted by UserIdConverUtil for the chat call.
                List<GroupInfoBean.MemberVoListBean> tempList = new ArrayList<>();
                List<String> tempExpelEnrollEty = new ArrayList<>();
                for (GroupInfoBean.MemberVoListBean memberVoListBean : mManagerActMemberAdapter.getData()) {
                    if (memberVoListBean.isSelected && memberVoListBean.leaderFlag == 0) {
                        tempList.add(memberVoListBean);

                        tempExpelEnrollEty.add(UserIdConverUtil.buildUserId(memberVoListBean.id));
                    }
                }
                // Only the right-hand button proceeds, and the left one closes with nothing sent.
                showCommonDialog("确定移出群成员吗？", "移出后不会再接收此群聊消息", "取消", "确定", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        onRemoveMember(tempList, tempExpelEnrollEty);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
            }
        });
    }

    private void onRemoveMember(List<GroupInfoBean.MemberVoListBean> tempList, List<String> tempExpelEnrollEty) {
        mPlayPresenter.kickGroupMember(groupSn, tempExpelEnrollEty, new IPlayListener.IimGroupsDelMembers() {
            @Override
            public void onSuccess(boolean isSuccess) {
                // Only a true result updates the list. A false result or onFail leaves the list
                // and selection as they were.
                if (isSuccess) {
                    isNeedFresh = true;
                    for (int i = 0; i < tempList.size(); i++) {
                        // Removes by object through List.remove(Object), matching the beans
                        // captured in tempList, then redraws everything once.
                        mManagerActMemberAdapter.getData().remove(tempList.get(i));
                    }
                    mManagerActMemberAdapter.notifyDataSetChanged();
                    CustomToast.showToast(IMRemoveMemberActivity.this, "移出成功");
                    // Recounts after removal. The removed beans drop out, so the button goes back
                    // to disabled if no selected member remains.
                    updateRightText();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void initRecyclview() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mManagerActMemberAdapter = new IMManagerActMemberAdapter(R.layout.item_manager_im_member, new ArrayList<>());
        // The adapter shows this empty view while the list has no rows, for example when the
        // leader was the only member.
        View view = LayoutInflater.from(this).inflate(R.layout.base_play_text_empty_layout, null);
        ImageView emptyImg = view.findViewById(R.id.empty_img);
        TextView emptyTv = view.findViewById(R.id.empty_tv);
        emptyImg.setImageResource(R.drawable.ic_empty_member);
        emptyTv.setText("还没有成员哦");
        mManagerActMemberAdapter.setEmptyView(view);

        mManagerActMemberAdapter.isEdit = true;
        mManagerActMemberAdapter.isAllView = true;
        // The divider is added only here, because initRecyclview runs only from initView.
        mRecycleView.addItemDecoration(new CustomDecoration(this, 1,
                R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        mRecycleView.getItemAnimator().setChangeDuration(0);
        mRecycleView.setAdapter(mManagerActMemberAdapter);
        mManagerActMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GroupInfoBean.MemberVoListBean item = (GroupInfoBean.MemberVoListBean) adapter.getItem(position);
                // Each tap toggles the bean's own flag, redraws just that row and then recounts.
                item.isSelected = !item.isSelected;
                adapter.notifyItemChanged(position);
                updateRightText();
            }
        });
    }

    /**
     * Counts the selected non-leader members. For example, 2 selected gives "确定(2)", enabled and
     * green, and 0 gives "确定", disabled and grey.
     */
    private void updateRightText() {
        int selectedCount = 0;
        for (GroupInfoBean.MemberVoListBean bean : mManagerActMemberAdapter.getData()) {
            if (bean.isSelected && bean.leaderFlag != 1) {
                selectedCount++;
            }
        }
        mToolSubtitle.setText("确定(" + selectedCount + ")");
        if (selectedCount <= 0) {
            mToolSubtitle.setEnabled(false);
            mToolSubtitle.setText("确定");
            mToolSubtitle.setTextColor(getResources().getColor(R.color.color_67696d));
        } else {
            mToolSubtitle.setEnabled(true);
            mToolSubtitle.setText(String.format("确定(%s)", selectedCount));
            mToolSubtitle.setTextColor(getResources().getColor(R.color.color_01ba6e));
        }
    }


    @Override
    public void onRemoteDataCallBack(int tag, Object objects) {

    }
}
