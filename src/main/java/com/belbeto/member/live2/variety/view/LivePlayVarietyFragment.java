/*
 * Plays the user's stream, taken from the bean's converted user, in a LivePlayFragment. initVideo
 * picks the render rotation once, from the anchor device type and the camera type, and stores it
 * so snapshots are rotated by the same angle. On a configuration change the video is resized: in
 * landscape it fills the parent, and in portrait it becomes a band whose height is a fixed
 * fraction of the screen height. That height is saved on the bean and posted as "ui_frame_height".
 */
package com.belbeto.member.live2.variety.view;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.view.play.LivePlayFragment;
import com.belbeto.member.tool.ScreenUtils;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlayVarietyFragment extends LivePlayFragment {
    /**
     * Stays 0 if the bean was null in initVideo. In that case snapshots are returned at their
     * original orientation.
     */
    private int orientationDegree;

    @Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
    }

    @Override
    protected void initVideo(TXCloudVideoView videoView) {
        super.initVideo(videoView);
        if(liveBean != null){
            // The order matters: device type 1 gives 270 whatever the camera is. Otherwise camera
            // type 0 gives 90, and any other camera type gives 270.
            if(liveBean.convertAnchor().getDeviceType() == 1) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
                orientationDegree = 270;
            } else if(liveBean.getCameraType() == 0){
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90);
                orientationDegree = 90;
            } else {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
                orientationDegree = 270;
            }
        }
    }

    @Override
    public Bitmap getSnapshotBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        //设置顺时针旋转角度
        matrix.setRotate(orientationDegree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e){
            // If memory runs out, the unrotated original is returned.
            return bitmap;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The size is recomputed because isLandscape may have changed with the new configuration.
        setVideoHeight();
    }

    @Override
    protected void setVideoHeight() {
        if (isLandscape()) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mTXCloudVideoView.setLayoutParams(params);
        } else {
            // For example, a screen height of 1920 px gives a band of 500 px.
            int videoHeight = (int) (ScreenUtils.getScreenHeight(getContext()) / 3.84f);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, videoHeight);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // Top and bottom are both tied to the parent, so a bias of 0.3 places the band 30% of
            // the way down the free space instead of centring it.
            params.verticalBias = 0.3f;
            mTXCloudVideoView.setLayoutParams(params);
            if(liveBean != null){
                liveBean.setVideoHeight(videoHeight);
            }

            LiveEventBus.get("ui_frame_height").post(videoHeight);
        }
    }

    @Override
    public String getFlvUrl() {
        try {
            // Any exception in this chain, such as a null bean or a null converted user, gives a
            // null address.
            return liveBean.convertUser().getFlvUrl();
        }catch (Exception ex){
            return null;
        }
    }
}
