// Stand-in for Tencent IM SDK (V2TIM): a group member with role and mute end (server seconds).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    int role = V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    long muteUntil;

    V2TIMGroupMemberFullInfo(String userID) {
        super(userID);
    }

    public int getRole() {
        return role;
    }

    public long getMuteUntil() {
        return muteUntil;
    }
}
