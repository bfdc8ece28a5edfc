/*
 * Binds activity themes as selectable cards in a paged list. Each card shows the theme name, the
 * hold time and the poster. An item's `isSelected` flag drives both the card root's selected state
 * and a tag icon, so they always change together.
 */
package com.belbeto.member.match.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MatchVarietySelectAdapter extends LoadMoreAdapter<MatchActAssignBean> {

    public MatchVarietySelectAdapter() {
        // Passes the item layout and 20 to the paging base class, compared with 10 in the task and
        // shop lists.
        super(R.layout.item_match_variety_select, 20);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchActAssignBean bean) {
        RConstraintLayout clRoot = holder.getView(R.id.clRoot);
        clRoot.setSelected(bean.isSelected);
        // The tag icon is gone unless the item is selected, matching the selected state set just
        // above.
        holder.setGone(R.id.ivTag, !bean.isSelected);
        holder.setText(R.id.tvTitle, bean.getThemeName());
        holder.setText(R.id.tvTime, bean.getHoldTimeStr());
        GlideUtil.load(getContext(),
                (ImageView) holder.getView(R.id.ivCover),
                UrlUtil.getConversionUrl(bean.getPosterUrl()));
    }
}
