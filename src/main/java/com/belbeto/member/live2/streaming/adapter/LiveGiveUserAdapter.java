/*
 * Binds a selectable user list with an avatar frame, nickname and selection state. The first bound
 * row also shows the anchor sign. A selected user shows the choose icon and an accent border;
 * others get a light grey border.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class LiveGiveUserAdapter extends LoadMoreAdapter<LiveGuestBean> {
    private boolean isLandscape;

    public LiveGiveUserAdapter(int pageSize, boolean isLandscape) {
        super(R.layout.item_live_give_user, pageSize);
        this.isLandscape = isLandscape;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LiveGuestBean item) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(layoutParams);
        LiveAvatarFrame avatarFrame = holder.getView(R.id.layout_avatar_frame);
        avatarFrame.load(item.getAvatar(), item.getExtraAvatar(), ScreenUtils.dp2px(getContext(), 6));
        // The anchor sign is shown only at binding position 0 and hidden on all other rows, so
        // recycled holders are reset.
        holder.setGone(R.id.tv_anchor_sign, holder.getBindingAdapterPosition() != 0);
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setVisible(R.id.icon_choose, item.isSelect());
        RConstraintLayout constraintLayout = holder.getView(R.id.layout_content);
        // The border colour is set in both branches, because the layout helper keeps the last
        // colour it was given.
        if (item.isSelect()) {
            constraintLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_1dd2c6));
        } else {
            constraintLayout.getHelper().setBorderColorNormal(Color.parseColor("#E5E5E5"));
        }
    }

    @Override
    public BaseViewHolder getViewHolder(int position) {
        if (getRecyclerView() != null) {
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        }
        return null;
    }
}
