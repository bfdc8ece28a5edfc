/*
 * Playback controls for recorded video: a play/pause button, a seek bar with a time label, a goods
 * cart and an exit. It reaches the player only through LiveEventBus. Progress bundles arrive on
 * "type_vod_progress", seek targets go out in seconds on "type_vod_seek", and play toggles go out
 * on "type_vod_start". The play icon follows status codes from LiveViewStatusUtils. mStartSeek and
 * mTrackingTouchTS keep player progress from moving the thumb during a drag and shortly after it.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.pop.LiveGoodsPop;
import com.belbeto.member.live2.streaming.presenter.LiveBaseLoopPresenter;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.HalloStatusBar;

public class LiveUiPlaybackFragment extends LiveBaseLoopFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * True while the user drags the thumb; handlePlayProgress drops every update in that time.
     */
    private boolean mStartSeek = false;
    /**
     * Time of the last drag release or the last applied progress update. Updates within 500 ms of
     * it are skipped.
     */
    private long mTrackingTouchTS = 0;
    private ImageView ivPlay;
    private SeekBar mSeekBar;
    /**
     * Status 3 sets this; 4 and 5 clear it. Other status codes leave it unchanged.
     */
    private boolean isPlaying;
    private TextView mProgressTime;

    public static LiveUiPlaybackFragment getInstance(LiveBean liveBean) {
        LiveUiPlaybackFragment fragment = new LiveUiPlaybackFragment();
        Bundle bundle = new Bundle();
        // The bean is stored as a Serializable under the "data" argument key.
        bundle.putSerializable("data", liveBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_play_back;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view);
        mSeekBar = view.findViewById(R.id.seekbar_short_video);
        mProgressTime = view.findViewById(R.id.tv_progress_time);
        ivPlay = view.findViewById(R.id.iv_play);
    }

    @Override
    public void initListener() {
        super.initListener();
        addOnClickListener(R.id.iv_play, R.id.layout_end, R.id.iv_goods);
        mSeekBar.setOnSeekBarChangeListener(this);
        LiveEventBus.get("type_vod_progress", Bundle.class).observe(this, bundle -> {
            if (bundle == null) return;
            handlePlayProgress(bundle);
        });
        LiveViewStatusUtils.observe(this, liveViewStatusBean -> {
            if (liveViewStatusBean == null || isDestroy) return;
            switch (liveViewStatusBean.getStatus()) {
                case 3:
                    isPlaying = true;
                    break;
                case 4:
                case 5:
                    isPlaying = false;
                    break;
            }
            // The icon is refreshed for every non-null status, even when isPlaying did not change.
            ivPlay.setImageResource(isPlaying ? R.drawable.icon_live_pause : R.drawable.icon_live_play);
        });
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // Re-applies the icon from the cached isPlaying, so the button agrees with the last known
        // player state.
        ivPlay.setImageResource(isPlaying ? R.drawable.icon_live_pause : R.drawable.icon_live_play);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mProgressTime != null) {
            // Progress here is in milliseconds, because the bar's max is the duration in ms.
            // During a drag, the label previews the target time.
            mProgressTime.setText(DateUtils.getInstance().countDown(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mStartSeek = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Milliseconds become float seconds, for example 83500 becomes 83.5.
        LiveEventBus.get("type_vod_seek").post(seekBar.getProgress() / 1000f);
        // Stamping the release time makes handlePlayProgress ignore player updates for 500 ms, so
        // the thumb does not jump back before the seek lands.
        mTrackingTouchTS = System.currentTimeMillis();
        mStartSeek = false;
    }

    private void handlePlayProgress(Bundle bundle) {
        if (mStartSeek) return;
        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
        int duration = bundle.getInt("EVT_PLAY_DURATION");

        // The millisecond values drive the bar, while the whole-second progress drives the label.
        int progressMsec = bundle.getInt("EVT_PLAY_PROGRESS_MS");
        int durationMsec = bundle.getInt("EVT_PLAY_DURATION_MS");

        long curTS = System.currentTimeMillis();
        // 确保停止滑动操作500ms后才开始更新进度
        if (Math.abs(curTS - mTrackingTouchTS) < 500) {
            // The timestamp is also refreshed on every applied update, so updates are limited to
            // one per 500 ms. With updates every 250 ms, every other one is shown.
            return;
        }
        mTrackingTouchTS = curTS;
        if (mSeekBar != null) {
            mSeekBar.setMax(durationMsec);
            mSeekBar.setProgress(progressMsec);
        }
        if (mProgressTime != null) {
            // Whole seconds times 1000, so the label truncates to the second: at 83.5 s it shows
            // 83000 ms.
            mProgressTime.setText(DateUtils.getInstance().countDown(progress * 1000));
        }
    }

    /**
     * Colours characters 0 to 5 white and 5 to 11 gray. setSpan throws if the text is shorter than
     * 11 characters.
     */
    private void setProgressTimeColor(String text) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(Color.WHITE);
        spannableString.setSpan(grayColorSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(whiteColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProgressTime.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_play://开始按钮
                // Asks for the opposite of the cached state. The icon changes only when the player
                // reports a new status.
                LiveEventBus.get("type_vod_start").post(!isPlaying);
                break;
            case R.id.iv_goods://购物车
                LiveGoodsPop.show(this, null, liveBean);
                break;
            case R.id.layout_end:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSeekBar.setOnSeekBarChangeListener(null);
    }

    @Override
    public LiveBaseLoopPresenter createPresenter() {
        return null;
    }
}
