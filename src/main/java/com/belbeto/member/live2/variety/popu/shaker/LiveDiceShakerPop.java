/*
 * Runs the dice-shaking popup of a live room: a full-screen XPopup whose screen is built from a
 * LiveDiscDetailBean fetched in onShow. setViewData renders one of four screens: controller, not
 * yet joined, ready to shake, or result. The text of mBtnClick doubles as the state that textClick
 * dispatches on. Other viewers shake by tapping the dice or through ShakeListener; a one-shot
 * Lottie clip then ends in onAnimationEnd, which switches the button to ask for the result. Each
 * presenter reply updates mData and replays setViewData, and onDismiss releases the sound pool,
 * sensor and animations.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.LiveDiscDetailBean;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ClickTimeUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DpSpUtils;

import java.text.MessageFormat;

public class LiveDiceShakerPop extends FullScreenPopupView implements Animator.AnimatorListener {
    private ImageView mBtnMute;
    private ImageView mIvDice;
    private TextView mTvConditions, mBtnClick;
    private RTextView mTvConditions2;

    private ConstraintLayout mLayoutResult;
    private LottieAnimationView mLottieView;
    private TextView mTvTitle;
    private TextView mBtnHistory;
    private LiveBiddingPresenter presenter;
    private ShakeListener mShakeListener;
    private SoundPool mSoundPool;

    /**
     * Static so show() can record the orientation before the instance exists; onCreate and the
     * popup bars read it, so the latest show() call decides it for every instance.
     */
    private static boolean isLandscape;
    private ImageView number_location_01;
    private ImageView number_location_02;
    private ImageView number_location_03;
    private ImageView number_location_04;
    private ImageView number_location_05;
    private ImageView number_location_06;
    private ImageView shaker_body;

    /**
     * Distance in pixels (250dp) that startAnm slides the shaker body upward.
     */
    private int translateY;
    /**
     * Set when a fresh result arrives so the next setResult shows the shaker body once for
     * startAnm to slide away; cleared there so later renders leave it hidden.
     */
    private boolean showOpenAnimation;
    private LiveDiscDetailBean mData;
    private LiveBean mLiveBean;

    private TranslateAnimation translateAnimation;

    /**
     * Back presses and outside touches cannot close the popup, so it closes only through code
     * paths below. In landscape the status and navigation bars are left out.
     */
    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean) {
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        //创建对象的时候传入 Context
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveDiceShakerPop(context, liveBean))
                .show();
    }

    public LiveDiceShakerPop(@NonNull Context context, LiveBean liveBean) {
        super(context);
        mLiveBean = liveBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_dice_shaker;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        translateY = DpSpUtils.dip2px(getContext(), 250);
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), null);
        LinearLayout layoutCos = findViewById(R.id.layout_cos);
        ConstraintLayout layoutCos2 = findViewById(R.id.layout_cos2);
        int height = XPopupUtils.getScreenHeight(getContext());
        if (isLandscape) height = XPopupUtils.getScreenWidth(getContext());

        layoutCos.getLayoutParams().height = height;
        layoutCos2.getLayoutParams().height = height;

        mLottieView = findViewById(R.id.loading_lottie);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConditions = findViewById(R.id.tv_conditions);
        mTvConditions2 = findViewById(R.id.tv_conditions2);
        mBtnClick = findViewById(R.id.btn_click);
        mBtnHistory = findViewById(R.id.btn_history);
        mIvDice = findViewById(R.id.iv_dice);
        mBtnMute = findViewById(R.id.btn_mute);
        mLayoutResult = findViewById(R.id.layout_result);
        number_location_01 = mLayoutResult.findViewById(R.id.number_01);
        number_location_02 = mLayoutResult.findViewById(R.id.number_02);
        number_location_03 = mLayoutResult.findViewById(R.id.number_03);
        number_location_04 = mLayoutResult.findViewById(R.id.number_04);
        number_location_05 = mLayoutResult.findViewById(R.id.number_05);
        number_location_06 = mLayoutResult.findViewById(R.id.number_06);
        shaker_body = mLayoutResult.findViewById(R.id.iv_body);

        initListener();

        // Controllers only watch a looping clip; only other roles get the animator listener, sound
        // pool and shake sensor, so for controllers mShakeListener and mSoundPool stay null and
        // setViewData returns before openShaker is reached.
        if (mLiveBean.roleIsControl()) {
            play("shaker_dice_slightly.json", LottieDrawable.INFINITE);
        } else {
            mLottieView.addAnimatorListener(this);
            createSoundPool();
            initShake();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Nothing is filled in until the detail request answers; the reply is stored on the live
        // bean and read back from it into mData before rendering.
        if (mLiveBean == null) return;

        PK rollDiceActivity = mLiveBean.getVarietyShowVO().getRollDiceActivity();
        // Without a dice activity no request is made and the layout keeps its default state.
        if (rollDiceActivity == null) return;
        presenter.getShakerDiceDetail(rollDiceActivity.getActId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int i, Object o) {
                LiveDiscDetailBean detailBean = (LiveDiscDetailBean) o;
                mLiveBean.setDiscDetailBean(detailBean);
                mData = mLiveBean.getDiscDetailBean();

                setViewData();

            }
        });
    }

    /**
     * Rebuilds the screen from mData after every data change. It first hides the common views,
     * then picks a branch: controller, joined with no result or a repeat shake, joined with a
     * result, or not joined. Example: joined with lastRolledResult "2,6" and rolledNum 1 of
     * rollNum 3 gives the result page showing "1/3" with the 再摇一次 button.
     */
    private void setViewData() {

        if (mData == null) return;

        setViewVisibility(GONE);

        mTvTitle.setText(mData.getTitle());

        if (mLiveBean.roleIsControl()) {
            setViewVisibility(VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBtnClick.getLayoutParams();
            layoutParams.bottomMargin = DpSpUtils.dip2px(getContext(), 200);

            mBtnClick.setText("立即结束");
            return;
        }

        if (mData.getIsJoined()) {
            // isShakerAgain is true only while the 再摇一次 handler runs, so the ready-to-shake screen
            // is shown even though an earlier result exists.
            if (TextUtils.isEmpty(mData.getLastRolledResult()) || mData.isShakerAgain()) {
                // 没有结果，可以摇骰子的页面
                openShaker(true);
                play("shaker_dice_slightly_tv.json", LottieDrawable.INFINITE);
                return;
            }

            //结果页面
            openShaker(false);
            mBtnHistory.setVisibility(VISIBLE);
            mTvConditions.setVisibility(VISIBLE);
            mTvConditions2.setVisibility(VISIBLE);
            mTvConditions.setText("次数：");
            mTvConditions2.getHelper().setIconNormalLeft(null);
            mTvConditions2.setText(MessageFormat.format("{0}/{1}", mData.getRolledNum(), mData.getRollNum()));

            // The repeat button appears only while shakes remain; at 3/3 it stays hidden from the
            // reset above.
            if (mData.getRolledNum() < mData.getRollNum()) {
                mBtnClick.setVisibility(VISIBLE);
                mBtnClick.setText("再摇一次");
            }
            play("shaker_dice_bg.json", LottieDrawable.INFINITE);

            showResult();

        } else {
            // 未参与的页面
            setViewVisibility(VISIBLE);
            mTvConditions.setText(String.format("%s：", mData.getJoinStr()));
            // Join type 8 is the paid join: while the condition is unmet (isReach 0) the cost is
            // shown with its icon, otherwise the text reports it as reached.
            if (mData.getJoinType() == 8) {
                //需支付咖妃参与
                if (mData.getIsReach() == 0) {
                    mTvConditions2.getHelper().setIconNormalLeft(ContextCompat.getDrawable(getContext(), R.drawable.live_kfb));
                    mTvConditions2.setText(String.valueOf(mData.getKfb()));
                } else mTvConditions2.setText("已达成");
            } else {
                mTvConditions2.setText(mData.getIsReach() == 0 ? "未达成" : "已达成");
            }
            mBtnClick.setText("摇骰子");
            play("shaker_dice_slightly.json", LottieDrawable.INFINITE);
        }
    }

    /**
     * Fills the result area from lastRolledResult, a comma-separated list of integers that
     * getDicePointImage maps to images. All six slots are hidden first, then values fill slots in
     * order and any beyond the sixth are ignored; "4,1,6" shows slots 1 to 3 and leaves 4 to 6
     * gone. A part that is not an integer makes Integer.parseInt throw.
     */
    private void setResult() {
        if (showOpenAnimation) {
            showOpenAnimation = false;
            shaker_body.setVisibility(VISIBLE);
        }
        number_location_01.setVisibility(GONE);
        number_location_02.setVisibility(GONE);
        number_location_03.setVisibility(GONE);
        number_location_04.setVisibility(GONE);
        number_location_05.setVisibility(GONE);
        number_location_06.setVisibility(GONE);

        String[] split = mData.getLastRolledResult().split(",");
        for (int i = 0; i < split.length; i++) {
            int index = Integer.parseInt(split[i]);
            if (i == 0) setDicePointImage(number_location_01, index);
            if (i == 1) setDicePointImage(number_location_02, index);
            if (i == 2) setDicePointImage(number_location_03, index);
            if (i == 3) setDicePointImage(number_location_04, index);
            if (i == 4) setDicePointImage(number_location_05, index);
            if (i == 5) setDicePointImage(number_location_06, index);
        }
    }

    private void showResult() {

        setResult();

        mLayoutResult.setVisibility(VISIBLE);
    }

    private void setDicePointImage(ImageView img, int index) {
        img.setVisibility(VISIBLE);
        img.setImageResource(mData.getDicePointImage(index));
    }

    /**
     * Switches between the ready-to-shake state (sensor listening, dice and mute button shown with
     * the icon matching mData's mute flag) and the state without shaking, where the sensor is
     * stopped so a shake on the result page does nothing.
     */
    private void openShaker(boolean open) {
        if (open) {
            mShakeListener.start();
            mIvDice.setVisibility(VISIBLE);
            mBtnMute.setVisibility(VISIBLE);
            mBtnMute.setImageResource(mData.isMute() ? R.drawable.ic_live_shaker_dice_mute : R.drawable.ic_live_shaker_dice_nonmute);
        } else {
            mShakeListener.stop();
            mIvDice.setVisibility(GONE);
            mBtnMute.setVisibility(GONE);
        }
    }

    /**
     * Title and buttons take the given value, while the two condition texts become INVISIBLE for
     * GONE and VISIBLE for anything else, so hiding them keeps their space in the layout.
     */
    private void setViewVisibility(int visibility) {
        mTvTitle.setVisibility(visibility);
        mTvConditions.setVisibility(visibility == GONE ? INVISIBLE : VISIBLE);
        mTvConditions2.setVisibility(visibility == GONE ? INVISIBLE : VISIBLE);
        mBtnClick.setVisibility(visibility);
        mBtnHistory.setVisibility(visibility);
    }

    /**
     * Cancelling first stops the current clip before the new asset loads. A repeatCount of 0 plays
     * once and ends on its own, firing onAnimationEnd; INFINITE clips run until the next play or
     * dismissal.
     */
    private void play(String lottieName, int repeatCount) {
        mLottieView.cancelAnimation();
        mLottieView.setAnimation(lottieName);
        mLottieView.setRepeatCount(repeatCount);
        mLottieView.playAnimation();
    }

    private void initListener() {
        findViewById(R.id.btn_close).setOnClickListener(view -> dismiss());

        // The button's current text decides what textClick does.
        mBtnClick.setOnClickListener(view -> {
            if (ClickTimeUtil.fastClick()) return;
            textClick();
        });

        mIvDice.setOnClickListener(view -> {
            if (ClickTimeUtil.fastClick()) return;
            shakerIng();
        });

        mBtnMute.setOnClickListener(view -> {
            // Mute lives on mData, so re-renders show the same icon and the shake and result
            // sounds are skipped while it is set.
            mData.setMute(!mData.isMute());
            mBtnMute.setImageResource(mData.isMute() ? R.drawable.ic_live_shaker_dice_mute : R.drawable.ic_live_shaker_dice_nonmute);
        });

        mBtnHistory.setOnClickListener(view -> {
            if (ClickTimeUtil.fastClick()) return;
            DiceHistoryPop.show(getContext(), mLiveBean.getStreamId(), mLiveBean.isControl());
            // For an anchor this popup closes, leaving only the history popup.
            if (mLiveBean.isAnchor()) dismiss();
        });

        // Observed with this popup as lifecycle owner, so the observer ends with it; only the
        // value 902 closes the popup.
        LiveEventBus.get("act_dice", Integer.class).observe(this, integer -> {
            if (integer != 902) return;
            dismiss();
        });
    }

    /**
     * True from a shake until its one-shot clip ends, so onAnimationEnd ignores end events from
     * other clips.
     */
    private boolean isShakerIng;

    /**
     * Entered from a dice tap or a detected shake. The dice is disabled and the sensor stopped so
     * a second shake cannot restart the clip while it runs; the sound plays through the pool's
     * load listener once loaded.
     */
    private void shakerIng() {
        mIvDice.setEnabled(false);
        mBtnClick.setVisibility(GONE);
        mShakeListener.stop();
        if (!mData.isMute()) mSoundPool.load(getContext(), R.raw.shaker_dice, 1);
        play("shaker_dice.json", 0);
        // Set after play(), so anything raised while play() cancels the looping clip still sees it
        // false.
        isShakerIng = true;
    }

    /**
     * Joins the round; the reply only marks mData as joined and re-renders, which shows the
     * ready-to-shake screen when no last result is recorded.
     */
    private void checkDiceShaker() {
        if (isEnd()) return;
        presenter.checkDiceShaker(mLiveBean.getStreamId(), mData.getRollDiceId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int i, Object o) {
                mData.setIsJoined(1);
                setViewData();
            }
        });
    }

    /**
     * Treats an empty stream id as a finished live: shows a toast, dismisses and returns true so
     * callers stop before sending any request.
     */
    private boolean isEnd() {
        if (TextUtils.isEmpty(mLiveBean.getStreamId())) {
            CustomToast.showToast(getContext(), "直播已结束");
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * The button label is the state: 摇骰子 joins, 查看结果 fetches the result, 再摇一次 returns to shaking
     * and 立即结束 ends the round for the controller. Every check compares the text captured at entry,
     * so a label changed by one branch cannot trigger another branch in the same click.
     */
    private void textClick() {
        if (mData == null) return;

        CharSequence text = mBtnClick.getText();
        if (TextUtils.equals("摇骰子", text)) {
            if (mData.getJoinType() == 8) {
                //需支付咖妃参与
                if (isEnd()) return;
                // The amount is wrapped in a font tag for CommonDialog to colour; the join request
                // is sent only from the dialog's right button.
                String content = "确认支付<font color = \"#EE7521\">" + mData.getKfb() + "</font>咖妃参与摇骰子";
                CommonDialog commonDialog = new CommonDialog(getContext());
                commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT);
                commonDialog.setTitleContent("参与摇骰子提示", content, Gravity.CENTER);
                commonDialog.setRightOnClickListener(() -> checkDiceShaker());
                commonDialog.show();

            } else {
                checkDiceShaker();
            }
        }

        if (TextUtils.equals("查看结果", text)) {
            if (isEnd()) return;
            // Hidden at once so the result cannot be requested twice while the reply is pending.
            mBtnClick.setVisibility(GONE);
            presenter.getDiceShakerResult(mLiveBean.getStreamId(), mData.getRollDiceId(), new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int i, Object o) {
                    // Raised before startAnm re-renders, so setResult shows the shaker body that
                    // the slide then moves away.
                    showOpenAnimation = true;
                    LiveDiscDetailBean detailBean = (LiveDiscDetailBean) o;
                    mData.setRollNum(detailBean.getRollNum());
                    mData.setRolledNum(detailBean.getRolledNum());
                    // The reply's rolledResult becomes lastRolledResult, so the following
                    // setViewData takes the result branch and draws these dice.
                    mData.setLastRolledResult(detailBean.getRolledResult());
                    startAnm();
                }
            });
            // The result sound starts loading right away, without waiting for the reply.
            if (!mData.isMute()) mSoundPool.load(getContext(), R.raw.shaker_dice_result, 1);
        }

        if (TextUtils.equals("再摇一次", text)) {
            mLayoutResult.setVisibility(GONE);
            // The flag holds only for this render and is reset right after, so later renders take
            // the result branch again.
            mData.setShakerAgain(true);
            setViewData();
            mData.setShakerAgain(false);
        }

        if (TextUtils.equals("立即结束", text)) {
            if (isEnd()) return;
            // The popup closes only once the stop request answers.
            presenter.stopDiceShaker(mData.getRollDiceId(), (i, o) -> dismiss());
        }

    }

    /**
     * Renders the result page first, with the shaker body made visible by setResult, then slides
     * the body up by translateY over one second and hides it at the end. The animation is kept in
     * a field so onDismiss can cancel it.
     */
    private void startAnm() {
        setViewData();
        translateAnimation = new TranslateAnimation(0f, 0f, 0f, -translateY);
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shaker_body.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        shaker_body.startAnimation(translateAnimation);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the end of the one-shot shake clip acts here: it re-enables the dice, restarts the
        // sensor and turns the button into 查看结果 so the next tap asks for the result.
        if (isShakerIng) {
            isShakerIng = false;
            mIvDice.setEnabled(true);
            mShakeListener.start();
            play("shaker_dice_slightly.json", LottieDrawable.INFINITE);
            mBtnClick.setText("查看结果");
            mBtnMute.setVisibility(GONE);
            mBtnClick.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * 初始化摇晃监听
     */
    private void initShake() {
        mShakeListener = new ShakeListener(getContext());
        //摇一摇的监听回调
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListenerCallBack() {
            @Override
            public void onShake() {
                shakerIng();
            }
        });
    }

    /**
     * Builds a single pool for up to four concurrent media streams. The load listener plays each
     * sample as soon as it is loaded, once at full volume, priority 1, no loop and normal rate, so
     * every load call elsewhere acts as a play request.
     */
    private void createSoundPool() {
        if (mSoundPool == null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mSoundPool = new SoundPool.Builder()
                    .setMaxStreams(4)
                    .setAudioAttributes(audioAttributes)
                    .build();
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            });
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Stops what the popup started: the slide, the Lottie clip and its listeners, the sound
        // pool and the sensor registration. The null checks cover controllers, for whom no pool or
        // sensor listener was created.
        if (translateAnimation!=null)translateAnimation.cancel();
        if (mLottieView != null) {
            mLottieView.removeAllAnimatorListeners();
            mLottieView.cancelAnimation();
        }

        if (mSoundPool != null) mSoundPool.release();
        if (mShakeListener != null) mShakeListener.stop();
    }
}
