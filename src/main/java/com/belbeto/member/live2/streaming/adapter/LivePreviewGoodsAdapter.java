/*
 * Binds preview goods rows: a product image, a bold-stroked title and the retail price in yuan
 * with a strike-through. The unavailable overlay is always hidden and the detail button is always
 * enabled. Only taps on the detail button are registered as child clicks.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LivePreviewGoodsBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

//预览商品列表
public class LivePreviewGoodsAdapter extends LoadMoreAdapter<LivePreviewGoodsBean> {

    public LivePreviewGoodsAdapter(int pageSize) {
        super(R.layout.item_live_preview_goods, pageSize);
        // Child-click registration happens once, at construction, before any row is bound.
        initView();
    }

    private void initView() {
        addChildClickViewIds(R.id.tv_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LivePreviewGoodsBean bean) {
        RImageView goodsIcon = helper.getView(R.id.iv_icon);
        GlideUtil.load(getContext(),goodsIcon, UrlUtil.getConverImageUrl(bean.getPicUrl()));

        helper.setText(R.id.tv_title, bean.getSkuName());
        TextViewUtils.setStrokeWidth(0.8f,helper.getView(R.id.tv_title));

        // The price is formatted by BigDecimalUtil and prefixed with "¥". The strike-through flag
        // is then applied to that TextView's paint.
        helper.setText(R.id.tv_price2,"¥"+ BigDecimalUtil.getInstance().showPrice(bean.getRetailPrice()));
        ((TextView)helper.getView(R.id.tv_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Set on every bind, so a preview row never shows the unavailable overlay and its detail
        // button stays enabled, even in a reused holder.
        helper.setGone(R.id.layout_no,true);
        helper.setEnabled(R.id.tv_detail,true);
    }


}
