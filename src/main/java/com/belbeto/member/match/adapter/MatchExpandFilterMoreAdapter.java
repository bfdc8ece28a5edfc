/*
 * Lists weekday choices for the expanded more-filter panel. Each row shows the entry's text and
 * reflects its isSelected flag through the view's selected state. The no-argument constructor
 * fills the list with the seven days, Monday to Sunday, none selected.
 */
package com.belbeto.member.match.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchExpandMoreDateBean;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class MatchExpandFilterMoreAdapter extends BaseQuickAdapter<MatchExpandMoreDateBean, BaseViewHolder> {

    /**
     * A new list is built on every call, so separate adapters never share selection flags.
     */
    private static List<MatchExpandMoreDateBean> createDateList() {
        List<MatchExpandMoreDateBean> list = new ArrayList<>();
        list.add(new MatchExpandMoreDateBean("周一", false));
        list.add(new MatchExpandMoreDateBean("周二", false));
        list.add(new MatchExpandMoreDateBean("周三", false));
        list.add(new MatchExpandMoreDateBean("周四", false));
        list.add(new MatchExpandMoreDateBean("周五", false));
        list.add(new MatchExpandMoreDateBean("周六", false));
        list.add(new MatchExpandMoreDateBean("周日", false));
        return list;
    }

    public MatchExpandFilterMoreAdapter() {
        super(R.layout.item_expand_filter_more_match, createDateList());
    }

    /**
     * Lets a caller supply its own layout and entries in place of the weekday defaults.
     */
    public MatchExpandFilterMoreAdapter(int layoutResId, List<MatchExpandMoreDateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchExpandMoreDateBean item) {
        RTextView rContent = holder.getView(R.id.tvContent);
        rContent.setSelected(item.isSelected);
        rContent.setText(item.contnet);


    }

}
