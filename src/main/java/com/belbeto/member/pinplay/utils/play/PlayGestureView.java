/*
 * A gesture component for the player controller that starts hidden and inflates its own layout
 * into itself. The controller first hands it a ControlWrapper through attach, and onStartSlide
 * later uses that wrapper to hide the controls when a slide gesture begins. Each call to
 * onVisibilityChanged is forwarded to the optional IGestureView as onSingleClick, and any play
 * state change hides this view again. The remaining gesture callbacks are left empty.
 */
package com.belbeto.member.pinplay.utils.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbeto.member.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IGestureComponent;

/**
 * 手势组件：开始滑动时隐藏控制器，显示状态变化时回调单击事件
 */
public class PlayGestureView extends FrameLayout implements IGestureComponent {
    private ControlWrapper mControlWrapper;
    /**
     * Optional listener; while it is null, visibility changes are simply ignored.
     */
    private IGestureView iGestureView;


    public void setiPlayGestureView(IGestureView iGestureView) {
        this.iGestureView = iGestureView;
    }

    /**
     * Starts GONE and inflates the gesture layout with this view as the attached root; the other
     * two constructors repeat exactly these steps.
     */
    public PlayGestureView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
    }

    public PlayGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
    }

    public PlayGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_gesture_control_view, this, true);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Fires regardless of isVisible or anim, so the listener hears about both showing and
        // hiding.
        if (iGestureView != null) {
            iGestureView.onSingleClick();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {

        // Whatever the new play state is, the view is hidden.
        setVisibility(GONE);

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }


    @Override
    public void onStartSlide() {
        // Requires attach to have run first, because mControlWrapper is still null before that.
        mControlWrapper.hide();

    }

    @Override
    public void onStopSlide() {

    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Kept for onStartSlide, which hides the controller through it.
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onVolumeChange(int volumePercent) {

    }

    @Override
    public void onBrightnessChange(int percent) {

    }


    @Override
    public void setProgress(int duration, int position) {

    }


}
