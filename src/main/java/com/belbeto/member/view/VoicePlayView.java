/*
 * A compound voice-message widget that inflates its layout, builds a five-frame looping animation,
 * and toggles playback through AudioPlayer.getInstance() when its container is tapped. The tap
 * handler treats whether the animation is running as the play state. If it is running, the handler
 * stops the animation and the audio. Otherwise it starts the animation and, if a path has been
 * set, starts playback with a callback that stops the animation. setStaticGrayStyle swaps that
 * toggle for the caller's listener and restyles the widget.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.component.AudioPlayer;

public class VoicePlayView extends LinearLayout {


    /**
     * Whether this animation is running also serves as the widget's playing/stopped flag.
     */
    private AnimationDrawable mAnimationDrawable;

    private ImageView playButton;

    private ImageView ivAnime;

    private TextView tvSecond;

    /**
     * Until setVoicePath is called, a tap animates the widget but plays no audio.
     */
    private String voicePath = null;
    private LinearLayout containerView;

    public VoicePlayView(Context context) {
        this(context, null);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children are attached to this layout, so this must run before setUpView looks them
        // up by id.
        LayoutInflater.from(context).inflate(R.layout.voice_play_view, this);
        setUpView();
        // Five frames of 150 ms give a 750 ms loop.
        mAnimationDrawable = new AnimationDrawable();
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(),R.drawable.icon_voice_bounce1,null),150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(),R.drawable.icon_voice_bounce2,null),150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(),R.drawable.icon_voice_bounce3,null),150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(),R.drawable.icon_voice_bounce4,null),150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(),R.drawable.icon_voice_bounce5,null),150);
        // The animation loops until stopAnim runs, either from a second tap or from the playback
        // callback.
        mAnimationDrawable.setOneShot(false);
    }

    private void setUpView() {
        playButton = findViewById(R.id.play_button);
        ivAnime = findViewById(R.id.ivAnime);
        tvSecond = findViewById(R.id.tvSecond);
        containerView = findViewById(R.id.containerView);
        containerView.setOnClickListener(v -> {
            // The animation is set as the image on every tap, so the image view always shows it
            // before it is started or stopped.
            ivAnime.setImageDrawable(mAnimationDrawable);
            if (mAnimationDrawable.isRunning()) {
                stopAnim();
                AudioPlayer.getInstance().stopPlay();
            } else {
                startAnim();
                if(voicePath!=null){
                    // The callback ignores the success flag, so the animation stops whether
                    // playback finished or failed.
                    AudioPlayer.getInstance().startPlay(voicePath, (success) -> stopAnim());
                }
            }
        });
    }

    /**
     * Stops playback through the same AudioPlayer.getInstance() the tap handler uses; the
     * animation and the button image are not reset here.
     */
    public void release() {
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Replaces the built-in toggle listener, so taps no longer start playback from this view.
     */
    public void setStaticGrayStyle(View.OnClickListener listener){
        playButton.setImageResource(R.drawable.icon_voice_play_lightgreen);
        ivAnime.setImageResource(R.drawable.icon_voice_bounce1_black);
        tvSecond.setTextColor(ContextCompat.getColor(getContext(),R.color.color_2e3238));
        containerView.setOnClickListener(listener);
        containerView.setBackgroundResource(R.drawable.shape_pure_f2f2f2_18dp);
    }

    public String getVoicePath() {
        return voicePath;
    }

    /**
     * The seconds text is shown exactly as given, with no formatting.
     */
    public void setVoicePath(String voicePath, String seconds) {
        this.voicePath = voicePath;
        this.tvSecond.setText(seconds);
    }

    private void stopAnim() {
        // Selecting frame 0 before stopping leaves the first frame showing instead of whichever
        // frame was current.
        mAnimationDrawable.selectDrawable(0);//stop a AnimationDrawable show the first frame
        mAnimationDrawable.stop();
        playButton.setImageResource(R.drawable.icon_voice_play_green);
    }

    private void startAnim() {
        mAnimationDrawable.start();
        playButton.setImageResource(R.drawable.icon_voice_stop_green);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on DOWN keeps the gesture coming to this view so that UP arrives and
        // triggers performClick; every other action returns false.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;

            case MotionEvent.ACTION_UP:
                performClick();
                return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any click listener set on this view itself, and the result is
        // true regardless.
        super.performClick();
        doSomething();
        return true;
    }

    private void doSomething() {

    }
}
