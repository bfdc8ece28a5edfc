/*
 * One editable entry of a solitaire chain (an optional picked media file, a title, text and a
 * visibility value), usable as a row in a BaseRecyclerViewAdapterHelper multi-type list. The type
 * given at construction is returned by getItemType, so the adapter picks the row layout from it.
 * getPrivacy and setPrivacy are aliases of the publicLimit accessors. getFilePath chooses which of
 * the media's paths to use.
 */
package com.belbeto.member.kidsparty.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

public class KidSolitaireCreateBean implements MultiItemEntity {
    private LocalMedia localMedia;
    private String title;
    private String content;
    private int publicLimit;
    private int type;

    /**
     * publicLimit starts at 1 on every new entry, so an entry whose visibility is never set still
     * reports 1.
     */
    public KidSolitaireCreateBean(int type) {
        this.type = type;
        this.publicLimit = 1;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPublicLimit() {
        return publicLimit;
    }

    public void setPublicLimit(int publicLimit) {
        this.publicLimit = publicLimit;
    }

    /**
     * Reads the same field as getPublicLimit. Writing through either the privacy accessors or the
     * publicLimit accessors changes both views.
     */
    public int getPrivacy() {
        return publicLimit;
    }

    public void setPrivacy(int publicLimit) {
        this.publicLimit = publicLimit;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Prefers the cropped path, then the compressed path, then the original. For example, a
     * picture that is both cropped and compressed returns its cut path. With no media attached, it
     * returns "".
     */
    public String getFilePath() {
        if(localMedia==null)
            return "";
        String path;
        if (localMedia.isCut()) {
            path = localMedia.getCutPath();
        } else if (localMedia.isCompressed()) {
            path = localMedia.getCompressPath();
        } else {
            path = localMedia.getPath();
        }
        return path;
    }
}
