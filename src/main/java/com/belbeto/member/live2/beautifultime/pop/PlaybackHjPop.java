/*
 * Shows a popup list of recorded videos and reports the one the user taps. The constructor stores
 * the list, the currently playing URL and a callback. find binds them to a RecyclerView adapter
 * once the content view is inflated. A tap hands the tapped LiveRecorded to the callback and then
 * dismisses the popup, while the close view dismisses without calling back.
 */
package com.belbeto.member.live2.beautifultime.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.adapter.PlaybackAdapter;
import com.belbeto.member.live2.beautifultime.bean.LiveRecorded;
import com.belbeto.member.live2.variety.popu.FitPop;

import java.util.List;

public class PlaybackHjPop extends FitPop {
    List<LiveRecorded> recordeds;
    RecyclerView rvVideo;
    PlaybackAdapter adapter;
    Callback callback;
    private final String playingUrl;

    public interface Callback {
        void onCallback(LiveRecorded recorded);
    }

    public PlaybackHjPop(Context context, List<LiveRecorded> moments, String url, Callback callBack) {
        super(context);
        this.recordeds = moments;
        this.callback = callBack;
        this.playingUrl = url;
    }


    @Override
    public int getPopupHeight() {
        // SizeUtils converts 600 dp to pixels, for example 1800 px on a screen with density 3.
        return SizeUtils.dp2px(600);
    }


    @Override
    public void find(View contentView) {
        super.find(contentView);
        rvVideo = contentView.findViewById(R.id.rv_video);
        adapter = new PlaybackAdapter();
        rvVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVideo.setAdapter(adapter);
        adapter.setList(recordeds);
        // The item is read from the adapter's data at the tapped position. No comparison with
        // playingUrl is made here, so tapping the video already playing still fires the callback
        // before dismiss.
        adapter.setOnItemClickListener((a, v, pos) -> {
            callback.onCallback(adapter.getData().get(pos));
            dismiss();
        });
        adapter.setUrl(playingUrl);
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_video_hj;
    }

    @Override
    public int popBackground() {
        return R.color.black;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_video_hj;
    }
}
