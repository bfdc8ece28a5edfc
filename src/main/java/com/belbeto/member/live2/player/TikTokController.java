/*
 * Video controller that returns layout id 0; its visible parts are control components added per
 * page by TikTok3Activity.
 */
package com.belbeto.member.live2.player;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * 仿抖音控制器
 */
public class TikTokController extends BaseVideoController {


    public TikTokController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

}
