/*
 * Shows one slide item full screen by taking over the video player of the current
 * SlidePlayVodFragment instead of creating a new player. A tap toggles the controls and the common
 * view, and a delayed runnable hides them again. isBack decides who owns the player at exit:
 * leaving by back hands it to the fragment and keeps it running, while any other exit pauses,
 * stops and destroys it.
 */
package com.belbeto.member.slideplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.life.LifeTimeLinePresenter;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.life.play.VodPlayerBaseView;
import com.belbeto.member.life.play.VodPlayerWrapper;
import com.belbeto.member.slideplay.bean.SlidePlayBean;
import com.belbeto.member.tool.AppManager;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.base.BaseActivity;

public class SlideFullPlayActivity extends BaseActivity {
    private SlidePlayCommonView common_view;
    private VodPlayerBaseView video_view;
    private SlidePlayBean lifePlayBean;
    private boolean playShow;
    private boolean isBack;
    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_full_play;
    }

    @Override
    protected void getData(Bundle bundle) {
        if (getIntent() != null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                // The bean comes from the "data" extra and stays null when no extras were passed;
                // initData hands it to common_view as it is.
                lifePlayBean = (SlidePlayBean) data.getSerializable("data");
            }
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtils.d("VodPlayerFragment", "act=initView");
        ScreenUtils.fullScreen(true, this);
        common_view = findViewById(R.id.common_view);
        // The on-screen back button goes through onBackPressed, so it takes the same hand-back
        // path as the system back key.
        common_view.backClick(v -> onBackPressed());
        video_view = findViewById(R.id.video_view);
        video_view.addListener(new VodPlayerBaseView.IVodPlayerListener() {
            @Override
            public void click(View view) {
                videoClick();
            }

            @Override
            public void onCall(Object o) {
                // When the seek bar reports "skb_stop" while the controls are shown, hiding is
                // scheduled 2 seconds later. This also catches the case where the hide runnable
                // fired during a seek and returned early.
                if (o instanceof String && TextUtils.equals((String) o, "skb_stop") && playShow) {
                    video_view.postDelayed(mHideViewRunnable, 2000);
                }
            }
        });
        // The fragment is read from AppManager here and removed from it in onDestroy; only a
        // SlidePlayVodFragment shares its player.
        fragment = AppManager.getInstance().currentFragment();
        if(fragment instanceof SlidePlayVodFragment){
            VodPlayerWrapper vodPlayerWrapper   = ((SlidePlayVodFragment) fragment).vodPlayerWrapper;
            video_view.setTXVodPlayer(vodPlayerWrapper);
        }

        LiveEventBus
                .get("life_frg_noty", NotyFragmentBean.class)
                .observe(this, bean -> {
                    // Key 5 closes the page without setting isBack, so the player is stopped and
                    // destroyed on the way out.
                    if (bean.getKey() == 5) {
                        finish();
                    }
                });
    }

    private void videoClick() {
        playShow = !playShow;
        // Any pending hide is cancelled first, so repeated taps never leave an old timer running;
        // showing the controls starts a fresh 4-second timer.
        video_view.removeCallbacks(mHideViewRunnable);
        video_view.fullViewVisibility(playShow ? View.VISIBLE : View.GONE);
        common_view.setVisibility(playShow ? View.VISIBLE : View.GONE);
        if (playShow) {
            video_view.postDelayed(mHideViewRunnable, 4000);
        }
    }

    private final Runnable mHideViewRunnable = new Runnable() {
        @Override
        public void run() {
            // While the user is seeking, the controls stay visible and no retry is scheduled here;
            // the skb_stop callback posts the next hide.
            if (video_view.mStartSeek) {
                return;
            }
            playShow = false;
            video_view.fullViewVisibility(View.GONE);
            common_view.setVisibility(View.GONE);
        }
    };


    @Override
    protected void initData() {
        common_view.updateData(lifePlayBean, new LifeTimeLinePresenter(this, mLifecycle, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on every resume, including a return from the background.
        video_view.startPlay();
        LogUtils.d("VodPlayerFragment", "act=onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isBack) {
            video_view.pausePlayer();
        }
        LogUtils.d("VodPlayerFragment", "act=onStop");
    }

    @Override
    protected void onDestroy() {
        if (!isBack) {
            video_view.stopPlayer();
        }
        if (!isBack) {
            //主要是完成player的一些释放工作
            video_view.destroyPlayer();
        }
        super.onDestroy();
        AppManager.getInstance().removeFragment(fragment);
        // Cancels the hide timer so it cannot run after the activity is gone.
        video_view.removeCallbacks(mHideViewRunnable);
        LogUtils.d("VodPlayerFragment", "act=onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, so onStop and onDestroy, which run later, leave alone
        // the player that has just been reattached to the fragment.
        isBack = true;
        if (fragment instanceof SlidePlayVodFragment) {
            ((SlidePlayVodFragment) fragment).videoViewAttachPlayer();
            ((SlidePlayVodFragment) fragment).setCommonData();
        }
        super.onBackPressed();
    }
}
