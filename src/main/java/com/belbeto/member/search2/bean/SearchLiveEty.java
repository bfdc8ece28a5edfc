/*
 * Carries one live broadcast from a search or feed record, inheriting bizType and dataType from
 * SearchEty. Every field here is read-only. isVariety classifies the broadcast from the inherited
 * bizType.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One live broadcast in search results and the life feed. */
public class SearchLiveEty extends SearchEty implements MultiItemEntity {
    private String vipId;
    private String anchorId;
    private String avatar;
    private String nickName;
    private String title;
    private String cover;
    private String address;
    private float distance;
    private int projectStatus;
    private int matchOpenStatus;
    private int lotteryStatus;
    private int cameraType;
    private int deviceType;
    private int isTakeGoodsBroadcast;
    private String pullStreamUrl;

    public String getVipId() {
        return vipId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    public float getDistance() {
        return distance;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public int getMatchOpenStatus() {
        return matchOpenStatus;
    }

    public int getLotteryStatus() {
        return lotteryStatus;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getIsTakeGoodsBroadcast() {
        return isTakeGoodsBroadcast;
    }

    public String getPullStreamUrl() {
        return pullStreamUrl;
    }

    /** Variety (landscape) broadcasts are the biz types the player rotates. */
    public boolean isVariety() {
        // Only biz types 100, 200 and 210 count; any other value, including 0 when unset, returns
        // false.
        int type = getBizType();
        return type == 100 || type == 200 || type == 210;
    }

    @Override
    public int getItemType() {
        // Every live record uses one layout, whatever its biz type or status fields.
        return SearchAdapter.TYPE_LIVE;
    }
}
