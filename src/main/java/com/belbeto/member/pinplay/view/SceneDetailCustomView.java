/*
 * Renders one group-purchase activity card and turns its two buttons into typed callbacks.
 * updateSceneDetailView stops any running countdown and then picks one of three private render
 * methods: initiator (isLeader), joined member (isJoin) or outsider. Each render method sets view
 * visibility, texts and the two click-type fields, and some start a CountDownTimer through
 * startTime. onClick later reads those click-type fields and countDownTime, so a click reports
 * whatever the last render and the last timer tick left there. The host receives clicks and
 * countdown completion through SceneCustomViewListener.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.List;

/**
 * The inflated layout's children hang directly under this FrameLayout, so every findViewById in
 * initView searches this view's own subtree.
 */
public class SceneDetailCustomView extends FrameLayout implements View.OnClickListener {
    /**
     * Shows either the live countdown tip built by countTimeNumTip or a fixed status sentence set
     * by a render branch.
     */
    private TextView tvCountTime;
    /**
     * Visible only in the off-shelf branch (comboStatus 2) and the actStatus 5 branch, where both
     * avatars, the tag and the joined count are hidden.
     */
    private ImageView ivBreakUp;
    //领导者，发起拼单的人
    private ImageView ivLeader;
    //新加入会员
    private ImageView ivMember;
    //加入数量
    private TextView tvJoinMemberNum;
    //领导者标签
    private TextView tvLeaderTag;
    /**
     * Bound to the onClick switch by view id. Button one's action comes from currentOneClickType
     * and button two's from currentTwoClickType.
     */
    private NoDoubleClickTextView tvConfirm1, tvConfirm2;
    //显示订单详情
    public static final int CLICK_ONE_TYPE_SHOW_ORDER = 10;
    //确认参与
    public static final int CLICK_ONE_TYPE_JOIN_PIN = 11;

    //显示分享弹窗
    public static final int CLICK_TWO_TYPE_SHOW_SHARE = 20;
    //再拼一次
    public static final int CLICK_TWO_TYPE_PIN_AGAIN = 21;
    //门店看看
    public static final int CLICK_TWO_TYPE_GO_SHOP = 22;
    //发起拼单
    public static final int CLICK_TWO_TYPE_CREATE_PIN = 23;
    //按钮一的点击类型
    public int currentOneClickType;
    //按钮二的点击类型
    public int currentTwoClickType;
    //拼中剩余时间
    public long countDownTime = -1;

    /**
     * Every constructor calls initView, so the child views exist however the view is created, from
     * code or from XML.
     */
    public SceneDetailCustomView(Context context) {
        super(context);
        initView();
    }

    public SceneDetailCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SceneDetailCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stays null until the host sets it. Every callback site checks for null, so clicks and timer
     * completion are simply dropped without a listener.
     */
    private SceneCustomViewListener sceneCustomViewListener;

    /**
     * Can be set after startTime. onFinish reads this field when the timer ends, so the listener
     * in place at that moment is the one notified.
     */
    public void setSceneCustomViewListener(SceneCustomViewListener sceneCustomViewListener) {
        this.sceneCustomViewListener = sceneCustomViewListener;
    }

    /**
     * Must run before any update method, because the render methods use the child view fields
     * without null checks.
     */
    private void initView() {
        // attachToRoot is true, so the layout's views are added as children of this view rather
        // than returned detached.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scene_detail_custom, this, true);
        tvCountTime = findViewById(R.id.tvCountTime);
        ivBreakUp = findViewById(R.id.ivBreakUp);
        ivLeader = findViewById(R.id.ivLeader);
        ivMember = findViewById(R.id.ivMember);
        tvJoinMemberNum = findViewById(R.id.tvJoinMemberNum);
        tvLeaderTag = findViewById(R.id.tvLeaderTag);
        tvConfirm1 = findViewById(R.id.tvConfirm1);
        tvConfirm2 = findViewById(R.id.tvConfirm2);
        // One listener handles both buttons and tells them apart by view id in onClick.
        tvConfirm1.setOnClickListener(this);
        tvConfirm2.setOnClickListener(this);
    }

    /**
     * Call this whenever fresh activity data arrives. Each call fully re-decides visibility, texts
     * and click types for the branch it takes.
     */
    public void updateSceneDetailView(HomePlayBean.PlayVipActBean playVipActBean) {
        // Cancels the previous timer first. Without this, a countdown from an earlier bean could
        // keep rewriting tvCountTime over the new state.
        stopTimeCount();
        // isLeader is tested before isJoin, so a bean with both flags set is drawn from the
        // initiator's view.
        if (playVipActBean.isLeader) {
            //发起者视角
            showLeaderAngle(playVipActBean);
        } else if (playVipActBean.isJoin) {
            //会员视角，已加入才走此逻辑
            showMemberAngle(playVipActBean);
        } else {
            //其他视角
            showOtherAngle(playVipActBean);
        }
    }

    //其他视角，未加入
    private void showOtherAngle(HomePlayBean.PlayVipActBean playVipActBean) {
        // The first vipList entry supplies the leader avatar. The list is only touched when
        // non-empty, and the image is loaded even in branches that hide ivLeader afterwards.
        if (playVipActBean.vipList.size() != 0) {
            MyPinPlayListBean.VipListBean vipListBean = playVipActBean.vipList.get(0);
            GlideUtil.loadCircle(getContext(), ivLeader, UrlUtil.getConverImageUrl(vipListBean.avatar));
        }
        // comboStatus 2 takes priority over every actStatus. If neither comboStatus 2 nor
        // actStatus 2 to 5 matches, no branch runs, and the views and click types keep whatever
        // the previous render set.
        if (playVipActBean.comboInfo.comboStatus == 2) {
            //套餐下架视图
            ivBreakUp.setVisibility(VISIBLE);
            ivLeader.setVisibility(GONE);
            ivMember.setVisibility(GONE);
            tvLeaderTag.setVisibility(GONE);
            tvJoinMemberNum.setVisibility(GONE);
            // Button one is hidden in this branch and currentOneClickType is left unchanged. Its
            // stale value cannot be sent because a gone view receives no clicks.
            tvCountTime.setText("套餐已下架，去店内看看其他套餐吧～");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("去店内逛逛");
            currentTwoClickType = CLICK_TWO_TYPE_GO_SHOP;
        } else if (playVipActBean.vipAct.actStatus == 2 && !playVipActBean.isJoin) {
            //正常拼单中
            ivBreakUp.setVisibility(GONE);
            // This method is reached only when isJoin is false, so the !isJoin tests in this chain
            // always hold and actStatus alone picks the branch.
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            // A fixed drawable fills the member slot here instead of a user avatar.
            GlideUtil.loadCircle(getContext(), ivMember, R.drawable.ic_scene_add_member);
            // %s formats the two values as text. For example, joinSuccessNum 1 and suggestNum 3
            // give "已加入：1/3".
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.vipAct.joinSuccessNum,
                    playVipActBean.comboInfo.suggestNum));
            // Starts the countdown. This replaces the tvCountTime text straight away with the
            // "还差…" tip.
            startTime(playVipActBean);
            tvConfirm1.setVisibility(VISIBLE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm1.setText("参与TA的拼单");
            tvConfirm2.setText("邀请好友拼单");
            //设置点击类型
            currentOneClickType = CLICK_ONE_TYPE_JOIN_PIN;
            // Button two reports the share type here; button one reports the join type.
            currentTwoClickType = CLICK_TWO_TYPE_SHOW_SHARE;
        } else if (playVipActBean.vipAct.actStatus == 3 && !playVipActBean.isJoin) {
            //拼单成功
            ivBreakUp.setVisibility(GONE);
            // actStatus 3 and 4 differ only in the status sentence and otherwise show the same
            // layout.
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            // Needs a non-empty vipList: with zero entries, get(-1) throws
            // IndexOutOfBoundsException. The last entry's avatar fills the member slot.
            MyPinPlayListBean.VipListBean vipListBean = playVipActBean.vipList.get(playVipActBean.vipList.size() - 1);
            GlideUtil.loadCircle(getContext(), ivMember, UrlUtil.getConverImageUrl(vipListBean.avatar));
            // Both numbers come from suggestNum, so the count always reads as full, for example
            // "已加入：3/3" when suggestNum is 3, whatever joinSuccessNum holds.
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.comboInfo.suggestNum,
                    playVipActBean.comboInfo.suggestNum));
            tvCountTime.setText("该团已拼满，你可自己再发起拼单");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("发起现场拼");
            currentTwoClickType = CLICK_TWO_TYPE_CREATE_PIN;
        } else if (playVipActBean.vipAct.actStatus == 4 && !playVipActBean.isJoin) {
            //未拼完
            ivBreakUp.setVisibility(GONE);
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            // The same non-empty vipList precondition applies as in the actStatus 3 branch.
            MyPinPlayListBean.VipListBean vipListBean = playVipActBean.vipList.get(playVipActBean.vipList.size() - 1);
            GlideUtil.loadCircle(getContext(), ivMember, UrlUtil.getConverImageUrl(vipListBean.avatar));
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.comboInfo.suggestNum,
                    playVipActBean.comboInfo.suggestNum));
            tvCountTime.setText("该团已结束，你可自己再发起拼单");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("发起现场拼");
            currentTwoClickType = CLICK_TWO_TYPE_CREATE_PIN;
        } else if (playVipActBean.vipAct.actStatus == 5 && !playVipActBean.isJoin) {
            //拼解散
            ivBreakUp.setVisibility(VISIBLE);
            // Same layout as the off-shelf branch, with a different sentence and a button two that
            // reports CLICK_TWO_TYPE_CREATE_PIN.
            ivLeader.setVisibility(GONE);
            ivMember.setVisibility(GONE);
            tvLeaderTag.setVisibility(GONE);
            tvJoinMemberNum.setVisibility(GONE);
            tvCountTime.setText("该团已解散，你可自己再发起拼单");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("发起现场拼");
            currentTwoClickType = CLICK_TWO_TYPE_CREATE_PIN;
        }
    }

    //会员视角，已加入
    private void showMemberAngle(HomePlayBean.PlayVipActBean playVipActBean) {
        // The leader avatar is loaded the same way as in showOtherAngle, from the first vipList
        // entry when one exists.
        if (playVipActBean.vipList.size() != 0) {
            MyPinPlayListBean.VipListBean vipListBean = playVipActBean.vipList.get(0);
            GlideUtil.loadCircle(getContext(), ivLeader, UrlUtil.getConverImageUrl(vipListBean.avatar));
        }
        if (playVipActBean.comboInfo.comboStatus == 2) {
            //套餐下架视图
            ivBreakUp.setVisibility(VISIBLE);
            ivLeader.setVisibility(GONE);
            ivMember.setVisibility(GONE);
            tvLeaderTag.setVisibility(GONE);
            tvJoinMemberNum.setVisibility(GONE);
            tvCountTime.setText("套餐已下架，去店内看看其他套餐吧～");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("去店内逛逛");
            currentTwoClickType = CLICK_TWO_TYPE_GO_SHOP;
        } else if (playVipActBean.vipAct.actStatus == 2 && playVipActBean.isJoin) {
            //正常拼单中,已加入拼单
            ivBreakUp.setVisibility(GONE);
            // In the actStatus 2, 3 and 4 branches of this method, the member slot shows the
            // signed-in user's cached avatar from CacheHelp, not a vipList entry, so these
            // branches never index vipList.
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            GlideUtil.loadCircle(getContext(), ivMember, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.vipAct.joinSuccessNum,
                    playVipActBean.comboInfo.suggestNum));
            // Only actStatus 2 starts a countdown. Other branches write fixed text, and
            // updateSceneDetailView has already stopped any earlier timer.
            startTime(playVipActBean);
            tvConfirm1.setVisibility(VISIBLE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm1.setText("查看订单");
            tvConfirm2.setText("邀请好友拼单");
            //设置点击类型
            currentOneClickType = CLICK_ONE_TYPE_SHOW_ORDER;
            currentTwoClickType = CLICK_TWO_TYPE_SHOW_SHARE;
        } else if (playVipActBean.vipAct.actStatus == 3 && playVipActBean.isJoin) {
            //拼单成功,已加入拼单
            ivBreakUp.setVisibility(GONE);
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            GlideUtil.loadCircle(getContext(), ivMember, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.comboInfo.suggestNum,
                    playVipActBean.comboInfo.suggestNum));
            tvCountTime.setText("该团已拼满，你可自己再发起拼单");
            // Unlike an outsider, a joined member keeps the order button after the group ends and
            // gets "再拼一次" instead of starting a new group.
            tvConfirm1.setVisibility(VISIBLE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm1.setText("查看订单");
            tvConfirm2.setText("再拼一次");
            currentOneClickType = CLICK_ONE_TYPE_SHOW_ORDER;
            currentTwoClickType = CLICK_TWO_TYPE_PIN_AGAIN;
        } else if (playVipActBean.vipAct.actStatus == 4 && playVipActBean.isJoin) {
            //未拼完,已加入拼单
            ivBreakUp.setVisibility(GONE);
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            GlideUtil.loadCircle(getContext(), ivMember, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.comboInfo.suggestNum,
                    playVipActBean.comboInfo.suggestNum));
            tvCountTime.setText("该团已结束，你可自己再发起拼单");
            tvConfirm1.setVisibility(VISIBLE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm1.setText("查看订单");
            tvConfirm2.setText("再拼一次");
            currentOneClickType = CLICK_ONE_TYPE_SHOW_ORDER;
            currentTwoClickType = CLICK_TWO_TYPE_PIN_AGAIN;
        } else if (playVipActBean.vipAct.actStatus == 5 && playVipActBean.isJoin) {
            //拼解散,已加入拼单
            ivBreakUp.setVisibility(VISIBLE);
            // Only button two stays visible here. It reports PIN_AGAIN, while the outsider's
            // matching branch reports CREATE_PIN.
            ivLeader.setVisibility(GONE);
            ivMember.setVisibility(GONE);
            tvLeaderTag.setVisibility(GONE);
            tvJoinMemberNum.setVisibility(GONE);
            tvCountTime.setText("该团已解散，你可自己再发起拼单");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("再拼一次");
            currentTwoClickType = CLICK_TWO_TYPE_PIN_AGAIN;
        }
    }

    //发起者视角
    private void showLeaderAngle(HomePlayBean.PlayVipActBean playVipActBean) {
        // In the actStatus 2 branch this avatar is loaded again, from the user's cached avatar
        // further down.
        if (playVipActBean.vipList.size() != 0) {
            MyPinPlayListBean.VipListBean vipListBean = playVipActBean.vipList.get(0);
            GlideUtil.loadCircle(getContext(), ivLeader, UrlUtil.getConverImageUrl(vipListBean.avatar));
        }
        if (playVipActBean.comboInfo.comboStatus == 2) {
            //套餐下架视图
            ivBreakUp.setVisibility(VISIBLE);
            ivLeader.setVisibility(GONE);
            ivMember.setVisibility(GONE);
            tvLeaderTag.setVisibility(GONE);
            tvJoinMemberNum.setVisibility(GONE);
            tvCountTime.setText("套餐已下架，去店内看看其他套餐吧～");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("去店内逛逛");
            currentTwoClickType = CLICK_TWO_TYPE_GO_SHOP;
        } else if (playVipActBean.vipAct.actStatus == 2) {
            //正常拼单中,展示1号和发起者
            ivBreakUp.setVisibility(GONE);
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            // This load comes after the vipList.get(0) load above, so the initiator's own cached
            // avatar is the one requested last for ivLeader.
            GlideUtil.loadCircle(getContext(), ivLeader, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
            // While the group is open, the member slot shows the fixed add-member drawable, as in
            // the outsider view.
            GlideUtil.loadCircle(getContext(), ivMember, R.drawable.ic_scene_add_member);
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.vipAct.joinSuccessNum,
                    playVipActBean.comboInfo.suggestNum));
            startTime(playVipActBean);
            tvConfirm1.setVisibility(VISIBLE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm1.setText("查看订单");
            tvConfirm2.setText("邀请好友拼单");
            //设置点击类型
            currentOneClickType = CLICK_ONE_TYPE_SHOW_ORDER;
            currentTwoClickType = CLICK_TWO_TYPE_SHOW_SHARE;
        } else if (playVipActBean.vipAct.actStatus == 3) {
            //拼单成功
            ivBreakUp.setVisibility(GONE);
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            // Requires a non-empty vipList, the same as the outsider branches. The newest (last)
            // entry fills the member slot.
            MyPinPlayListBean.VipListBean vipListBean = playVipActBean.vipList.get(playVipActBean.vipList.size() - 1);
            GlideUtil.loadCircle(getContext(), ivMember, UrlUtil.getConverImageUrl(vipListBean.avatar));
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.comboInfo.suggestNum,
                    playVipActBean.comboInfo.suggestNum));
            tvCountTime.setText("该团已拼满，你可自己再发起拼单");
            tvConfirm1.setVisibility(VISIBLE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm1.setText("查看订单");
            tvConfirm2.setText("再拼一次");
            currentOneClickType = CLICK_ONE_TYPE_SHOW_ORDER;
            currentTwoClickType = CLICK_TWO_TYPE_PIN_AGAIN;
        } else if (playVipActBean.vipAct.actStatus == 4) {
            //未拼完
            ivBreakUp.setVisibility(GONE);
            ivLeader.setVisibility(VISIBLE);
            ivMember.setVisibility(VISIBLE);
            tvLeaderTag.setVisibility(VISIBLE);
            tvJoinMemberNum.setVisibility(VISIBLE);
            // Same last-entry lookup and precondition as the actStatus 3 branch above.
            MyPinPlayListBean.VipListBean vipListBean = playVipActBean.vipList.get(playVipActBean.vipList.size() - 1);
            GlideUtil.loadCircle(getContext(), ivMember, UrlUtil.getConverImageUrl(vipListBean.avatar));
            tvJoinMemberNum.setText(String.format("已加入：%s/%s",
                    playVipActBean.comboInfo.suggestNum,
                    playVipActBean.comboInfo.suggestNum));
            tvCountTime.setText("该团已结束，你可自己再发起拼单");
            tvConfirm1.setVisibility(VISIBLE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm1.setText("查看订单");
            tvConfirm2.setText("再拼一次");
            currentOneClickType = CLICK_ONE_TYPE_SHOW_ORDER;
            currentTwoClickType = CLICK_TWO_TYPE_PIN_AGAIN;
        } else if (playVipActBean.vipAct.actStatus == 5) {
            //拼解散
            ivBreakUp.setVisibility(VISIBLE);
            // For the initiator, the ended group still offers "再拼一次" through button two only.
            ivLeader.setVisibility(GONE);
            ivMember.setVisibility(GONE);
            tvLeaderTag.setVisibility(GONE);
            tvJoinMemberNum.setVisibility(GONE);
            tvCountTime.setText("该团已解散，你可自己再发起拼单");
            tvConfirm1.setVisibility(GONE);
            tvConfirm2.setVisibility(VISIBLE);
            tvConfirm2.setText("再拼一次");
            currentTwoClickType = CLICK_TWO_TYPE_PIN_AGAIN;
        }
    }

    /**
     * Owned by this view. Only startTime creates it, and stopTimeCount or the next startTime
     * cancels it and sets it to null.
     */
    private CountDownTimer cdt;

    //开始倒计时
    public void startTime(HomePlayBean.PlayVipActBean playVipActBean) {
        // Cancels any timer still running, so two timers never write to tvCountTime at the same
        // time.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        //先显示初始提示
        countTimeNumTip(playVipActBean, 0L);
        // Treated as milliseconds, since it is passed straight to CountDownTimer as
        // millisInFuture.
        long millisInFuture = playVipActBean.share.countDown;
        // At 1000 ms or less no timer is started: the tip stays at 0, countDownTime is not
        // updated, and the listener's onFinish is never called.
        if (millisInFuture <= 1000) {
            return;
        }
        // Ticks every 1000 ms. For example, countDown 5000 gives ticks at about 5000, 4000, 3000,
        // 2000 and 1000 ms remaining, then onFinish.
        cdt = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stores the remaining time for onClick to pass on. It keeps its last value after
                // the timer stops, and it is -1 if no tick has happened since construction.
                countDownTime = millisUntilFinished;
                countTimeNumTip(playVipActBean, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Resets the tip to 0 before notifying the host, which may then reload data and
                // call updateSceneDetailView again.
                countTimeNumTip(playVipActBean, 0);
                if (sceneCustomViewListener != null) {
                    sceneCustomViewListener.onFinish();
                }
            }
        };
        cdt.start();
    }

    private void countTimeNumTip(HomePlayBean.PlayVipActBean playVipActBean, long millisUntilFinished) {
        // Builds one styled text: "还差", then diffNum in the color_ff3f30 color, then the
        // remaining-time sentence. millisUntilFinished is passed to secToTime exactly as received.
        SpanUtils.with(tvCountTime)
                .append("还差")
                .append(playVipActBean.diffNum + "")
                .setForegroundColor(getResources().getColor(R.color.color_ff3f30))
                .append(String.format("人拼成，%s后结束", DateUtils.getInstance().secToTime(millisUntilFinished)))
                .create();
    }

    /**
     * Public so the host can stop the countdown without re-rendering. Calling it again is
     * harmless, because cdt is null after the first call.
     */
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves the window, so no tick writes to the detached view
        // and no onFinish reaches the listener afterwards.
        stopTimeCount();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        // Each click sends the click type that the last render stored, so a click before any
        // render sends the int default 0, which matches no constant.
        switch (view.getId()) {
            case R.id.tvConfirm1:
                if (sceneCustomViewListener != null) {
                    // countDownTime is passed with every click, including when the current branch
                    // started no timer and the value is left over or -1.
                    sceneCustomViewListener.onClickOne(currentOneClickType, countDownTime);
                }
                break;
            case R.id.tvConfirm2:
                if (sceneCustomViewListener != null) {
                    sceneCustomViewListener.onClickTwo(currentTwoClickType, countDownTime);
                }
                break;
        }
    }

    /**
     * The host reacts through this interface; the view only shows state and reports clicks.
     */
    public interface SceneCustomViewListener {
        /**
         * clickType is one of the CLICK_ONE_TYPE_ constants once a render has set it, and
         * countTime is the last remaining time in milliseconds.
         */
        void onClickOne(int clickType, long countTime);

        void onClickTwo(int clickType, long countTime);

        /**
         * Called only when a started timer runs to its end. It is not called for short countdowns
         * or for timers that were cancelled.
         */
        void onFinish();
    }
}
