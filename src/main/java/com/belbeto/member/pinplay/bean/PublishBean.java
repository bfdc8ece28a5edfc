/*
 * Pairs a picked media item with an isAdd flag and resolves which local file path stands for it.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

public class PublishBean {
    public LocalMedia localMedia;
    public boolean isAdd;

    public PublishBean(LocalMedia localMedia, boolean isAdd) {
        this.localMedia = localMedia;
        this.isAdd = isAdd;
    }

    /**
     * isAdd entries return "" before localMedia is read. Images try the compressed path, then the
     * original, then the real path; other media skip the original path. The result can still be
     * empty or null when every path is.
     */
    public String getFilePath() {
        if (isAdd) return "";
        String compressPath = localMedia.getCompressPath();
        if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
            if (TextUtils.isEmpty(compressPath)) {
                compressPath = localMedia.getOriginalPath();
            }
            if (TextUtils.isEmpty(compressPath)) {
                compressPath = localMedia.getRealPath();
            }
        } else {
            if (TextUtils.isEmpty(compressPath)) {
                compressPath = localMedia.getRealPath();
            }
        }
        return compressPath;
    }
}
