/*
 * A paged list of users who can be set or unset as room administrators. The constructor picks one
 * of two row layouts from isAllAdministrator, and tv_set taps are reported as child clicks for the
 * listener to handle.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveSearchAdministrator;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveAdministratorAdapter extends LoadMoreAdapter<LiveSearchAdministrator> {
    public LiveAdministratorAdapter(int size, boolean isAllAdministrator) {
        super(isAllAdministrator ? R.layout.item_live_add_administrator : R.layout.item_live_add_administrator2, size);
        addChildClickViewIds(R.id.tv_set);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveSearchAdministrator item) {
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_head), UrlUtil.getConverImageUrl(item.getAvatar()));
        // Nicknames are shortened through getLimitText with a limit of 5.
        holder.setText(R.id.tv_name, LiveCommonUtils.getLimitText(item.getNickname(), 5));
        // When the flag is true the button is drawn selected and offers "取消管理员"; otherwise it is
        // unselected and offers "设置管理员".
        if (item.getFlag()) {
            holder.getView(R.id.tv_set).setSelected(true);
            holder.setText(R.id.tv_set, "取消管理员");
        } else {
            holder.getView(R.id.tv_set).setSelected(false);
            holder.setText(R.id.tv_set, "设置管理员");

        }
    }

}
