/*
 * Binds a trade notice row: the title as order status, the content, an optional product image
 * taken from extJson, and a creation time whose format depends on how old it is. dateCompare is
 * static and writes its result into whatever TextView it is given.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.ExtJsonBean;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.JsonUtil;

import java.math.BigDecimal;

public class TradeMsgProvider extends BaseItemProvider<CommonMsgBean> {
    @Override
    public void convert(BaseViewHolder helper, CommonMsgBean item) {
        helper.setText(R.id.tvOrderStatus, item.msgTitle);
        helper.setText(R.id.tvContent, item.msgContent);
        TextView tvCreTime = helper.getView(R.id.tvCreTime);
        // With extJson, the image URL is the OSS domain prefixed to the SKU picture path.
        if (!TextUtils.isEmpty(item.extJson)) {
            ExtJsonBean extJsonBean = JsonUtil.getInstance().jsonToObj(item.extJson, ExtJsonBean.class);
            GlideUtil.load(getContext(), helper.getView(R.id.ivProduct), CacheHelp.instance().getOssDomain() + extJsonBean.getSkuPicUrl());
        } else {
            // Without extJson the image is cleared so a recycled holder does not show another
            // item's product.
            ImageView ivProduct = helper.getView(R.id.ivProduct);
            ivProduct.setImageDrawable(null);
        }

        String createTime = item.createTime;
        // Converts createTime to a timestamp and compares it with the device clock.
        dateCompare(tvCreTime, DateUtils.getInstance().getTimestamp(createTime), System.currentTimeMillis());
    }

    public static void dateCompare(TextView tvCreTime, long time, long currentMill) {
        //校验是否是同一年 如果不是同一年 则显示yyyy-mm-dd
        String s = DateUtils.getInstance().format(time, "yyyy");
        String s1 = DateUtils.getInstance().format(currentMill, "yyyy");
        // Year strings are subtracted as numbers. A difference of 1 or more, meaning an earlier
        // year, shows the full yyyy-MM-dd date. A later year gives a negative value and falls
        // through to the month-day check.
        BigDecimal year = new BigDecimal(s1).subtract(new BigDecimal(s));
        if (year.longValue() > 0) {
            tvCreTime.setText(DateUtils.getInstance().format(time,"yyyy-MM-dd"));
            return;
        }
        //是今年 校验是否是今天之前
        String monthAndDay = DateUtils.getInstance().format(time, "MMdd");
        String monthAndDay1 = DateUtils.getInstance().format(currentMill, "MMdd");
        // MMdd read as a number orders days within a year because the month digits lead. An
        // earlier day gives a negative difference and shows MM-dd HH:mm; today or a later day
        // shows only HH:mm.
        BigDecimal monthAndDayBig = new BigDecimal(monthAndDay).subtract(new BigDecimal(monthAndDay1));
        if (monthAndDayBig.longValue() < 0) {
            tvCreTime.setText(DateUtils.getInstance().format(time,"MM-dd HH:mm"));
        } else {
            tvCreTime.setText(DateUtils.getInstance().format(time,"HH:mm"));
        }
    }
    @Override
    public int getItemViewType() {
        return 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trade_notice;
    }
}
