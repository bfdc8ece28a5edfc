/*
 * Pairs a file URL with an int position and, optionally, the LocalMedia it came from; the class is
 * Serializable.
 */
package com.belbeto.member.pinplay.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;

public class UpFileBean implements Serializable {
    /**
     * This constructor leaves localMedia null.
     */
    public UpFileBean(String url, int pos) {
        this.url = url;
        this.pos = pos;
    }

    public UpFileBean(String url, int pos, LocalMedia localMedia) {
        this.url = url;
        this.pos = pos;
        this.localMedia = localMedia;
    }

    public int         pos;
    public String      url;
    public LocalMedia localMedia;
}
