/*
 * Shows the statistics of one finished broadcast. initData reads the broadcast id from the intent
 * and asks the presenter for the detail. The answer arrives in onRemoteDataCallBack with code 2
 * and fills every text view at once: counts, duration, the start-end time line and the avatar row.
 * The block of variety-show figures is visible only for live type 3. Tapping the contribution row
 * opens ActContributeRank for the same broadcast with ranking type 6.
 */
package com.belbeto.member.live2.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.dynamic.adapter.LiveAvatarAdapter;
import com.belbeto.member.live2.dynamic.bean.LiveBroadcastDetail;
import com.belbeto.member.live2.dynamic.presenter.LiveDataCenterPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.DateUtils;

public class LiveDataDetailActivity extends StatusBarAct implements IPresenterListener {

    /**
     * The intent key is written by toActivity and read back in initData.
     */
    private static final String BROADCAST_ID = "BROADCAST_ID";
    private TextView tvLiveLotteryAmount;
    private TextView tvSeeNum, tvNum, tvCaff, tvAddFans, tvShare, tvDuration, tvTime;
    private RecyclerView rvAvatar;
    private LiveAvatarAdapter adapter;
    private long broadcastId;
    private LiveDataCenterPresenter presenter;
    /**
     * 直播交易额
     */
    private TextView tvSalesPrice;
    /**
     * 竞价单
     */
    private TextView tvBiddingOrder;
    /**
     * 活动单
     */
    private TextView tvActOrder;
    /**
     * 打赏直播间
     */
    private TextView tvReward;
    /**
     * 互动玩法
     */
    private TextView tvInteraction;
    /**
     * 爱心
     */
    private TextView tvHeart;
    /**
     * 骰子
     */
    private TextView tvDice;
    private TextView tvTalent;
    /**
     * 才艺提问
     */
    private TextView tvTalentUp;
    /**
     * 真心话大冒险
     */
    private TextView tvTruth;

    /**
     * Holds the block of figures that is shown only when the broadcast's live type is 3.
     */
    private View layoutVarietyData;

    public static void toActivity(Context context, long broadcastId) {
        Intent intent = new Intent(context, LiveDataDetailActivity.class);
        intent.putExtra(BROADCAST_ID, broadcastId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_data_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("直播数据");
        // The presenter is created here in initView, so it exists by the time initData uses it.
        presenter = new LiveDataCenterPresenter(this, mLifecycle, this);
        tvLiveLotteryAmount = findViewById(R.id.tv_liveLotteryAmount);
        tvSeeNum = findViewById(R.id.tv_see_num);
        tvNum = findViewById(R.id.tv_num);
        tvCaff = findViewById(R.id.tv_caff);
        tvAddFans = findViewById(R.id.tv_add_fans);
        tvShare = findViewById(R.id.tv_share);
        tvDuration = findViewById(R.id.tv_duration);
        rvAvatar = findViewById(R.id.rv_avatar);
        tvTime = findViewById(R.id.tv_time);
        layoutVarietyData = findViewById(R.id.layout_variety_data);
        tvSalesPrice = findViewById(R.id.tv_sales_price);
        tvBiddingOrder = findViewById(R.id.tv_bidding_order);
        tvActOrder = findViewById(R.id.tv_act_order);
        tvReward = findViewById(R.id.tv_reward);
        tvInteraction = findViewById(R.id.tv_interaction);
        tvHeart = findViewById(R.id.tv_heart);
        tvDice = findViewById(R.id.tv_dice);
        tvTalent = findViewById(R.id.tv_talent);
        tvTalentUp = findViewById(R.id.tv_talent_up);
        tvTruth = findViewById(R.id.tv_truth);
        // reverseLayout is true, so the first avatar sits at the right end and the list grows
        // toward the left.
        rvAvatar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,true));
        adapter = new LiveAvatarAdapter();
        rvAvatar.setAdapter(adapter);
        // broadcastId is read when the click happens, so it carries the value set in initData. 6
        // is the ranking type passed on to the contribution screen.
        findViewById(R.id.ll_contribute).setOnClickListener(v -> ActContributeRank.start(this, broadcastId, 6));
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra yields 0, and that 0 is still sent in the request.
        broadcastId = getIntent().getLongExtra(BROADCAST_ID, 0);
        presenter.getLiveBroadcastDetail(broadcastId);
    }

    @Override
    public void onRemoteDataCallBack(int request, Object data) {
        // Only request code 2 with a non-null payload updates the screen, and other callbacks
        // leave the views as they were.
        if (request == 2 && data != null) {
            LiveBroadcastDetail detail = (LiveBroadcastDetail) data;

            // Appending "" turns each numeric count into its text form for the view.
            tvSeeNum.setText(detail.getViewNum() + "");
            tvNum.setText(detail.getPopularity() + "");
            tvShare.setText(detail.getShareNum() + "");
            tvAddFans.setText(detail.getNewFans() + "");
            tvCaff.setText(detail.getKfbAmount() + "");
            // The duration is multiplied by 1000 before DateUtils.secToMinute formats it for
            // display.
            tvDuration.setText(DateUtils.secToMinute(detail.getLiveDuration() * 1000));//直播时长
            // setNewInstance replaces the avatar list instead of appending to it.
            adapter.setNewInstance(detail.getAvatarList());

            // Both times come as "yyyy-MM-dd HH:mm:ss" strings and are parsed to milliseconds so
            // they can be reformatted below.
            long start = TimeUtils.string2Millis(detail.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long end = TimeUtils.string2Millis(detail.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            // The line becomes the start date with hour and minute, a dash, only the end's hour
            // and minute, and then "场". The end date is not shown, so a session that passes
            // midnight still shows only the end clock time.
            tvTime.setText(TimeUtils.millis2String(start, "yyyy年MM月dd日 HH:mm") + "-" + TimeUtils.millis2String(end, "HH:mm") + "场");
            layoutVarietyData.setVisibility(detail.getLiveType()== 3? View.VISIBLE : View.GONE); // 情景直播类型数据
            // String.valueOf is used for these figures, and it gives the same text as appending ""
            // above.
            tvSalesPrice.setText(String.valueOf(detail.getSalesAmount()));
            tvBiddingOrder.setText(String.valueOf(detail.getBidOrderNum()));
            tvActOrder.setText(String.valueOf(detail.getActOrderNum()));
            tvReward.setText(String.valueOf(detail.getRewardAmount()));
            tvInteraction.setText(String.valueOf(detail.getPlayAmount()));
            tvHeart.setText(String.valueOf(detail.getHeartAmount()));
            tvDice.setText(String.valueOf(detail.getDiceAmount()));
            tvTalentUp.setText(String.valueOf(detail.getTalentUpAmount()));
            tvTalent.setText(String.valueOf(detail.getTalentAmount()));
            tvTruth.setText(String.valueOf(detail.getTrueOrDareAmount()));
            tvLiveLotteryAmount.setText(String.valueOf(detail.getLiveLotteryAmount()));
        }
    }
}
