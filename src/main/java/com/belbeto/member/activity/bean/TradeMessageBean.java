/*
 * Holds one message record parsed by Gson. It carries ids, a title and content, an integer type,
 * read and delete flags, an extra JSON string, and the ids and times of the users who created and
 * last updated it. Its only methods are getters and setters, which do no checking or conversion of
 * any value.
 */
package com.belbeto.member.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeMessageBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("targetUid")
    private String targetUid;
    /**
     * readFlag and deleteFlag are plain ints; their values are not interpreted here, and an absent
     * key leaves them at 0.
     */
    @SerializedName("readFlag")
    private int readFlag;
    @SerializedName("msgContent")
    private String msgContent;
    @SerializedName("msgTitle")
    private String msgTitle;
    @SerializedName("msgType")
    private int msgType;
    @SerializedName("deleteFlag")
    private int deleteFlag;
    /**
     * Held as a string, and Gson reads String fields as a plain JSON value, so this must arrive as
     * a JSON string or number; a nested object would fail to parse. Callers parse its contents
     * themselves.
     */
    @SerializedName("extJson")
    private String extJson;
    /**
     * targetUid is a String, but createUid and updateUid are longs, so these two must be numeric
     * in the JSON and default to 0 when absent.
     */
    @SerializedName("createUid")
    private long createUid;
    @SerializedName("updateUid")
    private long updateUid;
    /**
     * Times are kept as the raw strings from the response; no date parsing happens in this class.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public long getCreateUid() {
        return createUid;
    }

    public void setCreateUid(long createUid) {
        this.createUid = createUid;
    }

    public long getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(long updateUid) {
        this.updateUid = updateUid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
