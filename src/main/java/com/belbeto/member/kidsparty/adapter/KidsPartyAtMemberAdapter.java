/*
 * Binds member rows for choosing whom to mention, with avatar, nickname, a leader tag and a
 * selection mark.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartyAtMemberAdapter extends BaseQuickAdapter<KidsPartyChatRoomBean.ChildActDetailVipVO, BaseViewHolder> {
    public KidsPartyAtMemberAdapter() {
        super(R.layout.item_at_member_kids_party);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyChatRoomBean.ChildActDetailVipVO item) {
        RImageView  imageView=helper.getView(R.id.ivAvater);
        GlideUtil.loadCircle(getContext(), imageView, UrlUtil.getConverImageUrl(item.avatar));
        // The leader tag shows only for the member whose id is "0"; calling equals on the literal
        // also handles a null id.
        if("0".equals(item.id)){
            helper.setGone(R.id.tvLeaderTag,false);
        }else{
            helper.setGone(R.id.tvLeaderTag,true);
        }
        // The selection mark is hidden unless the item is flagged selected.
        helper.setGone(R.id.ivSelect,!item.isSelected);
        helper.setText(R.id.tvNickName,item.nickname);

    }
}
