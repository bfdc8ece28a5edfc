/*
 * Binds rows of daily special goods. Two adapter-wide flags shape every row: a beginPosition above
 * 1 replaces the price with a placeholder, and isProcess decides whether the grab button is
 * usable. Both flags are set by plain setters that do not rebind, so they take effect on the next
 * bind.
 */
package com.belbeto.member.adapter;

import android.util.TypedValue;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class DailySpecialAdapter extends LoadMoreAdapter<DaylySpecialBean.ActivityGoodsDTO> {

    private int beginPosition;
    private boolean isProcess;//是否正在进行中

    public DailySpecialAdapter(int resId) {
        super(R.layout.item_dayly_special, resId);
        addChildClickViewIds(R.id.btnQiang);
    }

    @Override
    protected void convert(BaseViewHolder holder, DaylySpecialBean.ActivityGoodsDTO goodsBean) {
        GlideUtil.load(getContext(), ((ImageView) holder.getView(R.id.ivProduct)), CacheHelp.instance().getOssDomain() + goodsBean.getPicUrl());
        holder.setText(R.id.product_title, goodsBean.getGoodsName());

        TagFlexBoxLayoutMaxLines tagLayout = holder.getView(R.id.product_tag);
        tagLayout.addTag(goodsBean.getTags(), goodsBean.getActivityPrice(), goodsBean.getRetailPrice(), false);

        holder.setText(R.id.tvCommodityPrice, "¥" + goodsBean.getRetailPriceStr());
        holder.setText(R.id.tvbottomStore, goodsBean.getShopShort());
        PriceTextView priceTextView = holder.getView(R.id.tvRealPrice);
        // Text size is set in both branches, because recycled holders keep the size of the
        // previous row.
        if (beginPosition > 1){
            priceTextView.setText("敬请期待");
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }else {
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            priceTextView.setPriceText("¥" + goodsBean.getActivityPriceStr(), 12);
        }

        // This block sets the overlays and the enabled state from skuStatus; the block below runs
        // after it and overrides the button.
        if (goodsBean.getSkuStatus() == 0 && isProcess) {
            holder.setVisible(R.id.btn_status, true);
            holder.setEnabled(R.id.btnQiang, false);
            holder.setVisible(R.id.product_status, true);
        } else {
            holder.setVisible(R.id.btn_status, false);
            holder.setEnabled(R.id.btnQiang, true);
            holder.setVisible(R.id.product_status, false);
        }

        // Not in progress gives "未开始" and a disabled button whatever skuStatus is; in progress
        // with skuStatus not 0 gives an enabled button; in progress with skuStatus 0 only sets the
        // text and stays disabled from the block above.
        if (!isProcess) {
            holder.setText(R.id.btnQiang, "未开始");
            holder.setEnabled(R.id.btnQiang, false);
            holder.setVisible(R.id.btn_status, true);
        }else if (isProcess && goodsBean.getSkuStatus() != 0){
            holder.setText(R.id.btnQiang, "立即抢");
            holder.setEnabled(R.id.btnQiang, true);
            holder.setVisible(R.id.btn_status, false);
        }else {
            holder.setText(R.id.btnQiang, "立即抢");
        }


    }


    public int getBeginPosition() {
        return beginPosition;
    }

    public void setBeginPosition(int beginPosition) {
        this.beginPosition = beginPosition;
    }

    public boolean isProcess() {
        return isProcess;
    }

    public void setProcess(boolean process) {
        isProcess = process;
    }
}
