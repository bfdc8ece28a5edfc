/*
 * Binds each menu detail line to two text views. The first shows the product name followed by its
 * quantity text inside full-width parentheses. The second shows the price string from getPrice()
 * with "¥" in front, with no other formatting.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuDetailBean;

import java.util.List;

public class MeunDeatilAdapter extends BaseQuickAdapter<MenuDetailBean.DetailListBean, BaseViewHolder> {
    public MeunDeatilAdapter(int layout, @Nullable List<MenuDetailBean.DetailListBean> data) {
        super(layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MenuDetailBean.DetailListBean item) {
        helper.setText(R.id.productName, String.format("%s（%s）", item.productName, item.productNumStr));
        helper.setText(R.id.productPrice, "¥"+item.getPrice());
    }
}
