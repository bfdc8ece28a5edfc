/*
 * Binds the user's activity list. Each row shows a cover, group avatar, theme, group name and
 * place, plus a fixed button whose clicks reach the host through the child-click listener.
 */
package com.belbeto.member.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.DateMeBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * @Description: 我的活动
 */
public class DateMeAdapter extends LoadMoreAdapter<DateMeBean> {

    public DateMeAdapter() {
        super(R.layout.item_date_me, 10);
        // Registering the button as a child click view lets the screen's item-child click listener
        // handle it for each row.
        addChildClickViewIds(R.id.tvSendInvite);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateMeBean data) {
        helper.setText(R.id.tvSendInvite, "去看看");
        // Cover and group avatar paths both go through UrlUtil.getConverImageUrl; the cover is
        // loaded rounded and the avatar as a circle.
        GlideUtil.loadRounded(getContext(), ((ImageView) helper.getView(R.id.ivActImage)), UrlUtil.getConverImageUrl(data.getCoverUrl()));
        GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.img_group_head), UrlUtil.getConverImageUrl(data.getGroupAvatar()));
        helper.setText(R.id.tvTitle, data.getThemeName());
        helper.setText(R.id.tv_group_name, data.getGroupNickname());
        // An empty place name is replaced with placeholder text saying the location is not set.
        String name=data.getActPlaceName().isEmpty()?"活动地点未设置":data.getActPlaceName();
        helper.setText(R.id.tvAdress, name);
    }
}
