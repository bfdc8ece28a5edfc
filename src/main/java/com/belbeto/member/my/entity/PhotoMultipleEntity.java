/*
 * Describes one tile of a multi-type media list: getItemType tells the adapter which layout to
 * use, and setItemType can change a tile's kind in place. A tile may hold a remote URL with its
 * media type, a duration string, or a locally picked LocalMedia, and a separate uploading flag
 * that has a setter only.
 */
package com.belbeto.member.my.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.Serializable;

/** One profile media: itemType 1 avatar, 2 photo, 4 the "add" tile; voice entries carry their length. */
public class PhotoMultipleEntity implements MultiItemEntity, Serializable {
    private String id;
    private String mediaUrl;
    private String mediaSecond;
    private int mediaType;
    private int itemType;
    private boolean uploading;
    private LocalMedia localMedia;

    /**
     * Sets only the item type; the URL, id, duration and LocalMedia stay null and mediaType stays
     * 0 until something assigns them.
     */
    public PhotoMultipleEntity(int itemType) {
        this.itemType = itemType;
    }

    public PhotoMultipleEntity(int itemType, String mediaUrl, int mediaType) {
        this.itemType = itemType;
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
    }

    public String getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaSecond() {
        return mediaSecond;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    /**
     * Returns the same field as getMediaSecond, so the two getters always agree.
     */
    public String getSecond() {
        return mediaSecond;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
