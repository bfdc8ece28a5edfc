/*
 * Multi-select list of PK candidates in one of two modes fixed at construction. Single mode holds
 * PkActBean.LiveMemberList items; team mode holds PkActBean.ImpressedMatchList pairs. Selection
 * lives in the public SelectUtil, which setList refills with the new data. Tapping a selectable
 * row toggles that item and redraws the list. getChooseIds collects the chosen ids, and
 * setChooseIds restores a saved choice. Items whose checkedFlag is 0 always count as chosen and
 * cannot be toggled.
 */
package com.belbeto.member.live2.variety.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.PkActBean;
import com.belbeto.member.view.RankTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SelectUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LivePkMemberChooseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements View.OnClickListener {

    /**
     * Decides both the row layout and the bean type every item is cast to. An item of the other
     * type throws ClassCastException in convert.
     */
    private boolean isSingle;
    public SelectUtil<Object> selectUtil = new SelectUtil<>();

    public LivePkMemberChooseAdapter(boolean isSingle) {
        super(isSingle ? R.layout.item_single_pk_choose : R.layout.item_pk_multi_choose);
        this.isSingle = isSingle;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        if (isSingle) {
            //单人
            PkActBean.LiveMemberList item = (PkActBean.LiveMemberList) o;
            ImageView iv_avatar = baseViewHolder.getView(R.id.iv_avatar);
            GlideUtil.loadRounded(iv_avatar.getContext(), iv_avatar, item.getAvatar(),30);
            // Shows the name card when it is set, otherwise the nickname.
            baseViewHolder.setText(R.id.tv_name, TextUtils.isEmpty(item.getNameCard()) ? item.getNickname() : item.getNameCard());
            RankTextView tv_index = baseViewHolder.getView(R.id.tv_index);
            // RankTextView receives the zero-based adapter position.
            tv_index.setPosition(baseViewHolder.getAdapterPosition());

            // A row is drawn as chosen if selectUtil has it or its checkedFlag is 0. The flag-0
            // case does not consult selectUtil.
            if (selectUtil.isSelect(o) || item.getCheckedFlag() == 0) {
                baseViewHolder.getView(R.id.iv_choose).setSelected(true);
                baseViewHolder.getView(R.id.item_content).setSelected(true);
            } else {
                baseViewHolder.getView(R.id.iv_choose).setSelected(false);
                baseViewHolder.getView(R.id.item_content).setSelected(false);
            }
            // Only rows with a non-zero checkedFlag get the click listener and carry their item as
            // the tag that onClick toggles. Flag-0 rows clear both, so a recycled view cannot
            // toggle an item it no longer shows.
            if (item.getCheckedFlag() != 0) {
                baseViewHolder.getView(R.id.item_content).setOnClickListener(this);
                baseViewHolder.getView(R.id.item_content).setTag(o);
            } else {
                baseViewHolder.getView(R.id.item_content).setOnClickListener(null);
                baseViewHolder.getView(R.id.item_content).setTag(null);
            }
        } else {
            //组队
            PkActBean.ImpressedMatchList item = (PkActBean.ImpressedMatchList) o;
            ImageView iv_avatar = baseViewHolder.getView(R.id.iv_avatar);
            GlideUtil.loadRounded(iv_avatar.getContext(), iv_avatar, item.getMemberAvatar(),30);
            baseViewHolder.setText(R.id.tv_name, TextUtils.isEmpty(item.getNameCard()) ? item.getMemberNickname() : item.getNameCard());

            RankTextView tv_index = baseViewHolder.getView(R.id.tv_index);
            tv_index.setPosition(baseViewHolder.getAdapterPosition());

            // The team row shows the second member with the same name-card fallback.
            ImageView iv_avatar2 = baseViewHolder.getView(R.id.iv_avatar2);
            GlideUtil.loadRounded(iv_avatar2.getContext(), iv_avatar2, item.getSelectedMemberAvatar(),30);
            baseViewHolder.setText(R.id.tv_name2, TextUtils.isEmpty(item.getSelectedNameCard()) ? item.getSelectedMemberNickname() : item.getSelectedNameCard());


            // Same chosen rule as single mode: selected in selectUtil, or checkedFlag 0.
            if (selectUtil.isSelect(o) || item.getCheckedFlag() == 0) {
                baseViewHolder.getView(R.id.iv_choose).setSelected(true);
                baseViewHolder.getView(R.id.item_content).setSelected(true);
            } else {
                baseViewHolder.getView(R.id.iv_choose).setSelected(false);
                baseViewHolder.getView(R.id.item_content).setSelected(false);
            }
            if (item.getCheckedFlag() != 0) {
                baseViewHolder.getView(R.id.item_content).setOnClickListener(this);
                baseViewHolder.getView(R.id.item_content).setTag(o);
            } else {
                baseViewHolder.getView(R.id.item_content).setOnClickListener(null);
                baseViewHolder.getView(R.id.item_content).setTag(null);
            }

        }
    }

    @Override
    public void setList(Collection<?> list) {
        super.setList(list);
        // list is cast to List<Object>, so callers must pass a List. selectUtil receives it after
        // the adapter has stored it.
        selectUtil.setData((List<Object>) list);
    }

    @Override
    public void onClick(View v) {
        // Toggles the item stored in the tapped view's tag, then rebinds every row.
        selectUtil.changeSelect(v.getTag());
        notifyDataSetChanged();
    }

    /**
     * Walks the data in order and returns the id (single mode) or team id (team mode) of each
     * chosen row. For example, rows A (flag 0), B (flag 1, selected) and C (flag 1, unselected)
     * give [A, B].
     */
    public List<Long> getChooseIds() {
        List<Long> result = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (isSingle) {
                if (selectUtil.isSelect(getData().get(i)) || ((PkActBean.LiveMemberList) getData().get(i)).getCheckedFlag() == 0) {
                    result.add(((PkActBean.LiveMemberList) getData().get(i)).getId());
                }
            } else {
                if (selectUtil.isSelect(getData().get(i)) || ((PkActBean.ImpressedMatchList) getData().get(i)).getCheckedFlag() == 0) {
                    result.add(((PkActBean.ImpressedMatchList) getData().get(i)).getTeamId());
                }
            }
        }
        return result;
    }

    public void setChooseIds(List<Long> chooseIds) {
        // A null list leaves the selection untouched.
        if (chooseIds == null) return;
        // The predicate matches items whose id or team id is in chooseIds, compared by
        // List.contains and so by equals on the boxed values. It is passed to selectUtil.setSelect
        // with true, and then all rows rebind.
        selectUtil.setSelect(o -> {
            if (isSingle) {
                if (chooseIds.contains(((PkActBean.LiveMemberList) o).getId())) {
                    return true;
                }
            } else {
                if (chooseIds.contains(((PkActBean.ImpressedMatchList) o).getTeamId())) {
                    return true;
                }
            }
            return false;
        }, true);
        notifyDataSetChanged();
    }

}
