/*
 * Binds the assistance leaderboard from second place down: rounded avatars, one or two name cards,
 * a formatted boost value and a "No." rank badge. A teamId of 0 marks a single-member entry, which
 * hides the second avatar, second name and divider. convert sets that visibility first and then
 * calls setData, which styles the row from its position. The position decides the rank text, the
 * avatar offsets, the border colors, the medal icon and the background margin. The assist button
 * and both avatars are registered for child clicks.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAssistancingAdapter extends BaseQuickAdapter<AssistanceVipList, BaseViewHolder> {

    public LiveAssistancingAdapter() {
        super(R.layout.item_assitance_ta);
        addChildClickViewIds(R.id.tv_do_assistance, R.id.iv_avatar, R.id.iv_avatar2);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssistanceVipList item) {
        // A null entry leaves the recycled row showing whatever it last bound.
        if (item == null) {
            return;
        }

        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageView avatar2 = helper.getView(R.id.iv_avatar2);
        TextView tvName1 = helper.getView(R.id.tv_name1);

        GlideUtil.loadRounded(avatar.getContext(), avatar, item.getMemberAvatar(), 30);
        GlideUtil.loadRounded(avatar2.getContext(), avatar2, item.getSelectedMemberAvatar(), 30);

        // Single entries drop the right padding that normally separates the first name from the
        // divider; pair entries restore 10dp because the row may be recycled.
        if (item.getTeamId() == 0) {
            helper.setGone(R.id.tv_name2, true);
            helper.setGone(R.id.v_name_line, true);
            avatar2.setVisibility(View.GONE);
            tvName1.setPadding(tvName1.getPaddingLeft(), tvName1.getPaddingTop(), 0, tvName1.getPaddingBottom());
        } else {
            helper.setGone(R.id.tv_name2, false);
            helper.setGone(R.id.v_name_line, false);
            avatar2.setVisibility(View.VISIBLE);
            tvName1.setPadding(tvName1.getPaddingLeft(), tvName1.getPaddingTop(), ScreenUtils.dp2px(getContext(), 10), tvName1.getPaddingBottom());
        }

        // These checks run after the team branch and can only hide views, so an empty name card
        // overrides the visibility set above; with a teamId of 5 and an empty second name,
        // tv_name2 and the divider end up gone.
        if (!TextUtils.isEmpty(item.getNameCard())) {
            helper.setGone(R.id.tv_name1, false);
            helper.setText(R.id.tv_name1, item.getNameCard());
        } else {
            helper.setGone(R.id.tv_name1, true);
            helper.setGone(R.id.v_name_line, true);
        }
        if (!TextUtils.isEmpty(item.getSelectedNameCard())) {
            helper.setText(R.id.tv_name2, item.getSelectedNameCard());
        } else {
            helper.setGone(R.id.tv_name2, true);
            helper.setGone(R.id.v_name_line, true);
        }
        // The prefix label is followed by the boost value as formatted by
        // LiveCommonUtils.countFormat2.
        helper.setText(R.id.tv_assistance, "助力值:" + LiveCommonUtils.countFormat2(item.getBoostValue()));

        // teamId 0 is passed as singleAssistance so setData leaves the hidden second avatar's
        // border alone in the first two places.
        setData(helper.getAdapterPosition(), helper, item.getTeamId() == 0);
    }

    /**
     * Applies rank-based styling from the zero-based position; singleAssistance only matters for
     * the border of the second avatar.
     */
    public void setData(int position, BaseViewHolder viewHolder, boolean singleAssistance) {
        RTextView tvIndex = viewHolder.getView(R.id.tv_index);
        RImageView avatar = viewHolder.getView(R.id.iv_avatar);
        RImageView avatar2 = viewHolder.getView(R.id.iv_avatar2);
        ImageView icon = viewHolder.getView(R.id.icon);
        View bg = viewHolder.getView(R.id.bg);
        ViewGroup.MarginLayoutParams bgLayoutParams = (ViewGroup.MarginLayoutParams) bg.getLayoutParams();

        // ranks in this list start at No.2
        int next = position + 2;
        tvIndex.setText("No." + next);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) avatar.getLayoutParams();
        // Only ranks 2 and 3 (positions 0 and 1) lift the avatars by 8dp; position 2 gives next 4,
        // which is above 3, so the margin is 0.
        layoutParams.topMargin = next > 3 ? 0 : ScreenUtils.dp2px(getContext(), -8);

        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) avatar2.getLayoutParams();
        layoutParams2.topMargin = next > 3 ? 0 : ScreenUtils.dp2px(getContext(), -8);

        // Positions 0 and 1 get their own border color, a medal icon and a 19dp background margin.
        // Every later position resets to white borders, a hidden icon and 10dp, which is needed
        // because rows are recycled.
        switch (position) {
            case 0:
                avatar.setBorderColor(Color.parseColor("#FFFFC93D"));
                icon.setImageResource(R.drawable.ic_sec);
                icon.setVisibility(View.VISIBLE);
                if (!singleAssistance) {
                    avatar2.setBorderColor(Color.parseColor("#FFFFC93D"));
                }
                bgLayoutParams.topMargin = ScreenUtils.dp2px(getContext(), 19);
                break;
            case 1:
                avatar.setBorderColor(Color.parseColor("#FF52C1FF"));
                icon.setImageResource(R.drawable.ic_third);
                icon.setVisibility(View.VISIBLE);
                if (!singleAssistance) {
                    avatar2.setBorderColor(Color.parseColor("#FF52C1FF"));
                }

                bgLayoutParams.topMargin = ScreenUtils.dp2px(getContext(), 19);
                break;

            default:
                avatar.setBorderColor(Color.parseColor("#ffffff"));
                avatar2.setBorderColor(Color.parseColor("#ffffff"));
                icon.setVisibility(View.GONE);

                bgLayoutParams.topMargin = ScreenUtils.dp2px(getContext(), 10);
        }
        // Reassigning the params makes the changed background margin take effect in layout.
        bg.setLayoutParams(bgLayoutParams);
    }
}
