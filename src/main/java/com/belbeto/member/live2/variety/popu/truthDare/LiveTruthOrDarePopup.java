/*
 * Runs the full-screen truth-or-dare wheel for a live stream. The live bean's popup status guards
 * show against a second copy: show sets it to 1 and dismiss resets it to 0. show also forces
 * portrait when needed and opens the popup with a fade. onCreate wires listeners before initData,
 * which fills the wheel and picks the host's start button or the viewer's join button. Event bus
 * messages add participants, spin the wheel toward the punished user or close the popup, while
 * data renewals request details that may replace this popup with a new one.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareDetail;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareResult;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareUserBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.view.amin.PopAlphaBgAnimator;
import com.belbeto.member.view.truthDare.TruthOrDareView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class LiveTruthOrDarePopup extends FullScreenPopupView implements IPresenterListener {
    public static void show(Context context, LiveBean liveBean, List<LiveTruthOrDareUserBean> liveTruthOrDareUserBeans) {
        // Status is set before the popup is built, so any further call returns here until dismiss
        // resets it.
        if (liveBean.getTruthOrDarePopupStatus() == 1) return;
        liveBean.setTruthOrDarePopupStatus(1);
        if (CommonUtils.isLandscape(context)) {
            //设置当前Activity为竖屏
            Activity activity = ((Activity) context);
            // Portrait is requested before building the popup, and the cast requires the context
            // to be an Activity when in landscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        PopAlphaBgAnimator popAlphaBgAnimator = new PopAlphaBgAnimator();
        popAlphaBgAnimator.setStartAlpha(0);
        popAlphaBgAnimator.setEndAlpha(1);
        popAlphaBgAnimator.setDuration(300);
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .customAnimator(popAlphaBgAnimator)
                .asCustom(new LiveTruthOrDarePopup(context, liveBean, liveTruthOrDareUserBeans))
                .show();
    }

    private TruthOrDareView truthOrDareView;
    private TextView tvJoin;
    private RTextView tvStart;
    //轮次ID
    private String roundId;


    private LiveBean liveBean;
    private LiveTruthOrDarePresenter presenter;
    private List<LiveTruthOrDareUserBean> list;
    /**
     * Set in initData when the current user's ID matches an entry of the initial list.
     */
    private boolean isSignUp = false;
    /**
     * Derived in initData: 4 for the controlling user, 3 for role types 2 and 4, otherwise 2.
     */
    private int form;

    public LiveTruthOrDarePresenter getPresenter() {
        if (presenter == null)
            presenter = new LiveTruthOrDarePresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    public LiveTruthOrDarePopup(Context context, LiveBean liveBean, List<LiveTruthOrDareUserBean> data) {
        super(context);
        this.liveBean = liveBean;
        // An empty or null list becomes a single entry built with true, so the wheel is never
        // empty. With only that entry, the start button stays disabled.
        if (CollectionUtil.isEmptyOrNull(data)) {
            data = Lists.newArrayList();
            data.add(new LiveTruthOrDareUserBean(true));
        }
        this.list = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_truth_or_dare;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        truthOrDareView = (TruthOrDareView) findViewById(R.id.truthOrDareView);
        tvStart = (RTextView) findViewById(R.id.tv_start);
        tvJoin = (TextView) findViewById(R.id.tv_join);
        initListener();
        initData();
    }

    private void initListener() {
        LiveEventBus
                .get("im_send", LiveSystemMsgBean.class)
                .observe(this, liveSystemMsgBean -> {
                    if (liveSystemMsgBean == null)
                        return;
                    switch (liveSystemMsgBean.getType()) {
                        case 5:
                        case 6:
                        case 11:
                            dismiss();
                            break;
                        case 904://用户参与真心话大冒险活动
                            LiveTruthOrDareUserBean liveTruthOrDareUserBean = liveSystemMsgBean.getNotifyContent(LiveTruthOrDareUserBean.class);
                            if (liveTruthOrDareUserBean != null) {
                                // When the wheel holds only one entry and its isVirtual() is true,
                                // the first real participant replaces it. Otherwise the
                                // participant is appended, and initStartEnabled then enables start
                                // once there are two entries.
                                if (CollectionUtil.getSize(truthOrDareView.getData()) == 1
                                        && truthOrDareView.getData().get(0) instanceof LiveTruthOrDareUserBean
                                        && ((LiveTruthOrDareUserBean) truthOrDareView.getData().get(0)).isVirtual()) {
                                    truthOrDareView.setData(Lists.newArrayList(liveTruthOrDareUserBean));
                                } else {
                                    truthOrDareView.addData(liveTruthOrDareUserBean);
                                }
                                initStartEnabled();
                            }
                            break;
                        case 905:
                            dismiss();
                            break;
                        case 906://摇到结果，选择真心话/大冒险
                            LiveTruthOrDareResult notifyContent = liveSystemMsgBean.getNotifyContent(LiveTruthOrDareResult.class);
                            if (notifyContent == null)
                                return;
                            start(notifyContent);
                            break;
                    }
                });
        LiveEventBus
                .get("live_data_renew", Object.class)
                .observe(this, liveBeanObj -> {
                    // On each renewal, requests details of the current activity. The tag 9 branch
                    // of onRemoteDataCallBack handles a LiveTruthOrDareDetail.
                    PK trueOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
                    if (trueOrDareActivity == null || TextUtils.isEmpty(trueOrDareActivity.getActId()))
                        return;
                    getPresenter().detail(trueOrDareActivity.getActId());
                });
        truthOrDareView.setListener(new TruthOrDareView.onTruthOrDareStatusListener<LiveTruthOrDareUserBean>() {
            @Override
            public void onStart() {
                // Start is disabled while the wheel spins. onEnd re-enables it, closes this popup
                // and opens the choose popup for the user the wheel landed on.
                tvStart.setEnabled(false);
            }

            @Override
            public void onEnd(LiveTruthOrDareUserBean data) {
                tvStart.setEnabled(true);
                dismiss();
                LiveTruthOrDareUtils.showTruthOrDareChoosePop(getContext(), liveBean, data,60);
            }
        });
        tvStart.setOnClickListener(v -> {
            // fastClick drops rapid repeat taps. The wheel spins only when a 906 message arrives,
            // not on this click itself.
            if (ClickTimeUtil.fastClick()) return;
            getPresenter().start(roundId);
        });
        tvJoin.setOnClickListener(v -> {
            getPresenter().signUp(liveBean.getStreamId(), roundId);
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initData() {
        PK trueOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
        // Without an activity ID this returns before setting roundId, choosing buttons or
        // initialising the wheel.
        if (trueOrDareActivity == null || TextUtils.isEmpty(trueOrDareActivity.getActId()))
            return;
        roundId = trueOrDareActivity.getActId();
        if (liveBean.isControl())
            form = 4;
        else if (liveBean.getRoleType() == 2 || liveBean.getRoleType() == 4)
            form = 3;
        else
            form = 2;

        if (liveBean.isControl()) {
            tvStart.setVisibility(View.VISIBLE);
            tvJoin.setVisibility(View.GONE);
        } else {
            //如果不是主播，判断我有没有参与
            if (!CollectionUtil.isEmptyOrNull(list)) {
                for (LiveTruthOrDareUserBean userBean : list) {
                    if (TextUtils.equals(userBean.getVipId(), CacheHelp.instance().getUserId())) {
                        isSignUp = true;
                        break;
                    }
                }
            }
            tvStart.setVisibility(View.GONE);
            tvJoin.setVisibility(View.VISIBLE);
            // Example: a role 2 user not in the list gets an enabled join button, while role 2
            // already signed up or any other role gets a disabled one.
            if (isSignUp || (liveBean.getRoleType() != 2 && liveBean.getRoleType() != 4)) {
                tvJoin.setEnabled(false);
            } else {
                tvJoin.setEnabled(true);
            }
        }
        truthOrDareView.init(new LiveTruthOrDareProvider());
        truthOrDareView.setData(list);
        initStartEnabled();
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object data) {
        switch (tag) {
            case 2:
                //报名
                    tvJoin.setEnabled(false);
                break;
            case 9:
                if (!(data instanceof LiveTruthOrDareDetail)) return;
                LiveTruthOrDareDetail liveTruthOrDareDetail = (LiveTruthOrDareDetail) data;
                if (liveTruthOrDareDetail.getActStatus() != 1) {
                    dismiss();
                    return;
                }
                //当前轮次仍在进行中则保持不变
                if (liveTruthOrDareDetail.getRoundStatus() == 1 && TextUtils.equals(roundId, liveTruthOrDareDetail.getRoundId())) return;
                // A round with a different ID, or one whose round status is not 1, replaces this
                // popup via LiveTruthOrDareUtils.popup. Dismissing first resets the status to 0,
                // so the guard in show no longer blocks.
                dismiss();
                LiveTruthOrDareUtils.popup(getContext(), liveBean, liveTruthOrDareDetail);
                break;
        }
    }

    /**
     * 开始
     */
    private void start(LiveTruthOrDareResult liveTruthOrDareResult) {
        // Linear search for the punished user's vipId. If nothing matches, indexHit stays -1 and
        // the wheel does not spin.
        int indexHit = -1;
        for (int i = 0; i < truthOrDareView.getData().size(); i++) {
            Object userBean = truthOrDareView.getData().get(i);
            if (userBean instanceof LiveTruthOrDareUserBean
                    && TextUtils.equals(liveTruthOrDareResult.getPunishedVipId(), ((LiveTruthOrDareUserBean) userBean).getVipId())) {
                indexHit = i;
                break;
            }
        }
        if (indexHit < 0)
            return;
        truthOrDareView.start(indexHit);
    }

    @Override
    public void dismiss() {
        // Every path that closes the popup passes through here: the close button, message types,
        // round changes and the end of a spin. Resetting the status to 0 on each of them lets show
        // open it again.
        super.dismiss();
        if (liveBean != null) {
            liveBean.setTruthOrDarePopupStatus(0);
        }
    }

    private void initStartEnabled() {
        // Start needs at least two entries. With one entry, including a lone placeholder, start is
        // disabled and its disabled background uses ic_truth_btn_start_unable2.
        if (CollectionUtil.getSize(truthOrDareView.getData()) > 1) {
            tvStart.setEnabled(true);
            tvStart.getHelper().setBackgroundDrawableUnable(getResources().getDrawable(R.drawable.ic_truth_btn_start_unable));
        } else {
            tvStart.setEnabled(false);
            tvStart.getHelper().setBackgroundDrawableUnable(getResources().getDrawable(R.drawable.ic_truth_btn_start_unable2));
        }
    }
}
