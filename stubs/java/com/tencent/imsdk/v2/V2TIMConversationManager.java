// Stand-in for Tencent IM SDK (V2TIM): lists the in-memory conversations, latest first, in one page.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> list = new ArrayList<>(V2TIMManager.getInstance().conversations.values());
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        V2TIMManager.ok(callback, new V2TIMConversationResult(list.subList(0, Math.min(count, list.size()))));
    }

    private static long time(V2TIMConversation c) {
        return c.lastMessage == null ? 0 : c.lastMessage.timestamp;
    }
}
