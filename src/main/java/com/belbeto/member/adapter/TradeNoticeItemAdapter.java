/*
 * Binds trade messages to rows: title, content, a product image from the item's extJson, and a
 * creation time shown relative to now. The time string becomes a millisecond timestamp.
 * dateCompare then chooses the format by comparing calendar year, then calendar day, against the
 * current clock; it is static and writes only to the TextView it receives.
 */
package com.belbeto.member.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.ExtJsonBean;
import com.belbeto.member.activity.bean.TradeMessageBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.JsonUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.math.BigDecimal;

public class TradeNoticeItemAdapter extends LoadMoreAdapter<TradeMessageBean> {
    public TradeNoticeItemAdapter(int pageSize) {
        super(R.layout.item_trade_notice, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeMessageBean item) {
        helper.setText(R.id.tvOrderStatus, item.getMsgTitle());
        helper.setText(R.id.tvContent, item.getMsgContent());
        TextView tvCreTime = helper.getView(R.id.tvCreTime);
        // The product image is loaded only when extJson is non-empty. Otherwise the image view is
        // cleared.
        if(!TextUtils.isEmpty(item.getExtJson())){
            // The JSON is parsed into ExtJsonBean only for its SKU picture path, joined to the
            // cached OSS domain. The else branch clears the image because a recycled row may still
            // hold the previous picture.
            ExtJsonBean extJsonBean = JsonUtil.getInstance().jsonToObj(item.getExtJson(), ExtJsonBean.class);
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivProduct),
                    CacheHelp.instance().getOssDomain() + extJsonBean.getSkuPicUrl());
        }else {
            ((ImageView) helper.getView(R.id.ivProduct)).setImageDrawable(null);
        }
        String createTime = item.getCreateTime();
        long timestamp = DateUtils.getInstance().getTimestamp(createTime);
        long timestamp2 = System.currentTimeMillis();
        dateCompare(tvCreTime,timestamp,timestamp2);
    }

    public static void dateCompare(TextView tvTime, long time1, long time2){
        String oldYear = DateUtils.getInstance().format(time1, "yyyy");
        String nowYear = DateUtils.getInstance().format(time2, "yyyy");
        BigDecimal sub = new BigDecimal(nowYear).subtract(new BigDecimal(oldYear));
        // Years are compared as numbers, so a message from the previous calendar year gives 1, not
        // above 1. It falls to the else branch and shows month-day and time without the year.
        if(sub.longValue()>1){ //年份相差超过一年显示：年-月-日 例如： 2018-03-26
            tvTime.setText(DateUtils.getInstance().format(time1, "yyyy-MM-dd"));
        }else {//早于今天显示：月-日 时:分   当天显示：时:分
            String oldTime = DateUtils.getInstance().format(time1, "yyyyMMdd");
            String nowTime = DateUtils.getInstance().format(time2, "yyyyMMdd");
            BigDecimal subTime = new BigDecimal(oldTime).subtract(new BigDecimal(nowTime));
            // As yyyyMMdd integers, a negative difference means an earlier day, while the same day
            // or a later one gives time only.
            if(subTime.longValue()<0){
                tvTime.setText(DateUtils.getInstance().format(time1, "MM-dd HH:mm"));
            }else {
                tvTime.setText(DateUtils.getInstance().format(time1, "HH:mm"));
            }
        }
    }
}
