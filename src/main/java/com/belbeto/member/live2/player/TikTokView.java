/*
 * Builds its layout in code: a centered play icon and a bottom bar holding a seek bar and a turn
 * button. The ControlWrapper received in attach drives the player, and each user action is also
 * reported to PlayUtil. The tracking flag freezes player progress updates while the user drags, so
 * the bar stays under the finger until release, when the seek is applied.
 */
package com.belbeto.member.live2.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Controls over a full-screen video page: a tap plays or pauses (a pause shows the play icon), the
 * bottom bar seeks and turns the screen. Every event is passed on through the page's PlayUtil.
 */
public class TikTokView extends FrameLayout implements IControlComponent, SeekBar.OnSeekBarChangeListener {

    private final ImageView playIcon;
    private final SeekBar seekBar;
    /**
     * Set by attach and null until the view joins a controller, which is why the click and seek
     * handlers check it.
     */
    private ControlWrapper controlWrapper;
    private PlayUtil playUtil;
    /**
     * True from touch start to touch stop; setProgress ignores player updates during that time.
     */
    private boolean tracking;

    public TikTokView(@NonNull Context context) {
        this(context, null);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        playIcon.setVisibility(GONE);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        // Zero width with weight 1 makes the seek bar fill all space left of the turn button.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView turn = new ImageView(context);
        turn.setImageResource(android.R.drawable.ic_menu_always_landscape_portrait);
        turn.setOnClickListener(v -> toggleOrientation());
        bar.addView(turn);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(v -> {
            if (controlWrapper != null) controlWrapper.togglePlay();
            // Orientation is read at the moment of the tap, so PlayUtil receives the current one.
            if (playUtil != null) playUtil.clickScreen(isLandscape());
        });
    }

    public void setPlayUtil(PlayUtil playUtil) {
        this.playUtil = playUtil;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                playIcon.setVisibility(GONE);
                // Idle puts the bar back at the start for the next video.
                seekBar.setProgress(0);
                break;
            case VideoView.STATE_PLAYING:
                playIcon.setVisibility(GONE);
                // Starts the periodic progress updates that arrive in setProgress.
                controlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                playIcon.setVisibility(VISIBLE);
                // The icon appears and PlayUtil hears of the pause, whether it came from a tap or
                // from elsewhere.
                if (playUtil != null) playUtil.onPause();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        if (tracking) return;
        // Max and progress use the units the player reports, so getProgress maps straight back in
        // seekTo: with duration 60000, a drag to the middle seeks to 30000.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        // Stops player updates so they cannot overwrite the dragged position.
        if (controlWrapper != null) controlWrapper.stopProgress();
        if (playUtil != null) playUtil.startTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (controlWrapper != null) {
            // Seeks to the released position, then restarts updates.
            controlWrapper.seekTo(seekBar.getProgress());
            controlWrapper.startProgress();
        }
        if (playUtil != null) playUtil.stopTrackingTouch();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void toggleOrientation() {
        // The target orientation is the opposite of the current one.
        boolean landscape = !isLandscape();
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            // If no activity is found the screen does not turn, but PlayUtil is still told about
            // the request.
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Reports the requested orientation, not a confirmed one.
        if (playUtil != null) playUtil.orientionChange(landscape);
    }
}
