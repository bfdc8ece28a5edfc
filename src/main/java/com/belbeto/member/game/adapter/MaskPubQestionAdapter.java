/*
 * Lists preset questions on the anonymous question screen, each shown with the selected state its
 * GameTopicBean carries.
 */
package com.belbeto.member.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.GameTopicBean;
import com.ruffian.library.widget.RTextView;

/**
 * 向匿名树洞提问
 */
public class MaskPubQestionAdapter  extends BaseQuickAdapter<GameTopicBean, BaseViewHolder> {


    public MaskPubQestionAdapter() {
        super(R.layout.item_mask_ask_quesion);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTopicBean item) {
        RTextView tvQestion=helper.getView(R.id.tvQestion);
        tvQestion.setText(item.getQuestion());
        // The selected state comes from the bean, so changing a choice means updating the bean and
        // rebinding the row.
        tvQestion.setSelected(item.isSelected());
    }
}
