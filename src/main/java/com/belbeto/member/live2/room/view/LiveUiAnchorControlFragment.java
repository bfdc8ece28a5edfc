/*
 * Gives the anchor the controls around a running broadcast: after loading it shows a countdown
 * popup, and it reacts to event-bus notices and IM system messages. setAbnormal marks the bean as
 * interrupted and shows a restore dialog that touch and back cannot close. While the fragment is
 * paused, the dialog is only recorded in executeAbnormalDialog, and onResume shows it after 500
 * ms. Tapping restore asks the presenter to resume, and restorePlaySuc repeats the countdown.
 * Ending opens the statistics screen for this stream and closes the activity.
 */
package com.belbeto.member.live2.room.view;

import android.os.Bundle;
import android.view.Gravity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.contract.LiveUiAnchorControlContract;
import com.belbeto.member.live2.room.pop.LiveBeautyPopup;
import com.belbeto.member.live2.room.pop.LiveCountDownPop;
import com.belbeto.member.live2.room.presenter.LiveUiAnchorControlPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;

public class LiveUiAnchorControlFragment extends LiveBaseFragment<LiveUiAnchorControlContract.IPresenter> implements LiveUiAnchorControlContract.IView {

    private CommonDialog abnormalDialog;
    private boolean executeAbnormalDialog;
    private boolean isPause;
    private Object lock = new Object();

    public static LiveUiAnchorControlFragment getInstance(LiveBean liveBean) {
        LiveUiAnchorControlFragment liveControlFragment = new LiveUiAnchorControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        liveControlFragment.setArguments(bundle);
        return liveControlFragment;
    }

    @Override
    public LiveUiAnchorControlContract.IPresenter createPresenter() {
        return new LiveUiAnchorControlPresenter(getContext(), getLifecycle());
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_control;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPause must be cleared before the pending check, or setAbnormal would only record the
        // dialog again instead of showing it.
        isPause = false;
        if (executeAbnormalDialog) {
            setAbnormal(true);
        }
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        startPlaySuc();
    }

    @Override
    public void initListener() {
        super.initListener();
        eventObserve("act_notify", LiveActNotifyBean.class, bean -> {
            if (bean.getType() == 4) {
                LiveBeautyPopup.show(mContext);
            }
        });
        eventObserve("local_system_msg", Integer.class, integer -> {
            // Events that arrive after destruction are dropped; value 3 raises the abnormal dialog
            // with no delay.
            if (integer == null || isDestroy) {
                return;
            }
            if (integer == 3) {
                setAbnormal(false);
            }
        });
    }

    @Override
    public void onImSystemMsg(int toId, LiveSystemMsgBean bean) {
        // The dialog is built for every type but shown only for 5 and 6, where confirming ends the
        // room through onEndSuc; any other type falls back to the base handling.
        CommonDialog dialog = new CommonDialog(getContext());
        switch (bean.getType()) {
            //直播异常
            case 7:
                setAbnormal(false);
                break;
            //直播间已封禁
            case 6:
                dialog.setTitleContent("直播间已封禁", "因违规被封禁，如需解封，请联系客服！", Gravity.CENTER);
                dialog.setCenterButton("知道了");
                dialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                    @Override
                    public void centerClick() {
                        onEndSuc();
                    }
                });
                dialog.show();
                break;
            //直播间已下播
            case 5:
                dialog.setTitleContent("直播间已下播", "本场直播涉及违规，已紧急下播", Gravity.CENTER);
                dialog.setCenterButton("知道了");
                dialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                    @Override
                    public void centerClick() {
                        onEndSuc();
                    }
                });
                dialog.show();
                break;
            default:
                super.onImSystemMsg(toId, bean);
                break;
        }
    }

    @Override
    public void setAbnormal(boolean isDelay) {
        // Serialises calls on lock, so the status change and the show-or-defer decision happen as
        // one step.
        synchronized (lock) {
            if (liveBean.convertAnchor().getDeviceType() == 1) {
                //多机位不会因为异常断流
                return;
            }
            //变为异常中断
            liveBean.setLiveStatus(2);
            // One dialog is created lazily and reused, and the isShow check keeps a second call
            // from stacking another copy.
            if (abnormalDialog == null) {
                abnormalDialog = new CommonDialog(getContext());
            }
            if (abnormalDialog.isShow()) {
                //正在展示
                return;
            }
            if (isPause) {
                //Pause则可以先记录下来 由OnResume展示
                executeAbnormalDialog = true;
                return;
            }
            abnormalDialog.setTitleContent("直播异常中断", "当前直播异常已中断，可重新恢复直播", Gravity.CENTER);
            abnormalDialog.setCenterButton("恢复直播");
            abnormalDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                @Override
                public void centerClick() {
                    // Only this tap clears the pending flag, so a deferred dialog that onStop
                    // dismissed returns on each onResume until the anchor restores.
                    executeAbnormalDialog = false;
                    getPresenter().restorePlay(liveBean);
                }
            });
            XPopup.Builder builder = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false);
            // Runs through mHandler, after 500 ms when isDelay is true and otherwise with no
            // delay. The status is checked again inside because another posted run may have shown
            // the dialog in the meantime.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (abnormalDialog.getPopupStatus() == PopupStatus.Show || abnormalDialog.getPopupStatus() == PopupStatus.Showing) {
                            return;
                        }
                        abnormalDialog.show(builder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, isDelay ? 500L : 0L);
        }
    }

    @Override
    public void startPlaySuc() {
        // When the countdown popup closes, 1 is posted on local_system_msg; the observer in this
        // fragment acts only on 3, so it ignores this value.
        LiveCountDownPop.show(this, new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                LiveEventBus.get("local_system_msg").post(1);
            }
        });
    }

    @Override
    public void restorePlaySuc() {
        startPlaySuc();
        LiveEventBus.get("type_refresh_data").post(null);
    }

    @Override
    public void onEndSuc() {
        LiveWorkbenchStatisticsActivity.start(this.getContext(), this.streamId);
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a deferred dialog whose flag is still set is dismissed; the flag stays set, so
        // onResume shows it again.
        if (abnormalDialog != null && executeAbnormalDialog) {
            abnormalDialog.dismiss();
        }
    }
}
