/*
 * Holds one anchor's live-room card for the live home list. It always reports
 * LiveHomeType.LIVE_ENTITY and can be written with Java serialization.
 */
package com.belbeto.member.live2.dynamic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LiveHomeBean implements MultiItemEntity, Serializable {

    public long anchorId;
    public String liveCover;
    public String nickName;
    public int popularity;



    @Override
    public int getItemType() {
        return LiveHomeType.LIVE_ENTITY;
    }
}
