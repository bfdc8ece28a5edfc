/*
 * A single shared recorder and player for voice clips, so there is only one recording and one
 * playback at a time. Starting a recording stops any playback, and starting playback stops the
 * previous clip; each stop reports failure to the callback it replaces. Results go through finish,
 * which posts them to the main-thread handler, so callbacks never run inside the media listeners
 * or in the caller's frame. The path and measured length of the last recording can still be read
 * after its callback.
 */
package com.belbeto.member.im.tuichat.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.im.tuichat.util.TUIChatLog;

import java.io.File;

/**
 * Records voice clips (AAC in the app's cache, one file per recording) and plays a clip from a path
 * or URL, one at a time. Callbacks come on the main thread: true when the recording or playback
 * ended normally, false when it failed.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public interface Callback {
        void onCompletion(Boolean success);
    }

    /**
     * Every callback is posted here, so listeners run on the main thread whatever thread reports
     * the result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private MediaPlayer player;
    private Callback recordCallback;
    private Callback playCallback;
    private String recordPath;
    private long startTime;
    private int realDuration;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Starts a new recording, which stops by itself after maxDurationMs. */
    public void startRecord(Callback callback, int maxDurationMs) {
        // Clears any playback and any unfinished recording first; the unfinished recording is
        // released without telling its own callback, because recordCallback is overwritten right
        // after.
        stopPlay();
        stopInternalRecord();
        recordCallback = callback;
        // Reset here so that a failed start leaves the length at 0.
        realDuration = 0;
        File dir = new File(TUIChatService.getAppContext().getCacheDir(), "record");
        dir.mkdirs();
        // A millisecond timestamp keeps file names distinct between recordings; earlier files are
        // not deleted by this class.
        recordPath = new File(dir, "auto_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.setMaxDuration(maxDurationMs);
            // When the limit is reached, the recorder reports it through the info listener, which
            // ends the recording the same way a user stop does.
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecord();
            });
            recorder.prepare();
            recorder.start();
            // The start time is taken only after start() succeeds; stopRecord subtracts it to get
            // the length.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            TUIChatLog.w(TAG, "startRecord failed: " + e);
            // Releases the half-set-up recorder so a later start begins clean, then reports
            // failure.
            stopInternalRecord();
            finish(recordCallback, false);
            recordCallback = null;
        }
    }

    public void stopRecord() {
        // Without an active recorder nothing happens, so a second stop (for example after the
        // max-duration stop) sends no second callback.
        if (recorder == null) return;
        // Wall-clock length: a recording started at 10,000 and stopped at 13,500 gives 3,500 ms.
        realDuration = (int) (System.currentTimeMillis() - startTime);
        boolean ok = stopInternalRecord();
        if (!ok) realDuration = 0;
        finish(recordCallback, ok);
        recordCallback = null;
    }

    private boolean stopInternalRecord() {
        if (recorder == null) return false;
        boolean ok = true;
        try {
            // stop() throws when the recorder cannot finish the file; that counts as a failed
            // recording, but the recorder is still released below.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }

    /** Plays a local file or a URL, stopping any clip that is playing. */
    public void startPlay(String path, Callback callback) {
        stopPlay();
        playCallback = callback;
        try {
            player = new MediaPlayer();
            // Accepts a file path or a network URL; preparation is asynchronous, and playback
            // starts from the prepared listener.
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> {
                // Released before the callback is posted, so isPlaying is already false when the
                // listener runs.
                releasePlayer();
                finish(playCallback, true);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                releasePlayer();
                finish(playCallback, false);
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            });
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            TUIChatLog.w(TAG, "startPlay failed: " + e);
            releasePlayer();
            finish(playCallback, false);
        }
    }

    public void stopPlay() {
        if (player == null) return;
        releasePlayer();
        // A stop cancels the clip, so its listener hears false.
        finish(playCallback, false);
        playCallback = null;
    }

    private void releasePlayer() {
        if (player == null) return;
        try {
            // stop() throws when the player never reached a playable state, for example while it
            // is still preparing; release still runs afterwards.
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        player.release();
        player = null;
    }

    /**
     * True from startPlay until completion, error or stop, including while the clip is still
     * preparing.
     */
    public boolean isPlaying() {
        return player != null;
    }

    /** The file of the last recording. */
    public String getPath() {
        return recordPath;
    }

    /** Length of the last recording in ms; 0 when it failed. */
    public int getRealDuration() {
        return realDuration;
    }

    private void finish(Callback callback, boolean success) {
        // A null callback is allowed and simply skipped.
        if (callback != null) handler.post(() -> callback.onCompletion(success));
    }
}
