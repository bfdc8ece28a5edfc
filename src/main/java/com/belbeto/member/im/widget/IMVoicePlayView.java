/*
 * A compact voice-message player. Tapping the container toggles playback: it starts the shared
 * AudioPlayer on the stored path and swaps a static icon for a looping Lottie animation, or it
 * stops both. The running animation doubles as the play state, and start and stop keep the audio,
 * animation and button icon in step. setVoicePath must come first, because start and stop both do
 * nothing while the path is null. Detaching from the window stops playback.
 */
package com.belbeto.member.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.component.AudioPlayer;

public class IMVoicePlayView extends LinearLayout {
    private String voicePath = null;
    private LottieAnimationView ivAnime;
    private ImageView playButton;
    private TextView tvSecond;
    private LinearLayout containerView;
    private int loadIniframe = 21;

    public IMVoicePlayView(Context context) {
        this(context, null);
    }

    public IMVoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMVoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_im_voice_play_view, this);
        setUpView();
    }


    private void setUpView() {

        playButton = findViewById(R.id.play_button);
        ivAnime = findViewById(R.id.ivAnime);
        tvSecond = findViewById(R.id.tvSecond);
        containerView = findViewById(R.id.containerView);
        containerView.setOnClickListener(v -> {
            // There is no separate playing flag; isAnimating decides, so anything that cancels the
            // animation makes the next tap start playback.
            if (ivAnime.isAnimating()) {
                stopPlay();
            } else {
                startPlay();
            }
        });
        ivAnime.setImageResource(R.drawable.icon_voice_init);
        // Looping keeps the animation running for a clip of any length until stopPlay cancels it.
        ivAnime.loop(true);

    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath, String second) {
        this.voicePath = voicePath;
        // The duration text is shown exactly as passed in.
        tvSecond.setText(second);
    }

    public void stopPlay() {
        if (voicePath == null) {
            return;
        }
        // Stops the shared player's current playback, then resets the animation and button icon.
        AudioPlayer.getInstance().stopPlay();
        ivAnime.cancelAnimation();
        ivAnime.setImageResource(R.drawable.icon_voice_init);
        playButton.setImageResource(R.drawable.icon_voice_play_green);
    }


    public void startPlay() {
        if (voicePath == null) {
            return;
        }


        // When the player reports completion, stopPlay resets the animation and button icon.
        AudioPlayer.getInstance().startPlay(voicePath, isCompletion -> {
            if (isCompletion) {
                stopPlay();
            }
        });
        // Clears the static init image so the Lottie composition is drawn in its place.
        ivAnime.setImageDrawable(null);

        ivAnime.setAnimation("anim/im/im_voice_play.json");

        ivAnime.playAnimation();

        playButton.setImageResource(R.drawable.icon_voice_stop_green);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here means audio does not continue after the view leaves the window.
        stopPlay();
        super.onDetachedFromWindow();
    }
}
