/*
 * Hands a list of ConversationInfo to a quick adapter with the given row layout. The bind step
 * sets no views, so each row shows the layout as inflated.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.im.conversation.bean.ConversationInfo;

import java.util.List;

public class PinConversationAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {


    public PinConversationAdapter(int layout, List<ConversationInfo> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConversationInfo conversationInfo) {
    }
}
