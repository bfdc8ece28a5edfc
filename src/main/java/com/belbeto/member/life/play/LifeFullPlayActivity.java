/*
 * Shows one video moment full screen, reusing the player wrapper of the vod feed fragment that
 * opened it, which it finds through AppManager's current fragment. A tap toggles the progress UI
 * and the common overlay, and mHideViewRunnable hides them again after a delay. A double tap likes
 * the moment with an animation. Leaving through onBackPressed sets isBack, reattaches the player
 * to the fragment's own view and hands the bean back, so onStop and onDestroy then leave the
 * shared player running. A "life_frg_noty" event with key 5 closes the screen.
 */
package com.belbeto.member.life.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.life.LifeTimeLinePresenter;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.tool.AppManager;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.base.BaseActivity;

public class LifeFullPlayActivity extends BaseActivity {
    private ConstraintLayout content_root;
    private LifeCommonView common_view;
    private VodPlayerBaseView video_view;
    private DoubleClickAddLayout doubleClickAddLayout;
    private boolean playShow;
    private SearchImgEty lifePlayBean;
    private Fragment fragment;
    private boolean isBack;

    @Override
    protected void getData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The moment arrives under "data" from the vod fragment's full-screen button; it
                // stays null when there are no extras.
                lifePlayBean = (SearchImgEty) bundle.getSerializable("data");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtils.d("VodPlayerFragment", "act=initView");
        ScreenUtils.fullScreen(true, this);
        doubleClickAddLayout = new DoubleClickAddLayout(this);
        content_root = findViewById(R.id.content_ly);
        common_view = findViewById(R.id.common_view);
        video_view = findViewById(R.id.video_view);
        video_view.addListener(new VodPlayerBaseView.IVodPlayerListener() {
            @Override
            public void onDoubleClick(MotionEvent e) {
                // Returns early when notLogin reports no logged-in user, so neither the animation
                // nor the like happens.
                if (CacheHelp.instance().notLogin(LifeFullPlayActivity.this)) {
                    return;
                }
                doubleClickAddLayout.addLottie(e, content_root);
                common_view.doLike(true);
            }

            @Override
            public void click(View v) {
                videoClick();
            }

            @Override
            public void onCall(Object obj) {
                if (obj instanceof String) {
                    String event = (String) obj;
                    // While the overlay is shown, "skb_stop" schedules another hide 2 s later,
                    // shorter than the 4 s used after a tap.
                    if (TextUtils.equals(event, "skb_stop")) {
                        if (playShow) {
                            video_view.postDelayed(mHideViewRunnable, 2000L);
                        }
                    }
                }
            }
        });
        // The vod fragment registers itself with AppManager just before starting this activity, so
        // its wrapper can be attached here and the same player keeps playing.
        fragment = AppManager.getInstance().currentFragment();
        if (fragment instanceof LifeTimeLineVodPlayFragment) {
            VodPlayerWrapper vodPlayerWrapper = ((LifeTimeLineVodPlayFragment) fragment).vodPlayerWrapper;
            video_view.setTXVodPlayer(vodPlayerWrapper);
        }

        LiveEventBus.get("life_frg_noty", NotyFragmentBean.class)
                .observe(this, it -> {
                    // Key 5 closes this screen; other keys are ignored here.
                    if (it.getKey() == 5) {
                        finish();
                    }
                });

        common_view.addListener(view -> {
            // The fragment opens its comment dialog after 800 ms, and going back through
            // onBackPressed returns the player to it first.
            if (view.getId() == R.id.tv_comment) {
                ((LifeTimeLineVodPlayFragment) fragment).autoShowCommentDialog(800);
                onBackPressed();
            }
            if (view.getId() == R.id.iv_back) {
                onBackPressed();
            }
        });
    }

    /**
     * Each tap flips playShow. Any pending hide is cancelled first, so an older timer cannot hide
     * an overlay that was just shown. For example, a tap at 0 s shows it and schedules a hide at 4
     * s; a second tap at 1 s hides it and cancels that timer.
     */
    private void videoClick() {
        playShow = !playShow;
        video_view.removeCallbacks(mHideViewRunnable);
        video_view.fullViewVisibility(playShow ? View.VISIBLE : View.GONE);
        common_view.setVisibility(playShow ? View.VISIBLE : View.GONE);
        if (playShow) {
            video_view.postDelayed(mHideViewRunnable, 4000L);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_full_play;
    }

    @Override
    protected void initData() {
        common_view.updateData(lifePlayBean, null, new LifeTimeLinePresenter(this, mLifecycle, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        video_view.startPlay();
        LogUtils.d("VodPlayerFragment", "act=onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isBack is set only in onBackPressed; by then the player belongs to the fragment again,
        // so it must not be paused here.
        if (!isBack) {
            video_view.pausePlayer();
        }
        LogUtils.d("VodPlayerFragment", "act=onStop");
    }

    @Override
    protected void onDestroy() {
        // Stopping and destroying are skipped after a back press for the same reason as in onStop.
        if (!isBack) {
            video_view.stopPlayer();
        }
        if (!isBack) {
            video_view.destroyPlayer();
        }
        super.onDestroy();
        AppManager.getInstance().removeFragment(fragment);
        // Cancels a pending hide so the runnable cannot touch views after destruction.
        video_view.removeCallbacks(mHideViewRunnable);
        doubleClickAddLayout.clear(content_root);
        LogUtils.d("VodPlayerFragment", "act=onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Must be set before super.onBackPressed finishes the activity, so the onStop and
        // onDestroy that follow see it.
        isBack = true;

        ((LifeTimeLineVodPlayFragment) fragment).videoViewAttachPlayer();
        ((LifeTimeLineVodPlayFragment) fragment).setCommonData(lifePlayBean);

        super.onBackPressed();
    }


    //延时隐藏播放进度UI
    private final Runnable mHideViewRunnable = new Runnable() {
        @Override
        public void run() {
            // While video_view.mStartSeek is true the overlay stays visible; a later tap or
            // "skb_stop" schedules the next hide.
            if (!video_view.mStartSeek) {
                playShow = false;
                video_view.fullViewVisibility(View.GONE);
                common_view.setVisibility(View.GONE);
            }
        }
    };
}
