/*
 * Inflates a short-video item layout, hands its TXCloudVideoView to a VodPlayerWrapper, and keeps
 * the pause icons, seek bar and time labels in step with playback. After setTXVodPlayer binds a
 * wrapper, startPlay registers this view as the wrapper's event listener so progress, first-frame
 * and loading callbacks drive the UI; stopPlayer and stopForPlaying unregister it. Seek bar values
 * are milliseconds; while the user drags, mStartSeek blocks player updates, and on release the
 * position goes back to the player in seconds. Landscape orientation at init selects a full-screen
 * mode where video taps go to the IVodPlayerListener instead of toggling playback.
 */
package com.belbeto.member.life.play;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.tool.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.Locale;

public class VodPlayerBaseView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VodPlayerWrapper.OnPlayEventChangedListener {

    private static final String TAG = "VodPlayerBaseView";
    private View mRootView;
    private AppCompatSeekBar mSeekBar;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; handlePlayProgress returns early
     * while it is set so player reports don't move the thumb under the user's finger.
     */
    public boolean mStartSeek = false;
    private ImageView mIvCover, mPauseImageView, mSeekbarLoad, mPauseLandscape, mIvRotate;
    private LinearLayout mProgressTime;
    private TextView mProgressTimeLandscape;
    private VodPlayerWrapper mTXVodPlayerWrapper;
    /**
     * Time of the last accepted progress refresh or of the last seek release; progress reports
     * within 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    private TXCloudVideoView mTXCloudVideoView;
    private GestureDetector gestureDetector;
    /**
     * Set on a double tap; a confirmed single tap within 600 ms of it is ignored.
     */
    private long downTimeMillis;
    private IVodPlayerListener iVodPlayerListener;
    private TextView mTotalTime;

    public void addListener(IVodPlayerListener iVodPlayerListener) {
        this.iVodPlayerListener = iVodPlayerListener;
    }

    /**
     * Binding only attaches the video view; events reach this view after startPlay registers it.
     * The wrapper and its getVodPlayer() result must be non-null, since both are dereferenced
     * here.
     */
    public void setTXVodPlayer(VodPlayerWrapper TXVodPlayerWrapper) {
        mTXVodPlayerWrapper = TXVodPlayerWrapper;
        TXVodPlayerWrapper.setPlayerView(mTXCloudVideoView);
        LogUtils.d(TAG,"[setTXVodPlayer] , PLAY_EVT_PLAY_PROGRESS，"+mTXVodPlayerWrapper.getVodPlayer().hashCode()+" url "+ TXVodPlayerWrapper.getUrl());
    }

    public VodPlayerBaseView(Context context) {
        super(context);
        init(context);
    }

    public VodPlayerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodPlayerBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TextView tv_curr_time_p, tv_total_time_p;
    private int screenWidth;

    private void init(Context context) {
        // Inflated with a null parent, so layout attributes on the XML root are not applied and
        // addView supplies default params.
        mRootView = LayoutInflater.from(context).inflate(R.layout.player_item_base_view, null);
        addView(mRootView);
        mSeekBar = mRootView.findViewById(R.id.seekbar_short_video);
        mSeekBar.setOnSeekBarChangeListener(this);
        mIvCover = mRootView.findViewById(R.id.iv_cover);
        mPauseImageView = mRootView.findViewById(R.id.iv_pause);
        mPauseImageView.setOnClickListener(this);
        mTXCloudVideoView = mRootView.findViewById(R.id.tcv_video_view);
        mTXCloudVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                getGestureDetector(context).onTouchEvent(ev);
                // Returning true consumes every touch on the video view, so taps reach onClick
                // only through the gesture detector.
                return true;
            }
        });
        mProgressTime = mRootView.findViewById(R.id.tv_progress_time);
        tv_curr_time_p = mRootView.findViewById(R.id.tv_curr_time_P);
        tv_total_time_p = mRootView.findViewById(R.id.tv_total_time_p);
        mIvRotate = mRootView.findViewById(R.id.iv_rotate);
        mPauseLandscape = mRootView.findViewById(R.id.iv_pause_landscape);
        mPauseLandscape.setOnClickListener(this);
        mProgressTimeLandscape = mRootView.findViewById(R.id.tv_curr_time);
        mTotalTime = mRootView.findViewById(R.id.tv_total_time);
        mIvRotate.setOnClickListener(this);
        mSeekbarLoad = mRootView.findViewById(R.id.iv_seekbar_load);
        // Seeds both time-label pairs; the text must contain a slash because setProgressTimeColor
        // splits on it.
        setProgressTimeColor("00:00/00:00");
        setFull(context);
        // Half of the screen height less 59 dp, used by loadCover as the vertical centre of the
        // content; for a 2000 px screen at density 3 it is (2000 - 177) / 2 = 911.
        content_half_height = (XPopupUtils.getScreenHeight(getContext()) - DpSpUtils.dip2px(context, 59)) / 2;
        // Captured once; loadCover scales cover heights against this width.
        screenWidth = XPopupUtils.getScreenWidth(getContext());
    }

    /**
     * Creates the detector once; the context passed on later calls is not used.
     */
    private GestureDetector getGestureDetector(Context context) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    downTimeMillis = System.currentTimeMillis();
                    LogUtils.e("GestureDetector", "onDoubleTap");
                    if (iVodPlayerListener != null) {
                        iVodPlayerListener.onDoubleClick(e);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    //会产生一串DOWN，UP，onSingleTapConfirmed
                    LogUtils.e("GestureDetector", "onSingleTapConfirmed");
                    // The detector confirms a single tap only when no second tap follows; this
                    // check also drops a lone tap shortly after a double tap, then treats the tap
                    // as a click on the video view.
                    if (System.currentTimeMillis() - downTimeMillis > 600) {
                        onClick(mTXCloudVideoView);
                    }
                    return true;
                }
            });
        }
        return gestureDetector;
    }

    private boolean isFull;

    /**
     * Orientation is read once at init; in landscape the seek bar and portrait time row start
     * hidden and the bar gets the thick style (5 dp, round thumb, side padding).
     */
    private void setFull(Context context) {
        isFull = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!isFull) return;
        mSeekBar.setVisibility(GONE);
        mProgressTime.setVisibility(GONE);
        // setMaxHeight on a ProgressBar exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mSeekBar.setMaxHeight(SizeUtils.dp2px(5));
        }
        mSeekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.tik_tok_thumb, null));
        mSeekBar.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(16), 0);
    }

    /**
     * Shows or hides the landscape controls together and picks the icon from the current state:
     * ic_bf2 while playing, ic_player_pause while paused. A wrapper must be bound.
     */
    public void fullViewVisibility(int visibility) {
        mSeekBar.setVisibility(visibility);
        mProgressTimeLandscape.setVisibility(visibility);
        mTotalTime.setVisibility(visibility);
        mPauseLandscape.setVisibility(visibility);
        mPauseLandscape.setImageResource(mTXVodPlayerWrapper.isPlaying() ? R.drawable.ic_bf2 : R.drawable.ic_player_pause);
    }

    private void handlePlayProgress(Bundle bundle) {
        if (mStartSeek) return;
        // The plain keys are whole seconds, the _MS keys milliseconds; the bar runs in
        // milliseconds while labels use seconds.
        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
        int duration = bundle.getInt("EVT_PLAY_DURATION");
        int playable = bundle.getInt("EVT_PLAY_PROGRESS_MS");
        int duration_ms = bundle.getInt("EVT_PLAY_DURATION_MS");
        long curTS = System.currentTimeMillis();
        // 限制进度刷新频率为每500毫秒一次
        if (Math.abs(curTS - mTrackingTouchTS) < 500) return;
        mTrackingTouchTS = curTS;

        if (null != mSeekBar) {
            mSeekBar.setMax(duration_ms);
            mSeekBar.setProgress(playable);
        }

        if (mProgressTime != null) {
            // Minutes are not wrapped into hours: progress 125 and duration 3725 give
            // "02:05/62:05".
            setProgressTimeColor(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Checked first so that in landscape a video tap is handed to the listener and never
        // pauses; the listener must be set here, as it is called without a null check.
        if (id == R.id.tcv_video_view && isFull) {
            iVodPlayerListener.click(view);
            return;
        }
        // Portrait toggle: the centre pause icon is visible exactly while paused. Nothing happens
        // before a wrapper is bound.
        if (id == R.id.tcv_video_view || id == R.id.iv_pause) {
            if (mTXVodPlayerWrapper == null) {
                return;
            } else if (!mTXVodPlayerWrapper.isPlaying()) {
                mTXVodPlayerWrapper.resumePlay();
                mPauseImageView.setVisibility(GONE);
            } else {
                pausePlayer();
                mPauseImageView.setVisibility(VISIBLE);
            }
        }
        // Landscape button uses the same icon convention as fullViewVisibility.
        if (id == R.id.iv_pause_landscape) {
            if (mTXVodPlayerWrapper == null) return;
            if (!mTXVodPlayerWrapper.isPlaying()) {
                mTXVodPlayerWrapper.resumePlay();
                mPauseLandscape.setImageResource(R.drawable.ic_bf2);
            } else {
                pausePlayer();
                mPauseLandscape.setImageResource(R.drawable.ic_player_pause);
            }
        }
        if (id == R.id.iv_rotate) {
            if (iVodPlayerListener != null)
                iVodPlayerListener.click(view);
        }
    }

    private int content_half_height;

    /**
     * Runs for user drags and for setProgress from handlePlayProgress, rebuilding labels from
     * milliseconds; progress 65400 with max 180000 gives "01:05/03:00".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (null != mProgressTime) {
            setProgressTimeColor(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", (progress / 1000) / 60, (progress / 1000) % 60, seekBar.getMax() / 1000 / 60, seekBar.getMax() / 1000 % 60));
        }
    }

    /**
     * Sets text only; the input must be "current/total", and each half goes to both the landscape
     * and the portrait labels.
     */
    private void setProgressTimeColor(String progressTime) {
        String[] times = progressTime.split("/");
        mProgressTimeLandscape.setText(times[0]);
        mTotalTime.setText(times[1]);
        tv_curr_time_p.setText(times[0]);
        tv_total_time_p.setText(times[1]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mStartSeek = true;
        // Keeps an enclosing scroller or pager from taking over the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (!isFull) {
            // The GONE check makes the expansion run once per drag: show the time row, drop
            // padding, thicken the bar and notify the listener with "skb_start".
            if (mProgressTime.getVisibility() == GONE) {
                mProgressTime.setVisibility(VISIBLE);
                iVodPlayerListener.onCall("skb_start");
                mSeekBar.setPadding(0, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mSeekBar.setMaxHeight(SizeUtils.dp2px(5));
                }
                mSeekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.tik_tok_thumb, null));
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        getParent().requestDisallowInterceptTouchEvent(false);
        if (mTXVodPlayerWrapper != null) {
            LogUtils.d(TAG,"[onStopTrackingTouch] seekBar.getProgress() "+seekBar.getProgress());
            // Converts milliseconds to seconds as a float, so 65400 seeks to 65.4.
            mTXVodPlayerWrapper.seekTo((float) seekBar.getProgress() / 1000);
        }
        // Set before clearing mStartSeek so the next 500 ms of progress reports, which may predate
        // the seek, are ignored.
        mTrackingTouchTS = System.currentTimeMillis();
        mStartSeek = false;
        // Listener must be set; then portrait collapses the bar back to a thin 1 dp line with 11
        // dp top padding and a flat thumb.
        iVodPlayerListener.onCall("skb_stop");
        if (isFull) return;
        mProgressTime.setVisibility(GONE);
        mSeekBar.setPadding(0, DpSpUtils.dip2px(getContext(), 11), 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mSeekBar.setMaxHeight(SizeUtils.dp2px(1));
        }
        mSeekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_bg, null));
    }

    public void pausePlayer() {
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper.pausePlay();
        }
    }

    /**
     * Rewinds to the start and pauses; the bar is reset immediately instead of waiting for a
     * progress report, which would not arrive while paused.
     */
    public void pausePlayer0() {
        if (mTXVodPlayerWrapper != null) {
            mSeekBar.setProgress(0);
            mTXVodPlayerWrapper.seekTo(0);
            mTXVodPlayerWrapper.pausePlay();
        }
    }

    public void startPlay() {
        if (mTXVodPlayerWrapper != null) {
            if (mPauseImageView.getVisibility() == VISIBLE) {
                mPauseImageView.setVisibility(GONE);
            }
            // Registering before resuming ensures the first progress, loading and first-frame
            // events reach this view.
            mTXVodPlayerWrapper.setVodChangeListener(this);
            mTXVodPlayerWrapper.resumePlay();
            LogUtils.d(TAG,"[startPlay] url"+mTXVodPlayerWrapper.getUrl());
        }
    }

    public void stopPlayer() {
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper.stopPlay();
            // Unregistering stops a halted or reused wrapper from driving this view's UI.
            mTXVodPlayerWrapper.setVodChangeListener(null);
            LogUtils.d(TAG,"[stopPlayer] url"+mTXVodPlayerWrapper.getUrl());
            if (mPauseImageView.getVisibility() == VISIBLE) {
                mPauseImageView.setVisibility(GONE);
            }
        }
    }

    public void stopForPlaying() {
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper.stopForPlaying();
            mTXVodPlayerWrapper.setVodChangeListener(null);
            LogUtils.d(TAG,"[stopForPlaying] url"+mTXVodPlayerWrapper.getUrl());
            if (mPauseImageView.getVisibility() == VISIBLE) {
                mPauseImageView.setVisibility(GONE);
            }
            // The cover is shown again and stays until onRcvFirstFrame hides it on the next
            // playback.
            mIvCover.setVisibility(VISIBLE);
        }
    }

    public void destroyPlayer() {
        // Needs a bound wrapper; releasePlay is called without a null check.
        mTXCloudVideoView.onDestroy();
        mTXVodPlayerWrapper.releasePlay();
    }

    @Override
    public void onProgress(Bundle bundle) {
        handlePlayProgress(bundle);
    }

    @Override
    public void onRcvFirstFrame() {
        LogUtils.d(TAG,"onRcvFirstFrame");
        // Hides the cover only once real video pixels exist, avoiding a black frame.
        mIvCover.setVisibility(GONE);
    }

    @Override
    public void onResolution(int width, int height) {

    }

    @Override
    public void onLoading(boolean show) {
        // Portrait only; in landscape loading state leaves the controls alone.
        if (isFull) return;
        if (show) {
            if (mSeekbarLoad.getVisibility() == GONE) {
                mSeekbarLoad.setVisibility(VISIBLE);
            }
            if (mSeekBar.getVisibility() == VISIBLE) {
                // INVISIBLE keeps the bar's space so the loading image can take its place without
                // shifting the layout.
                mSeekBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mSeekbarLoad.getVisibility() == VISIBLE) {
                mSeekbarLoad.setVisibility(GONE);
            }
            if (mSeekBar.getVisibility() == View.INVISIBLE || mSeekBar.getVisibility() == GONE) {
                mSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param url    封面地址
     * @param width  宽
     * @param height 高
     */
    public void loadCover(String url, int width, int height) {
        // Only wide videos get the rotate button; the height is scaled by screenWidth / width to
        // the height the video takes at full screen width.
        if (width > height) {
            int height_value = height;
            if (screenWidth != width) {
                height_value = (int) DecimalUtils.mul(height, DecimalUtils.div(screenWidth, width, 2));
            }
            // Places the icon 42 dp above the bottom edge of a video centred on
            // content_half_height; with a scaled height of 608 the margin is 304 +
            // content_half_height - 42 dp.
            int marginTop = height_value / 2 + content_half_height - DpSpUtils.dip2px(getContext(), 42);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvRotate.getLayoutParams();
            lp.setMargins(0, marginTop, 0, 0);
            mIvRotate.setLayoutParams(lp);
            mIvRotate.setVisibility(VISIBLE);
        } else {
            mIvRotate.setVisibility(GONE);
        }
        // The appended query asks the storage service for a still frame at time zero as JPEG, so
        // url must be a video address with no query string of its own.
        GlideUtil.load(mIvCover, url + "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto", false);
        // The loading animation is loaded here, so it is ready before onLoading shows it.
        GlideUtil.load(getContext(), mSeekbarLoad, R.drawable.ic_seek_loading);
    }

    /**
     * click receives video taps in landscape and rotate taps; onCall receives "skb_start" and
     * "skb_stop" around a drag; onDoubleClick gets every double tap. Both defaults do nothing.
     */
    public interface IVodPlayerListener {

        void click(View view);

        default void onCall(Object data) {
        }

        default void onDoubleClick(MotionEvent ev) {
        }
    }
}
