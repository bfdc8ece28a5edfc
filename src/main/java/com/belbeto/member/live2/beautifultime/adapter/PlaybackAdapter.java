/*
 * Binds LiveRecorded replays into the same row layout as the episode adapter. Each row shows the
 * title plus start time, the duration and a thumbnail taken from the video itself. The row whose
 * videoUrl equals the URL given to setUrl gets the dark highlight.
 */
package com.belbeto.member.live2.beautifultime.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.bean.LiveRecorded;
import com.belbeto.member.tool.VideoUtils;
import com.vallevan.baselib.tools.DateUtils;

public class PlaybackAdapter extends BaseQuickAdapter<LiveRecorded, BaseViewHolder> {

    public PlaybackAdapter() {
        super(R.layout.item_video_hj);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveRecorded item) {
        holder.setText(R.id.tv_title, item.title + item.startTime);
        ImageView imageView = holder.getView(R.id.iv_cover);
        // Replays carry no heat value, so the heat label is removed.
        holder.setGone(R.id.tv_hot, true);
        // duration is treated as seconds and formatted as hours, minutes and seconds.
        holder.setText(R.id.tv_time, DateUtils.secondsToHHmmss(item.duration));
        // The row's context must be an AppCompatActivity, because its lifecycle is handed to the
        // thumbnail loader; any other context throws ClassCastException.
        Lifecycle lifecycle = ((AppCompatActivity) imageView.getContext()).getLifecycle();
        VideoUtils.loadVideoThumbnailCache(imageView, item.videoUrl, lifecycle);
        // TextUtils.equals treats two nulls as equal, so with no URL set, a record whose videoUrl
        // is null is highlighted.
        if (TextUtils.equals(url, item.videoUrl)) {
            holder.getView(R.id.content).setBackgroundColor(Color.parseColor("#FF323232"));
        } else {
            holder.getView(R.id.content).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Null until setUrl is called; the highlight only follows a new value on rows bound after the
     * call.
     */
    String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
