/*
 * Auto-playing row for a live-stream search result. It binds title, host, address, cover and
 * badges, and plays the pull stream through a V2TXLivePlayer created once in the constructor.
 * convert sets the render rotation for the item and stores the stream URL. Entering the play zone
 * starts live play of that URL. Leaving the zone, or being recycled, stops play and shows the
 * cover again. The cover is hidden only when the player's observer reports that video is playing.
 */
package com.belbeto.member.search2.adapter.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchLiveEty;
import com.belbeto.member.tool.AppUtils;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevan.baselib.tools.GlideUtil;

public class SearchLiveHolder extends SearchAutoPlayBaseHolder {
    private TextView tvName ;
    private TextView tvAddress ;
    private TextView tvTitle ;
    private TextView tvDistance ;
    private ImageView ivCover ;
    private ImageView ivAvatar ;
    private View tvLottery ;
    private View tvMatch ;
    private View tvProject;
    private View layoutLocation ;
    private View ivLiveShop ;


    /**
     * Pull-stream URL of the last bound item; play() starts exactly this URL.
     */
    private String flvUrl;
    private V2TXLivePlayer mLivePlayer;
    private TXCloudVideoView mTXCloudVideoView;

    @Override
    public View getPlayParentView() {
        return itemView.findViewById(R.id.layout_live);
    }

    public SearchLiveHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDistance =itemView.findViewById(R.id.tv_distance);
        tvAddress = itemView.findViewById(R.id.tv_address);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvLottery = itemView.findViewById(R.id.tv_lottery);
        tvMatch = itemView.findViewById(R.id.tv_match);
        tvProject = itemView.findViewById(R.id.tv_project);
        layoutLocation = itemView.findViewById(R.id.layout_location);
        ivLiveShop = itemView.findViewById(R.id.iv_live_shop);

        initVideo();
    }

    private void initVideo() {
        mTXCloudVideoView = itemView.findViewById(R.id.tx_cloud_view);
        // One player per holder, reused across rebinds and rendering into the layout's
        // TXCloudVideoView.
        mLivePlayer = new V2TXLivePlayerImpl(itemView.getContext());
        mLivePlayer.setRenderView(mTXCloudVideoView);
        mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0);
        // The minimum and maximum cache time are set to the same value, 1.
        mLivePlayer.setCacheParams(1, 1);
        mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);
                // The cover stays until the observer reports video playing, and stop() puts it
                // back.
                ivCover.setVisibility(View.GONE);
            }
        });
    }

    public void convert(SearchLiveEty item) {
        // Variety items use rotation 270 when device type is 1; for other device types, camera
        // type 0 gives 90 and any other camera type gives 270. Non-variety items render unrotated.
        // The rotation is set on every bind because the player is reused across items.
        if (item.isVariety()) {
            if (item.getDeviceType() == 1) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
            } else {
                if (item.getCameraType() == 0) {
                    mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90);
                } else {
                    mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
                }
            }
        } else {
            mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0);
        }
        tvTitle.setText(item.getTitle());
        tvName.setText(item.getNickName());
        String add = item.getAddress();
        if (!TextUtils.isEmpty(add)) {
            String location = "";
            // Commas are removed and the text is split on "##". For example, "A,##B" gives
            // location "A" and shows "A | B". A value without "##" leaves location empty, so the
            // formatted distance takes its place, as in "<distance> | B".
            String[] address = add.replace(",", "").split("##");
            if (address.length > 1)
                location = address[0];

            if (!TextUtils.isEmpty(location)) {
                tvAddress.setText(String.format("%s | %s", location, address[address.length - 1]));
            } else {
                // The distance is cast to long, dropping any fraction, before formatting.
                tvAddress.setText(String.format("%s | %s", AppUtils.formatDistance((long) item.getDistance()), address[address.length - 1]));
            }
        } else {
            tvAddress.setText(AppUtils.formatDistance((long) item.getDistance()));
        }

        GlideUtil.load(ivAvatar.getContext(), ivAvatar, item.getAvatar());
        GlideUtil.load(ivCover.getContext(), ivCover, item.getCover());
        // Each badge is shown only when its status equals 1 and hidden otherwise.
        tvLottery.setVisibility(item.getLotteryStatus() == 1 ? View.VISIBLE : View.GONE);
        tvMatch.setVisibility(item.getMatchOpenStatus() == 1 ? View.VISIBLE : View.GONE);
        tvProject.setVisibility(item.getProjectStatus() == 1 ? View.VISIBLE : View.GONE);

        ivLiveShop.setVisibility(item.getIsTakeGoodsBroadcast() == 1 ? View.VISIBLE : View.GONE);

        // The URL is only stored here; playback starts when the row enters the play zone.
        flvUrl = item.getPullStreamUrl();
    }
    @Override
    public void onViewAttachedToPlay() {
        super.onViewAttachedToPlay();
        play();
    }

    @Override
    public void onViewDetachedFromPlay() {
        super.onViewDetachedFromPlay();
        stop();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Recycling stops the stream but keeps the player for the next bind.
        stop();
    }

    private void play() {
        if (mLivePlayer == null)
            return;

        // Starts the last bound item's stream each time the row enters the play zone.
        mLivePlayer.startLivePlay(flvUrl);
    }

    public void stop() {
        if (mLivePlayer == null)
            return;

        mLivePlayer.stopPlay();
        // The cover returns so a stopped row shows its image rather than the last frame.
        ivCover.setVisibility(View.VISIBLE);
    }
}
