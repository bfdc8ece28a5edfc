/*
 * Shows the truth-or-dare punishment chooser inside a live room and keeps it in step with the
 * room's activity. show2 sets the LiveBean popup status to 2 so only one chooser is open per bean,
 * and dismiss puts it back to 0. While the chooser is open, "im_send" bus messages close it or
 * hand over to LiveTruthOrDareUtils.popup. A "live_data_renew" event asks the presenter for the
 * activity detail, whose answer arrives in onRemoteDataCallBack. The chosen value reaches the
 * caller paired with this popup.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.game.dialog.TruthOrDareChoosePopup;
import com.belbeto.member.game.module.TruthOrDareBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareDetail;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;

public class LiveTruthOrDareChoosePopup extends TruthOrDareChoosePopup implements IPresenterListener {

    private LiveBean liveBean;

    public static void show2(Context context, LiveBean liveBean, TruthOrDareBean mTruthOrDareBean, int mType, int countDownSeconds,
                             boolean inModel, PopCallback<Pair<LiveTruthOrDareChoosePopup, Integer>> callback) {
        // Status 2 means a chooser is already showing for this bean, so a second call returns
        // without building one.
        if (liveBean.getTruthOrDarePopupStatus() == 2) return;
        liveBean.setTruthOrDarePopupStatus(2);
        // The chooser is shown in portrait. In landscape the activity orientation is switched
        // first, which requires the context to be an Activity.
        if (CommonUtils.isLandscape(context)) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LiveTruthOrDareChoosePopup popup = new LiveTruthOrDareChoosePopup(context, liveBean, callback, mType, mTruthOrDareBean, countDownSeconds, inModel);
        // Touching outside and pressing back are both disabled, so the popup closes only through
        // dismiss.
        new XPopup.Builder(context).hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * The presenter is created on first use with this popup as its listener, so detail results
     * come back to onRemoteDataCallBack.
     */
    public LiveTruthOrDarePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveTruthOrDarePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    public LiveTruthOrDareChoosePopup(Context context, LiveBean liveBean, PopCallback<Pair<LiveTruthOrDareChoosePopup, Integer>> callback, int mType,
                                      TruthOrDareBean mTruthOrDareBean, int countDownSeconds, boolean inModel) {
        super(context, null, mType, mTruthOrDareBean, inModel);
        this.countDownSeconds = countDownSeconds;
        this.liveBean = liveBean;
        // The parent's integer callback is wrapped so the caller also receives this popup; for
        // example, a choice of 1 arrives as Pair(this, 1).
        setCallback(integer -> {
            if (callback != null) callback.callback(new Pair<>(this, integer));
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The item name is shortened by getLimitText with a limit of 5 before it goes into the
        // title.
        tvTitle.setText(String.format("请 %s 选择惩罚", LiveCommonUtils.getLimitText(mUserBean.getItemName(), 5)));
        initListener();
        PK trueOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
        // roundId stays null when the activity or its id is missing.
        if (trueOrDareActivity != null && !TextUtils.isEmpty(trueOrDareActivity.getActId())) {
            roundId = trueOrDareActivity.getActId();
        }
    }

    private void initListener() {
        // Both observers use this popup as their lifecycle owner, so they stop when it is
        // destroyed.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(LiveTruthOrDareChoosePopup.this, liveSystemMsgBean -> {
            if (liveSystemMsgBean == null) return;
            switch (liveSystemMsgBean.getType()) {
                case 5:
                case 6:
                case 11:
                case 905:
                    dismiss();
                    break;
                case 907:
                    dismiss();
                    // For type 907 the popup closes before the message detail is read. A null
                    // detail ends the handling here, with no follow-up popup.
                    LiveTruthOrDareDetail bean = liveSystemMsgBean.getNotifyContent(LiveTruthOrDareDetail.class);
                    if (bean == null) return;
                    bean.setActStatus(1);
                    // A round status of 3 is passed on with avoidPunish set to 1.
                    if (bean.getRoundStatus() == 3) bean.setAvoidPunish(1);
                    LiveTruthOrDareUtils.popup(getContext(), liveBean, bean);
                    break;
            }
        });
        LiveEventBus.get("live_data_renew", Object.class).observe(this, o -> {
            PK trueOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
            if (trueOrDareActivity == null || TextUtils.isEmpty(trueOrDareActivity.getActId())) return;
            getPresenter().detail(trueOrDareActivity.getActId());
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (liveBean != null) {
            // Resetting the status to 0 lets show2 open a chooser again for this bean.
            liveBean.setTruthOrDarePopupStatus(0);
        }
    }

    private LiveTruthOrDarePresenter presenter;
    private String roundId;

    @Override
    public void onRemoteDataCallBack(int response, Object object) {
        switch (response) {
            case 9:
                if (object instanceof LiveTruthOrDareDetail) {
                    LiveTruthOrDareDetail data = (LiveTruthOrDareDetail) object;
                    // Response 9 keeps the popup open only when the activity status is 1, the
                    // round status is 2, and roundId equals the returned round id. Otherwise the
                    // popup closes. If the activity status is still 1, the fresh detail is then
                    // shown through LiveTruthOrDareUtils.popup.
                    if (data.getActStatus() != 1) {
                        dismiss();
                    } else {
                        if (data.getRoundStatus() != 2 || !TextUtils.equals(roundId, data.getRoundId())) {
                            dismiss();
                            LiveTruthOrDareUtils.popup(getContext(), liveBean, data);
                        }
                    }
                }
                break;
        }
    }

}
