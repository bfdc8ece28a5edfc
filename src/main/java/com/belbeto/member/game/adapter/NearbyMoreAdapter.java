/*
 * Shows nearby people for a kids party chat room, with a mood tag, avatar, distance and nickname
 * for each ChildActDetailVipVO.
 */
package com.belbeto.member.game.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class NearbyMoreAdapter extends BaseQuickAdapter<KidsPartyChatRoomBean.ChildActDetailVipVO, BaseViewHolder> {
    public NearbyMoreAdapter() {
        super(R.layout.item_nearby_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyChatRoomBean.ChildActDetailVipVO item) {
        // TextUtils.isEmpty treats null as empty, so a missing mood hides the tag.
        if (TextUtils.isEmpty(item.moodName)) helper.setVisible(R.id.tvEmo, false);
        else {
            helper.setVisible(R.id.tvEmo, true);
            helper.setText(R.id.tvEmo, item.moodName);
        }
        // The avatar is requested through getFormatUrl at 48 by 48.
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivAvatar), UrlUtil.getFormatUrl(item.avatar, 48, 48));
        // The distance text comes ready-made from the item's getDistanceKm.
        helper.setText(R.id.tvDistance, item.getDistanceKm());

        // A null or empty nickname is written as an empty string, so a recycled row does not keep
        // the previous name.
        if (TextUtils.isEmpty(item.nickname)) helper.setText(R.id.tvNickName, "");
        else helper.setText(R.id.tvNickName, item.nickname);
    }
}
