/*
 * Shows a bottom popup for ending a running kids-party lottery, with the prize card and a
 * countdown to the draw. show() first fetches the lottery details with a separate presenter and
 * opens the popup only when a detail bean comes back. The popup then renders that bean through the
 * same code -2 path used for server results, starts a countdown, and listens for the lottery-end
 * event. Tapping the finish button asks for confirmation, sends the end request, and the
 * presenter's code -5 answer dismisses the popup.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryDetailBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyLotteryPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.GlideUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class KidsPartyLotteryFinishPopup extends BottomPopupView implements IPresenterListener {
    String actId;
    String lotteryActId;
    private long countdown;
    /**
     * The detail bean fetched in show(); it fills the prize card without a second request.
     */
    private KidsPartLotteryDetailBean detailBean;
    private KidsPartyLotteryPresenter presenter;
    private CommonDialog commonDialog;
    private Disposable endCountdown;

    private TextView tvNum;//奖品数量
    private TextView tvTime;//时间
    private TextView tvTitle;//奖品名
    private TextView tvPrice;//奖品价值
    private ImageView ivPic;//奖品MainPic
    private TextView tvFinish;//结束抽奖
    private TextView tvCondition;//参与条件
    private TextView tvComplete;//完成开奖


    public static void show(Context context, String actId, String lotteryActId, long countdown){
        // This presenter is built without a lifecycle or a listener; the only result it is used
        // for goes to the listener passed to getLotteryInfo.
        KidsPartyLotteryPresenter presenter=new KidsPartyLotteryPresenter(context, null, null);
        presenter.getLotteryInfo(lotteryActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                // The popup opens only when the result is a detail bean, whatever the code; any
                // other result, such as an error, silently opens nothing.
                if(data instanceof KidsPartLotteryDetailBean){
                    KidsPartLotteryDetailBean bean = (KidsPartLotteryDetailBean) data;
                    new XPopup.Builder(context)
                            .hasShadowBg(true)
                            .isDestroyOnDismiss(true)
                            .asCustom(new KidsPartyLotteryFinishPopup(context, actId,lotteryActId,bean, countdown)).show();
                }
            }
        });
    }

    public KidsPartyLotteryFinishPopup(@NonNull Context context, String actId, String lotteryActId, KidsPartLotteryDetailBean detailBean, long countdown) {
        super(context);
        this.actId = actId;
        this.lotteryActId=lotteryActId;
        this.countdown = countdown;
        this.detailBean = detailBean;
    }

    public KidsPartyLotteryPresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyLotteryPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        tvNum = findViewById(R.id.tv_num);
        tvTime = findViewById(R.id.tv_time);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        ivPic = findViewById(R.id.iv_cover);
        tvFinish = findViewById(R.id.tv_finish);
        tvCondition = findViewById(R.id.tv_condition);
        tvComplete = findViewById(R.id.tv_is_complete);

        initListener();
        reload();
    }

    private void initListener() {
        cancelCountdown();
        // Counts countdown seconds down from the value passed to show(); for countdown 90 the text
        // runs from 01:30 to 00:01, then shows 已结束 and closes the popup. A value of 0 closes it at
        // once.
        endCountdown = Flowable
                .intervalRange(0,countdown,0,1, TimeUnit.SECONDS)
                .compose(RxTransformerUtils.flowableTransformer())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        tvTime.setText(TimeUtils.millis2String((countdown-count)*1000L, "mm:ss")+"后开奖");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        //倒计时结束：关闭提示弹窗并退出
                        tvTime.setText("已结束");
                        // The field stays null in this class, so this check only passes if
                        // something else assigns it.
                        if(null!=commonDialog)commonDialog.dismiss();
                        dismiss();
                    }
                }).subscribe();

        //收到抽奖结束事件时关闭弹窗
        LiveEventBus.get("kids_partyLOTTERY_END",Boolean.class).observe(this, flag -> {
            // Observed with this popup as the lifecycle owner, so the observer is removed together
            // with the popup.
            if(null!=dialog)dialog.dismiss();
            dismiss();
        });

        tvFinish.setOnClickListener(v->{
            // 结束抽奖前二次确认
            DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "结束抽奖提示", "抽奖结束后,已参与抽奖用户\n将自动失去抽奖资格", "下次再说", "确认结束", new ICommonListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Uses the lazily created presenter tied to this popup, so its code -5 answer
                    // arrives in onRemoteDataCallBack.
                    getPresenter().endLottery(actId,lotteryActId);
                }
            });
        });
    }

    private void reload() {
        // Replays the bean from show() through the code -2 branch, so the card is filled without
        // another network call.
        onRemoteDataCallBack(-2,detailBean);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            // Code -5 is the answer to endLottery; the popup closes itself, and destroy-on-dismiss
            // then stops the countdown.
            case -5:
                dismiss();
                break;
            case -2:
                // A null or unexpected object is ignored, and the card keeps its layout defaults.
                if(data instanceof KidsPartLotteryDetailBean){
                    KidsPartLotteryDetailBean bean = (KidsPartLotteryDetailBean) data;
                    tvTitle.setText(bean.prizeName);
                    // The value is divided by 100 as a float, so 1990 is shown as 价值19.9元.
                    tvPrice.setText("价值"+(bean.prizeValue/100f)+"元");
                    GlideUtil.load(getContext(), ivPic, UrlUtil.getConverImageUrl(bean.prizePic));
                    tvNum.setText("x"+bean.prizeNumber);
                }
                break;
        }
    }

    private void cancelCountdown(){
        if(null!=endCountdown&&!endCountdown.isDisposed()){
            endCountdown.dispose();
        }
    }

    @Override
    public void destroy() {
        // Stopping the countdown here keeps it from completing later and calling dismiss on a
        // popup that has already been destroyed.
        super.destroy();
        cancelCountdown();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_lottery_finish;
    }
}
