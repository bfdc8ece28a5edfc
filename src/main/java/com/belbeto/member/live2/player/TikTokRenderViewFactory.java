package com.belbeto.member.live2.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for full-screen feeds: unless the caller picked a scale type, a portrait video
 * fills the page (center crop) and any other video is fitted whole.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context) {
            private int chosen = VideoView.SCREEN_SCALE_DEFAULT;

            @Override
            public void setScaleType(int scaleType) {
                chosen = scaleType;
                super.setScaleType(scaleType);
            }

            @Override
            public void setVideoSize(int videoWidth, int videoHeight) {
                super.setVideoSize(videoWidth, videoHeight);
                if (chosen == VideoView.SCREEN_SCALE_DEFAULT && videoHeight > videoWidth) {
                    super.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                }
            }
        };
    }
}
