/*
 * Binds one kids-party activity row of the home list under view type 0. convert fills a badge
 * slot, cover image, up to three type tags, participant count, distance, title, price, start date
 * and address from a KidsPartyHomeBean. The badge slot shows a hot or recommended icon, or, when
 * neither applies, a status icon chosen from the ActStatusType constants. The two image views are
 * toggled so only one of them is visible at a time.
 */
package com.belbeto.member.kidsparty.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActStatusType;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartyHomeActProvider extends BaseItemProvider<KidsPartyHomeBean> {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_act_kids_party;
    }

    @Override
    public void convert(BaseViewHolder helper, KidsPartyHomeBean item) {
        // The hot icon shows only when the act is not recommended, because isRecommendAct == 1 is
        // checked next. An item that is both hot and recommended therefore gets the recommended
        // icon.
        if (item.isHot && item.isRecommendAct ==0) {
            helper.setGone(R.id.ivAcHot, false);
            helper.setGone(R.id.ivActStatus, true);
            helper.setImageResource(R.id.ivAcHot, R.drawable.icon_hot_kids_party);
        } else if(item.isRecommendAct ==1){
            helper.setGone(R.id.ivAcHot, false);
            helper.setGone(R.id.ivActStatus, true);
            helper.setImageResource(R.id.ivAcHot, R.drawable.icon_recomment);
        } else {
            // Neither badge applies, so the badge is hidden and the status icon shown. A status
            // outside the six constants sets no image, and ivActStatus keeps whatever the recycled
            // view last held.
            helper.setGone(R.id.ivAcHot, true);
            helper.setGone(R.id.ivActStatus, false);


            if (item.actStatus == ActStatusType.STATUS_UN_START) {
                helper.setImageResource(R.id.ivActStatus,R.drawable.act_status_baoming_nostart);
            } else if (item.actStatus == ActStatusType.STATUS_UN_SIGNIN_ING) {
                helper.setImageResource(R.id.ivActStatus, R.drawable.icon_enroll_kids_party);
            } else if (item.actStatus == ActStatusType.STATUS_ACT_UN_START) {
                helper.setImageResource(R.id.ivActStatus,R.drawable.act_status_act_nostart);
            } else if (item.actStatus == ActStatusType.STATUS_ACT_DOING) {
                helper.setImageResource(R.id.ivActStatus, R.drawable.icon_ing_kids_party);
            } else if (item.actStatus == ActStatusType.STATUS_ACT_FINISH) {
                helper.setImageResource(R.id.ivActStatus, R.drawable.icon_ended_kids_party);
            } else if (item.actStatus == ActStatusType.STATUS_ACT_CANCEL){
                helper.setImageResource(R.id.ivActStatus, R.drawable.ic_act_status_cancel);
            }

        }

        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivCover), item.introUrl);

        // Every branch sets the text and visibility of the tags it uses, so a recycled row does
        // not show tags from an earlier item. An empty list hides all three.
        if (item.actTypes.size() == 3) {
            helper.setText(R.id.tag1, item.actTypes.get(0));
            helper.setText(R.id.tag2,item.actTypes.get(1));
            helper.setText(R.id.tag3, item.actTypes.get(2));
            helper.setGone(R.id.tag1, false);
            helper.setGone(R.id.tag2, false);
            helper.setGone(R.id.tag3, false);
        } else if (item.actTypes.size() == 2) {
            helper.setText(R.id.tag1, item.actTypes.get(0));
            helper.setText(R.id.tag2, item.actTypes.get(1));
            helper.setGone(R.id.tag1, false);
            helper.setGone(R.id.tag2, false);
            helper.setGone(R.id.tag3, true);
        } else if (item.actTypes.size() == 1) {
            helper.setText(R.id.tag1, item.actTypes.get(0));
            helper.setGone(R.id.tag1, false);
            helper.setGone(R.id.tag2, true);
            helper.setGone(R.id.tag3, true);
        } else {
            helper.setGone(R.id.tag1, true);
            helper.setGone(R.id.tag2, true);
            helper.setGone(R.id.tag3, true);
        }

        // For example, an applySuccessNum of 12 shows "12人已参与".
        helper.setText(R.id.tvJoinNum, item.applySuccessNum + "人已参与");

        // An empty distance string hides both the distance text and its separator line. Otherwise
        // the bean's formatDistance turns the string into display text.
        if (item.distance.isEmpty()) {
            helper.setGone(R.id.viewLine,true);
            helper.setGone(R.id.tvDistance, true);
        } else {
            helper.setGone(R.id.viewLine,false);
            helper.setGone(R.id.tvDistance, false);
            helper.setText(R.id.tvDistance, item.formatDistance(item.distance));
        }

        helper.setText(R.id.tvActTitle, item.title);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        // An applyFeeType of 0 is shown as free. Any other type prints the fee through showPrice2
        // after a ¥ sign sized at 10dp converted to pixels.
        if (item.applyFeeType == 0) {
            tvPrice.setText("免费");
        }else {
            SpanUtils.with(tvPrice)
                    .append("¥").setFontSize(SizeUtils.dp2px(10))
                    .append(BigDecimalUtil.getInstance().showPrice2(item.applyFee))
                    .create();
        }
        helper.setText(R.id.tvDate, item.getStartDateFormat());
        helper.setText(R.id.tvAddress, item.actPlaceAddr);
    }


}
