/*
 * Shows the end-of-live summary for one session, whose id comes from the "id" extra that start
 * sets. initData requests the session detail from the presenter and posts true on the
 * "refresh_live_finish" event bus channel. The detail returns through onRemoteDataCallBack with
 * tag 13. It is kept in detailBean and written into the header, the counters and the panels for
 * each live type. Taps on the order and product titles open their lists with the same id, but only
 * after the detail has arrived and the matching count is above zero.
 */
package com.belbeto.member.live2.room.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.dynamic.adapter.LiveAvatarAdapter;
import com.belbeto.member.live2.dynamic.view.ActContributeRank;
import com.belbeto.member.live2.room.bean.LiveDetailBean;
import com.belbeto.member.live2.room.presenter.LiveWorkbenchStatisticsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveWorkbenchStatisticsActivity extends StatusBarAct implements IPresenterListener {

    private LiveWorkbenchStatisticsPresenter presenter;
    private String mId;
    private TextView tvLiveLotteryAmount;
    private TextView tvSeeNum;
    private TextView tvNum;
    private TextView tvCaff;
    private TextView tvAddFans;
    private TextView tvShare;
    private TextView tvDuration;
    private TextView tvTime;
    /**
     * Null until the tag 13 callback arrives. onClick checks it, so taps on the list titles before
     * then do nothing.
     */
    private LiveDetailBean detailBean;


    /**
     * Stores the id as a String extra under "id", the key getData reads back.
     */
    public static void start(Context ctx, String id) {
        Intent intent = new Intent(ctx, LiveWorkbenchStatisticsActivity.class);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        mId = (String) extras.getSerializable("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_statistics;
    }

    private RecyclerView rvAvatar;
    LiveAvatarAdapter adapter;
    private TextView tvSalesPrice;
    private TextView tvBiddingOrder;
    private TextView tvActOrder;
    private TextView tvReward;
    private TextView tvInteraction;
    private TextView tvHeart;
    private TextView tvDice;
    private TextView tvTalent;
    private TextView tvTalentUp;
    private TextView tvTruth;
    private View layoutVarietyData;
    private View tradeView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("直播结束");
        presenter = new LiveWorkbenchStatisticsPresenter(this, mLifecycle, this);
        tvLiveLotteryAmount = findViewById(R.id.tv_liveLotteryAmount);
        tvSeeNum = findViewById(R.id.tv_see_num);
        tvNum = findViewById(R.id.tv_num);
        tvCaff = findViewById(R.id.tv_caff);
        tvAddFans = findViewById(R.id.tv_add_fans);
        tvShare = findViewById(R.id.tv_share);
        tvDuration = findViewById(R.id.tv_duration);
        rvAvatar = findViewById(R.id.rv_avatar);
        tvTime = findViewById(R.id.tv_time);

        tradeView = findViewById(R.id.cl_trade);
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

        // The layout is horizontal and reversed, so the first avatar in the list sits at the
        // right-hand end.
        rvAvatar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        adapter = new LiveAvatarAdapter();
        rvAvatar.setAdapter(adapter);
        findViewById(R.id.ll_contribute).setOnClickListener(v -> {
            // Long.parseLong throws NumberFormatException if mId is null or not a decimal number,
            // so this tap needs a numeric id.
            ActContributeRank.start(this, Long.parseLong(mId), 6);
        });
        // onClick below handles these ids. It also checks tool_back, which is not in this list.
        addOnClickListener(R.id.tv_confirm, R.id.tv_order_title, R.id.tv_product_title,R.id.btn_close);
    }

    @Override
    protected void initData() {
        presenter.liveGetLiveDetail(mId);
        // The event is posted right after the request is sent, not when it returns, so observers
        // hear of it whether or not the detail request succeeds.
        finishNotify();
    }


    @Override
    public void onClick(View v) {
        // Every click builds the same bundle with the id, but only the order and product branches
        // use it.
        Bundle bundle = new Bundle();
        bundle.putString("id",mId);
        if (v.getId() == R.id.tv_order_title){
            if (detailBean == null){
                return;
            }
            // A session with no orders opens nothing. The product branch below applies the same
            // rule to getSkuNum.
            if (detailBean.getOrderNum() == 0){
                return;
            }
            startActivity(LiveWorkbenchDealOrderActivity.class,bundle);
        }
        if(v.getId() == R.id.tv_product_title){
            if (detailBean == null){
                return;
            }
            if (detailBean.getSkuNum() == 0){
                return;
            }
            startActivity(LiveWorkbenchDealProductActivity.class,bundle);
        }
        // These are separate ifs rather than else-if, but each view id matches at most one of
        // them.
        if (v.getId() == R.id.tv_confirm || v.getId() == R.id.tool_back) {
            onBackPressed();
        }
        if (v.getId() == R.id.btn_close){
            // Hides the tip that type 3 sessions make visible in the detail callback.
            setVisibility(R.id.ly_tip,View.GONE);
        }
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object obj) {
        // 13: live detail result
        if (tag == 13) {
             // The object is cast with no null check, so the presenter must deliver a
             // LiveDetailBean for tag 13.
             detailBean = (LiveDetailBean) obj;
            GlideUtil.load(LiveWorkbenchStatisticsActivity.this, (ImageView) getView(R.id.img), UrlUtil.getConverImageUrl(detailBean.getCover()));
            setText(R.id.title,detailBean.getTitle());
            setText(R.id.time,"开播时间："+ DateUtils.getInstance().HHmmss2HHmm(detailBean.getStartTime()));
            setText(R.id.tv_share,""+detailBean.getShareNum());
            setText(R.id.tv_order,""+detailBean.getOrderNum());
            setText(R.id.tv_product,""+detailBean.getSkuNum());
            // The duration comes in seconds and is shown as hours, minutes and seconds: 3725 gives
            // "01:02:05".
            setText(R.id.duration,"直播时长："+ DateUtils.secondsToHHmmss(detailBean.getLiveDuration()));
            setText(R.id.tv_see_num,""+detailBean.getViewerNum());
            setText(R.id.tv_num,""+detailBean.getPopularity());
            setText(R.id.tv_caff,""+detailBean.getKfbAmount());
            setText(R.id.tv_add_fans,""+detailBean.getNewFans());
            // The seconds are turned into milliseconds for secToMinute, which shows whole minutes.
            setText(R.id.tv_duration, DateUtils.secToMinute(detailBean.getLiveDuration() * 1000L));

            // The price is only set when it is positive. Otherwise tv_price keeps whatever text
            // the layout gave it.
            if (detailBean.getCusPrice() > 0){
                setText(R.id.tv_price,DecimalUtils.amountFormatZeros(detailBean.getCusPrice()));
            }

            // Only types 2 and 3 change visibility here. Other types leave the trade panel and the
            // tip as they were.
            switch (detailBean.getLiveType()) {
                case 2://竞拍直播
                    tradeView.setVisibility(View.VISIBLE);
                    break;
                case 3://新才艺直播
                    layoutVarietyData.setVisibility(View.VISIBLE);
                    setVisibility(R.id.ly_tip, View.VISIBLE);
                    break;
            }

            adapter.setNewInstance(detailBean.getAvatarList());
            // Sets the variety panel again from the type. For type 3 it stays visible, and for any
            // other type it is hidden, even if an earlier callback had shown it.
            layoutVarietyData.setVisibility(detailBean.getLiveType() == 3 ? View.VISIBLE : View.GONE);

            // These counters are printed as raw values with String.valueOf, without the amount
            // formatting used for tv_price.
            tvSalesPrice.setText(String.valueOf(detailBean.getSalesAmount()));
            tvBiddingOrder.setText(String.valueOf(detailBean.getBidOrderNum()));
            tvActOrder.setText(String.valueOf(detailBean.getActOrderNum()));
            tvReward.setText(String.valueOf(detailBean.getRewardAmount()));
            tvInteraction.setText(String.valueOf(detailBean.getPlayAmount()));
            tvHeart.setText(String.valueOf(detailBean.getHeartAmount()));
            tvDice.setText(String.valueOf(detailBean.getDiceAmount()));
            tvTalent.setText(String.valueOf(detailBean.getTalentAmount()));
            tvTalentUp.setText(String.valueOf(detailBean.getTalentUpAmount()));
            tvTruth.setText(String.valueOf(detailBean.getTrueOrDareAmount()));
            tvLiveLotteryAmount.setText(String.valueOf(detailBean.getLiveLotteryAmount()));

        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling. tv_confirm and tool_back in onClick come
        // here too.
        super.onBackPressed();
    }

    /***
     * 发送直播结束事件
     */
    private void finishNotify() {
        // Posts true on the "refresh_live_finish" key, so any observer of that key is told the
        // live has finished.
        LiveEventBus.get("refresh_live_finish").post(true);
    }
}
