/*
 * Binds timed flash-sale goods to rows of a paged list: image from the OSS domain plus the item's
 * picture path, name, tags, shop, retail price and activity price. One adapter-wide flag,
 * isProcess, switches every row between the running-sale look and the not-yet-started look. The
 * running-sale look shows the direct price cut and can show a sold-out mask. setProcess only
 * stores the flag, so the caller must refresh the list before bound rows change.
 */
package com.belbeto.member.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * 限时抢购
 */
public class PanicBuyAdapter extends LoadMoreAdapter<DaylySpecialBean.ActivityGoodsDTO> {
    // true 进行中 否则 未下场
    private boolean isProcess;

    public PanicBuyAdapter(int pageSize) {
        super(R.layout.item_panic_buy, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder holder, DaylySpecialBean.ActivityGoodsDTO item) {
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivProduct), CacheHelp.instance().getOssDomain() + item.getPicUrl());
        holder.setText(R.id.product_title, item.getGoodsName());
        TagFlexBoxLayoutMaxLines tagFlexBoxLayoutMaxLines = holder.getView(R.id.product_tag);
        tagFlexBoxLayoutMaxLines.addTag(item.getTags(),item.getActivityPrice(),item.getRetailPrice(),false);
        holder.setText(R.id.tvCommodityPrice, "¥" + item.getRetailPriceStr());
        holder.setText(R.id.tvbottomStore, item.getShopShort());
        PriceTextView tvRealPrice = holder.getView(R.id.tvRealPrice);
        tvRealPrice.setPriceText("¥" + item.getActivityPriceStr(), 12);
        // The mask needs both a zero skuStatus and a running sale, so an item with skuStatus 0
        // before the sale starts shows no mask. Each branch sets both views because recycled
        // holders keep the last row's visibility.
        if (item.getSkuStatus() == 0 && isProcess){
            //售罄
            holder.setGone(R.id.maskView,false);
            holder.setVisible(R.id.product_status,true);
        }else {
            holder.setVisible(R.id.product_status,false);
            holder.setGone(R.id.maskView,true);
        }
        // Read on each bind rather than stored per item, so every row follows the same flag.
        if (isProcess){
            //进行中
            holder.setText(R.id.tvDirectPrice, item.getDirectDownPriceStr()+"元");
            holder.setVisible(R.id.ivDirectDown,true);
            holder.setGone(R.id.tvDirectLabel,false);
            holder.setGone(R.id.tvDirectPrice,false);
            holder.setGone(R.id.tvWeiKaiqi,true);
        }else {
            //未下场
            holder.setVisible(R.id.ivDirectDown,false);
            holder.setGone(R.id.tvDirectLabel,true);
            holder.setGone(R.id.tvDirectPrice,true);
            holder.setGone(R.id.tvWeiKaiqi,false);
        }

    }

    public boolean isProcess() {
        return isProcess;
    }

    public void setProcess(boolean process) {
        isProcess = process;
    }
}
