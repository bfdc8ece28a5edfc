/*
 * Maps the live bean's status to a view status code and posts it through LiveViewStatusUtils. This
 * fragment's own observer then reacts to each posted code by toggling the empty and loading
 * layouts, showing a dialog, or scheduling a reload. IM system messages also post codes, and they
 * rewrite the bean's live status so later setStatus calls agree. The main-thread handler holds at
 * most one pending reload. A new status cancels it, and removeListener clears it.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.presenter.LiveBaseLoopPresenter;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.vallevan.baselib.tools.DateUtils;

public class LiveStatusFragment extends LiveBaseLoopFragment {
    private View layoutEmpty;
    private View layoutLoading;
    private int status;
    private CommonDialog previewDialog;
    private final int MSG_LOAD = 1000;
    /**
     * Runs on the main looper. When MSG_LOAD fires, it broadcasts the current liveBean on the
     * "type_reload" bus channel, which is the same broadcast the dialogs and IM handlers send
     * directly.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD) {
                LiveEventBus.get("type_reload").post(liveBean);
            }
        }
    };

    /**
     * Passes the bean as a serializable argument under the "data" key.
     */
    public static LiveStatusFragment getInstance(LiveBean liveBean) {
        LiveStatusFragment nineGridFragment = new LiveStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        nineGridFragment.setArguments(bundle);
        return nineGridFragment;
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_status;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        layoutEmpty = view.findViewById(R.id.tv_empty);
        layoutLoading = view.findViewById(R.id.layout_loading);
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        setStatus();
    }

    /**
     * Only posts a code; the visible change happens in the observer registered in initListener.
     * For example, live status 3 posts 5, which shows the empty layout. Live statuses not listed
     * post nothing. A null bean posts nothing either.
     */
    public void setStatus() {
        if (liveBean == null) return;
        int liveStatus = liveBean.getLiveStatus();
        switch (liveStatus) {
            case -1:
                LiveViewStatusUtils.post(0);
                break;
            case 0:
                LiveViewStatusUtils.post(-1);
                break;
            case 1: //直播中
            case 2:
                LiveViewStatusUtils.post(3);
                break;
            case 3: //结束直播
                LiveViewStatusUtils.post(5);
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each posted code first cancels any pending delayed reload and hides both layouts, so
        // only the branch for the new code decides what is visible. A dialog is built every time
        // but shown only for codes 0, 6 and 7.
        LiveViewStatusUtils.observe(this, bean -> {
            if (bean == null) return;
            mHandler.removeMessages(MSG_LOAD);
            status = bean.getStatus();
            layoutEmpty.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.GONE);
            CommonDialog commonDialog = new CommonDialog(getContext());
            switch (status) {
                case -1:
                    layoutEmpty.setVisibility(View.VISIBLE);
                    break;
                case 0: //未开始
                    layoutEmpty.setVisibility(View.VISIBLE);
                    // Returns while an earlier preview dialog is still showing, so repeated code 0
                    // posts do not stack dialogs. The empty layout has already been made visible.
                    if (previewDialog != null && previewDialog.isShow()) return;
                    previewDialog = commonDialog;
                    String preTime;
                    try {
                        // If parsing or formatting the preview start time throws, the raw string
                        // is shown instead.
                        long timestamp = DateUtils.getInstance().getTimestamp(liveBean.convertUser().getPreviewStartTime());
                        preTime = DateUtils.getInstance().format(timestamp, "MM月dd日HH:mm");
                    } catch (Exception e) {
                        preTime = liveBean.convertUser().getPreviewStartTime();
                    }
                    commonDialog.setTitleContent("直播预告", "预计" + preTime + "开播<br/>" + liveBean.convertUser().getPreviewIntro(), Gravity.CENTER);
                    commonDialog.setCenterButton("知道了");
                    commonDialog.show();
                    break;
                case 5:
                    // Unlike the other branches, this one depends on the bean's live status as
                    // well as the posted code.
                    if (liveBean.getLiveStatus() != 10000) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6: //违规下播
                    commonDialog.setTitleContent("温馨提示", "本场直播涉及违规，已紧急下播", Gravity.CENTER);
                    commonDialog.setCenterButton("知道了");
                    commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                        @Override
                        public void centerClick() {
                            // Confirming this dialog asks for a reload with the current bean.
                            LiveEventBus.get("type_reload").post(liveBean);
                        }
                    });
                    commonDialog.show();
                    break;
                case 7: //被封
                    commonDialog.setTitleContent("温馨提示", "该直播间已被封禁", Gravity.CENTER);
                    commonDialog.setCenterButton("知道了");
                    commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
                        @Override
                        public void centerClick() {
                            // Confirming this dialog closes the hosting activity.
                            getActivity().finish();
                        }
                    });
                    commonDialog.show();
                    break;
                case 8:
                case 9:
                    // Shows loading and schedules a reload in 10 seconds. If any other code
                    // arrives first, the removeMessages call at the top of the observer cancels
                    // it.
                    layoutLoading.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_LOAD, 10000);
                    break;
            }
        });
    }

    /**
     * Each handled type posts a view code and rewrites the bean's live status to match. For
     * example, type 10 posts 3 and sets live status 1, and setStatus also maps 1 to 3. Types 11
     * and 10 also broadcast a reload at once. Unhandled types go to the superclass.
     */
    @Override
    public void onImSystemMsg(int msgType, LiveSystemMsgBean bean) {
        switch (msgType) {
            case 5: //违规下播
                LiveViewStatusUtils.post(6);
                liveBean.setLiveStatus(3);
                break;
            case 11: //结束直播
                LiveViewStatusUtils.post(5);
                liveBean.setLiveStatus(3);
                LiveEventBus.get("type_reload").post(liveBean);
                break;
            case 10:
                LiveViewStatusUtils.post(3);
                liveBean.setLiveStatus(1);
                LiveEventBus.get("type_reload").post(liveBean);
                break;
            case 6: //被封
                LiveViewStatusUtils.post(7);
                liveBean.setLiveStatus(3);
                break;
            case 7:
                LiveViewStatusUtils.post(8);
                liveBean.setLiveStatus(2);
                break;
            default:
                super.onImSystemMsg(msgType, bean);
                break;
        }
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
    }

    @Override
    public void removeListener() {
        super.removeListener();
        // Drops every pending message, including a delayed reload, so no reload fires after the
        // listeners are gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isListener() {
        return true;
    }

    @Override
    public LiveBaseLoopPresenter createPresenter() {
        return null;
    }
}
