// Stand-in for Tencent IM SDK (V2TIM): a group member's basic data.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_SUPER = 400;

    final String userID;
    String nickName = "";
    String faceUrl = "";

    V2TIMGroupMemberInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /**
     * Always empty here; the SDK gives the member's group name card.
     */
    public String getNameCard() {
        return "";
    }
}
