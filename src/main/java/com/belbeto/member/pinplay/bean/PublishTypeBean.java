/*
 * Models one tile in a media-publishing grid: either the add placeholder (isAdd true) or a picked
 * image or video, possibly remote, wrapped around a LocalMedia. getFilePath picks the path to use
 * for image tiles.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * 描    述：社区发布视频图片
 */
public class PublishTypeBean {
    /**
     * item类型
     **/
    public static final  int PUBLISH_TYPE_ADD=0;
    //图片
    public static final  int PUBLISH_TYPE_IAMGE=1;
    //视频
    public static final  int PUBLISH_TYPE_VIDEO=2;
    //item类型
    public int type;
    //true添加加号图，false添加本地文件
    public boolean isAdd;
    //是否是远程文件
    public boolean isRemote;

    public LocalMedia localMedia;

    public int sort;

    public PublishTypeBean(LocalMedia localMedia, int type, boolean isAdd) {
        this.localMedia = localMedia;
        this.type = type;
        this.isAdd = isAdd;
    }

    public PublishTypeBean(LocalMedia localMedia, int type, boolean isAdd,boolean isRemote) {
        this.localMedia = localMedia;
        this.type = type;
        this.isAdd = isAdd;
        this.isRemote=isRemote;
    }

    /**
     * Only PUBLISH_TYPE_IAMGE yields a path; add and video tiles return "". It tries the
     * compressed path first, then the original path (only for image mime types), then the real
     * path. localMedia must be non-null for image tiles, or the first call throws
     * NullPointerException.
     */
    public String getFilePath() {
        String filePath="";
        switch (type){
            case PUBLISH_TYPE_IAMGE:
                filePath=localMedia.getCompressPath();
                if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    if (TextUtils.isEmpty(filePath))
                        filePath = localMedia.getOriginalPath();

                    if (TextUtils.isEmpty(filePath))
                        filePath = localMedia.getRealPath();
                }else{
                    if (TextUtils.isEmpty(filePath))
                        filePath = localMedia.getRealPath();
                }
                break;
        }
        return filePath;
    }
}
