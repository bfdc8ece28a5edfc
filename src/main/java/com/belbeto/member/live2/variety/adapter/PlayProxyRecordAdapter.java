/*
 * Binds one earnings record row: cover, title, start and hold times, address, an optional live
 * duration, the overall total and a long list of per-category incomes. Each category is formatted
 * by getAmount, which switches large values to a compact form with a w suffix. The row also shows
 * a separate total and two commission rates scaled down by 100. getAmount is public and static, so
 * other code can use the same formatting.
 */
package com.belbeto.member.live2.variety.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.PlayProxyRecordBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.math.BigDecimal;

public class PlayProxyRecordAdapter extends LoadMoreAdapter<PlayProxyRecordBean> {

    public PlayProxyRecordAdapter(int layoutId, int pageSize) {
        super(layoutId, pageSize);
        addChildClickViewIds(R.id.btn_open, R.id.btn_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayProxyRecordBean playProxyRecordBean) {
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_control), UrlUtil.getConversionUrl(playProxyRecordBean.getCover()));
        holder.setText(R.id.tv_title, playProxyRecordBean.getTitle());
        holder.setText(R.id.tv_time, "时间：" + playProxyRecordBean.getStartTime());
        holder.setText(R.id.tv_act_time_content, playProxyRecordBean.getHoldTime());
        holder.setText(R.id.tv_act_address_content, playProxyRecordBean.getActPlaceAddr());
        // A duration of zero or less hides the row entirely. Otherwise the seconds are multiplied
        // by 1000 for countDown, e.g. 90 becomes 90000.
        if (playProxyRecordBean.getLiveDuration() <= 0) {
            holder.setGone(R.id.tv_duration, true);
        } else {
            holder.setGone(R.id.tv_duration, false);
            holder.setText(R.id.tv_duration, "时长：" + DateUtils.getInstance().countDown(playProxyRecordBean.getLiveDuration() * 1000));
        }

        // The total uses the plain two-decimal format without the compact switch in getAmount.
        holder.setText(R.id.tv_income_content, DecimalUtils.amountFormat2(playProxyRecordBean.getTotal()));
        holder.setText(R.id.content_cwbmsy, getAmount(playProxyRecordBean.getOsSignIncome()));
        holder.setText(R.id.content_zlsr, getAmount(playProxyRecordBean.getAssistanceIncome()));
        holder.setText(R.id.content_cwzlsr, getAmount(playProxyRecordBean.getOsAssistanceIncome()));
        holder.setText(R.id.content_dssr, getAmount(playProxyRecordBean.getLiveIncome()));
        holder.setText(R.id.content_zbpk, getAmount(playProxyRecordBean.getPkIncome()));
        holder.setText(R.id.content_jjsp, getAmount(playProxyRecordBean.getBidIncome()));
        holder.setText(R.id.content_hdsm, getAmount(playProxyRecordBean.getActProductIncome()));
        holder.setText(R.id.content_dsmm, getAmount(playProxyRecordBean.getRewardItemIncome()));
        holder.setText(R.id.content_interaction, getAmount(playProxyRecordBean.getInteractivePlay()));//互动玩法
        holder.setText(R.id.content_xdpp, getAmount(playProxyRecordBean.getImpressResult()));
        holder.setText(R.id.content_ysz, getAmount(playProxyRecordBean.getDiceIncome()));

        holder.setText(R.id.tv_income_daibo, DecimalUtils.amountFormat2(playProxyRecordBean.getShopAnchorTotal()));
        // Both stored rates are divided by 100 before the percent sign is appended.
        holder.setText(R.id.tv_commission_content, playProxyRecordBean.getCreatorCommissionRate() / 100 + "%");
        holder.setText(R.id.tv_commission2Value, playProxyRecordBean.getCreatorInteractionCommissionRate() / 100 + "%");

        holder.setText(R.id.content_talent_up, getAmount(playProxyRecordBean.getTalentSignUpIncome()));//报名收益
        holder.setText(R.id.content_talent, getAmount(playProxyRecordBean.getTalentSupportIncome()));//助力收益
        holder.setText(R.id.content_truth, getAmount(playProxyRecordBean.getTrueOrDareIncome()));//真心
        holder.setText(R.id.content_zbcj, getAmount(playProxyRecordBean.getLiveLotteryIncome()));//抽奖
    }

    /**
     * The amount is in hundredths. Values of 1000000 and above are divided by 100, then by 10000
     * rounding down to two places, trailing zeros are stripped and w is appended. For example
     * 1234567 gives 12345.67, then 1.23, shown as 1.23w, and 1000000 gives 1w. Smaller values use
     * amountFormat2.
     */
    public static String getAmount(long amount) {
        if (amount >= 1000000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(DecimalUtils.div(amount, 100D, 2), 10000D, 2, BigDecimal.ROUND_DOWN)) + "w";
        } else {
            return DecimalUtils.amountFormat2(amount);
        }
    }
}
