/*
 * Binds director station cells in a grid. Each cell shows a tag when the station's video is off, a
 * selection border, and the station name, which is hidden when empty. It also plays the station's
 * pull stream with audio paused. A full bind restarts playback; a payload bind only refreshes the
 * labels and border.
 */
package com.belbeto.member.live2.variety.popu.director;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveDirectorStationBean;
import com.ruffian.library.widget.RView;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class LiveDirectorStationAdapter extends BaseQuickAdapter<LiveDirectorStationBean, BaseViewHolder> {

    public LiveDirectorStationAdapter() {
        super(R.layout.item_live_director_station);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveDirectorStationBean item, List<?> payloads) {
        holder.setGone(R.id.tv_tag, !item.getEnableVideo());
        RView rView = holder.getView(R.id.video_border);
        rView.setSelected(item.isSelected());
        holder.setText(R.id.tv_num, item.getCustName());
        holder.setGone(R.id.tv_num, TextUtils.isEmpty(item.getCustName()));
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveDirectorStationBean item) {
        holder.setGone(R.id.tv_tag, !item.getEnableVideo());
        holder.setText(R.id.tv_num, item.getCustName());
        holder.setGone(R.id.tv_num, TextUtils.isEmpty(item.getCustName()));
        RView rView = holder.getView(R.id.video_border);
        rView.setSelected(item.isSelected());
        TXCloudVideoView videoView = holder.getView(R.id.video_view);
        // Each cell's video view keeps one player, reused across full binds.
        V2TXLivePlayer player = (V2TXLivePlayer) videoView.getTag(R.id.video_view);
        if (player == null) {
            player = new V2TXLivePlayerImpl(getContext());
            videoView.setTag(R.id.video_view, player);
        }
        player.setRenderView(videoView);
        // 视频显示模式
        player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        // 视频画面渲染角度
        player.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
        player.setCacheParams(1,1);
        // Any earlier stream is stopped before this item's starts, because a recycled cell's
        // player may still be playing a different station. Audio is then paused, so the grid shows
        // video only.
        player.stopPlay();
        player.startLivePlay(item.getPullStream());
        player.pauseAudio();
    }
}
