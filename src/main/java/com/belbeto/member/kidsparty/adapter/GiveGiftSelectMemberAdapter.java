/*
 * Binds chat room members for choosing who receives a gift, marking the selected member with a
 * visible indicator and a 1dp avatar border. The same isSelected flag drives both the indicator
 * and the border, and the avatar URL is requested at a 40dp size.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class GiveGiftSelectMemberAdapter extends BaseQuickAdapter<KidsPartyChatRoomBean.ChildActDetailVipVO,
        BaseViewHolder> {


    public GiveGiftSelectMemberAdapter(List<KidsPartyChatRoomBean.ChildActDetailVipVO> data) {
        super(R.layout.item_give_gift_select_member, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, KidsPartyChatRoomBean.ChildActDetailVipVO
            childActDetailVipVO) {
        // The viewCreate marker is shown only for the member whose id equals the string "0"; all
        // other ids hide it.
        baseViewHolder.setGone(R.id.viewCreate, !"0".equals(childActDetailVipVO.id));
        baseViewHolder.setGone(R.id.viewGiftSelected, !childActDetailVipVO.isSelected);
        baseViewHolder.setText(R.id.tvNickName, childActDetailVipVO.nickname);
        RImageView ivAvater = baseViewHolder.getView(R.id.ivAvater);
        // Both branches set the border width, so recycled rows lose an earlier selection's border.
        // The colour is set only when selected because a 0 width draws no border.
        if (childActDetailVipVO.isSelected) {
            ivAvater.setBorderWidth(SizeUtils.dp2px(1));
            ivAvater.setBorderColor(getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            ivAvater.setBorderWidth(SizeUtils.dp2px(0));
        }
        // Width and height are both converted from 40dp to pixels, so the requested avatar size
        // depends on the device's screen density.
        String imageUrl = UrlUtil.getFormatUrl(childActDetailVipVO.avatar
                , SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        GlideUtil.load(getContext(), (ImageView) baseViewHolder.getView(R.id.ivAvater),imageUrl);
    }
}
