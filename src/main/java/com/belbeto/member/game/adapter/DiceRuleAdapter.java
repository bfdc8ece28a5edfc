/*
 * Shows dice game rules as a plain list, with one title and one body text per DiceGameRuleBean.
 */
package com.belbeto.member.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.DiceGameRuleBean;

/**
 * 骰子规则
 */
public class DiceRuleAdapter extends BaseQuickAdapter<DiceGameRuleBean, BaseViewHolder> {
    public DiceRuleAdapter() {
        super(R.layout.item_dice_rule);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiceGameRuleBean item) {
        // head fills the title view and tail fills the content view.
        helper.setText(R.id.tvTitle,item.head);
        helper.setText(R.id.tvContent,item.tail);
    }
}
