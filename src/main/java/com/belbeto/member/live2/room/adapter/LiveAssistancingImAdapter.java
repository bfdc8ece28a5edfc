/*
 * Reuses the live chat message adapter, but registers the assisting-chat layout for item types 9
 * and 10 instead of the base behavior.
 */
package com.belbeto.member.live2.room.adapter;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.adapter.LiveIMAdapter;

public class LiveAssistancingImAdapter extends LiveIMAdapter {
    @Override
    public void addAssistance() {
        addItemType(9, R.layout.item_new_live_im_assistancing);
        addItemType(10, R.layout.item_new_live_im_assistancing);
    }
}
