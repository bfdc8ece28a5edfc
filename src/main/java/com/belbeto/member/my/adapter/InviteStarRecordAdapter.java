/*
 * Binds invite records with the invitee's phone and time, and an avatar whose URL goes through
 * UrlUtil.getFormatUrl with 40 and 40 before loading, paging through LoadMoreAdapter.
 */
package com.belbeto.member.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.InviteStarBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class InviteStarRecordAdapter extends LoadMoreAdapter<InviteStarBean> {
    public InviteStarRecordAdapter(int pageSize) {
        super(R.layout.item_invite_star, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteStarBean item) {
        helper.setText(R.id.tv_phone,item.getPhone());
        helper.setText(R.id.tv_time,item.getTime());
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_avatar), UrlUtil.getFormatUrl(item.getAvatar(),40,40));
    }
}
