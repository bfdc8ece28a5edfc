package com.belbeto.member.live2.streaming.bean;

import android.graphics.Color;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a room's chat list, also cached in the LiveIMBean table (LiveIMBeanDao).
 * The item type picks the layout of LiveIMAdapter: 1 enter, 2 enter animation, 3 chat, 4 purchase,
 * 5 reminder, 6 gift, 7 follow, 9 and 10 assistance, 11 interaction. For 6, 9, 10 and 11 the text
 * holds the message as JSON. time is when the row was made; history is paged by it.
 */
@Entity
public class LiveIMBean implements MultiItemEntity {

    @PrimaryKey(autoGenerate = true)
    public int _id;
    private String nickName;
    private String faceUrl;
    private String userId;
    private String text;
    private int itemType;
    private long time = System.currentTimeMillis();
    private int role;
    /** 3 anchor, 2 administrator, otherwise a viewer. */
    private int userType;
    private String groupId;
    private String levelId;
    private String currentDressImage;

    public LiveIMBean(String groupId, String userId, String nickName, String faceUrl, String text, int itemType) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.text = text;
        this.itemType = itemType;
    }

    /** A row whose text is a message already turned into JSON. */
    @Ignore
    public LiveIMBean(String groupId, String text, int itemType) {
        this(groupId, null, null, null, text, itemType);
    }

    /** A chat row from a message: the sender's identity and text. */
    @Ignore
    public LiveIMBean(String groupId, LiveImMsg msg, int itemType) {
        this(groupId, msg.getUserId(), msg.getNickName(), null, msg.getText(), itemType);
        this.levelId = msg.getLevelId();
        this.currentDressImage = msg.getCurrentDressImage();
        this.userType = msg.getUserType();
    }

    /** A gift row: the giver, and the gift kept as JSON in the text. */
    @Ignore
    public LiveIMBean(String groupId, LiveImGiftMsg2 msg, int itemType) {
        this(groupId, msg.getUserId(), msg.getNickName(), null, GsonUtils.toJson(msg), itemType);
    }

    /** The badge before the sender's name, empty for viewers. */
    public String getStatusName() {
        return userType == 3 ? "主播" : userType == 2 ? "管理员" : "";
    }

    public int getStatusColor() {
        return userType == 3 ? Color.parseColor("#FF4E6E") : Color.parseColor("#FF9A2E");
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getCurrentDressImage() {
        return currentDressImage;
    }

    public void setCurrentDressImage(String currentDressImage) {
        this.currentDressImage = currentDressImage;
    }
}
