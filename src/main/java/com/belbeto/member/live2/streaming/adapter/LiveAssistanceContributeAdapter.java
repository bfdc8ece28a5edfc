/*
 * Binds a contribution ranking list, one row per contributor, showing the nickname, avatar frame
 * and contribution value. Rank styling depends on both the bound position and whether the value is
 * positive. The first three positions get a medal icon and a tinted background. Later positive
 * rows show a two-digit rank on white. Rows with no positive contribution show "-".
 */
package com.belbeto.member.live2.streaming.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveAssistanceContribute;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class LiveAssistanceContributeAdapter extends LoadMoreAdapter<LiveAssistanceContribute.RankItemListDTO> {

    private String streamId;

    public LiveAssistanceContributeAdapter(int pageSize, String streamId) {
        super(R.layout.item_live_assistance_contribute, pageSize);
        this.streamId = streamId;
        // Taps on the avatar are reported through the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_head);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LiveAssistanceContribute.RankItemListDTO item) {
        holder.setText(R.id.tv_name, item.getNickname());
        LiveAvatarFrame avatarFrame = holder.getView(R.id.layout_avatar_frame);
        // 6 dp is converted to pixels for the current screen before it is passed to the avatar
        // frame.
        avatarFrame.load(item.getAvatar(), item.getExtraAvatar(), ScreenUtils.dp2px(getContext(), 6));
        holder.setText(R.id.tv_num, item.getContributeValue() + "");
        TextViewUtils.setStrokeWidth(0.8f, (TextView) holder.getView(R.id.tv_name));
        TextViewUtils.setStrokeWidth(0.8f, (TextView) holder.getView(R.id.tv_position));
        // Ranking is by list position, so the data is expected to arrive already sorted. A row
        // with a zero value at position 0 still gets "-" rather than a medal.
        if (item.getContributeValue() > 0) {
            int position = holder.getBindingAdapterPosition();
            // Every branch sets visibility, text and background again, because recycled holders
            // keep the state from their previous binding.
            if (position == 0) {
                holder.setVisible(R.id.iv_sign, true);
                holder.setGone(R.id.tv_position, true);
                holder.setImageResource(R.id.iv_sign, R.drawable.icon_live_assistance_top_1);
                holder.setBackgroundResource(R.id.layout, R.drawable.shape_bg_live_assistance_top_1);
            } else if (position == 1) {
                holder.setVisible(R.id.iv_sign, true);
                holder.setGone(R.id.tv_position, true);
                holder.setImageResource(R.id.iv_sign, R.drawable.icon_live_assistance_top_2);
                holder.setBackgroundResource(R.id.layout, R.drawable.shape_bg_live_assistance_top_2);
            } else if (position == 2) {
                holder.setVisible(R.id.iv_sign, true);
                holder.setGone(R.id.tv_position, true);
                holder.setImageResource(R.id.iv_sign, R.drawable.icon_live_assistance_top_3);
                holder.setBackgroundResource(R.id.layout, R.drawable.shape_bg_live_assistance_top_3);
            } else {
                holder.setVisible(R.id.iv_sign, false);
                holder.setGone(R.id.tv_position, false);
                // The one-based rank is padded to two digits; for example, position 3 shows "04"
                // and position 9 shows "10".
                holder.setText(R.id.tv_position, (position + 1) < 10 ? "0" + (position + 1) : String.valueOf(position + 1));
                holder.setBackgroundResource(R.id.layout, R.color.white);
            }
        } else {
            holder.setVisible(R.id.iv_sign, false);
            holder.setGone(R.id.tv_position, false);
            holder.setText(R.id.tv_position, "-");
            holder.setBackgroundResource(R.id.layout, R.color.white);
        }
    }
}
