/*
 * Lists the members of a pending group as avatar cells, handing a page size of 30 to
 * LoadMoreAdapter. Virtual entries get a fixed placeholder label, a muted name color and the
 * icon_virtual_member image. Real members get a circular avatar, an index badge colored by gender,
 * their nickname and a leader tag.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class PlayMemberAdapter extends LoadMoreAdapter<PinPlayDetailBean.PendingVipListVo> {


    public PlayMemberAdapter() {
        super(R.layout.item_play_member,30);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinPlayDetailBean.PendingVipListVo item) {
        ImageView ivAvater = (ImageView) helper.getView(R.id.ivAvater);
        // Both branches set the name text and color, the index and leader-tag visibility and the
        // avatar, so a recycled holder drops the previous entry's state.
        if (item.isVirtual) {
            helper.setText(R.id.tvMemberName,"虚位以待");
            helper.setTextColor(R.id.tvMemberName,getContext().getResources().getColor(R.color.color_4dffffff));
            helper.setGone(R.id.tvMemberIndex,true);
            helper.setGone(R.id.tvLeaderTag,true);
            GlideUtil.load(getContext(),ivAvater,R.drawable.icon_virtual_member);
        }else {
            GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(item.avatar));
            helper.setGone(R.id.tvMemberIndex,false);
            // Gender 0 picks the ff5cbe circle, and any other value gets the 4183e7 circle.
            helper.setBackgroundResource(R.id.tvMemberIndex,item.gender==0?R.drawable.shape_circle_ff5cbe:R.drawable.shape_circle_4183e7);
            helper.setText(R.id.tvMemberName,item.nickname);
            helper.setTextColor(R.id.tvMemberName,getContext().getResources().getColor(R.color.white));
            // The badge number is the binding position plus one, so the first row shows 1 and the
            // tenth shows 10.
            helper.setText(R.id.tvMemberIndex,""+ (helper.getBindingAdapterPosition()+1));
            // Only a flag of exactly 1 shows the leader tag.
            if (item.groupLeaderFlag==1) {
                helper.setGone(R.id.tvLeaderTag,false);
            }else {
                helper.setGone(R.id.tvLeaderTag,true);
            }
        }



    }
}
