/*
 * Shows a popup listing the members taking part in a PK, with a countdown and host-only controls.
 * The list comes from `LivePkPresenter`: `queryInPk` is called when the views are found and again
 * after each assistance or "refresh_pk_ing" event, and the result arrives in
 * `onRemoteDataCallBack` as type 7. Tapping a row opens `LivePkAssistancePop` for non-controllers,
 * and its success callback updates the adapter and re-queries. Three `LiveEventBus` observers and
 * an optional `CountDownTimer` can each close the popup. `onDismiss` sets `isDimiss`, cancels the
 * timer and removes those observers.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.adapter.PkAdapter;
import com.belbeto.member.live2.variety.bean.Pkbean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LivePkPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.vallevan.baselib.tools.DateUtils;

public class LivePkPop extends FitPop implements View.OnClickListener, IPresenterListener {
    PkAdapter adapter;
    private Observer observer, observer2, observer3;
    LivePkPresenter presenter;
    private CountDownTimer timer;
    /**
     * Set to true in `onDismiss`, so an assistance result that arrives after the popup closed does
     * not touch the adapter or start another query.
     */
    boolean isDimiss = false;
    /**
     * `leftTime` is the countdown length in milliseconds for the `CountDownTimer`. It is unused
     * when `unlimit` is true.
     */
    private long leftTime, liveId;
    private RecyclerView rvPk;
    private TextView btnClose, tvEdit;
    String pkId;
    /**
     * `isControl` shows the edit and close buttons and blocks the current user from assisting.
     * `unlimit` hides the countdown views and skips creating the timer.
     */
    private boolean isControl, unlimit;
    private LiveBean liveBean;

    public LivePkPop(@NonNull Context context, LiveBean liveBean, long leftTime, String pkId, long liveId, boolean isControl, boolean unlimit) {
        super(context);
        this.leftTime = leftTime;
        this.pkId = pkId;
        this.isControl = isControl;
        this.liveId = liveId;
        this.unlimit = unlimit;
        this.liveBean = liveBean;
    }

    public static void show(@NonNull Context context, LiveBean liveBean, long leftTime, String pkId, long liveId, boolean isControl, boolean unlimit) {
        new LivePkPop(context, liveBean, leftTime, pkId, liveId, isControl, unlimit).show(true);
    }

    /**
     * The latest `Pkbean` from a type 7 callback, handed to `LivePkAssistancePop`. It stays null
     * until the first query result arrives.
     */
    private Pkbean pkbean;
    private TextView tvCountDown;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void find(View view) {
        super.find(view);
        // The presenter reports results back through this popup's `onRemoteDataCallBack`, so the
        // first `queryInPk` only fills the list once that callback runs.
        presenter = new LivePkPresenter(getContext(), getLifecycle(), this);
        presenter.queryInPk(pkId);
        rvPk = view.findViewById(R.id.rv_pk);
        btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        adapter = new PkAdapter();
        rvPk.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPk.setAdapter(adapter);
        tvEdit = view.findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(this);
        tvCountDown = view.findViewById(R.id.tv_count_down);
        adapter.liveBean = liveBean;
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (isControl) {//主播，场控帮助
                new CommonDialogHelper().showCommonDialog((Activity) getContext(),
                        "参与PK提示",
                        "主播、场控不可参与PK",
                        "知道了",
                        new StatusBarAct.ICommonCenterListener() {
                            @Override
                            public void onCenterClick() {

                            }
                        });
            } else {
                // `pkId` is parsed as a long here, so it must hold a numeric string.
                LivePkAssistancePop.show(getContext(), liveBean, liveId, position, Long.parseLong(pkId), pkbean, new Callback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result) {
                        if (result && !isDimiss) {
                            // A row whose team id is 0 is keyed by member id in `setSendId`; any
                            // other row is keyed by its team id. Both pass that row's boost
                            // percentage.
                            if (LivePkPop.this.adapter.getData().get(position).getTeamId() == 0) {
                                LivePkPop.this.adapter.setSendId(LivePkPop.this.adapter.getData().get(position).getMemberId(), LivePkPop.this.adapter.getData().get(position).getBoostValuePer());//更新赠送的vip
                            } else {
                                LivePkPop.this.adapter.setSendId(LivePkPop.this.adapter.getData().get(position).getTeamId(), LivePkPop.this.adapter.getData().get(position).getBoostValuePer());//更新赠送的vip
                            }
                            presenter.queryInPk(pkId);//刷新页面
                        }
                    }
                });
            }
        });

        if (isControl) {
            tvEdit.setVisibility(VISIBLE);
            btnClose.setVisibility(VISIBLE);
        } else {
            tvEdit.setVisibility(GONE);
            btnClose.setVisibility(GONE);
        }
        // The unbraced `else` covers only the timer creation. The event-bus observers below are
        // registered in both cases.
        if (unlimit) {
            tvCountDown.setVisibility(GONE);
            findViewById(R.id.tv_djs).setVisibility(GONE);
        } else
            timer = new CountDownTimer(leftTime, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCountDown.setText(DateUtils.getInstance().countDown2(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Dismissing also cancels this timer and unregisters the observers, through
                    // `onDismiss`.
                    dismiss();
                }
            }.start();
        // `observeForever` is not tied to any lifecycle, so each observer is kept in a field and
        // removed in `onDismiss`. Without that removal they would keep calling into a closed
        // popup.
        LiveEventBus.get("802", Boolean.class).observeForever(observer = o -> {
            dismiss();
        });

        LiveEventBus.get("refresh_pk_ing", Boolean.class).observeForever(observer2 = o -> {
            presenter.queryInPk(pkId);//刷新页面
        });
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observeForever(observer3 = new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveSystemMsgBean) {
                // Null messages are skipped. Only types 5, 6 and 11 close the popup, and every
                // other type is ignored.
                if (liveSystemMsgBean == null) return;
                int type = liveSystemMsgBean.getType();
                switch (type) {
                    case 5:
                    case 6:
                    case 11:
                        dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // 点击关闭pk弹窗提示
            new CommonDialogHelper().showCommonDialog((Activity) getContext(),
                    "关闭PK提示",
                    "关闭PK将使当前已产生的PK结果失效",
                    "下次再说",
                    "确认关闭",
                    new ICommonListener() {
                        @Override
                        public void onRightClick() {
                            // Confirming only asks the presenter to terminate the PK. This popup
                            // closes only when a type 9 callback reaches `onRemoteDataCallBack`.
                            presenter.terminalPk(Long.parseLong(pkId));
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
        } else if (id == R.id.tv_edit) {
            // Opens the create/edit popup for this PK, with `liveId` passed as a string, while
            // this popup stays open.
            LiveCreatePkPop.show(getContext(), String.valueOf(liveId), pkId, liveBean);
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_pk;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_pk;
    }

    @Override
    public void onRemoteDataCallBack(int method_type, Object data) {
        if (method_type == 7) {
            pkbean = (Pkbean) data;
            // `setNewInstance` replaces the whole list rather than merging with the previous rows.
            adapter.setNewInstance(pkbean.getPkVipList());
        }
        if (method_type == 9) {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        isDimiss = true;
        if (timer != null)
            timer.cancel();
        // Removal must use the same observer instances registered in `find`, which is why they
        // were stored in fields.
        LiveEventBus.get("im_send").removeObserver(observer3);
        LiveEventBus.get("802").removeObserver(observer);
        LiveEventBus.get("refresh_pk_ing").removeObserver(observer2);
    }
}
