/*
 * Draws a DiceDetailBean parent node as item_dice_history_detail. The row shows a one-based index,
 * nickname, mobile number and a circular avatar. It also has an expand toggle that reflects the
 * node's expanded state and its child list.
 */
package com.belbeto.member.live2.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.DiceDetailBean;
import com.vallevan.baselib.tools.GlideUtil;

public class DiceDetailProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dice_history_detail;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        DiceDetailBean bean = (DiceDetailBean) baseNode;
        // index is zero-based; adding 1 before concatenation makes index 0 display "1".
        baseViewHolder.setText(R.id.tv_index, bean.index + 1 + "")
                .setText(R.id.tv_name, bean.nickname)
                .setText(R.id.tv_phone, bean.mobile);
        ImageView imageView = baseViewHolder.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(getContext(), imageView, bean.avatar);

        TextView tvExpand = baseViewHolder.getView(R.id.tv_expand);
        // Both the selected state and the label follow isExpanded(): "收起" when expanded, "展开" when
        // collapsed.
        tvExpand.setSelected(bean.isExpanded());
        tvExpand.setText(bean.isExpanded() ? "收起" : "展开");
        // With no child nodes there is nothing to expand, so the toggle is removed from the
        // layout.
        tvExpand.setVisibility(bean.getChildNode().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
