/*
 * Lists activity participants with a circular avatar, nick name and check-in and check-out
 * markers. tv_checkIn is hidden unless getSignIn is true, and tv_checkout unless getSignOut is
 * true. Clicks on bt_chat and bt_see are reported through BaseQuickAdapter's child click listener.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActNameBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class KidActNameListAdapter extends LoadMoreAdapter<KidActNameBean> {
    public KidActNameListAdapter() {
        super(R.layout.item_name_list, 10);
        addChildClickViewIds(R.id.bt_chat,R.id.bt_see);
    }

    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder helper, KidActNameBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(iv_avatar.getContext(), iv_avatar, item.getAvatar());
        helper.setText(R.id.tv_title, item.getNickname())
                .setGone(R.id.tv_checkIn,!item.getSignIn())
                .setGone(R.id.tv_checkout,!item.getSignOut());
    }
}
