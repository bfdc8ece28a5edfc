/*
 * Renders shop tasks as paged list rows. Each row shows the shop logo, the task title with
 * `highText` marked, up to two required play types, sales, performance rate, commission, deadline,
 * distance and a sign-up button. The sign-up button comes from a boolean flag on the item. Every
 * optional view has its visibility set on each bind, so a recycled row does not carry state from a
 * previous task.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.match.entity.MatchShopTaskBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class MatchShopTaskAdapter extends LoadMoreAdapter<MatchShopTaskBean> {
    private String highText;
    public MatchShopTaskAdapter() {
        super(R.layout.item_match_task, 10);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchShopTaskBean item) {
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_img), UrlUtil.getConverImageUrl(item.getShopHeadLogo()));
        // Marks occurrences of `highText`, set from outside through `setHighText`, in the task
        // title using the main colour.
        helper.setText(R.id.tv_title, CommonUtils.highlightText(item.getTitle(),highText, ContextCompat.getColor(getContext(), R.color.main)));
        if(!CollectionUtil.isEmptyOrNull(item.getTaskPlayTypeNames())) {
            List<String> list;
            try {
                // Takes the first two play-type names. A one-element list makes `subList(0, 2)`
                // throw, and the catch falls back to that single name. For example, ["A","B","C"]
                // gives "要求：A、B" and ["A"] gives "要求：A".
                list = item.getTaskPlayTypeNames().subList(0, 2);
            } catch (Exception e){
                list = item.getTaskPlayTypeNames().subList(0, 1);
            }
            helper.setText(R.id.tv_demand, "要求：" + TextUtils.join("、", list));
        } else {
            helper.setText(R.id.tv_demand, "要求：无");
        }

        if(item.getSalesVolume() > 0)  {
            // The volume is divided by 100 before formatting, so 250000 is formatted from 2500.
            helper.setText(R.id.tv_sale, "销售额>" + LiveCommonUtils.countFormat(item.getSalesVolume() / 100));
            helper.setGone(R.id.tv_sale, false);
            helper.setGone(R.id.v_line, false);
        } else {
            // The text is set, but the next lines hide the view together with its divider
            // `v_line`, so non-positive sales show nothing.
            helper.setText(R.id.tv_sale, "销售额：无");
            helper.setGone(R.id.tv_sale, true);
            helper.setGone(R.id.v_line, true);
        }
        helper.setText(R.id.tv_performance, String.format("履约率：%s", BigDecimalUtil.getInstance().showPriceStZeros(item.getPerformanceRate()) + "%"));
        helper.setText(R.id.tv_commission, String.format("佣金￥%s", (BigDecimalUtil.getInstance().showPriceStZeros(item.getCommissionAmount()))));
        helper.setText(R.id.tv_commission2, String.format("提成 %s", (BigDecimalUtil.getInstance().showPriceStZeros(item.getCommissionRate()))) + "%");
        helper.setText(R.id.tv_task_end_time, "报名截止 " + item.getTaskEndTime());
        // `setVisible` keeps the view's space when the deadline is empty, unlike the `setGone`
        // calls used elsewhere.
        helper.setVisible(R.id.tv_task_end_time, !TextUtils.isEmpty(item.getTaskEndTime()));
        helper.setText(R.id.tv_distance, AppUtils.formatDistance((long) item.getDistance()));
        // A distance of exactly 0 hides the distance label.
        helper.setGone(R.id.tv_distance, item.getDistance() == 0);

        // The button is always shown. Only its label and enabled state follow the sign-up flag, so
        // a signed-up task cannot be tapped again.
        if(item.isSignUpFlag()) {
            helper.setText(R.id.tv_confirm, "已报名");
            helper.setGone(R.id.tv_confirm, false);
            helper.setEnabled(R.id.tv_confirm, false);
        } else {
            helper.setText(R.id.tv_confirm, "去报名");
            helper.setGone(R.id.tv_confirm, false);
            helper.setEnabled(R.id.tv_confirm, true);
        }
        // The rate label is hidden only for package type 1 with a zero rate; every other
        // combination shows it.
        if(item.getCommissionPackageType() == 1) {
            if(item.getCommissionRate() == 0) {
                helper.setGone(R.id.tv_commission2, true);
            } else {
                helper.setGone(R.id.tv_commission2, false);
            }
        } else {
            helper.setGone(R.id.tv_commission2, false);
        }
    }

    public String getHighText() {
        return highText;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }
}
