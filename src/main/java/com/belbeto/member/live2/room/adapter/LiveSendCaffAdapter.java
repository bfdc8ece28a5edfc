/*
 * Declares a BaseQuickAdapter for PlayGiftList items, so a list of them can be held through the
 * base adapter's data methods.
 */
package com.belbeto.member.live2.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.live2.room.bean.PlayGiftList;

public class LiveSendCaffAdapter extends BaseQuickAdapter<PlayGiftList, BaseViewHolder> {

    public LiveSendCaffAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayGiftList item) {

    }
}
