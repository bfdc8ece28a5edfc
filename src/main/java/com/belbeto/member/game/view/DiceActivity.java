/*
 * Runs a dice shaker screen. A device shake or a tap on either shake control hides the controls
 * and plays a one-shot Lottie roll with an optional sound. When the roll ends, a looping
 * background animation starts and a result bar slides up showing one image per die. Each roll is a
 * new DiceBean placed at the front of a history of at most 20 entries, loaded from SpUtil in
 * initView and saved back as JSON in onStop. The flags isShakerIng, isMute and isStop, shared by
 * the click, sensor and animation callbacks, decide whether a shake starts a roll, whether sounds
 * load and whether an animation end produces a result.
 */
package com.belbeto.member.game.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.game.module.DiceBean;
import com.belbeto.member.game.pop.DiceHistoryPop;
import com.belbeto.member.game.pop.DiceSizePop;
import com.belbeto.member.live2.variety.popu.shaker.ShakeListener;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class DiceActivity extends StatusBarAct {

    //下面按钮
    private ImageView mBtnSet, mBtnHistory, mIvShake, mBtnMute;
    private TextView mBtnShake;
    //中间
    private LottieAnimationView mLottieView;
    //数据
    private DiceBean mData;
    private List<DiceBean> mList;
    //shaker
    private ShakeListener mShakeListener;
    /**
     * isShakerIng is set when a roll starts and cleared by the first Lottie end after it; isStop
     * is true between onStop and onResume; isMute is read only before a sound is loaded.
     */
    private boolean isShakerIng, isMute, isStop;

    private TranslateAnimation translateAnimation;
    //结果栏
    private ConstraintLayout mLayoutResult;
    private ImageView number_location_01, number_location_02, number_location_03, number_location_04, number_location_05, number_location_06, shaker_body;

    private int diceSize = 5; //骰子个数，默认是5个
    private int translateY; //结果栏移动的高度(140dp)

    /**
     * Starts the screen with a plain Intent and no extras; the history comes from preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dice;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // The value is computed once here and used by showResult as the distance, in pixels, that
        // the result body slides up.
        translateY = DpSpUtils.dip2px(this, 140);
        // The history must be loaded before any roll, because showResult adds to mList and the
        // history popup reads it.
        mList = getSp();
        //状态栏
        StatusBar.addStatusView(getView(R.id.tv_title), this);

        mLottieView = findViewById(R.id.loading_lottie);

        //底部
        mLayoutResult = findViewById(R.id.layout_result);
        mBtnSet = findViewById(R.id.btn_set);
        mBtnHistory = findViewById(R.id.btn_history);
        mBtnShake = findViewById(R.id.btn_shake);
        mIvShake = findViewById(R.id.iv_shake);
        mBtnMute = findViewById(R.id.btn_mute);

        //init number_location
        number_location_01 = mLayoutResult.findViewById(R.id.number_01);
        number_location_02 = mLayoutResult.findViewById(R.id.number_02);
        number_location_03 = mLayoutResult.findViewById(R.id.number_03);
        number_location_04 = mLayoutResult.findViewById(R.id.number_04);
        number_location_05 = mLayoutResult.findViewById(R.id.number_05);
        number_location_06 = mLayoutResult.findViewById(R.id.number_06);
        shaker_body = mLayoutResult.findViewById(R.id.iv_body);

        //init click
        initClick();

        //init shaker/lottie
        initShakeAndLottie();
        //init sound
        createSoundPool();
        //shaker_ing
        play("shaker_dice_slightly_tv.json", -1);

        //大屏判断
        double dpi = ScreenUtils.getScreenDpi(this);
        double mininch = ScreenUtils.getPhysicsScreenSize(this);
        // Only screens of at least 5 inches with a density below 420 get the 160dp bottom margin:
        // a 6-inch screen at 400 qualifies, while one at 440 keeps the layout's margin.
        if (mininch >= 5 && dpi < 420) {
            //大屏时按钮离底部距离放大
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBtnShake.getLayoutParams();
            layoutParams.bottomMargin = DpSpUtils.dip2px(this, 160);
        }

    }

    private void initClick() {

        //back
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        //shake
        mBtnShake.setOnClickListener(view -> {
            // Both shake controls use the same fastClick guard and shakerIng(), so a tap that
            // fastClick rejects starts nothing.
            if (ClickTimeUtil.fastClick()) return;

            shakerIng();
        });

        //shake
        mIvShake.setOnClickListener(view -> {
            if (ClickTimeUtil.fastClick()) return;

            shakerIng();
        });

        //静音
        mBtnMute.setOnClickListener(view -> {
            // Toggling affects only later rolls, because a sound that is already loading still
            // plays when its load completes.
            isMute = !isMute;
            mBtnMute.setImageResource(isMute ? R.drawable.ic_live_shaker_dice_mute : R.drawable.ic_live_shaker_dice_nonmute);
        });

        //历史记录
        mBtnHistory.setOnClickListener(view -> {
            if (ClickTimeUtil.fastClick()) return;
            // Passes the list itself, so the popup sees rolls made since the screen opened even
            // before onStop saves them.
            DiceHistoryPop.show(this, mList);
        });

        //设置
        mBtnSet.setOnClickListener(view -> {
            if (ClickTimeUtil.fastClick()) return;
            // The chosen count is read only when a roll's animation ends, in showResult, so it
            // applies to the next result shown.
            DiceSizePop.show(this, diceSize, size -> this.diceSize = size);
        });

    }

    private void shakerIng() {
        mIvShake.setVisibility(View.GONE);
        mBtnShake.setVisibility(View.GONE);
        mBtnMute.setVisibility(View.GONE);
        //结算栏
        mLayoutResult.setVisibility(View.GONE);
        // The sensor listener stops here so shakes during a roll cannot start another; it restarts
        // only when the result bar animation ends.
        mShakeListener.stop();

        //sound
        if (!isMute) {
            // The sound is only loaded here; the load-complete listener from createSoundPool plays
            // it once loading finishes.
            mSoundPool.load(this, R.raw.shaker_dice, 1);
        }
        //动画
        play("shaker_dice.json", 0);

        // The roll animation above has repeat count 0, so it plays once, and its end event, with
        // this flag set, leads to showResult.
        isShakerIng = true;
    }

    private void play(String path, int repeat) {
        mLottieView.setAnimation(path);
        mLottieView.setRepeatCount(repeat);
        mLottieView.playAnimation();
    }

    //摇动动画
    private void initShakeAndLottie() {
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListenerCallBack() {
            @Override
            public void onShake() {
                if (!isStop) {
                    shakerIng();
                }
            }
        });
        mShakeListener.start();

        mLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("onAnimationEnd", "onAnimationEnd=" + mLottieView.getImageAssetsFolder());
                // Only the first end after a roll acts. The flag is cleared first, so later end
                // events, such as those from the looping background, are ignored until the next
                // shakerIng.
                if (isShakerIng) {
                    isShakerIng = false;
                    //sound
                    if (!isMute) {
                        mSoundPool.load(DiceActivity.this, R.raw.shaker_dice_result, 1);
                    }
                    //动画
                    play("shaker_dice_bg.json", -1);
                    //结果页
                    showResult();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showResult() {

        mData = new DiceBean();
        mLayoutResult.setVisibility(View.VISIBLE);
        shaker_body.setVisibility(View.VISIBLE);
        // All six slots are hidden first, so a roll with fewer dice leaves the extra slots hidden
        // instead of showing the previous roll's images.
        number_location_01.setVisibility(View.GONE);
        number_location_02.setVisibility(View.GONE);
        number_location_03.setVisibility(View.GONE);
        number_location_04.setVisibility(View.GONE);
        number_location_05.setVisibility(View.GONE);
        number_location_06.setVisibility(View.GONE);

        ArrayList<Integer> integers = mData.getLastRolledResult(diceSize);
        mData.setTime();
        // Keeps at most 20 entries: with 20 stored, the oldest one at the end is removed, leaving
        // 19, and the new roll is inserted at index 0, giving 20 again.
        if (mList.size() >= 20) {
            mList.remove(mList.size() - 1);
        }
        mList.add(0, mData);

        // Maps indices 0 to 5 onto the six slots; any value past index 5 has no slot, so at most
        // six dice can be shown.
        for (int i = 0; i < integers.size(); i++) {
            int resId = integers.get(i);
            if (i == 0) {
                setDicePointImage(number_location_01, resId);
            }
            if (i == 1) {
                setDicePointImage(number_location_02, resId);
            }
            if (i == 2) {
                setDicePointImage(number_location_03, resId);
            }
            if (i == 3) {
                setDicePointImage(number_location_04, resId);
            }
            if (i == 4) {
                setDicePointImage(number_location_05, resId);
            }
            if (i == 5) {
                setDicePointImage(number_location_06, resId);
            }
        }

        //弹入结果栏动画
        translateAnimation = new TranslateAnimation(0, 0, 0, -translateY);
        //设置执行动画的时长
        translateAnimation.setDuration(1000);
        // The body moves from its place up by translateY pixels over 1000 ms; when the move ends,
        // the body is hidden and the controls and sensor come back.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restoring the controls and the sensor here, and not in showResult, keeps a new
                // shake from starting before the result bar has finished sliding.
                shaker_body.setVisibility(View.GONE);
                mBtnMute.setVisibility(View.VISIBLE);
                mBtnShake.setVisibility(View.VISIBLE);
                mBtnShake.setText("再摇一次");
                mShakeListener.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // No fill-after is set on the animation, and the body is hidden by the end handler.
        shaker_body.startAnimation(translateAnimation);

    }

    private void setDicePointImage(ImageView iv, int resId) {
        iv.setVisibility(View.VISIBLE);
        // The value from getLastRolledResult is passed to the bean's getDicePointImage, which
        // picks the drawable for that slot.
        iv.setImageResource(mData.getDicePointImage(resId));
    }

    //声音初始化
    private SoundPool mSoundPool;

    private void createSoundPool() {
        if (mSoundPool == null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();//media
            // Up to four streams can sound at once, so the result sound can overlap a shake sound
            // that is still playing.
            mSoundPool = new SoundPool.Builder()
                    //同时支持多个音频流
                    .setMaxStreams(4)
                    .setAudioAttributes(audioAttributes)
                    .build();

            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {//加载完成
                    // Plays each sample as soon as it finishes loading, at full left and right
                    // volume, priority 1, with no loop (0) and normal rate (1).
                    soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Shakes are ignored from here until onResume. The history is saved on every stop, not
        // only on destroy, so it survives if the process is killed in the background.
        isStop = true;

        //记录到本地
        SpUtil.put("sp_game_dice_history", new Gson().toJson(mList, new TypeToken<List<DiceBean>>() {
        }.getType()));
    }

    private List<DiceBean> getSp() {
        // An empty stored string means there is no history yet and gives a new empty list;
        // otherwise the JSON saved in onStop is parsed back into DiceBean objects.
        String history = (String) SpUtil.get("sp_game_dice_history", "");
        if (!TextUtils.isEmpty(history)) {
            return new Gson().fromJson(history, new TypeToken<List<DiceBean>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Lottie animation is cancelled, so a cancel-triggered
        // end cannot call showResult or load a sound into the pool released below.
        if (mLottieView != null) {
            mLottieView.removeAllAnimatorListeners();
            mLottieView.cancelAnimation();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        // Detaching the listener before cancel keeps its end handler from restarting the sensor
        // listener that was just stopped above.
        if (translateAnimation != null) {
            translateAnimation.setAnimationListener(null);
            translateAnimation.cancel();
        }
    }
}
