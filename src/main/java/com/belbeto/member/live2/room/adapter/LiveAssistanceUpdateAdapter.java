/*
 * Shows a checklist of either member pairs or single members, chosen by the constructor flag, and
 * reports which entries are selected. The flag fixes both the row layout and the type that convert
 * casts each Object item to. A click on a row's content view flips the item's choose field and
 * rebinds every row. getSelectId later gathers team ids or member ids from the selected items, so
 * selection lives on the data objects rather than in the adapter.
 */
package com.belbeto.member.live2.room.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveAssistanceDetail;
import com.belbeto.member.view.RankTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveAssistanceUpdateAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements View.OnClickListener {
    /**
     * When true, items must be LiveMemberList; when false, ImpressedMatchList, since convert and
     * onClick cast without checking.
     */
    boolean isSingle;

    public LiveAssistanceUpdateAdapter(boolean isSingle) {
        super(isSingle ? R.layout.item_single_assistance_choose : R.layout.item_assistance_multi_choose);
        this.isSingle = isSingle;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object e) {
        View view = helper.getView(R.id.item_content);
        view.setOnClickListener(this);
        // The tag is reset on every bind so a recycled view always points at the item it currently
        // shows, which onClick relies on.
        view.setTag(e);
        if (!isSingle) {
            LiveAssistanceDetail.ImpressedMatchList item = (LiveAssistanceDetail.ImpressedMatchList) e;
            // A row counts as selected when checkedFlag is 0 or the user has chosen it, so rows
            // with flag 0 stay selected whatever choose holds.
            if (item.getCheckedFlag() == 0 || item.choose) {
                helper.getView(R.id.iv_choose).setSelected(true);
            } else {
                helper.getView(R.id.iv_choose).setSelected(false);
            }

            helper.setText(R.id.tv_name, item.getMemberNickname())
                    .setText(R.id.tv_name2, item.getSelectedMemberNickname());
            RankTextView tvIndex = ((RankTextView) helper.getView(R.id.tv_index));
            // Passes the zero-based position; how it is turned into a rank is up to RankTextView.
            tvIndex.setPosition(helper.getAdapterPosition());

            ImageView avatar = helper.getView(R.id.iv_avatar);
            ImageView avatar2 = helper.getView(R.id.iv_avatar2);

            GlideUtil.loadCircle(avatar.getContext(), avatar, item.getMemberAvatar());
            GlideUtil.loadCircle(avatar2.getContext(), avatar2, item.getSelectedMemberAvatar());
        } else {
            LiveAssistanceDetail.LiveMemberList item = (LiveAssistanceDetail.LiveMemberList) e;
            if (item.getCheckedFlag() == 0 || item.choose) {
                helper.getView(R.id.iv_choose).setSelected(true);
            } else {
                helper.getView(R.id.iv_choose).setSelected(false);
            }

            RankTextView tvIndex = ((RankTextView) helper.getView(R.id.tv_index));
            tvIndex.setPosition(helper.getAdapterPosition());

            ImageView avatar = helper.getView(R.id.iv_avatar);
            GlideUtil.loadCircle(avatar.getContext(), avatar, item.getAvatar());
            helper.setText(R.id.tv_name, item.getNickname());
        }
    }


    /**
     * Uses the same selection rule as convert, but picks the item type by instanceof rather than
     * isSingle. Pair entries add their team id and single entries add their member id, in list
     * order.
     */
    public List<Long> getSelectId() {
        List<Long> selectIds = new ArrayList<>();
        getData().stream().forEach(new java.util.function.Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof LiveAssistanceDetail.ImpressedMatchList) {
                    LiveAssistanceDetail.ImpressedMatchList
                            item = (LiveAssistanceDetail.ImpressedMatchList) o;
                    if (item.getCheckedFlag() == 0 || item.choose) {
                        selectIds.add(item.getTeamId());
                    }
                } else {
                    LiveAssistanceDetail.LiveMemberList
                            item = (LiveAssistanceDetail.LiveMemberList) o;
                    if (item.getCheckedFlag() == 0 || item.choose) {
                        selectIds.add(item.getId());
                    }
                }
            }
        });
        return selectIds;
    }

    @Override
    public void onClick(View v) {
        if (isSingle) {
            LiveAssistanceDetail.LiveMemberList item = ((LiveAssistanceDetail.LiveMemberList) v.getTag());
            ((LiveAssistanceDetail.LiveMemberList) v.getTag()).choose = !item.choose;
        } else {
            LiveAssistanceDetail.ImpressedMatchList item = ((LiveAssistanceDetail.ImpressedMatchList) v.getTag());
            ((LiveAssistanceDetail.ImpressedMatchList) v.getTag()).choose = !item.choose;
        }
        notifyDataSetChanged();
    }

}
