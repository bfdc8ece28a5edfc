/*
 * Binds recharge products to rows, showing each product's amount and its price after a "¥" sign.
 * The row whose product id equals the stored id is highlighted by setting the selected state on
 * its background and on its three text views.
 */
package com.belbeto.member.membership.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

public class MembershipRechargeAdapter extends BaseQuickAdapter<KafeiChargePruductBean, BaseViewHolder> {

    public MembershipRechargeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The chosen product id. TextUtils.equals treats two nulls as equal, so while it is null, only
     * an item whose id is also null is highlighted.
     */
    String id;

    /**
     * Only stores the id; the caller must rebind the rows for the highlight to move.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KafeiChargePruductBean item) {
        RView bg=baseViewHolder.getView(R.id.bg);
        RTextView title=baseViewHolder.getView(R.id.title);
        // title2 gets no text in this method, only its selected state.
        RTextView title2=baseViewHolder.getView(R.id.title2);
        RTextView subTitle=baseViewHolder.getView(R.id.sub_title);
        baseViewHolder.setText(R.id.title,item.getAmount());
        baseViewHolder.setText(R.id.sub_title,"¥"+item.getProductPriceStr());
        // Both branches set all four views, so a recycled row never keeps the highlight from an
        // earlier product.
        if (TextUtils.equals(id,item.getId())){
            bg.setSelected(true);
            title.setSelected(true);
            title2.setSelected(true);
            subTitle.setSelected(true);
        }else {
            bg.setSelected(false);
            title.setSelected(false);
            title2.setSelected(false);
            subTitle.setSelected(false);
        }
    }
}
