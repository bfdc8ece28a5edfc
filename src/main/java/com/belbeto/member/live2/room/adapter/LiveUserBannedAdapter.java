/*
 * Lists users banned from the live room with avatar and nickname. The constructor registers
 * tv_unban as a child-click view, so an unban tap reaches whatever item-child listener the caller
 * attaches.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveUserBannedBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveUserBannedAdapter extends LoadMoreAdapter<LiveUserBannedBean> {

    public LiveUserBannedAdapter(int disablePageSize) {
        super(R.layout.item_live_user_banned,disablePageSize);
        addChildClickViewIds(R.id.tv_unban);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveUserBannedBean item) {
        GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.iv_head),item.getAvatar());
        holder.setText(R.id.tv_name,item.getNickName());
    }
}
