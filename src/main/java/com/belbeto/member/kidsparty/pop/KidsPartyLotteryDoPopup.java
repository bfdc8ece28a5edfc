/*
 * Shows a bottom popup that lets the user join a running kids-party lottery before a countdown
 * runs out. Opening the popup starts a countdown of countdown seconds, subscribes to the
 * lottery-end event, and requests the prize details. The presenter answers with code -2 for the
 * details, -3 when joining succeeds and -4 with a message when it fails. The countdown ending, the
 * end event or the success dialog's button each dismiss the popup, and destroy() stops the
 * countdown.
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
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryDetailBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyLotteryPresenter;
import com.belbeto.member.kidsparty.utils.KidsPartyLotteryJoinUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.GlideUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class KidsPartyLotteryDoPopup extends BottomPopupView implements IPresenterListener {
    private String actId;
    private String lotteryActId;
    /**
     * Seconds left until the draw when the popup opens; it sets the length of the countdown and is
     * never decremented.
     */
    private long countdown;

    private KidsPartyLotteryPresenter presenter;
    /**
     * Holds the dialog most recently opened for a join result, so the countdown's end can close it
     * together with the popup.
     */
    private CommonDialog commonDialog;

    /**
     * The running countdown subscription; it is kept so it can be disposed before a restart and on
     * destroy.
     */
    private Disposable endCountdown;

    private TextView tvNum;//奖品数量
    private TextView tvTime;//时间
    private TextView tvTitle;//奖品名
    private TextView tvPrice;//奖品价值
    private ImageView ivPic;//奖品MainPic
    private TextView tvDoDraw;//立即参与
    private TextView tvCondition;//参与条件
    private TextView tvComplete;//完成开奖


    public static void show(Context context, String actId, String lotteryActId, long countdown){
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(new KidsPartyLotteryDoPopup(context, actId, lotteryActId, countdown)).show();
    }

    public KidsPartyLotteryDoPopup(@NonNull Context context, String actId, String lotteryActId, long countdown) {
        super(context);
        this.actId = actId;
        this.countdown = countdown;
        this.lotteryActId = lotteryActId;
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
        tvDoDraw = findViewById(R.id.tv_dodraw);
        tvCondition = findViewById(R.id.tv_condition);
        tvComplete = findViewById(R.id.tv_is_complete);

        // Enables the join button before any data arrives; the code -2 result then sets its final
        // state from the server's join flag.
        setCanDraw(true);
        initListener();
        reload();
    }

    private void initListener() {
        // Disposes any earlier countdown so two timers never update the same text.
        cancelCountdown();
        // Emits 0 to countdown-1, one per second, starting at once. For countdown 90 the first
        // tick shows (90-0)*1000 ms as 01:30 and the last shows 00:01, after which the stream
        // completes. A countdown of 0 completes straight away and closes the popup, while a
        // negative one is rejected by intervalRange.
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
                        // Closes any open join-result dialog first so it does not stay on screen
                        // after the popup has gone.
                        if(null!=commonDialog)commonDialog.dismiss();
                        dismiss();
                    }
                }).subscribe();

        //收到抽奖结束事件时关闭弹窗
        LiveEventBus.get("kids_partyLOTTERY_END",Boolean.class).observe(this, flag -> {
            // Observed with this popup as the lifecycle owner, so the observer lasts only as long
            // as the popup.
            if(null!=dialog)dialog.dismiss();
            dismiss();
        });

        tvDoDraw.setOnClickListener(v->{
            // Each click sends a join request; the button is disabled only after the server
            // confirms with code -3.
            getPresenter().joinLottery(actId,lotteryActId);
        });
    }

    /**
     * Disabling also replaces the button text with the waiting message, while enabling leaves the
     * current text as it is.
     */
    public void setCanDraw(boolean d){
        tvDoDraw.setEnabled(d);
        if(!d){
            tvDoDraw.setText("参与成功 等待开奖");
        }
    }

    /**
     * Requests the prize details with no per-call listener; the detail bean is handled under code
     * -2 below.
     */
    private void reload() {
        getPresenter().getLotteryInfo(lotteryActId,null);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            case -2:
                if(data instanceof KidsPartLotteryDetailBean){
                    KidsPartLotteryDetailBean bean = (KidsPartLotteryDetailBean) data;
                    tvTitle.setText(bean.prizeName);
                    tvPrice.setText("价值"+(bean.prizeValue/100f)+"元");
                    tvNum.setText("x"+bean.prizeNumber);
                    GlideUtil.load(getContext(), ivPic, UrlUtil.getConverImageUrl(bean.prizePic));
                    // The button stays enabled only when isJoin is 0; any other value marks the
                    // user as already joined.
                    setCanDraw(bean.isJoin == 0);
                }
                break;
            case -3:
                // The button is disabled before the confirmation dialog opens, so a second join
                // cannot be sent while it is showing.
                setCanDraw(false);
                KidsPartyLotteryJoinUtils.join(actId,lotteryActId);
                commonDialog = DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "参与成功", "马上开奖，请耐心等待", "知道了", new StatusBarAct.ICommonCenterListener() {
                    @Override
                    public void onCenterClick() {
                        KidsPartyLotteryDoPopup.this.dismiss();
                    }
                });
                break;
            case -4:
                // The data for this code is cast to String without a check, so it must be the
                // message text; closing this dialog leaves the popup open.
                commonDialog = DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "参与抽奖提示", (String) data, "知道了", () -> {
                });
                break;
        }
    }

    private void cancelCountdown(){
        if(null!=endCountdown&&!endCountdown.isDisposed()){
            endCountdown.dispose();
        }
    }

    /**
     * The popup is built with destroy-on-dismiss, so every way of closing it ends here and stops
     * the timer from updating views that no longer exist.
     */
    @Override
    public void destroy() {
        super.destroy();
        cancelCountdown();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_lottery_do;
    }
}
