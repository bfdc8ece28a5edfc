/*
 * Shows a running lottery with a countdown and a control to end it early. The popup loads the
 * lottery detail through the presenter, counts down to the draw, and asks for confirmation before
 * calling endLottery. Replies arrive in onRemoteDataCallBack: type 4 fills the prize and condition
 * views, and type 3 closes the popup. A post under event-bus key "14" also closes it, and
 * dismissing cancels the countdown.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.live2.room.bean.LotteryDetailBean;
import com.belbeto.member.live2.room.presenter.LiveLuckDrawPresenter;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class LiveLuckDrawFinishPop extends FitPop implements IPresenterListener {

    TextView tvNum;
    ImageView ivPic;
    TextView tvGoodName;
    TextView tvPrice;
    TextView tvLeftTime;
    TextView tvCondition;
    TextView tvComplete;

    LiveLuckDrawPresenter presenter;
    CountDownTimer timer;
    /**
     * Milliseconds; the constructor multiplies the seconds argument by 1000.
     */
    long leftTime;
    long actId;
    long broadcastId;
    final long anchorId;

    /**
     * Argument order differs from show, which takes leftTime before actId; show passes them on in
     * constructor order.
     */
    public LiveLuckDrawFinishPop(Context context, Lifecycle lifecycle,long actId, long leftTime,long broadcastId,long anchorId) {
        super(context, lifecycle);
        this.leftTime=leftTime*1000;
        this.actId=actId;
        this.broadcastId=broadcastId;
        this.anchorId=anchorId;
    }

    public static void show(Context context, Lifecycle lifecycle, long leftTime,long actId,long broadcastId, long anchor){
        new LiveLuckDrawFinishPop(context, lifecycle,actId, leftTime,broadcastId,anchor).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        tvNum=findViewById(R.id.tv_num);
        tvGoodName=findViewById(R.id.tv_title);
        tvPrice=findViewById(R.id.tv_price);
        ivPic=findViewById(R.id.iv_cover);
        tvLeftTime=findViewById(R.id.tv_time);
        tvCondition=findViewById(R.id.tv_condition);
        tvComplete=findViewById(R.id.tv_is_complete);
        presenter=new LiveLuckDrawPresenter(getContext(), getLifecycle(),this);
        // actId is stored as a long but sent to the presenter as a string, both here and in
        // endLottery.
        presenter.getLotteryInfo(String.valueOf(actId));
        // The reached or not reached label is hidden from the start and never filled in this
        // popup.
        findViewById(R.id.tv_is_complete).setVisibility(View.GONE);
        if(leftTime > 0) {
            // With a 1 ms interval, onTick fires as often as the main thread allows, rewriting the
            // mm:ss label each time. onFinish only shows the ended text and leaves the popup open.
            timer = new CountDownTimer(leftTime, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvLeftTime.setText(TimeUtils.millis2String(millisUntilFinished,"mm:ss")+"后开奖");
                }

                @Override
                public void onFinish() {
                    tvLeftTime.setText("已结束");
                }
            };
            timer.start();
        }
        // Ending needs a confirmation. Only the right button calls endLottery, and the popup
        // closes only when the type 3 reply arrives.
        findViewById(R.id.cl_finish).setOnClickListener(v -> {
            DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "结束抽奖提示", "抽奖结束后,已参与抽奖用户\n将自动失去抽奖资格", "下次再说", "确认结束", new ICommonListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    presenter.endLottery(String.valueOf(actId),broadcastId,anchorId);
                }
            });
        });
        initObserver();
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        switch (type){
            case 3:
                dismiss();
                break;
            case 4:
                if(object instanceof LotteryDetailBean){
                    LotteryDetailBean data= (LotteryDetailBean) object;
                    tvGoodName.setText(data.prizeName);
                    tvPrice.setText("价值"+ DecimalUtils.amountFormat0(data.prizeValue)+"元");
                    GlideUtil.load(getContext(),ivPic,UrlUtil.getConverImageUrl(data.prizePic));
                    tvNum.setText("x"+data.prizeNumber);
                    // Same condition texts as the entry popup but without reached status. Type 7
                    // also replaces the countdown label, which a running timer overwrites on its
                    // next tick.
                    switch (data.joinType) {
                        case 1:
                            tvCondition.setText("直播间用户即可参与");
                            break;
                        case 2:
                            tvCondition.setText("观看3分钟即可参与");
                            break;
                        case 3:
                            tvCondition.setText("关注主播后即可参与");
                            break;
                        case 4:
                            tvCondition.setText("已助力观众即可参与");
                            break;
                        case 5:
                            tvCondition.setText("送礼助力观众可参与");
                            break;
                        case 6:
                            tvCondition.setText(MessageFormat.format("累计消费咖妃满{0}", data.kfNumber + ""));
                            break;
                        case 7:
                            tvLeftTime.setText("待开奖");
                            tvCondition.setText(MessageFormat.format("支付咖妃{0}", data.kfNumber + ""));
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public int getPopupHeight() {
        return SizeUtils.dp2px(372);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cancels the countdown; timer is null when leftTime was not positive.
        if(timer!=null)timer.cancel();
    }

    private void initObserver() {
        // Any value posted under key "14" dismisses the popup, for as long as popupView's
        // lifecycle lasts.
        LiveEventBus.get("14",Boolean.class).observe(popupView, event -> dismiss());
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_luck_finish;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_luck_finish;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_luck_draw_do;
    }
}
