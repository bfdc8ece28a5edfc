package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbeto.member.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Cover of a list video: the thumbnail (id thumb) until playback starts, a spinner while the
 * video prepares or buffers. The item layout holds it; the list player attaches it as a
 * detached control component when that item starts playing.
 */
public class PlayPrepareView extends FrameLayout implements IControlComponent {
    private final ImageView thumb;
    private final ProgressBar loading;

    public PlayPrepareView(@NonNull Context context) {
        this(context, null);
    }

    public PlayPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setId(R.id.thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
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
        // The list player moves between items; a cover whose container does not hold the player
        // keeps showing its thumbnail.
        if (!hostsPlayer()) {
            playState = VideoView.STATE_IDLE;
        }
        switch (playState) {
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                loading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERED:
                setVisibility(GONE);
                break;
            case VideoView.STATE_BUFFERING:
                setVisibility(VISIBLE);
                thumb.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private boolean hostsPlayer() {
        if (!(getParent() instanceof ViewGroup)) return false;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof VideoView) return true;
        }
        return false;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
