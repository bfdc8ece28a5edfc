/*
 * Renders match tasks as paged list rows, with the same fields as the shop-task rows. The title
 * here is the shop's short name, and the sign-up button follows a numeric status instead of a
 * boolean flag. `highText` is set from outside and marks matching text in that name. Each optional
 * view's visibility is reset on every bind so recycled rows stay consistent.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.match.entity.MatchTaskBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class MatchTaskAdapter extends LoadMoreAdapter<MatchTaskBean> {
    private String highText;
    public MatchTaskAdapter() {
        super(R.layout.item_match_task, 10);
    }
    @Override
    protected void convert(BaseViewHolder helper, MatchTaskBean item) {
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_img), UrlUtil.getConverImageUrl(item.getShopHeadLogo()));
        // Unlike the shop-task list, the highlighted title is the shop's short name, not the task
        // title.
        helper.setText(R.id.tv_title, CommonUtils.highlightText(item.getShopShort(),highText, ContextCompat.getColor(getContext(), R.color.main)));
        if(!CollectionUtil.isEmptyOrNull(item.getTaskPlayTypeNames())) {
            List<String> list;
            try {
                // Shows at most two play-type names. For a single-element list, `subList(0, 2)`
                // throws and the catch retries with just that element, so ["A"] yields "要求：A".
                list = item.getTaskPlayTypeNames().subList(0, 2);
            } catch (Exception e){
                list = item.getTaskPlayTypeNames().subList(0, 1);
            }
            helper.setText(R.id.tv_demand, "要求：" +TextUtils.join("、", list));
        } else {
            helper.setText(R.id.tv_demand, "要求：无");
        }

        if(item.getSalesVolume() > 0)  {
            // The sales volume is divided by 100 before formatting, so 250000 is formatted from
            // 2500.
            helper.setText(R.id.tv_sale, "销售额>" + LiveCommonUtils.countFormat(item.getSalesVolume() / 100));
            helper.setGone(R.id.tv_sale, false);
            helper.setGone(R.id.v_line, false);
        } else {
            helper.setText(R.id.tv_sale, "销售额：无");
            // Zero or negative sales hide both the label and its divider, so the text set just
            // above is never visible.
            helper.setGone(R.id.tv_sale, true);
            helper.setGone(R.id.v_line, true);
        }
        helper.setText(R.id.tv_performance, String.format("履约率：%s", BigDecimalUtil.getInstance().showPriceStZeros(item.getPerformanceRate()) + "%"));
        helper.setText(R.id.tv_commission, String.format("佣金￥%s", (BigDecimalUtil.getInstance().showPriceStZeros(item.getCommissionAmount()))));
        helper.setText(R.id.tv_commission2, String.format("提成 %s", (BigDecimalUtil.getInstance().showPriceStZeros(item.getCommissionRate()))) + "%");
        helper.setText(R.id.tv_task_end_time, "报名截止 " + item.getTaskEndTime());
        // An empty deadline leaves the label invisible but still taking up its space.
        helper.setVisible(R.id.tv_task_end_time, !TextUtils.isEmpty(item.getTaskEndTime()));
        helper.setText(R.id.tv_distance, AppUtils.formatDistance((long) item.getDistance()));
        // Exactly 0 hides the distance label, and any other value is formatted as a whole number
        // after the cast.
        helper.setGone(R.id.tv_distance, item.getDistance() == 0);
        // 1 means sign-up is open, 2 means signed up, and 3 means ended. Any other status hides
        // and disables tv_confirm.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_confirm, "去报名");
                helper.setGone(R.id.tv_confirm, false);
                // Only this branch leaves the button enabled; the others disable it, so taps can
                // only start a sign-up.
                helper.setEnabled(R.id.tv_confirm, true);
                break;
            case 2:
                helper.setText(R.id.tv_confirm, "已报名");
                helper.setGone(R.id.tv_confirm, false);
                helper.setEnabled(R.id.tv_confirm, false);
                break;
            case 3:
                helper.setText(R.id.tv_confirm, "已结束");
                helper.setGone(R.id.tv_confirm, false);
                helper.setEnabled(R.id.tv_confirm, false);
                break;
            default:
                helper.setGone(R.id.tv_confirm, true);
                helper.setEnabled(R.id.tv_confirm, false);
                break;
        }
        // With package type 1 and a zero rate, the "提成" label is hidden. Any other package type
        // always shows it, even at 0%.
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
