/*
 * Wraps an IM image message for photo preview and publishing. The getters derive the original,
 * thumbnail, watermarked and storage URLs from the message's image list and from the ossPath key
 * in its cloud custom data JSON. createPublishUrls copies those results into the public fields,
 * which stay empty until it is called. An instance built with the boolean constructor carries no
 * message and marks the add tile of a grid. For such an instance, and for one built with the empty
 * constructor, the getters return "".
 */
package com.belbeto.member.kidsparty.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.tool.UrlUtil;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public class KidsPartyPhotoPreBean implements Serializable {


    public String messageId;

    public V2TIMMessage v2TIMMessage;
    public String ossPath;
    public String thumpUrl;
    public String originUrl;
    public String waterMarkUrl;
    /**
     * Set through the boolean constructor. It marks the placeholder tile, which has no message.
     */
    public boolean isAdd;
    public boolean isChecked;
    public int orderStr;
    public long orderNum;

    /**
     * Needs a non-null message with an image element. With v2TIMMessage null, getMsgID throws
     * NullPointerException, unlike the getters, which return "".
     */
    public void createPublishUrls() {
        waterMarkUrl = getImageWaterUrl();
        thumpUrl = getImageThumpUrl();
        originUrl = getImageOriginUrl();
        messageId = v2TIMMessage.getMsgID();
        ossPath = getImageOssUrl();
    }

    public KidsPartyPhotoPreBean(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public KidsPartyPhotoPreBean(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public KidsPartyPhotoPreBean() {
    }

    /**
     * Takes entry 0 of the image element's list.
     */
    public String getImageOriginUrl() {
        if (v2TIMMessage == null) return "";
        if (v2TIMMessage.getImageElem() == null) return "";
        //原图
        return v2TIMMessage.getImageElem().getImageList().get(0).getUrl();
    }

    /**
     * Takes entry 1 of the image element's list, so the list needs at least two images.
     */
    public String getImageThumpUrl() {
        if (v2TIMMessage == null) return "";
        if (v2TIMMessage.getImageElem() == null) return "";
        //缩略图
        return v2TIMMessage.getImageElem().getImageList().get(1).getUrl();
    }

    /**
     * If the custom data holds a non-empty ossPath, it builds the URL with
     * UrlUtil.getConverWaterImageUrl. Otherwise, including when the data is missing or does not
     * parse to an object, it falls back to the URL of image 0.
     */
    public String getImageWaterUrl() {
        if (v2TIMMessage == null) return "";
        V2TIMImageElem.V2TIMImage image = v2TIMMessage.getImageElem().getImageList().get(0);
        JSONObject jsonObject = JSON.parseObject(v2TIMMessage.getCloudCustomData());
        //水印图
        String code = null == jsonObject ? null : jsonObject.getString("ossPath");
        return TextUtils.isEmpty(code) ? image.getUrl() : UrlUtil.getConverWaterImageUrl(code);
    }

    /**
     * Reads the same ossPath key as getImageWaterUrl but returns the raw path, or "" when it is
     * absent or empty.
     */
    public String getImageOssUrl() {
        if (v2TIMMessage == null) return "";
        JSONObject jsonObject = JSON.parseObject(v2TIMMessage.getCloudCustomData());
        //oss图
        String ossUrl = null == jsonObject ? null : jsonObject.getString("ossPath");
        if(TextUtils.isEmpty(ossUrl)) return "";
        return ossUrl;
    }
}
