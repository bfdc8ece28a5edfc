/*
 * An activity that plays one video full screen from a title and a url passed as intent extras.
 * toActivity packs both values into a Bundle, and getContentView creates the VideoView. initView
 * then reads the extras back and builds a StandardVideoController from completion, error, prepare,
 * title, playback-control and gesture components before starting playback. The completion view's
 * replay button seeks to zero and restarts the video. Its back button, the title's back button and
 * the system back key all close the activity, but back is ignored while the controller is locked.
 */
package com.belbeto.member.pinplay.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.video.view.PlayCompleteView;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class FullScreenVideoAct extends BaseFullVideoAct<VideoView> {

    /**
     * Set only when the intent carries extras; onBackPressed reads its lock state.
     */
    private StandardVideoController mController;
    private PlayCompleteView playCompleteView;

    public static void toActivity(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        // The key spelling "titile" must match the one read back in initVideoView.
        bundle.putString("titile", title);
        bundle.putString("url", url);
        Intent intent = new Intent(context, FullScreenVideoAct.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        // Assigned before returning so that initView configures this same instance.
        mVideoView = new VideoView(this);
        return mVideoView;
    }

    @Override
    protected void initView() {
        super.initView();
        initVideoView();
    }


    private void initVideoView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is configured and playback never starts.
        if (bundle == null) return;
        String titile = bundle.getString("titile");
        String url = bundle.getString("url");
        // Full screen is entered before the url is set and the controller is attached.
        mVideoView.startFullScreen();
        mVideoView.setUrl(url);
        mController = new StandardVideoController(this);
        playCompleteView = new PlayCompleteView(this);
        playCompleteView.setListener(new PlayCompleteView.PlayCompleteViewListener() {
            @Override
            public void onReplay() {
                // Rewinds to the start before starting again, because playback has already
                // completed.
                mVideoView.seekTo(0);
                mVideoView.start();
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        mController.addControlComponent(playCompleteView);
        mController.addControlComponent(new ErrorView(this));
        mController.addControlComponent(new PrepareView(this));
        TitleView titleView = new TitleView(this);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(titile);
        mController.addControlComponent(titleView);
        VodControlView vodControlView = new VodControlView(this);
        // The fullscreen toggle is hidden, since the activity enters full screen itself through
        // startFullScreen above.
        vodControlView.findViewById(R.id.fullscreen).setVisibility(View.GONE);

        // 调整底部总时长的右边距
        ((LinearLayout.LayoutParams) vodControlView.findViewById(R.id.total_time).getLayoutParams()).rightMargin = PlayerUtils.dp2px(this, 16);
        mController.addControlComponent(vodControlView);


        mController.addControlComponent(new GestureView(this));
        mController.setEnableOrientation(true);
        mVideoView.setVideoController(mController);
        // Playback stops at the end instead of looping, so the completion view receives
        // STATE_PLAYBACK_COMPLETED and appears.
        mVideoView.setLooping(false);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        mVideoView.start();

    }

    //Android 9.0（API 28）开始支持刘海屏
    private void adaptCutoutAboveAndroidP() {
        // On P and later, short-edges mode lets the window extend into the display cutout area;
        // older versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onBackPressed() {
        // While the controller is locked, the back key does nothing and the player stays open.
        if (!mController.isLocked()) {
            Log.e("player", "onBackPressed: ------------");
            finish();
        }
    }

}
