/*
 * Shows a bottom dialog that records, plays back, saves or deletes one voice clip. It moves
 * between three states: default, recording and complete. bindView opens in complete when a path
 * argument is given, and otherwise in default. Recording starts only after permissions are granted
 * and runs a one-second timer that fills a progress ring. The timer ends when the user taps the
 * ring after at least 5 seconds, or on its own at 60 seconds. changeRecordingStatus sets all the
 * per-state visibility, and voiceHttpPath separates an already saved clip (non-empty) from a fresh
 * local recording, whose save or delete is reported through DialogListener.
 */
package com.belbeto.member.my.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonCheckDialog;
import com.belbeto.member.im.tuichat.component.AudioPlayer;
import com.belbeto.member.tool.RxTimerUtil;
import com.belbeto.member.view.RoundProgressBarWidthRect;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.List;

public class SpeakVoiceDialog extends BaseDialog implements View.OnClickListener {

    private NoDoubleClickImageView ivClose, ivRecordDefault, ivSaveRecord;
    private LinearLayout llContent;
    private NoDoubleClickTextView tvConfirm;
    private NoDoubleClickImageView ivRecordComplete, ivDelRecord;
    private TextView tvStatus, tvTrySpeak, tvSecond;
    private DialogListener listener;
    private RoundProgressBarWidthRect processRecording;
    /**
     * Seconds in the current recording: the timer adds one per tick, stopCountTime resets it to 0,
     * and a ring tap checks it against the 5-second minimum.
     */
    private int countSecond = 0;
    private static final int STATUS_RECORD_DEFAULT = 1, STATUS_RECORD_ING = 2, STATUS_RECORD_COMPLETE = 3;
    /**
     * Holds one of the three STATUS constants; closing and onDestroyView branch on it, so it must
     * always match what changeRecordingStatus last showed.
     */
    private int currentStatus = STATUS_RECORD_DEFAULT;
    private AnimationDrawable mAnimationDrawable;
    /**
     * When non-empty, the clip already exists and playback uses this path, while save and close
     * just dismiss; when null or empty, playback uses AudioPlayer's recorded path.
     */
    private String voiceHttpPath;

    public SpeakVoiceDialog setDialogListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * The seconds string is shown only when voiceHttpPath is non-empty, with "s" appended, so "12"
     * becomes "12s".
     */
    public static SpeakVoiceDialog newInstance(String voiceHttpPath, String seconds) {
        Bundle bundle = new Bundle();
        bundle.putString("voiceHttpPath", voiceHttpPath);
        bundle.putString("seconds", seconds);
        SpeakVoiceDialog dialog = new SpeakVoiceDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_speak_voice;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    /**
     * Clearing the path first makes later playback, save and close treat any clip as a new local
     * recording.
     */
    public void changeRecordingDefault() {
        voiceHttpPath = null;
        changeRecordingStatus(STATUS_RECORD_DEFAULT);
    }

    /**
     * All state-specific controls are hidden first and each case re-shows only its own, so no
     * control from the previous state stays visible; an unknown value leaves all four icons
     * hidden. The parameter shadows the field, which is why the field is set through this.
     */
    private void changeRecordingStatus(int currentStatus) {
        this.currentStatus = currentStatus;
        ivSaveRecord.setVisibility(View.GONE);
        ivDelRecord.setVisibility(View.GONE);
        ivRecordDefault.setVisibility(View.GONE);
        ivRecordComplete.setVisibility(View.GONE);
        processRecording.setVisibility(View.INVISIBLE);
        switch (currentStatus) {
            case STATUS_RECORD_DEFAULT:
                tvTrySpeak.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                // Resets the counter and ring so a new recording after a delete or failure starts
                // from 0s.
                stopCountTime();
                tvSecond.setText("0s");
                tvStatus.setText("点击录音");
                ivRecordDefault.setVisibility(View.VISIBLE);
                break;
            case STATUS_RECORD_ING://录音中
                tvTrySpeak.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                tvStatus.setText("录音中");
                processRecording.setVisibility(View.VISIBLE);
                break;
            case STATUS_RECORD_COMPLETE://录音完成
                tvTrySpeak.setVisibility(View.INVISIBLE);
                llContent.setVisibility(View.INVISIBLE);
                ivSaveRecord.setVisibility(View.VISIBLE);
                ivDelRecord.setVisibility(View.VISIBLE);
                tvStatus.setText("点击播放");
                ivRecordComplete.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void bindView(View itemView) {
        // getArguments is used without a check, so the dialog must be created through newInstance.
        voiceHttpPath = getArguments().getString("voiceHttpPath");
        tvTrySpeak = itemView.findViewById(R.id.tvTrySpeak);
        llContent = itemView.findViewById(R.id.llContent);
        ivSaveRecord = itemView.findViewById(R.id.ivSaveRecord);
        ivSaveRecord.setOnClickListener(this);
        ivDelRecord = itemView.findViewById(R.id.ivDelRecord);
        ivDelRecord.setOnClickListener(this);
        ivClose = itemView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvSecond = itemView.findViewById(R.id.tvSecond);
        processRecording = itemView.findViewById(R.id.processRecording);
        processRecording.setOnClickListener(this);
        ivRecordComplete = itemView.findViewById(R.id.ivRecordComplete);
        ivRecordComplete.setOnClickListener(this);
        // Five frames of 150 ms each, looping, make a 750 ms cycle; the animation plays on the
        // complete icon while audio plays, and its running state doubles as the playing flag.
        mAnimationDrawable = new AnimationDrawable();
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_voice_bounce_green1, null), 150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_voice_bounce_green2, null), 150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_voice_bounce_green3, null), 150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_voice_bounce_green4, null), 150);
        mAnimationDrawable.addFrame(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_voice_bounce_green5, null), 150);
        mAnimationDrawable.setOneShot(false);
        ivRecordComplete.setImageDrawable(mAnimationDrawable);
        ivRecordDefault = itemView.findViewById(R.id.ivRecordDefault);
        ivRecordDefault.setOnClickListener(this);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        // The argument alone decides the starting state: no path means record from scratch, and a
        // path means show the saved clip ready to play.
        if (TextUtils.isEmpty(voiceHttpPath)) {
            changeRecordingStatus(STATUS_RECORD_DEFAULT);
        } else {
            tvSecond.setText(getArguments().getString("seconds") + "s");
            changeRecordingStatus(STATUS_RECORD_COMPLETE);
        }
    }

    /**
     * Zeroes the count and the ring, then cancels through RxTimerUtil the ticking that the record
     * branch started.
     */
    private void stopCountTime() {
        countSecond = 0;
        processRecording.setProgress(0);
        RxTimerUtil.cancel();
    }

    @Override
    public void onDestroyView() {
        // If the view is torn down mid-recording, the timer and recorder are stopped so no tick
        // touches destroyed views; playback is stopped in every state.
        if (currentStatus == STATUS_RECORD_ING) {
            RxTimerUtil.cancel();
            AudioPlayer.getInstance().stopRecord();
        }
        AudioPlayer.getInstance().stopPlay();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Closing is refused while recording; the user must stop through the ring first.
                if (currentStatus == STATUS_RECORD_ING) {
                    CustomToast.show(getContext(), "正在录音，请暂停录音后再试", 2);
                    return;
                }
                // A saved clip closes at once, but a fresh recording first asks whether to keep
                // it.
                if (currentStatus == STATUS_RECORD_COMPLETE) {
                    if (!TextUtils.isEmpty(voiceHttpPath)) {
                        SpeakVoiceDialog.this.dismiss();
                    } else {
                        showSaveRecordDialog();
                    }
                } else if (currentStatus == STATUS_RECORD_DEFAULT) {
                    SpeakVoiceDialog.this.dismiss();
                }
                // Runs even when the save prompt is shown, so playback stops as soon as the close
                // is tapped.
                AudioPlayer.getInstance().stopPlay();
                break;
            case R.id.ivDelRecord://删除录音
                CommonCheckDialog dialog = CommonCheckDialog.newInstance("是否删除该声音？", "", "", "取消", "确定");
                dialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
                    @Override
                    public void onClickLeftBtn() {
                    }

                    @Override
                    public void onClickRightBtn() {
                        // Resets to default, then leaves the path empty rather than null, and
                        // notifies the listener; setDialogListener must have been called, because
                        // listener is used with no null check.
                        changeRecordingDefault();
                        voiceHttpPath = "";
                        listener.onDelVoice();
                    }
                });
                dialog.show(getChildFragmentManager());
                break;
            case R.id.ivRecordComplete://播放
                // Tapping toggles: while the animation runs it stops both sound and animation,
                // otherwise it starts playback and the animation together.
                if (mAnimationDrawable.isRunning()) {
                    AudioPlayer.getInstance().stopPlay();
                    mAnimationDrawable.stop();//结束
                } else {
                    AudioPlayer.getInstance().startPlay(TextUtils.isEmpty(voiceHttpPath) ? AudioPlayer.getInstance().getPath() : voiceHttpPath, success -> {
                        // Playback completion stops the animation through post, so the stop runs
                        // on the view's thread.
                        ivRecordComplete.post(() -> mAnimationDrawable.stop());
                    });
                    mAnimationDrawable.start();
                }
                break;
            case R.id.ivRecordDefault://录音 默认变成了录音状态
                XXPermissions.with(this)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Acts only when every requested permission is granted; a partial
                                // grant does nothing.
                                if (all) {
                                    AudioPlayer.getInstance().startRecord(success -> success.booleanValue(), 60500);
                                    RxTimerUtil.interval(1000, number -> {
                                        countSecond++;
                                        // Float division keeps small counts from rounding to zero:
                                        // 15 seconds gives 15/60f = 0.25, so 25; 60 seconds gives
                                        // 100.
                                        int process = (int) ((countSecond / 60f) * 100);
                                        processRecording.setProgress(process);
                                        tvSecond.setText(countSecond + "s");
                                        // At 60 seconds the timer is stopped and the state
                                        // switches to complete without a ring tap.
                                        if (countSecond >= 60) {
                                            stopCountTime();
                                            changeRecordingStatus(STATUS_RECORD_COMPLETE);
                                        }
                                    });
                                    // Switching to recording shows the ring, which is also the
                                    // stop button.
                                    changeRecordingStatus(STATUS_RECORD_ING);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                CustomToast.show(getContext(), "请打开录音权限", 2);
                            }
                        });
                break;
            case R.id.ivSaveRecord:
                // A saved clip has nothing new to report, so only a fresh recording calls
                // onSaveVoice before dismissing.
                if (!TextUtils.isEmpty(voiceHttpPath)) {
                    SpeakVoiceDialog.this.dismiss();
                } else {
                    listener.onSaveVoice();
                    SpeakVoiceDialog.this.dismiss();
                }
                break;
            case R.id.processRecording:
                // Under 5 seconds the tap is refused and recording goes on; for example, at 4
                // seconds a toast is shown and nothing stops.
                if (countSecond < 5) {
                    CustomToast.show(getContext(), "录音时间不能少于5秒", 2);
                    return;
                }
                stopCountTime();
                AudioPlayer.getInstance().stopRecord();
                // A real duration of 0 after stopping is treated as a failed recording and returns
                // to the default state.
                if (AudioPlayer.getInstance().getRealDuration() == 0) {
                    CustomToast.show(getContext(), "录音失败", 2);
                    changeRecordingStatus(STATUS_RECORD_DEFAULT);
                } else {
                    changeRecordingStatus(STATUS_RECORD_COMPLETE);
                }
                break;
        }
    }

    /**
     * The left button discards by dismissing without a callback; the right button reports the save
     * first.
     */
    private void showSaveRecordDialog() {
        CommonCheckDialog dialog = CommonCheckDialog.newInstance("是否保存已录制的声音？", "", "", "取消", "保存");
        dialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
            @Override
            public void onClickLeftBtn() {
                SpeakVoiceDialog.this.dismiss();
            }

            @Override
            public void onClickRightBtn() {
                listener.onSaveVoice();
                SpeakVoiceDialog.this.dismiss();
            }
        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * Neither callback carries the clip or its length; the dialog only signals the user's choice.
     */
    public interface DialogListener {

        void onSaveVoice();

        void onDelVoice();
    }
}
