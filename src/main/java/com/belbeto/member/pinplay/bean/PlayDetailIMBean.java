/*
 * Wraps an optional IM message with a row type for a multi-item list, and works out the image URL
 * to show for an image message.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.tool.UrlUtil;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

public class PlayDetailIMBean implements MultiItemEntity {

    public PlayDetailIMBean(int type) {
        this.type = type;
    }

    public PlayDetailIMBean(int type, V2TIMMessage v2TIMMessage) {
        this.type = type;
        this.v2TIMMessage = v2TIMMessage;
    }

    public int type;
    public V2TIMMessage v2TIMMessage;
    public String createUserVipId = "";//仅用于发送图片需要;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Returns an empty string when there is no message; otherwise it expects an image element
     * holding at least one image. It prefers the ossPath from the message's cloud custom data,
     * passed through UrlUtil.getConverWaterImageUrl. When that path is missing or empty, it falls
     * back to the first image's own URL.
     */
    public String getImageWaterUrl() {
        String url = "";
        if (null == v2TIMMessage) {
            return url;
        }
        V2TIMImageElem.V2TIMImage v2TIMImage = v2TIMMessage.getImageElem().getImageList().get(0);
        JSONObject cloudCustomData = JSON.parseObject(v2TIMMessage.getCloudCustomData());
        String ossPath = null == cloudCustomData ? null : cloudCustomData.getString("ossPath");
        return TextUtils.isEmpty(ossPath) ? v2TIMImage.getUrl() : UrlUtil.getConverWaterImageUrl(ossPath);
    }
}
