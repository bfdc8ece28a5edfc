/*
 * Message record that implements MultiItemEntity, so an adapter from that library picks each row's
 * view type from getItemType. That method returns msgType unchanged, meaning each distinct msgType
 * value is its own view type.
 */
package com.belbeto.member.pinplay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonMsgBean implements MultiItemEntity {

    public String id;
    public String msgTitle;
    public String msgContent;
    public String createTime;
    public int msgType;
    public int readFlag;
    public String extJson;
    public String sourceUid;
    public String targetUid;
    public int state;
    public int msgSubType;

    @Override
    public int getItemType() {
        return msgType;
    }

}
