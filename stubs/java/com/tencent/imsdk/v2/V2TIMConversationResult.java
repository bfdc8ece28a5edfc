// Stand-in for Tencent IM SDK (V2TIM): one page of the conversation list (the stand-in returns all in one page).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    public long getNextSeq() {
        return 0;
    }

    public boolean isFinished() {
        return true;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
