/*
 * Shows a group chat's info page: the linked activity's title, start time, place and category
 * image, a dissolve countdown, the member count with the first three members, a do-not-disturb
 * toggle and an exit button. The group ID arrives as the "groupSn" extra and is read in getData.
 * initView builds the presenter, binds the views and asks the chat SDK once for the group's
 * receive option. Each onResume fetches the group's server record through imGroups and redraws the
 * header, member list, exit button and countdown from it. Clicks open the activity detail or the
 * full member list, flip the receive option after the server accepts it, or quit the group after a
 * dialog.
 */
package com.belbeto.member.im.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.im.conversation.ui.adapter.IMManagerActMemberAdapter;
import com.belbeto.member.im.conversation.ui.page.GroupChatActivity;
import com.belbeto.member.im.conversation.ui.page.IMManagerActMemberActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.CustomDecoration;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.vallevan.baselib.tools.CornerTransform;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class GroupInfoActivity extends StatusBarAct implements IPresenterListener {
    /**
     * Group identifier from the launching intent, used both for the SDK receive-option calls and
     * for the server group record.
     */
    private String groupSn;

    private ImageView ivActImage;
    private TextView mTvTitle;
    private TextView mTvTime;
    private RTextView tvPlayType;
    private TextView mTvLocation;
    private ConstraintLayout constrain1;
    private RFrameLayout flContainer;
    private TextView mTvCountTime;
    private TextView mTvGroupNum;
    private NoDoubleClickTextView mTvAllMember;
    private View mViewLine2;
    private RecyclerView mRecycleView;
    private NoDoubleClickTextView tvExitGroup;
    private ImageView ivDisturb;

    private PlayPresenter mPlayPresenter;
    /**
     * Last record fetched in onResume. It stays null until the first fetch succeeds, so the
     * detail, member-list and exit clicks return early on null.
     */
    private GroupInfoBean groupInfoBean;
    private IMManagerActMemberAdapter mManagerActMemberAdapter;

    /**
     * isDisturb mirrors the receive option last read from or accepted by the SDK. isLeader is set
     * in initRecyclview when the leader entry's id equals the cached user ID, and it decides
     * whether the exit button shows.
     */
    private boolean isDisturb, isLeader = false;

    /**
     * Starts this page with the group ID packed under the "groupSn" key that getData reads back.
     */
    public static void toActivity(Context context, String groupSn) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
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
        return R.layout.activity_group_info;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter must exist before getGroupInfoOpts below and before onResume's fetch,
        // since both call through it.
        mPlayPresenter = new PlayPresenter(this, this.mLifecycle, this);
        setToolBar("群聊资料");
        mTvTitle = findViewById(R.id.tvTitle);
        mTvTime = findViewById(R.id.tvTime);
        tvPlayType = findViewById(R.id.tvPlayType);
        ivActImage = findViewById(R.id.ivActImage);
        mTvLocation = findViewById(R.id.tvLocation);
        constrain1 = findViewById(R.id.constrain1);
        flContainer = findViewById(R.id.flContainer);
        mTvCountTime = findViewById(R.id.tvCountTime);
        mTvGroupNum = findViewById(R.id.tvGroupNum);
        mTvAllMember = findViewById(R.id.tvAllMember);
        mViewLine2 = findViewById(R.id.viewLine2);
        mRecycleView = findViewById(R.id.recycleView);
        tvExitGroup = findViewById(R.id.tvExitGroup);
        ivDisturb = findViewById(R.id.ivDisturb);
        // One shared onClick handles these four views, dispatched by id.
        addOnClickListener(R.id.constrain1, R.id.tvAllMember, R.id.tvExitGroup, R.id.flMsgDisturb);


        // The receive option is read only here, once per page, while the group record is refetched
        // on every onResume.
        getGroupInfoOpts();
    }

    /**
     * Inflates the blurred avatar layout straight into flContainer and loads the same image twice.
     * The back copy is blurred (radius 15, sampling 3), tinted with a translucent white filter and
     * given corners of 10. The front copy is circular. udpateGroupView empties flContainer on
     * every refresh.
     */
    private void createAvaterBlurView(String avater) {
        View viewContainer = LayoutInflater.from(this).inflate(R.layout.layout_play_blur_avater_view2, flContainer);
        ImageView imageBlurView = viewContainer.findViewById(R.id.ivBlur);
        ImageView imageAvatar = viewContainer.findViewById(R.id.ivAvater);
        Glide.with(this).load(avater).apply(new RequestOptions().
                        transform(new BlurTransformation(15, 3),
                                new ColorFilterTransformation(getResources().getColor(R.color.color_80ffffff)),
                                new CornerTransform(this, 10)))
                .into(imageBlurView);

        GlideUtil.loadCircle(this, imageAvatar, avater);
    }

    private void getGroupInfoOpts() {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(groupSn);
        // Queries the chat SDK for this one group, and only the first result is used.
        mPlayPresenter.getGroupsInfo(Arrays.asList(groupSn), new IPlayListener.IMGetGroupsInfo() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> resultList) {
                if (resultList == null || resultList.size() == 0) return;
                V2TIMGroupInfoResult groupResult = resultList.get(0);
                int recvOpt = groupResult.getGroupInfo().getRecvOpt();
                // Any non-zero receive option counts as do-not-disturb, while the toggle writes
                // back only 0 or 2.
                isDisturb = recvOpt != 0;
                // The toggle row is made visible only here, once the current option is known.
                setVisibility(R.id.flMsgDisturb, View.VISIBLE);
                if (isDisturb) {
                    ivDisturb.setImageResource(R.drawable.ic_checkbox_checked);
                } else {
                    ivDisturb.setImageResource(R.drawable.ic_checkbox_unchecked);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume redraws the page from fresh server data whenever the user
        // returns from a screen opened from it.
        getGroupInfo();
    }

    private void getGroupInfo() {
        mPlayPresenter.imGroups(groupSn, new IPlayListener.IImGroups() {
            @Override
            public void onSuccess(GroupInfoBean bean) {
                udpateGroupView(bean);
                initRecyclview(bean);
                // expiredTimeLeftStamp is a remaining time in milliseconds, which updateTimeDown
                // splits into units.
                updateTimeDown(bean.expiredTimeLeftStamp);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void udpateGroupView(GroupInfoBean bean) {
        mTvTitle.setText(bean.themeName);
        // Joins date, weekday and time with spaces and adds 开始 at the end.
        String time = "" + String.format("%s %s %s 开始", bean.actStartDate, bean.getDayWeek(), bean.actStartTime);
        mTvTime.setText(time);
        mTvLocation.setText(bean.actPlaceName);
        tvPlayType.setText(bean.cateName);

        // Clears any avatar views left in flContainer by an earlier refresh.
        flContainer.removeAllViews();
        // Every category branch loads the converted cateImg URL into the same image view.
        if (bean.cateType == 3) {
            GlideUtil.load(this, ivActImage, UrlUtil.getConverImageUrl(bean.cateImg));
        } else if (bean.cateType == 2) {
            GlideUtil.load(this, ivActImage, UrlUtil.getConverImageUrl(bean.cateImg));
        } else {
            GlideUtil.load(this, ivActImage, UrlUtil.getConverImageUrl(bean.cateImg));
        }
    }

    private void initRecyclview(GroupInfoBean bean) {
        // Keeps the record for the click handlers, which need bizId and check it for null.
        this.groupInfoBean = bean;

        List<GroupInfoBean.MemberVoListBean> memberVoListBeanList = bean.vipList;

        // The count uses the full member list. For example, 7 members show "群成员 7" while only
        // three rows are listed below.
        mTvGroupNum.setText(String.format("群成员 %s", memberVoListBeanList.size()));
        if (memberVoListBeanList.size() > 3) {
            // subList is a view over bean.vipList, not a copy, and the leader scan below still
            // walks the full list.
            memberVoListBeanList = memberVoListBeanList.subList(0, 3);
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every refresh, set by the two flags to be non-editable and in
        // its short form.
        mManagerActMemberAdapter = new IMManagerActMemberAdapter(R.layout.item_manager_im_member, memberVoListBeanList);
        mManagerActMemberAdapter.isEdit = false;
        mManagerActMemberAdapter.isAllView = false;

        // The guard keeps repeated onResume refreshes from stacking a second divider on the reused
        // RecyclerView.
        if (mRecycleView.getItemDecorationCount() == 0) {
            mRecycleView.addItemDecoration(new CustomDecoration(this, 1,
                    R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        }
        // A zero change duration stops item change animations from flashing rows when they update.
        mRecycleView.getItemAnimator().setChangeDuration(0);
        mRecycleView.setAdapter(mManagerActMemberAdapter);
        mManagerActMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GroupInfoBean.MemberVoListBean item = (GroupInfoBean.MemberVoListBean) adapter.getItem(position);
                // Tapping a member opens that person's profile by the member's id.
                PersonMainPageActivity.toActivity(GroupInfoActivity.this, item.id);
            }
        });

        // Stops at the first entry flagged as leader. If its id equals the logged-in user's ID,
        // the user is the leader.
        for (GroupInfoBean.MemberVoListBean voListBean : bean.vipList) {
            if (voListBean.leaderFlag == 1) {
                String leaderUserId = voListBean.id;
                if (TextUtils.equals(leaderUserId, CacheHelp.instance().getUserId()))
                    isLeader = true;
                break;
            }
        }
        // A leader gets no exit button, and every other member sees it.
        if (isLeader) {
            tvExitGroup.setVisibility(View.GONE);
        } else {
            tvExitGroup.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.constrain1:
                if (groupInfoBean == null) return;
                PinPlayDetailActivity.toActivity(this, groupInfoBean.bizId);
                break;
            case R.id.flMsgDisturb:
                // The new state is captured before the call and applied only in onSuccess, so a
                // failed request leaves both the flag and the checkbox unchanged.
                final boolean targetDisturb = !isDisturb;
                // Sends 0 when disturb is on, turning it off, and 2 when it is off, turning it on.
                mPlayPresenter.setGroupReceiveMessageOpt(groupSn, isDisturb == true ? 0 : 2, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        isDisturb = targetDisturb;
                        updateImgDisturbView();
                    }

                    @Override
                    public void onFail() {
                    }
                });
                break;
            case R.id.tvAllMember:
                if (groupInfoBean == null) return;
                IMManagerActMemberActivity.toActivity(this, groupSn);
                break;

            case R.id.tvExitGroup:
                if (groupInfoBean == null) return;
                // Quitting needs confirmation, and only the right-hand button triggers exitGroup.
                showCommonDialog("确定要退出群聊吗？", "退出后不会再接收到此群聊消息", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        exitGroup(CacheHelp.instance().getUserId());
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                break;
        }
    }

    private void updateImgDisturbView() {
        // Redraws the checkbox from isDisturb. It runs only after the server has accepted the
        // change, so the flag never runs ahead of the remote state.
        if (isDisturb == true) {
            //消息免打扰
            ivDisturb.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            ivDisturb.setImageResource(R.drawable.ic_checkbox_unchecked);
        }
    }

    private void exitGroup(String userId) {
        // quitGroup is given only the group ID.
        mPlayPresenter.quitGroup(groupSn, new IPlayListener.IimGroupsDelMembers() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess) {
                    // On success this page closes, and any GroupChatActivity still in the back
                    // stack is finished too, so the user does not return to the chat they left.
                    GroupInfoActivity.this.finish();
                    if (ActivityUtils.isActivityExistsInStack(GroupChatActivity.class)) {
                        ActivityUtils.finishActivity(GroupChatActivity.class);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }


    @Override
    public void onRemoteDataCallBack(int tag, Object objects) {

    }

    /**
     * Formats a remaining time in milliseconds. For example, 90,061,000 gives day 1, hour 1,
     * minute 1 and second 1. Since that is over one hour (3,600,000), it shows "距解散还有1天1小时" with
     * the numbers enlarged to 20dp and colored.
     */
    public void updateTimeDown(Long expireLong) {
        // With no remaining time there is no countdown, and INVISIBLE keeps its space reserved in
        // the layout.
        if (expireLong == null) {
            mTvCountTime.setVisibility(View.INVISIBLE);
            return;
        }
        if (mTvCountTime == null) return;
        long day = expireLong / (24 * 60 * 60 * 1000);
        long hour = (expireLong % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (expireLong % (60 * 60 * 1000)) / (60 * 1000);
        long second = (expireLong % (60 * 1000)) / (1000);
        mTvCountTime.setVisibility(View.VISIBLE);
        // Up to one hour, minutes and seconds are shown instead. For example, 125,000 ms gives
        // 2分5秒.
        if (expireLong > 60 * 60 * 1000) {
            ///距解散还有 day 天 hour 小时
            SpanUtils.with(mTvCountTime)
                    .append("距解散还有")
                    .append("" + day)
                    .setFontSize(SizeUtils.dp2px(20))
                    .setForegroundColor(getResources().getColor(R.color.color_01ba6e))
                    .append("天")
                    .append("" + hour)
                    .setFontSize(SizeUtils.dp2px(20))
                    .setForegroundColor(getResources().getColor(R.color.color_01ba6e))
                    .append("小时")
                    .create();
        } else {
            //距解散还有 minute 分 second 秒
            SpanUtils.with(mTvCountTime)
                    .append("距解散还有")
                    .append("" + minute)
                    .setFontSize(SizeUtils.dp2px(20))
                    .setForegroundColor(getResources().getColor(R.color.color_01ba6e))
                    .append("分")
                    .append("" + second)
                    .setFontSize(SizeUtils.dp2px(20))
                    .setForegroundColor(getResources().getColor(R.color.color_01ba6e))
                    .append("秒")
                    .create();
        }
    }
}
