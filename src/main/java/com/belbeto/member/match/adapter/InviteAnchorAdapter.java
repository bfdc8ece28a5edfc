/*
 * Lists anchors who can be invited, page by page. Each row shows a circular avatar, the nickname,
 * and one line combining the mobile number and the live count. Taps on the invite button reach the
 * adapter's child click listener.
 */
package com.belbeto.member.match.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.InviteAnchor;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class InviteAnchorAdapter extends LoadMoreAdapter<InviteAnchor> {
    public InviteAnchorAdapter(int pageSize) {
        super(R.layout.item_invite_anchor,pageSize);
        addChildClickViewIds(R.id.bt_invite);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, InviteAnchor bean) {
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.iv_avatar), bean.getAvatar());
        holder.setText(R.id.tv_nickname, bean.getNickname());
        TextView tvPhone = holder.getView(R.id.tv_phone);
        // An invitedFlag of 1 shows the already-invited text and disables the button. Any other
        // value keeps it enabled with the invite label.
        holder.setText(R.id.bt_invite, bean.getInvitedFlag() == 1?"已邀请" : "邀请");
        holder.setEnabled(R.id.bt_invite, bean.getInvitedFlag() != 1);
        // Built as one span: the mobile, a bar separator, then the live count, for example the
        // number followed by " | 直播次数 5".
        SpanUtils.with(tvPhone)
                .append(bean.getMobile())
                .append(" | ")
                .append("直播次数 " + bean.getLiveNum())
                .create();
    }
}
