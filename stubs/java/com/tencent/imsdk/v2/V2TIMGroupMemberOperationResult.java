// Stand-in for Tencent IM SDK (V2TIM): per-member result of an invite or kick.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
}
