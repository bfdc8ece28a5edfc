/*
 * Binds each LiveVipAvatar in the list to one row built from item_live_viewer_head, handing both
 * of its avatar images to the row's LiveAvatarFrame.
 */
package com.belbeto.member.live2.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveVipAvatar;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.tool.ScreenUtils;

/**
 * @Description 观众头部适配器
 */
public class LiveViewerHeadAdapter extends BaseQuickAdapter<LiveVipAvatar, BaseViewHolder> {

    public LiveViewerHeadAdapter() {
        super(R.layout.item_live_viewer_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveVipAvatar item) {
        LiveAvatarFrame frame = holder.getView(R.id.layout_avatar_frame);
        // The main and extra avatar go to the frame together, along with 4 dp turned into pixels
        // for the current screen density.
        frame.load(item.getAvatar(), item.getExtraAvatar(), ScreenUtils.dp2px(getContext(), 4));
    }
}
