/*
 * Shows one truth or dare question full screen. Depending on the entry mode, it also offers
 * buttons to change the question, play again, reselect, exit, close or pay to skip the punishment.
 * In main mode the question is fetched either through the presenter or, for a custom topic type,
 * from the local database. In live mode the question comes from the supplied
 * LiveTruthOrDareDetail, and the popup subscribes to LiveEventBus messages that close it, mark the
 * punishment as skipped, hand over to the next round or trigger a detail refresh. Presenter
 * results come back through onRemoteDataCallBack, which updates the detail and calls onStatusView
 * to redraw; buttons not handled here are reported to the PopCallback by view id.
 */
package com.belbeto.member.game.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.db.entity.DareGameQustionEty;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.truthDare.LiveTruthOrDarePresenter;
import com.belbeto.member.live2.variety.popu.truthDare.LiveTruthOrDareUtils;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareDetail;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareNext;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 真心话/大冒险 题目弹框
 */
public class TruthOrDareTopicPopup extends FullScreenPopupView implements View.OnClickListener, IPresenterListener {

    private TextView tvTopic;
    private TextView tvChangeTopic;
    private ImageView ivTitle;
    private ImageView ivCenter;
    private ImageView ivClose;
    private TextView tvPenaltyFree;
    private ImageView ivPenaltyFree;
    private TextView tvExit;
    private View ivAgain;
    private View tvReSelect;

    /**
     * Entry mode, matched against the Constants DARE_GAME_FROM_* values. Any mode other than main
     * expects liveTruthOrDareDetail to be non-null, because onCreate reads the question from it.
     */
    private int from;

    //0真心话、1大冒险
    private int gameType;

    //点击之后 是否需要dismiss
    private boolean clickDismiss;
    /**
     * Receives the clicked view id for the exit, again and reselect buttons, not a 0/1 choice.
     */
    private PopCallback<Integer> popCallback;
    private LiveTruthOrDarePresenter presenter;
    /**
     * State of the current live round. It is null in main mode, where the event listeners and the
     * penalty-skip views are skipped. onRemoteDataCallBack replaces it when a refreshed detail
     * still belongs to the same round.
     */
    private LiveTruthOrDareDetail liveTruthOrDareDetail;
    private LiveBean liveBean;
    /**
     * Created on the first penalty-skip tap and kept, so the event handlers can close the
     * confirmation together with this popup.
     */
    private CommonDialogHelper commonDialogHelper;

    public TruthOrDareTopicPopup(@NonNull Context context, int gameType, int from, boolean clickDismiss, PopCallback<Integer> callback) {
        super(context);
        this.gameType = gameType;
        this.from = from;
        this.popCallback = callback;
        this.clickDismiss = clickDismiss;
    }


    /**
     * Live-mode constructor: it delegates the shared fields to the main-mode constructor and adds
     * the live room and the current round detail.
     */
    public TruthOrDareTopicPopup(@NonNull Context context, LiveBean liveBean, int gameType, int from, @Nullable LiveTruthOrDareDetail liveTruthOrDareDetail,
                                 boolean clickDismiss, PopCallback<Integer> callback) {
        this(context, gameType, from, clickDismiss, callback);
        this.liveTruthOrDareDetail = liveTruthOrDareDetail;
        this.liveBean = liveBean;
    }


    public static void show(@NonNull Context context, int gameType, int from, boolean clickDismiss, PopCallback<Integer> callback) {
        TruthOrDareTopicPopup helpListPopup = new TruthOrDareTopicPopup(context, gameType, from, clickDismiss, callback);
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(helpListPopup).show();
    }


    /**
     * In landscape it switches to portrait first, which requires the context to be an Activity.
     */
    public static void show(@NonNull Context context, LiveBean liveBean, int gameType, int from, @Nullable LiveTruthOrDareDetail liveTruthOrDareDetail,
                            boolean clickDismiss, PopCallback<Integer> callback) {
        if (CommonUtils.isLandscape(context)) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        TruthOrDareTopicPopup helpListPopup = new TruthOrDareTopicPopup(context, liveBean, gameType, from, liveTruthOrDareDetail, clickDismiss, callback);
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(helpListPopup).show();
    }


    /**
     * Created on first use and bound to this popup's lifecycle; results come back through
     * onRemoteDataCallBack because this popup is passed as the listener.
     */
    public LiveTruthOrDarePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveTruthOrDarePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate() {
        tvTopic = findViewById(R.id.tvTopic);
        tvChangeTopic = findViewById(R.id.tvChangeTopic);
        ivTitle = findViewById(R.id.ivTitle);
        ivCenter = findViewById(R.id.ivCenter);
        ivClose = findViewById(R.id.ivClose);

        tvExit = findViewById(R.id.tvExit);
        ivAgain = findViewById(R.id.ivAgain);
        tvReSelect = findViewById(R.id.tvReSelect);
        tvChangeTopic.setOnClickListener(this);
        ivAgain.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        tvReSelect.setOnClickListener(this);

        tvPenaltyFree = findViewById(R.id.tvPenaltyFree);
        ivPenaltyFree = findViewById(R.id.ivPenaltyFree);

        ivClose.setOnClickListener(this);
        tvPenaltyFree.setOnClickListener(this);
        ivAgain.setOnClickListener(this);
        // Listeners are registered before onStatusView, so later live updates go through the same
        // redraw path.
        initListener();

        onStatusView();
        if (from == Constants.DARE_GAME_FROM_MAIN) {
            getRandomTopic(CacheHelp.instance().getTruthOrDareTopicType());
        } else {
            // Non-main modes show the question from the round detail instead of fetching one.
            tvTopic.setText(liveTruthOrDareDetail.getQuestionContent());
        }

    }

    private void initListener() {
        // Only live mode, which supplies a round detail, subscribes to events.
        if (liveTruthOrDareDetail == null) {
            return;
        }
        // The observers use this popup as their lifecycle owner, so they stop when it is
        // destroyed.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, liveSystemMsgBean -> {
            if (liveSystemMsgBean == null) {
                return;
            }
            // Types 5, 6, 11, 903 and 905 close this popup and any open confirmation. Type 908
            // applies the same skipped-punishment state as presenter code 5, and type 909 moves to
            // the next round.
            switch (liveSystemMsgBean.getType()) {
                case 5:
                case 6:
                case 11:
                case 903:
                case 905:
                    dismiss();
                    if (commonDialogHelper != null) {
                        commonDialogHelper.dismiss();
                    }
                    break;
                case 908:
                    liveTruthOrDareDetail.setRoundStatus(4);
                    liveTruthOrDareDetail.setVipAvoidPunish(1);
                    onStatusView();
                    break;
                case 909:
                    try {
                        LiveTruthOrDareNext liveTruthOrDareNext = liveSystemMsgBean.getNotifyContent(LiveTruthOrDareNext.class);
                        if (liveTruthOrDareNext == null) {
                            return;
                        }
                        // Stores the next round id on the live room's activity before opening the
                        // popup for it, then closes this one; failures while reading the payload
                        // are only printed.
                        liveBean.getVarietyShowVO().getTrueOrDareActivity().setActId(liveTruthOrDareNext.getTrueOrDareRoundId());
                        LiveTruthOrDareUtils.popup(getContext(), liveBean);
                        dismiss();
                        if (commonDialogHelper != null) {
                            commonDialogHelper.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                default:
                    break;
            }
        });

        // On a live data refresh, asks the presenter for the current activity's detail when an
        // activity id exists; the reply arrives as request code 9.
        LiveEventBus.get("live_data_renew", Object.class).observe(this, async -> {
            PK truthOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
            if (truthOrDareActivity == null || TextUtils.isEmpty(truthOrDareActivity.getActId())) {
                return;
            }
            getPresenter().detail(truthOrDareActivity.getActId());
        });
    }


    private void getRandomTopic(int customType) {
        // Type 0 asks the presenter, sending 1 for truth and 2 for dare, and the question arrives
        // as request code 11. Any other type picks a random stored question that matches gameType
        // and the custom type.
        if (customType == 0) {
            getPresenter().getGameQuestionRandomOne(gameType == Constants.GAME_TYPE_TRUTH ? 1 : 2);
        } else {
            Observable.create(new ObservableOnSubscribe<DareGameQustionEty>() {
                @Override
                public void subscribe(ObservableEmitter<DareGameQustionEty> emitter) throws Exception {
                    // Runs on the io scheduler. When no row matches, nothing is emitted, so the
                    // current question text stays.
                    DareGameQustionEty qustionEty = AppDatabase.getInstance().DareGameQuestionDao().getRadomOne(gameType, customType);
                    if (qustionEty != null) {
                        emitter.onNext(qustionEty);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DareGameQustionEty>() {
                @Override
                public void accept(DareGameQustionEty dareGameQustionEty) throws Exception {
                    // Runs on the main thread because observeOn switches threads before the
                    // consumer.
                    tvTopic.setText(dareGameQustionEty.getQuestionText());
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvChangeTopic:
                getRandomTopic(CacheHelp.instance().getTruthOrDareTopicType());
                break;
            // Offered only in live mode. Confirming calls the presenter's buy for the current
            // round, and success arrives as request code 5.
            case R.id.tvPenaltyFree:
                //弹窗处理 确定后逻辑
                if (liveTruthOrDareDetail == null) {
                    return;
                }
                if (commonDialogHelper == null) {
                    commonDialogHelper = new CommonDialogHelper();
                }
                // The prompt shows the skip cost from getAvoidPunishKfb; the cancel button's
                // handler is empty.
                commonDialogHelper.showCommonDialog(getActivity(), "",
                        String.format("花费 %d 咖妃免除惩罚", liveTruthOrDareDetail.getAvoidPunishKfb()), "取消", "确定", new ICommonListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                getPresenter().buy(liveTruthOrDareDetail.getRoundId());
                            }
                        });
                break;
            default:
                // The remaining buttons (exit, again, reselect) close the popup first when
                // clickDismiss is set, then report their view id.
                if (clickDismiss) {
                    dismiss();
                }
                if (popCallback != null) {
                    popCallback.callback(v.getId());
                }
        }
    }


    /**
     * Sets the title and center images from gameType, then button visibility from the entry mode.
     * It runs again after every state change. The branch for a punished guest leaves tvPenaltyFree
     * to penaltyFreeStatusView.
     */
    private void onStatusView() {

        if (gameType == Constants.GAME_TYPE_DARE) {
            ivTitle.setImageResource(R.drawable.ic_font_dare);
            ivCenter.setImageResource(R.drawable.ic_topic_dare_bg);
        } else if (gameType == Constants.GAME_TYPE_TRUTH) {
            ivTitle.setImageResource(R.drawable.ic_font_truth);
            ivCenter.setImageResource(R.drawable.ic_topic_truth_bg);
        }

        if (from == Constants.DARE_GAME_FROM_MAIN) {
            tvChangeTopic.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            tvExit.setVisibility(View.VISIBLE);
            ivAgain.setVisibility(View.VISIBLE);
            tvPenaltyFree.setVisibility(View.GONE);
            ivPenaltyFree.setVisibility(View.GONE);
            tvReSelect.setVisibility(View.VISIBLE);

        } else if (from == Constants.DARE_GAME_FROM_GUEST
                && liveTruthOrDareDetail != null
                //惩罚者是当前用户
                && TextUtils.equals(liveTruthOrDareDetail.getPunishedVipId(), CacheHelp.instance().getUserId())) {
            // A guest who is the punished player gets the close button and no game controls.
            tvChangeTopic.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.GONE);
            ivAgain.setVisibility(View.GONE);
            tvReSelect.setVisibility(View.GONE);
        } else if (from == Constants.DARE_GAME_FROM_CONTROL) {
            // Control mode keeps the close and play-again buttons.
            tvChangeTopic.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.GONE);
            ivAgain.setVisibility(View.VISIBLE);
            tvPenaltyFree.setVisibility(View.GONE);
            ivPenaltyFree.setVisibility(View.GONE);
            tvReSelect.setVisibility(View.GONE);
        } else {
            // Anyone else sees only the question and the close button.
            tvChangeTopic.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.GONE);
            ivAgain.setVisibility(View.GONE);
            tvPenaltyFree.setVisibility(View.GONE);
            ivPenaltyFree.setVisibility(View.GONE);
            tvReSelect.setVisibility(View.GONE);
        }

        // Runs last so the skip-punishment views override the mode defaults set above.
        penaltyFreeStatusView();

    }


    /**
     * 免除惩罚状态
     */
    private void penaltyFreeStatusView() {
        // Main mode has no round detail, so these views stay as onStatusView left them.
        if (liveTruthOrDareDetail == null) {
            return;
        }

        // True only for a guest who is the punished player; only that user sees the text button.
        boolean self = from == Constants.DARE_GAME_FROM_GUEST &&
                liveTruthOrDareDetail != null
                && TextUtils.equals(liveTruthOrDareDetail.getPunishedVipId(), CacheHelp.instance().getUserId());


        // Round status 3 with skipping allowed gives the punished player a tappable button showing
        // the price. Status 4 with a successful skip shows the badge to everyone and a disabled
        // skipped label to the punished player. Any other status leaves these views unchanged.
        if (liveTruthOrDareDetail.getRoundStatus() == 3) {
            if (liveTruthOrDareDetail.getAvoidPunish() == 1) {
                ivPenaltyFree.setVisibility(View.GONE);
                if (self) {
                    tvPenaltyFree.setVisibility(View.VISIBLE);
                    tvPenaltyFree.setEnabled(true);
                    tvPenaltyFree.setText(String.format("支付%d咖妃免除惩罚", liveTruthOrDareDetail.getAvoidPunishKfb()));
                }
            } else {
                ivPenaltyFree.setVisibility(View.GONE);
                if (self) {
                    tvPenaltyFree.setVisibility(View.GONE);
                }
            }

        } else if (liveTruthOrDareDetail.getRoundStatus() == 4) {
            //1免除惩罚成功
            if (liveTruthOrDareDetail.getVipAvoidPunish() == 1) {
                ivPenaltyFree.setVisibility(View.VISIBLE);
                if (self) {
                    tvPenaltyFree.setVisibility(View.VISIBLE);
                    tvPenaltyFree.setEnabled(false);
                    tvPenaltyFree.setText("已免除惩罚");
                }
            } else {
                ivPenaltyFree.setVisibility(View.GONE);
                if (self) {
                    tvPenaltyFree.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onRemoteDataCallBack(int requestCode, Object objectData) {
        switch (requestCode) {
            case 11:
                // Request 11 carries the question drawn by the presenter; a null result keeps the
                // current text.
                GameTopicBean topicBean = (GameTopicBean) objectData;
                if (topicBean != null) {
                    tvTopic.setText(topicBean.getQuestion());
                }
                break;
            case 5:
                // Request 5 means the purchase succeeded. The round is marked status 4 with the
                // skip applied, the same state that event 908 sets.
                liveTruthOrDareDetail.setRoundStatus(4);
                liveTruthOrDareDetail.setVipAvoidPunish(1);
                onStatusView();
                break;
            case 9:
                // Request 9 carries a refreshed detail, and an activity status other than 1 closes
                // the popup. Example: for current round A, a detail for round A with status 4 is
                // kept and redrawn, while one for round B, or for round A with status 2, closes
                // this popup and opens the popup for the new state.
                if (!(objectData instanceof LiveTruthOrDareDetail)) {
                    return;
                }
                LiveTruthOrDareDetail liveTruthOrDareDetail = (LiveTruthOrDareDetail) objectData;
                // 活动已关闭
                if (liveTruthOrDareDetail.getActStatus() != 1) {
                    dismiss();
                    return;
                }
                // The local variable shadows the field, so this. is needed to compare the held
                // round id with the incoming one.
                if (!TextUtils.equals(this.liveTruthOrDareDetail.getRoundId(), liveTruthOrDareDetail.getRoundId()) ||
                        (liveTruthOrDareDetail.getRoundStatus() != 3 &&
                                liveTruthOrDareDetail.getRoundStatus() != 4)) {
                    dismiss();
                    LiveTruthOrDareUtils.popup(getContext(), liveBean, liveTruthOrDareDetail);
                    return;
                }
                this.liveTruthOrDareDetail = liveTruthOrDareDetail;
                onStatusView();
                break;
        }
    }

    /**
     * Also resets the live room's truth-or-dare popup status to 0 whenever this popup closes,
     * including closes triggered by events.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (liveBean != null) {
            liveBean.setTruthOrDarePopupStatus(0);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_topic_truth_or_dare;
    }

    @Override
    protected int getPopupWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getPopupHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }
}
