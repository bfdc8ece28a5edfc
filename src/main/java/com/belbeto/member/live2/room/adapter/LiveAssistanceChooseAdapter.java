/*
 * A selectable list for picking assistance participants, in one of two modes fixed at
 * construction. Single mode holds AssistanceMember rows; the other mode holds AssistanceVipList
 * rows that show a member together with the member they selected. Selection lives in a SelectUtil
 * that is given each new list, and tapping a row toggles that row's object and rebinds everything.
 * getChooseIds and setChooseIds translate between selected objects and ids, using the member id in
 * single mode and the team id otherwise.
 */
package com.belbeto.member.live2.room.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.pop.AssistanceMember;
import com.belbeto.member.view.RankTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SelectUtil;

import java.util.stream.Collectors;

import java.util.List;

public class LiveAssistanceChooseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements View.OnClickListener {
    /**
     * Picks both the row layout and the type items are cast to, so items of the other type would
     * throw ClassCastException.
     */
    private boolean isSingle;
    private SelectUtil<Object> selectUtil = new SelectUtil<>();

    public LiveAssistanceChooseAdapter(boolean isSingle) {
        super(isSingle ? R.layout.item_single_assistance_choose : R.layout.item_assistance_multi_choose);
        this.isSingle = isSingle;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The tag is the item object itself, so onClick toggles selection by object rather than by
        // position.
        holder.getView(R.id.item_content).setOnClickListener(this);
        holder.getView(R.id.item_content).setTag(item);
        if (isSingle) {
            AssistanceMember item2 = ((AssistanceMember) item);
            ImageView head = holder.getView(R.id.iv_avatar);
            GlideUtil.loadRounded(head.getContext(), head, item2.getAvatar(), 30);
            holder.setText(R.id.tv_name, item2.getNickname());
            ((RankTextView) holder.getView(R.id.tv_index)).setPosition(holder.getAdapterPosition());
            if (selectUtil.isSelect(item)) {
                holder.getView(R.id.iv_choose).setSelected(true);
                holder.getView(R.id.item_content).setSelected(true);
            } else {
                holder.getView(R.id.iv_choose).setSelected(false);
                holder.getView(R.id.item_content).setSelected(false);
            }

        } else {
            AssistanceVipList item2 = ((AssistanceVipList) item);
            ImageView head = holder.getView(R.id.iv_avatar);
            GlideUtil.loadRounded(head.getContext(), head, item2.getMemberAvatar(), 30);
            holder.setText(R.id.tv_name, item2.getMemberNickname());
            ((RankTextView) holder.getView(R.id.tv_index)).setPosition(holder.getAdapterPosition());
            // The head variable is reused for the second avatar, which belongs to the member
            // chosen by this row's member.
            head = holder.getView(R.id.iv_avatar2);
            GlideUtil.loadRounded(head.getContext(), head, item2.getSelectedMemberAvatar(), 30);
            holder.setText(R.id.tv_name2, item2.getSelectedMemberNickname());
            if (selectUtil.isSelect(item)) {
                holder.getView(R.id.iv_choose).setSelected(true);
                holder.getView(R.id.item_content).setSelected(true);
            } else {
                holder.getView(R.id.iv_choose).setSelected(false);
                holder.getView(R.id.item_content).setSelected(false);
            }
        }


    }


    /**
     * The list is handed to selectUtil as well, so its selection works over the objects that are
     * currently shown.
     */
    @Override
    public void setNewInstance(List<Object> list) {
        super.setNewInstance(list);
        selectUtil.setData(list);
    }

    @Override
    public void onClick(View v) {

        // Toggles the tapped item, then rebinds all rows so every checkmark reflects the new
        // selection.
        selectUtil.changeSelect(v.getTag());
        notifyDataSetChanged();
    }


    /**
     * Converts each selected object to its id according to the mode, keeping the order of
     * getSelectData.
     */
    public List<Long> getChooseIds() {
        List<Long> datas = selectUtil.getSelectData().stream().map(i -> {
            if (isSingle) {
                return ((AssistanceMember) i).getId();
            } else {
                return ((AssistanceVipList) i).getTeamId();
            }
        }).collect(Collectors.toList());
        return datas;
    }


    public void setChooseIds(List<Long> list) {
        // A null list leaves the current selection untouched.
        if (list == null) {
            return;
        }

        // Marks items whose id is in the list; for example setChooseIds([7]) in single mode
        // selects the member whose getId() is 7.
        selectUtil.setSelect(i -> {
            if (isSingle) {
                if (list.contains(((AssistanceMember) i).getId())) {
                    return true;
                }
            } else {
                if (list.contains(((AssistanceVipList) i).getTeamId())) {
                    return true;
                }
            }
            return false;
        }, true);

        notifyDataSetChanged();
    }
}
