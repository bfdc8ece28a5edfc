/*
 * A FrameLayout that is its own lifecycle owner and swaps in one inflated layout for each stage of
 * a match, chosen by GameMatchDetailBean.matchProcess: invite and confirm, the finger-guess
 * reveal, then choosing, asking and answering a question. Beans come in through updateFingerView,
 * either from the host or from onRemoteDataCallBack. That method cancels the running countdown,
 * clears the children and builds the layout for the stage. Clicks in onClick become GamePresenter
 * requests, and their results return to onRemoteDataCallBack by key code, which often refetches
 * the match detail and so renders the view again. All stages share one CountDownTimer field, and
 * liveData and listener must be set before the reveal or a detail result arrives, because both are
 * used without null checks.
 */
package com.belbeto.member.game.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.belbeto.member.game.adapter.MaskPubQestionAdapter;
import com.belbeto.member.game.interfce.IMaskMidViewListener;
import com.belbeto.member.game.interfce.ITimeCount;
import com.belbeto.member.game.module.GameMatchDetailBean;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.game.presenter.GamePresenter;
import com.belbeto.member.game.view.MaskPubFingerActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LogUtil;

import java.util.List;
import java.util.Random;

public class MaskPubMidView extends FrameLayout implements LifecycleOwner, View.OnClickListener, IPresenterListener {
    /**
     * Created in init and set to null on detach, so getLifecycle returns null after the view has
     * been detached.
     */
    protected LifecycleRegistry lifecycleRegistry;
    /**
     * Receives the bean from each key-10 detail result and the bean at the end of the animated
     * reveal; setLiveData must be called before either happens.
     */
    MutableLiveData<GameMatchDetailBean> liveData;
    /**
     * Last bean delivered by the presenter (keys 10 and 101). gameBean below is the bean currently
     * rendered, and it is what onClick reads.
     */
    private GameMatchDetailBean gameMatchDetailBean;
    /**
     * Bean of the layout now on screen; onClick ignores every click while it is still null.
     */
    GameMatchDetailBean gameBean;
    /**
     * Exists only once the question-choice layout has been built; until then the random-page
     * callback skips the list update.
     */
    private MaskPubQestionAdapter maskPubQestionAdapter;
    private GamePresenter gamePresenter;
    /**
     * Bound each time the wait or answer layout is built and left pointing at it after other
     * stages replace that layout; onClick null-checks it.
     */
    private REditText edtQestion;
    /**
     * Question total from the last page fetch. It starts at 1, so the first request asks for page
     * 1.
     */
    private int total = 1;
    private int currentPageNum = 1;
    /**
     * Single timer shared by all stages. startTimeCount overwrites it without cancelling, which is
     * why updateFingerView and the click handlers call stopTimeCount first.
     */
    private CountDownTimer cdt;
    /**
     * Chooses between the animated reveal and the static result in addFingerGame. Within this
     * class it is only ever set to true, on accept or on the invite tap.
     */
    private boolean isLoadAnimFinger;
    /**
     * Gets onVsResult after the reveal delay; it is not null-checked, so setListener must be
     * called before that point.
     */
    IMaskMidViewListener listener;


    /**
     * Every constructor runs init, so the lifecycle and the presenter exist whichever inflation
     * path creates the view.
     */
    public MaskPubMidView(Context context) {
        super(context);
        init();
    }

    public MaskPubMidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskPubMidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLoadAnimFinger(boolean loadAnimFinger) {
        isLoadAnimFinger = loadAnimFinger;
    }

    public void setLiveData(MutableLiveData<GameMatchDetailBean> liveData) {
        this.liveData = liveData;
    }

    public void setListener(IMaskMidViewListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the registry to CREATED before the presenter is built, so the presenter receives a
     * lifecycle that is already created. Passing this as the listener routes all results to
     * onRemoteDataCallBack.
     */
    private void init() {
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        gamePresenter = new GamePresenter(getContext(), getLifecycle(), this);
    }

    /**
     * @param gameBean 数据
     */
    public void updateFingerView(GameMatchDetailBean gameBean) {
        // Stops the previous stage's countdown before swapping layouts. Without this, the old
        // timer would keep ticking on removed views and its reference would be lost once a new one
        // is stored in cdt.
        stopTimeCount();
        this.gameBean = gameBean;
        // Stages 1 and 2 go to the invite layout and stage 3 to the guess. Every other value,
        // including 4 to 6 and any unknown stage, goes to the question layouts.
        if (gameBean.matchProcess == 1 || gameBean.matchProcess == 2) {//  1：准备确认邀请 2：邀请阶段 3：双方猜拳中 4：双方选择题目中 5:1v1提问阶段 6 等待下一局确认阶段
            addInviteFinger(gameBean);
        } else if (gameBean.matchProcess == 3) {
            addFingerGame(gameBean);
        } else {
            addSelectQuestion(gameBean);
        }
    }

    /*准备确认邀请，邀请阶段*/
    private void addInviteFinger(GameMatchDetailBean gameMatchDetailBean) {
        // The root is inflated without a parent, so its own layout_ attributes are dropped and
        // addView gives it FrameLayout default params.
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mask_add_finger, null);
        addView(view);
        View viewWelcome = view.findViewById(R.id.viewWelecme);
        ImageView ivInviteFinger = view.findViewById(R.id.ivInviteFinger);
        RConstraintLayout clConfirm = view.findViewById(R.id.clCofirm);
        RTextView tvReject = view.findViewById(R.id.tvReject);
        RTextView tvAccept = view.findViewById(R.id.tvAccept);
        RTextView tvConfirmTime = view.findViewById(R.id.tvConfirmTime);
        // Stage 1 shows the welcome area and a tappable image, which onClick handles as
        // ivInviteFinger.
        if (gameMatchDetailBean.matchProcess == 1) {//准备确认邀请
            viewWelcome.setVisibility(VISIBLE);
            ivInviteFinger.setVisibility(VISIBLE);
            ivInviteFinger.setOnClickListener(this);
            clConfirm.setVisibility(GONE);
        } else if (gameMatchDetailBean.matchProcess == 2) {//邀请阶段
            // When the current user equals inviteVipId, only the countdown text shows. Every other
            // user also gets accept and reject buttons, wired to onClick.
            if (CacheHelp.instance().getUserId().equals(gameMatchDetailBean.inviteVipId)) {//  询问确认的话操作倒计时仅对被邀请者可见
                viewWelcome.setVisibility(GONE);
                ivInviteFinger.setVisibility(GONE);
                clConfirm.setVisibility(VISIBLE);
                tvAccept.setVisibility(GONE);
                tvReject.setVisibility(GONE);
                // confirmInviteRemainTime is in seconds. At expiry this view only logs; it does
                // not change the layout.
                startTimeCount(gameMatchDetailBean.confirmInviteRemainTime, new ITimeCount() {
                    @Override
                    public void onNext(Long timeSecond) {
                        // The wording is chosen by comparing against invitedVipId, which is a
                        // different field from the inviteVipId used to pick the branch above.
                        if (CacheHelp.instance().getUserId().equals(gameMatchDetailBean.invitedVipId)) {
                            tvConfirmTime.setText(String.format("对方邀请你猜拳，拒绝或超时会退出游戏（%ss）", timeSecond));
                        } else {
                            tvConfirmTime.setText(String.format("倒计时结束未确认双方退出聊天，等待对方确认中...（%ss）", timeSecond));
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("maskpub", "MaskPubFingerActivity----finish=11111111111111");
                    }
                });
            } else {
                viewWelcome.setVisibility(GONE);
                ivInviteFinger.setVisibility(GONE);
                clConfirm.setVisibility(VISIBLE);
                tvAccept.setVisibility(VISIBLE);
                tvReject.setVisibility(VISIBLE);
                tvAccept.setOnClickListener(this);
                tvReject.setOnClickListener(this);
                startTimeCount(gameMatchDetailBean.confirmInviteRemainTime, new ITimeCount() {
                    @Override
                    public void onNext(Long timeSecond) {
                        if (CacheHelp.instance().getUserId().equals(gameMatchDetailBean.invitedVipId)) {
                            tvConfirmTime.setText(String.format("对方邀请你猜拳，拒绝或超时会退出游戏（%ss）", timeSecond));
                        } else {
                            tvConfirmTime.setText(String.format("倒计时结束未确认双方退出聊天，等待对方确认中...（%ss）", timeSecond));
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("maskpub", "MaskPubFingerActivity----finish=11111111111111");
                    }
                });
            }

        }
    }


    /**
     * Runs for time*1000+300 ms and ticks every 1000 ms. For time=5 the timer lasts 5300 ms, ticks
     * land near 5300, 4300, 3300, 2300 and 1300 ms, and integer division shows 5, 4, 3, 2, 1
     * before onFinish. The extra 300 ms keeps the first tick from reading 4 through timing drift.
     */
    private void startTimeCount(long time, ITimeCount iTimeCount) {
        cdt = new CountDownTimer(time * 1000 + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (iTimeCount != null) iTimeCount.onNext(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (iTimeCount != null) iTimeCount.onComplete();
            }
        };
        cdt.start();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Sends ON_DESTROY so the presenter can end lifecycle-bound work, then nulls the registry so a
     * second detach skips this step. The timer is cancelled too, so no tick touches the removed
     * views.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            lifecycleRegistry = null;
        }
        stopTimeCount();
        super.onDetachedFromWindow();
    }


    /**
     * Public so the host can stop the countdown as well. A second call finds cdt null and does
     * nothing.
     */
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }


    /**
     * 猜拳
     */
    private void addFingerGame(GameMatchDetailBean bean) {
        // The animated path runs when this user has just accepted or tapped the invite here;
        // otherwise the finished state is drawn at once.
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mask_add_finger_game, null);
        addView(view);
        if (isLoadAnimFinger) {
            loadAnimFinger(view, bean);
        } else {
            loadFingResult(view, bean);
        }
    }

    /**
     * Draws the end state with no animation: the right view shows the current user's gesture and
     * the left the opponent's. guessResult 1 shows the win badge and the select-question button;
     * any other value shows the lose badge and hides the button.
     */
    private void loadFingResult(View view, GameMatchDetailBean bean) {
        LottieAnimationView lottieReady = view.findViewById(R.id.lottieReady);
        LottieAnimationView lottieResult = view.findViewById(R.id.lottieResult);
        LottieAnimationView lottieGameLeft = view.findViewById(R.id.lottieGameLeft);
        LottieAnimationView lottieGameRight = view.findViewById(R.id.lottieGameRight);
        RTextView tvSelectQuestion = view.findViewById(R.id.tvSelectQuestion);// 选择题目
        tvSelectQuestion.setOnClickListener(this);
        loadLottieFingerResultView(lottieGameRight, bean.currentVipFingerType);
        loadLottieFingerResultView(lottieGameLeft, bean.matchedVipFingerType);
        if (bean.guessResult == 1) {
            lottieResult.setImageDrawable(getResources().getDrawable(R.drawable.icon_mask_finger_win));
        } else {
            lottieResult.setImageDrawable(getResources().getDrawable(R.drawable.icon_mask_finger_lose));
        }
        lottieResult.playAnimation();
        if (bean.guessResult == 1) {
            tvSelectQuestion.setVisibility(VISIBLE);
        } else {
            tvSelectQuestion.setVisibility(GONE);
        }
    }

    /**
     * Chains three steps. The round-number animation plays first. When it ends, both hands play
     * the shared finger animation and settle on a static gesture. Two seconds later the win or
     * lose animation plays, the listener is notified and the bean is posted to liveData.
     */
    private void loadAnimFinger(View view, GameMatchDetailBean bean) {
        LottieAnimationView lottieReady = view.findViewById(R.id.lottieReady);
        LottieAnimationView lottieResult = view.findViewById(R.id.lottieResult);
        LottieAnimationView lottieGameLeft = view.findViewById(R.id.lottieGameLeft);
        LottieAnimationView lottieGameRight = view.findViewById(R.id.lottieGameRight);
        RTextView tvSelectQuestion = view.findViewById(R.id.tvSelectQuestion);// 选择题目
        tvSelectQuestion.setVisibility(GONE);
        tvSelectQuestion.setOnClickListener(this);
        // rotationNum picks the round animation. 0, 1 and any value outside 2 to 9 fall back to
        // one.json.
        if (bean.rotationNum == 0 || bean.rotationNum == 1) {
            lottieReady.setAnimation("anim/round/one.json");
        } else if (bean.rotationNum == 2) {
            lottieReady.setAnimation("anim/round/two.json");
        } else if (bean.rotationNum == 3) {
            lottieReady.setAnimation("anim/round/three.json");
        } else if (bean.rotationNum == 4) {
            lottieReady.setAnimation("anim/round/four.json");
        } else if (bean.rotationNum == 5) {
            lottieReady.setAnimation("anim/round/five.json");
        } else if (bean.rotationNum == 6) {
            lottieReady.setAnimation("anim/round/six.json");
        } else if (bean.rotationNum == 7) {
            lottieReady.setAnimation("anim/round/seven.json");
        } else if (bean.rotationNum == 8) {
            lottieReady.setAnimation("anim/round/eight.json");
        } else if (bean.rotationNum == 9) {
            lottieReady.setAnimation("anim/round/nigt.json");
        } else {
            lottieReady.setAnimation("anim/round/one.json");
        }
        // Plays only once, so onAnimationEnd fires a single time and starts the next step only
        // once.
        lottieReady.setRepeatCount(0);
        lottieReady.playAnimation();
        lottieReady.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playFinger(lottieGameRight, bean.currentVipFingerType);
                playFinger(lottieGameLeft, bean.matchedVipFingerType);
                if (bean.guessResult == 1) {
                    lottieResult.setAnimation("anim/finger/win.json");
                } else {
                    lottieResult.setAnimation("anim/finger/lose.json");
                }
                lottieResult.setRepeatCount(0);
                // Runs 2000 ms after the round animation ends, which leaves time for the hand
                // animations.
                lottieResult.postDelayed(() -> {
                    // Stops if this layout was removed during the delay, for example because
                    // updateFingerView rendered another stage, so the stale reveal neither
                    // notifies nor posts.
                    if (view.getParent() != MaskPubMidView.this) return;
                    lottieResult.playAnimation();
                    // When the result animation ends, it is swapped for the same static badge that
                    // loadFingResult shows.
                    lottieResult.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (bean.guessResult == 1) {
                                lottieResult.setImageDrawable(getResources().getDrawable(R.drawable.icon_mask_finger_win));
                            } else {
                                lottieResult.setImageDrawable(getResources().getDrawable(R.drawable.icon_mask_finger_lose));
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // The host hears of the result before liveData is updated; neither listener
                    // nor liveData is null-checked here.
                    listener.onVsResult((bean));
                    // Only the winner gets the select-question button. It started GONE, so the
                    // loser's stays hidden.
                    if (bean.guessResult == 1) {
                        tvSelectQuestion.setVisibility(VISIBLE);
                    }
                    liveData.setValue(bean);
                }, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Plays the shared finger.json once, then replaces it with the static image for the given
     * gesture code through loadLottieFingerResultView.
     */
    final void playFinger(LottieAnimationView lottieAnimationView, int result) {
        lottieAnimationView.setAnimation("anim/finger/finger.json");
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                loadLottieFingerResultView(lottieAnimationView, result);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Gesture codes: 1 shows clipper and 2 shows stone. Every other value, including 0 or an unset
     * code, shows cloth.
     */
    private void loadLottieFingerResultView(LottieAnimationView lottieAnimationView, int result) {
        if (result == 1) {
            lottieAnimationView.setImageDrawable(getResources().getDrawable(R.drawable.icon_finger_clipper));
        } else if (result == 2) {
            lottieAnimationView.setImageDrawable(getResources().getDrawable(R.drawable.icon_finger_stone));
        } else {
            lottieAnimationView.setImageDrawable(getResources().getDrawable(R.drawable.icon_finger_cloth));
        }
    }

    /*双方选择题目中*/

    private void addSelectQuestion(GameMatchDetailBean bean) {
        // Only the winner at stage 4 gets the topic list. Every other pairing of guessResult and
        // matchProcess gets the wait or answer layout.
        this.removeAllViews();
        if (bean.guessResult == 1 && bean.matchProcess == 4) {// 提问阶段
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mask_ask_question, null);
            addView(view);
            RTextView rvRefresh = view.findViewById(R.id.rvRefresh);//换一批
            rvRefresh.setOnClickListener(this);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new adapter is made for each render, and the field is updated so the random-page
            // callback fills the list now on screen.
            recyclerView.setAdapter(maskPubQestionAdapter = new MaskPubQestionAdapter());
            // Marks the tapped topic selected, redraws the list and sends that topic's question
            // text for this match team. Earlier selections are left as they are.
            maskPubQestionAdapter.setOnItemClickListener((adapter, view1, position) -> {
                if (bean != null) {
                    GameTopicBean item = maskPubQestionAdapter.getItem(position);
                    item.setSelected(true);
                    adapter.notifyDataSetChanged();
                    gamePresenter.gameMatchTeamSendQuestion(bean.matchTeamId, item.getQuestion());
                }
            });
            // Loads the first batch right away; rvRefresh loads further batches.
            getGameQuestionRandom();
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mask_wait_quesion, null);
            addView(view);
            ConstraintLayout clWait = view.findViewById(R.id.clWait);
            TextView tvtTip = view.findViewById(R.id.tvtTip);
            TextView tvtTime = view.findViewById(R.id.tvtTime);
            ImageView ivRound = view.findViewById(R.id.ivRound);
            RTextView tvQestion = view.findViewById(R.id.tvQestion);
            edtQestion = view.findViewById(R.id.edtQestion);
            RTextView tvConfirm = view.findViewById(R.id.tvConfirm);
            TextView tvLimit = view.findViewById(R.id.tvLimit);
            // Every optional widget starts hidden, and each branch below shows only the ones its
            // stage needs.
            tvtTip.setVisibility(GONE);
            tvtTime.setVisibility(GONE);
            tvQestion.setVisibility(GONE);
            edtQestion.setVisibility(GONE);
            tvConfirm.setVisibility(GONE);
            tvLimit.setVisibility(GONE);
            // tvConfirm serves as both submit-answer and next-round. onClick tells them apart from
            // gameBean's stage.
            tvConfirm.setOnClickListener(this);
            edtQestion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Updates the count, shown out of 100, and enables the button only while the
                    // field holds at least one character.
                    tvLimit.setText(s.length() + "/100");
                    if (edtQestion.getText().toString().length() == 0) {
                        tvConfirm.setEnabled(false);
                    } else {
                        tvConfirm.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            GlideUtil.load(getContext(), ivRound, bean.getRoundRes());
            // Branches: the loser at stage 4 waits for the topic; the winner at stage 5 waits with
            // a 60 s estimate; the loser at stage 5 types the answer; stage 6 shows the answer
            // with a 5 s lock. Anything else shows a read-only answer.
            if (bean.guessResult == 2 && bean.matchProcess == 4) {
                tvtTip.setVisibility(VISIBLE);
                tvtTip.setText("正在等待对方选择题目...");
            } else if (bean.guessResult == 1 && bean.matchProcess == 5) {
                tvQestion.setVisibility(VISIBLE);
                tvQestion.setText(bean.questionContent);
                tvtTip.setVisibility(VISIBLE);
                tvtTip.setText("正在等待对方回答...");
                tvtTime.setVisibility(VISIBLE);
                // The 60 s is fixed here, not taken from the bean, and onComplete pins the text at
                // 0s.
                startTimeCount(60, new ITimeCount() {
                    @Override
                    public void onNext(Long timeSecond) {
                        tvtTime.setText(String.format("对方正在输入答案，预计还有%ss", timeSecond));
                    }

                    @Override
                    public void onComplete() {
                        tvtTime.setText("对方正在输入答案，预计还有0s");
                    }
                });
            } else if (bean.guessResult == 2 && bean.matchProcess == 5) {
                tvQestion.setVisibility(VISIBLE);
                tvQestion.setText(bean.questionContent);
                tvLimit.setVisibility(VISIBLE);
                edtQestion.setVisibility(VISIBLE);
                edtQestion.setEnabled(true);
                tvConfirm.setVisibility(VISIBLE);
                tvConfirm.setText("确认答案");
                // Stays disabled until the TextWatcher sees text in the field.
                tvConfirm.setEnabled(false);
            } else if (bean.matchProcess == 6) {
                tvQestion.setVisibility(VISIBLE);
                tvQestion.setText(bean.questionContent);
                tvLimit.setVisibility(VISIBLE);
                edtQestion.setVisibility(VISIBLE);
                edtQestion.setEnabled(false);
                tvConfirm.setVisibility(VISIBLE);
                // setText fires the TextWatcher, which enables tvConfirm whenever the answer is
                // not empty. The setEnabled(false) below has to come after it so the button stays
                // locked until the countdown ends.
                edtQestion.setText(bean.answerContent);
                tvConfirm.setText("进入下一轮(5s)");
                tvConfirm.setEnabled(false);
                // Unlocks "next round" after 5 s. The tick label counts down from 5, as traced in
                // startTimeCount.
                startTimeCount(5, new ITimeCount() {
                    @Override
                    public void onNext(Long timeSecond) {
                        tvConfirm.setText(String.format("进入下一轮(%ss)", timeSecond));
                    }

                    @Override
                    public void onComplete() {
                        tvConfirm.setEnabled(true);
                        tvConfirm.setText("进入下一轮");
                    }
                });
            } else {
                tvQestion.setVisibility(VISIBLE);
                tvQestion.setText(bean.questionContent);
                tvLimit.setVisibility(VISIBLE);
                edtQestion.setVisibility(VISIBLE);
                edtQestion.setEnabled(false);
                edtQestion.setText(bean.answerContent);
                // Needs a non-null answerContent; this line also resets the count after the
                // setText above.
                tvLimit.setText(bean.answerContent.length() + "/100");
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (gameBean == null) return;
        switch (v.getId()) {
            // Cancels the confirm countdown before sending the rejection, so no more ticks arrive.
            case R.id.tvReject:
                stopTimeCount();
                gamePresenter.gameMatchTeamRejectInvite(gameBean.matchTeamId);
                break;
            // The flag is set before the request, so the stage-3 render that follows runs the
            // animated reveal.
            case R.id.tvAccept:
                setLoadAnimFinger(true);
                stopTimeCount();
                gamePresenter.gameMatchTeamAcceptInvite(gameBean.matchTeamId);
                break;
            // Also sets the animation flag, then asks for this team's detail; the result comes
            // back through onRemoteDataCallBack.
            case R.id.ivInviteFinger:
                setLoadAnimFinger(true);
                gamePresenter.getMatchSuccessChatDetail(gameBean.matchTeamId);
                break;
            case R.id.rvRefresh:
                getGameQuestionRandom();
                break;
            case R.id.tvConfirm:
                // The loser at stage 5 sends the trimmed answer, and a blank one is ignored. At
                // stage 6 the same button starts the next round. Other stages do nothing.
                if (gameBean.guessResult == 2 && gameBean.matchProcess == 5) {
                    if (edtQestion != null) {
                        String result = edtQestion.getText().toString().trim();
                        if (TextUtils.isEmpty(result)) return;
                        gamePresenter.getGameQuestionAnswerQuestion(gameBean.matchTeamId, result);
                    }
                } else if (gameBean.matchProcess == 6) {
                    gamePresenter.getGameQuestionStartNextRound(gameBean.matchTeamId);
                }
                break;
            case R.id.tvSelectQuestion://选择题目
                gamePresenter.gameMatchTeamClickSelectQuestion(gameBean.matchTeamId);
                break;
        }
    }

    /*换一批*/
    private void getGameQuestionRandom() {
        // Asks for a random page with the first argument "1". The callback saves the reported
        // total for the next page choice and replaces the adapter's list, and ignores null data.
        gamePresenter.getGameQuestionRandom("1", getRandomPageNum(), (code, data) -> {
            if (data == null) return;
            if (maskPubQestionAdapter != null) {
                CommonPage commonPage = (CommonPage) data;
                total = commonPage.getTotal();
                List<GameTopicBean> list = commonPage.getList();
                maskPubQestionAdapter.setNewInstance(list);
            }
        });
    }

    /**
     * Picks a page from 1 to total/5. For total=23, 23/5=4 and nextInt(4) gives 0 to 3, so pages 1
     * to 4. A total of 5 or less always gives page 1.
     */
    private int getRandomPageNum() {
        if (total > 5) {
            currentPageNum = new Random().nextInt(total / 5) + 1;
            return currentPageNum;
        } else {
            return 1;
        }
    }

    /**
     * Goes straight to the presenter; a key 10 or 101 result may later reach onRemoteDataCallBack.
     */
    public void getMatchSuccessChatDetail() {
        if (gamePresenter != null) {
            gamePresenter.getMatchSuccessChatDetail();
        }
    }

    public void getMatchSuccessChatDetail2() {
        if (gamePresenter != null) {
            gamePresenter.getMatchSuccessChatDetail2();
        }
    }

    /**
     * Key 10 publishes the new bean to liveData and renders it, and ignores null. Key 101 renders
     * without publishing and needs non-null data, because updateFingerView reads it at once. Key
     * 13 finishes the host, which assumes the context is a MaskPubFingerActivity. Keys 11, 15, 16
     * and 17 refetch with getMatchSuccessChatDetail, keys 12 and 18 with
     * getMatchSuccessChatDetail2, and other keys are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int keyCode, Object data) {
        if (keyCode == 11) {
            getMatchSuccessChatDetail();
        } else if (keyCode == 10) {
            if (data == null) return;
            gameMatchDetailBean = (GameMatchDetailBean) data;
            liveData.setValue(gameMatchDetailBean);
            updateFingerView(gameMatchDetailBean);
        } else if (keyCode == 12) {
            getMatchSuccessChatDetail2();
        } else if (keyCode == 101) {
            gameMatchDetailBean = (GameMatchDetailBean) data;
            updateFingerView(gameMatchDetailBean);
        } else if (keyCode == 13) {
            ((MaskPubFingerActivity) getContext()).finish();
        } else if (keyCode == 15) {
            getMatchSuccessChatDetail();
        } else if (keyCode == 16) {
            getMatchSuccessChatDetail();
        } else if (keyCode == 17) {
            getMatchSuccessChatDetail();
        } else if (keyCode == 18) {
            getMatchSuccessChatDetail2();
        }
    }
}
