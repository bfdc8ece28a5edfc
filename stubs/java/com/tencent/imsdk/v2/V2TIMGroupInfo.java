// Stand-in for Tencent IM SDK (V2TIM): group profile; in an update, fields left null stay unchanged.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID;
    String groupName;
    String notification;
    String faceUrl;
    int memberCount;
    int recvOpt;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRecvOpt() {
        return recvOpt;
    }
}
