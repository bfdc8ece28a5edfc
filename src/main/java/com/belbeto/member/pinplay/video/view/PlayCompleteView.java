/*
 * A completion overlay for the player controller. It stays hidden until the play state becomes
 * playback-completed, then shows itself on top with a replay button and a back button. Clicks on
 * those buttons are forwarded to the optional PlayCompleteViewListener. The back button is visible
 * only in full screen: the ControlWrapper is checked on completion, and the button is updated on
 * each player state change. A player state change also shifts the button clear of a display cutout
 * in landscape. attach must be called before playback completes or the player state changes,
 * because both handlers read the wrapper.
 */
package com.belbeto.member.pinplay.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbeto.member.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 播放结束界面
 */
public class PlayCompleteView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;

    /**
     * The back button, shown only in full screen; it is final because each constructor assigns it
     * exactly once after inflating.
     */
    private final ImageView mStopFullscreen;

    /**
     * May be null; button clicks are then ignored.
     */
    private PlayCompleteViewListener listener;

    public void setListener(PlayCompleteViewListener listener) {
        this.listener = listener;
    }

    public PlayCompleteView(@NonNull Context context) {
        super(context);
        // init must run before findViewById, because both buttons come from the inflated layout.
        init();
        findViewById(R.id.iv_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onReplay();
            }
        });
        mStopFullscreen = findViewById(R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBack();
            }
        });
        // Being clickable, the overlay consumes touches instead of letting them reach the views
        // beneath it.
        setClickable(true);
    }

    /**
     * Same setup as the single-argument constructor.
     */
    public PlayCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        findViewById(R.id.iv_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onReplay();
            }
        });
        mStopFullscreen = findViewById(R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBack();
            }
        });
        setClickable(true);
    }

    /**
     * Same setup as the single-argument constructor.
     */
    public PlayCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        findViewById(R.id.iv_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onReplay();
            }
        });
        mStopFullscreen = findViewById(R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBack();
            }
        });
        setClickable(true);
    }


    private void init() {
        // Starts GONE; only onPlayStateChanged reveals it.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_complete_view, this, true);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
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
        // Any other play state, such as playing again after a replay, hides the overlay.
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // The back button follows the current screen mode at the moment of completion.
            mStopFullscreen.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
            // Raised above its sibling components so the others added to the controller do not
            // cover it.
            this.bringToFront();

        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Other player states leave the back button's visibility unchanged.
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
                mStopFullscreen.setVisibility(GONE);
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                mStopFullscreen.setVisibility(VISIBLE);
                break;
        }
        // The activity is needed for its requested orientation; if none is found or there is no
        // cutout, the margins are left alone.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            FrameLayout.LayoutParams lp = (LayoutParams) mStopFullscreen.getLayoutParams();
            // Landscape gives a left margin of cutoutHeight, so an 80 px cutout yields margins
            // (80, 0, 0, 0). Portrait and reverse landscape reset the margins to zero, and any
            // other orientation keeps the previous margins.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                lp.setMargins(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                lp.setMargins(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                lp.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    /**
     * Receives the replay and back button clicks.
     */
    public interface PlayCompleteViewListener {
        void onReplay();

        void onBack();
    }
}
