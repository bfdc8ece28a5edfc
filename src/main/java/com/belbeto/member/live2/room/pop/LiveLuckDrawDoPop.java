/*
 * Shows a lottery-entry popup for a viewer. When the popup is inflated, it asks the presenter for
 * the lottery detail, starts a countdown to the draw, and listens on the event bus for a close
 * signal. The presenter answers through onRemoteDataCallBack: type 4 fills the prize and condition
 * views, and type 2 marks the entry as joined. Types 2 and 3 then go on to a response-code check
 * that picks which dialog to show. Tapping the draw area calls joinLottery, and a 5131 reply can
 * lead to payKfLottery. The countdown is cancelled whenever the popup is dismissed.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.live2.room.bean.LotteryDetailBean;
import com.belbeto.member.live2.room.presenter.LiveLuckDrawPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveVipDetailBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class LiveLuckDrawDoPop extends FitPop implements IPresenterListener {


    private RLinearLayout layout_draw;
   /**
    * Bean returned by LiveBean.convertUser; server replies update its draw flag and join
    * condition.
    */
   LiveVipDetailBean liveBean;

    private TextView tvNum;
    ImageView ivPic;
    TextView tvGoodName;
    TextView tvPrice;
    TextView tvLeftTime;
    TextView tvDoDraw;
    TextView tvDsc;
    TextView tvCondition;
    TextView tvFinish;
    TextView tvComplete;

    LiveLuckDrawPresenter presenter;
    CountDownTimer timer;
    /**
     * Milliseconds until the draw. The constructor receives seconds and multiplies them by 1000,
     * so zero or less means no countdown is started.
     */
    long endTime;
    /**
     * Taken from the LiveBean at construction and sent with the join and payment requests.
     */
    String actId;
    String broadcastId;

    public LiveLuckDrawDoPop(Context context, long endTime, LiveBean liveBean) {
        super(context,null);
        // Seconds become milliseconds: an argument of 90 gives 90000, so the first tick shows
        // 01:30 before the suffix text.
        this.endTime=endTime*1000;
        this.liveBean=liveBean.convertUser();
        this.actId=liveBean.getLotteryActId();
        this.broadcastId=liveBean.getStreamId();
    }

    public static void show(Context context, long endTime, LiveBean liveBean){
        new LiveLuckDrawDoPop(context, endTime,liveBean).show(true);
    }


    @Override
    public void find(View view) {
        super.find(view);
        presenter=new LiveLuckDrawPresenter(getContext(),getLifecycle(), this);
        // The detail request goes out before the views are looked up. Its reply returns through
        // onRemoteDataCallBack as type 4 and writes into those views.
        presenter.getLotteryInfo(actId);
        tvNum=findViewById(R.id.tv_num);
        tvLeftTime=findViewById(R.id.tv_time);
        tvGoodName=findViewById(R.id.tv_title);
        tvPrice=findViewById(R.id.tv_price);
        ivPic=findViewById(R.id.iv_cover);
        tvDoDraw=findViewById(R.id.tv_dodraw);
        tvDsc=findViewById(R.id.tv_dsc);
        tvCondition=findViewById(R.id.tv_condition);
        tvComplete=findViewById(R.id.tv_is_complete);
        layout_draw=findViewById(R.id.layout_draw);
        // Each tap calls joinLottery. Once the user is marked as joined, the draw area is disabled
        // and further taps no longer reach the presenter.
        layout_draw.setOnClickListener(v -> presenter.joinLottery(actId,broadcastId));
        if(endTime > 0) {
            // Ticks once a second with the remaining time formatted as mm:ss. When it runs out,
            // the label switches to the ended text and the popup dismisses itself.
            timer = new CountDownTimer(endTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvLeftTime.setText(TimeUtils.millis2String(millisUntilFinished,"mm:ss")+"后开奖");
                }

                @Override
                public void onFinish() {
                    tvLeftTime.setText("已结束");
                    dismiss();
                }
            };
            timer.start();
        }
        initObserver();
    }

    /**
     * Mirrors the server's join flag. False leaves the draw area enabled; true disables it, shows
     * the joined label and reveals the description line. The flag is also stored in liveBean.
     */
    public void setCanDraw(boolean canDraw) {
        layout_draw.setEnabled(!canDraw);
        liveBean.setCanDraw(canDraw);
        if (canDraw){
            layout_draw.setEnabled(false);
            tvDoDraw.setText("参与成功 等待开奖");
            tvDsc.setVisibility(View.VISIBLE);
        }
    }

    private void initObserver() {
        // Any value posted under key "14", true or false, closes the popup. The observation is
        // bound to popupView as lifecycle owner, so it stops with that view.
        LiveEventBus.get("14",Boolean.class).observe(popupView,new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                dismiss();
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        switch (type){
            case 4:

                if(object instanceof LotteryDetailBean){
                    LotteryDetailBean data= (LotteryDetailBean) object;
                    tvGoodName.setText(data.prizeName);
                    tvPrice.setText("价值"+ DecimalUtils.amountFormat0(data.prizeValue)+"元");
                    tvNum.setText("x"+data.prizeNumber);
                    GlideUtil.load(getContext(),ivPic,UrlUtil.getConverImageUrl(data.prizePic));
                    liveBean.setCondition(data.joinType);
                    // isJoin equal to 1 disables the draw area; any other value leaves it enabled.
                    setCanDraw(data.isJoin==1);
                    // Join types 1 to 6 each set their own condition text and show reached or not
                    // reached from isReach. Type 7 shows the payment amount instead and replaces
                    // the countdown label, which the next timer tick overwrites if a timer is
                    // running.
                    switch (data.joinType) {
                        case 1:
                            tvCondition.setText("直播间用户即可参与");
                            if (data.isReach == 1) {
                                tvComplete.setText("已达成");
                            } else {
                                tvComplete.setText("未达成");
                            }
                            break;
                        case 2:
                            tvCondition.setText("观看3分钟即可参与");
                            if (data.isReach == 1) {
                                tvComplete.setText("已达成");
                            } else {
                                tvComplete.setText("未达成");
                            }
                            break;
                        case 3:
                            tvCondition.setText("关注主播后即可参与");
                            if (data.isReach == 1) {
                                tvComplete.setText("已达成");
                            } else {
                                tvComplete.setText("未达成");
                            }
                            break;
                        case 4:
                            tvCondition.setText("已助力观众即可参与");
                            if (data.isReach == 1) {
                                tvComplete.setText("已达成");
                            } else {
                                tvComplete.setText("未达成");
                            }
                            break;
                        case 5:
                            tvCondition.setText("送礼助力观众可参与");
                            if (data.isReach == 1) {
                                tvComplete.setText("已达成");
                            } else {
                                tvComplete.setText("未达成");
                            }
                            break;
                        case 6:
                            tvCondition.setText(MessageFormat.format("累计消费咖妃满{0}", data.kfNumber + ""));
                            if (data.isReach == 1) {
                                tvComplete.setText("已达成");
                            } else {
                                tvComplete.setText("未达成");
                            }
                            break;
                        case 7:
                            tvLeftTime.setText("待开奖");
                            tvCondition.setText(MessageFormat.format("支付咖妃{0}", data.kfNumber + ""));
                            break;
                    }
                }
                return;
            case 2:
                // Marks the entry as joined without going through setCanDraw, then asks the user
                // to stay in the room. Closing that dialog dismisses this popup.
                liveBean.setCanDraw(true);
                tvDoDraw.setText("参与成功 等待开奖");
                tvDsc.setVisibility(View.VISIBLE);
                layout_draw.setEnabled(false);
                DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "参与抽奖提示", "请勿离开直播间,否则抽奖资格失效", "知道了", new StatusBarAct.ICommonCenterListener() {
                    @Override
                    public void onCenterClick() {
                        dismiss();
                    }
                });
                break;
            case 3:

                break;
            default:
                return;
        }

        // A null object, such as the one replayed from the payment callback, stops handling here
        // after the type 2 update.
        BaseResponseEntity response = (BaseResponseEntity) object;
        if(null == response){
            return;
        }

        int type1 = response.getCode();
        // 5130 shows the server message with a single button, 5131 offers paid entry, and any
        // other code shows the message through DialogHelper with a button that does nothing.
        if(type1==5130){
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog.setTitleContent("参与抽奖提示",response.getMessage(),Gravity.CENTER);
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        }else if(type1==5131){
            // confirming pays for the lottery entry, then shows the joined state
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog.setTitleContent("参与抽奖提示",response.getMessage(),Gravity.CENTER);
            commonDialog.setButton("取消","确认");
            commonDialog.setRightOnClickListener(() -> presenter.payKfLottery(actId, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object object) {
                    // The payment reply's own type and object are ignored. It is replayed as type
                    // 2 with null, which shows the joined state and the stay dialog, then returns
                    // at the null check.
                    LiveLuckDrawDoPop.this.onRemoteDataCallBack(2,null);
                }
            }));
            commonDialog.show();
        }else {
            DialogHelper.showCommonDialog(new WeakReference<>(getContext()),"参与抽奖提示",response.getMessage(),"知道了",() -> {
            });
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops the countdown so its callbacks no longer touch this popup after it closes. timer
        // is null when endTime was not positive.
        if(timer!=null)timer.cancel();
    }

    @Override
    public int getPopupHeight() {

        // Fixed height of 360 dp, converted to pixels for the current screen density.
        return SizeUtils.dp2px(360);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use the same layout.
        return R.layout.pop_luck_draw_do;
    }
    @Override
    public int getLayoutId() {
        return R.layout.pop_luck_draw_do;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_luck_draw_do;
    }
}
