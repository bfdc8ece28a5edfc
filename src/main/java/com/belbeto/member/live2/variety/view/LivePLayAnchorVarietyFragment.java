/*
 * Plays a variety show's mixed stream, taken from the bean's variety show object, with the render
 * rotated by 270 degrees. Event bus observers show or hide the video surface according to view
 * status, and they start playback when a preview address arrives. The result of starting playback
 * is reported through LiveViewStatusUtils. Snapshots are rotated by the same 270 degrees as the
 * render. On a configuration change the video is resized: in landscape it fills the parent, and in
 * portrait its height is a fixed fraction of the screen height, saved on the bean and posted as
 * "ui_frame_height".
 */
package com.belbeto.member.live2.variety.view;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveViewStatusBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.live2.streaming.view.play.LivePlayFragment;
import com.belbeto.member.tool.ScreenUtils;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePLayAnchorVarietyFragment extends LivePlayFragment {

    @Override
    protected void initVideo(TXCloudVideoView videoView) {
        super.initVideo(videoView);
        // This render rotation must stay equal to the 270 degrees used in getSnapshotBitmap, or
        // snapshots will not match what is on screen.
        mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
    }

    @Override
    public void initListener() {
        super.initListener();
        eventObserve("type_view_status", LiveViewStatusBean.class, eventBean -> {
            // Null events, and events that arrive after the fragment is flagged destroyed, are
            // dropped.
            if (eventBean == null || isDestroy) return;
            int status = eventBean.getStatus();
            // Only statuses 2, 3 and 4 show the video surface; every other value hides it.
            if (status == 2 || status == 3 ||
                    status == 4) {
                mTXCloudVideoView.setVisibility(View.VISIBLE);
            } else {
                mTXCloudVideoView.setVisibility(View.GONE);
            }
        });

        eventObserve("video_preview", String.class, flvUrl -> {
            if(flvUrl == null){
                return;
            }
            // A non-null address replaces the current stream by going through the same start path
            // as a preview.
            startPlayPreview(flvUrl);
        });
    }

    @Override
    public String getFlvUrl() {
        try {
            // Any exception along this chain, such as a null bean or a null variety show object,
            // gives a null address instead.
            return liveBean.getVarietyShowVO().getMixedFlowAddr();
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * 开始预览流
     */
    public void startPlayPreview(String flvUrl){
        LiveLogUtils.show("预览拉流地址：" + flvUrl);
        int error = mLivePlayer.startLivePlay(flvUrl);
        // The address is stored even when starting fails, so the field always holds the last
        // address that was tried.
        this.flvUrl = flvUrl;
        // A result of 0 posts status 1; any non-zero result posts status 8.
        if (error == 0) {
            LiveViewStatusUtils.post(1);
        } else {
            LiveViewStatusUtils.post(8);
        }
    }

    @Override
    public Bitmap getSnapshotBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        //设置顺时针旋转角度
        matrix.setRotate(270, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e){
            // If memory runs out, the unrotated original is returned rather than no snapshot at
            // all.
            return bitmap;
        }
    }

    @Override
    protected void setVideoHeight() {
        if (isLandscape()) {
            // With MATCH_CONSTRAINT in both directions and all four sides tied to the parent, the
            // video fills the parent.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mTXCloudVideoView.setLayoutParams(params);
        } else {
            // For example, a screen height of 1920 px gives (int)(1920 / 3.84) = 500 px.
            int videoHeight = (int) (ScreenUtils.getScreenHeight(getContext()) / 3.84f);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, videoHeight);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mTXCloudVideoView.setLayoutParams(params);
            if(liveBean != null){
                liveBean.setVideoHeight(videoHeight);
            }

            // The portrait height is broadcast so that other UI can place itself relative to the
            // video.
            LiveEventBus.get("ui_frame_height").post(videoHeight);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The landscape-switch flag is set on the bean before the size is recomputed.
        if(liveBean != null){
            liveBean.setSwitchLandscape(true);
        }
        setVideoHeight();
    }
}
