/*
 * Renders chat room members as a circular avatar with a nickname. A member whose id is the string
 * "0" gets the tvLeaderTag label and a different border colour; every other member gets the tag
 * hidden and a translucent border.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartyMemberAdapter extends BaseQuickAdapter<KidsPartyChatRoomBean.ChildActDetailVipVO, BaseViewHolder> {


    public KidsPartyMemberAdapter() {
        super(R.layout.item_member_kids_party);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyChatRoomBean.ChildActDetailVipVO str) {
        RImageView iv = helper.getView(R.id.ivAvater);
        GlideUtil.loadCircle(getContext(), iv, UrlUtil.getConverImageUrl(str.avatar));
        // The id is compared as a string, so only "0" matches, and a null id takes the else branch
        // without error.
        if ("0".equals(str.id)) {
            // Both branches set the tag and the border, so a reused row never keeps the previous
            // member's styling.
            helper.setGone(R.id.tvLeaderTag, false);
            iv.setBorderColor(getContext().getResources().getColor(R.color.color_1dd2c6));
        } else {
            helper.setGone(R.id.tvLeaderTag, true);
            iv.setBorderColor(getContext().getResources().getColor(R.color.color_80ffffff));
        }
        helper.setText(R.id.tvNickName, str.nickname);

    }
}
