/*
 * Binds each solitaire join record into one list row, with the layout passed to the constructor.
 * The row shows the title, the limit value, the number of people who joined, the begin–end time
 * span and a status icon.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSolitaireJoinBean;

public class SolitaireHistoryAdapter extends BaseQuickAdapter<KidSolitaireJoinBean, BaseViewHolder> {


    public SolitaireHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, KidSolitaireJoinBean item) {
        holder.setText(R.id.tv_title,"接龙主题：" + item.getTitle());
        holder.setText(R.id.tv_num,item.getLimitNum());
        holder.setText(R.id.tv_num2,"已有" + item.getJoinNum() + "人参与");
        holder.setText(R.id.tv_time,"接龙时间:"+ item.getBeginTime() + "-"+ item.getEndTime());
        // A chain status of exactly 1 shows the in-progress icon. Any other value, including 0 or
        // an unknown code, shows the ended icon.
        holder.setImageResource(R.id.iv_status,item.getChainStatus() == 1?R.drawable.icon_vote_ing:R.drawable.icon_vote_end);
    }

}
