// Stand-in for Tencent IM SDK (V2TIM): receives the messages other parties send (see V2TIMManager.deliverMessage).
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {

    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
