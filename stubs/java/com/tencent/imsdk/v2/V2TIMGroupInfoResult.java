// Stand-in for Tencent IM SDK (V2TIM): a group's profile as answered by getGroupsInfo.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
