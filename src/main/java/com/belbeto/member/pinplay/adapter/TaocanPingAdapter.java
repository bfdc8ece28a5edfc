/*
 * Lists the pin activities of a menu detail, with the list handed in through the constructor. Each
 * row shows the item's nickname, how many have joined out of the limit, and a circular avatar
 * loaded from the converted URL.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;
import java.util.Locale;

public class TaocanPingAdapter extends BaseQuickAdapter<MenuDetailBean.PingActBean, BaseViewHolder> {

    public TaocanPingAdapter(List<MenuDetailBean.PingActBean> data) {
        super(R.layout.item_taocan_ping, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MenuDetailBean.PingActBean item) {
        helper.setText(R.id.tvName, item.nickname);
        // Locale.CHINESE fixes the number formatting; joinSuccessNum 3 and limitNum 5 give 已加入3/5.
        helper.setText(R.id.tvJoinedNum, String.format(Locale.CHINESE, "已加入%d/%d", item.joinSuccessNum, item.limitNum));
        ImageView ivItemAvatar = helper.getView(R.id.ivItemAvatar);
        // ic_play_avater_default is handed to loadCircle along with the converted avatar URL.
        GlideUtil.loadCircle(getContext(), ivItemAvatar, UrlUtil.getConverImageUrl(item.avatar), R.drawable.ic_play_avater_default);
    }
}
