// Stand-in for Tencent IM SDK (V2TIM): one changed group field, as reported to V2TIMGroupListener.onGroupInfoChanged.
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {
}
