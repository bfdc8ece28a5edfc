/*
 * Row provider for view type 300 that renders a KidsPartyHomeBean as an activity card and routes
 * taps. convert sets the recommend and hot badges, a status pill, the cover image, up to three
 * type tags, the participant count, an optional distance, the title margin, a price or ownership
 * label, the start date and the address. A card tap opens one of two detail screens, depending on
 * whether the bean's vipId equals the logged-in user's id. A child tap on empty_btn posts to the
 * home_create_play event channel, but only after a login check.
 */
package com.belbeto.member.life.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

public class LifeKidsPartyProvider extends BaseItemProvider<KidsPartyHomeBean> {


    @Override
    public int getItemViewType() {
        return 300;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_life_kids_party;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, KidsPartyHomeBean item) {
        ImageView ivTag = (ImageView) helper.getView(R.id.ivTag);
        ImageView ivTag2 = (ImageView) helper.getView(R.id.ivTag2);
        // Each badge is hidden explicitly when its flag is not 1, so recycled rows do not keep a
        // badge from an earlier item.
        if (item.isRecommendAct == 1) {
            ivTag.setImageResource(R.drawable.icon_life_child_remomend);
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }

        if (item.isHotAct == 1) {
            ivTag2.setImageResource(R.drawable.icon_life_child_hot);
            ivTag2.setVisibility(View.VISIBLE);
        } else {
            ivTag2.setVisibility(View.GONE);
        }

        RTextView tvActStatus = (RTextView) helper.getView(R.id.tvActStatus);
        // Status codes 0 to 5 map to a label and a pill color: 0 registration not started, 1
        // registration open (orange), 2 activity not started, 3 in progress (red), 4 ended, 5
        // cancelled (grey); codes 0, 2 and 4 share dark grey. Any other code leaves whatever label
        // and color the recycled view last had.
        if (item.actStatus == 0) {
            tvActStatus.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_333333));
            tvActStatus.setText("报名未开始");
        } else if (item.actStatus == 1) {
            tvActStatus.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
            tvActStatus.setText("报名中");
        } else if (item.actStatus == 2) {
            tvActStatus.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_333333));
            tvActStatus.setText("活动未开始");
        } else if (item.actStatus == 3) {
            tvActStatus.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_ff4740));
            tvActStatus.setText("活动中");
        } else if (item.actStatus == 4) {
            tvActStatus.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_333333));
            tvActStatus.setText("已结束");
        } else if (item.actStatus == 5) {
            tvActStatus.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_999999));
            tvActStatus.setText("已取消");
        }


        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivCover), item.introUrl);
        // Tags are filled only for one to three types, and unused slots are hidden. A null list,
        // an empty list or more than three entries falls to the last branch and hides all three;
        // for example, four types show no tags.
        if (item.actTypes != null && item.actTypes.size() == 3) {
            helper.setText(R.id.tag1, item.actTypes.get(0));
            helper.setText(R.id.tag2, item.actTypes.get(1));
            helper.setText(R.id.tag3, item.actTypes.get(2));
            helper.setGone(R.id.tag1, false);
            helper.setGone(R.id.tag2, false);
            helper.setGone(R.id.tag3, false);
        } else if (item.actTypes != null && item.actTypes.size() == 2) {
            helper.setText(R.id.tag1, item.actTypes.get(0));
            helper.setText(R.id.tag2, item.actTypes.get(1));
            helper.setGone(R.id.tag1, false);
            helper.setGone(R.id.tag2, false);
            helper.setGone(R.id.tag3, true);
        } else if (item.actTypes != null && item.actTypes.size() == 1) {
            helper.setText(R.id.tag1, item.actTypes.get(0));
            helper.setGone(R.id.tag1, false);
            helper.setGone(R.id.tag2, true);
            helper.setGone(R.id.tag3, true);
        } else {
            helper.setGone(R.id.tag1, true);
            helper.setGone(R.id.tag2, true);
            helper.setGone(R.id.tag3, true);
        }

        helper.setText(R.id.tvJoinNum, item.applySuccessNum + "人已参与");

        // A null or empty distance hides the distance text and its divider line together;
        // otherwise the bean formats the raw value itself through formatDistance.
        if (item.distance == null || item.distance.isEmpty()) {
            helper.setGone(R.id.viewLine, true);
            helper.setGone(R.id.tvDistance, true);

        } else {
            helper.setGone(R.id.viewLine, false);
            helper.setGone(R.id.tvDistance, false);
            helper.setText(R.id.tvDistance, item.formatDistance(item.distance));
        }
        RTextView tvActTitle = (RTextView) helper.getView(R.id.tvActTitle);
        // The title's left margin depends on the badges: 10dp when both isHotAct and
        // isRecommendAct are 0, and 2dp otherwise, leaving room next to a visible badge.
        ConstraintLayout.LayoutParams param =(ConstraintLayout.LayoutParams)tvActTitle.getLayoutParams();
        if (item.isHotAct == 0 && item.isRecommendAct == 0){
            param.leftMargin=SizeUtils.dp2px(10);
        }else{
            param.leftMargin=SizeUtils.dp2px(2);
        }
        tvActTitle.setLayoutParams(param);
        helper.setText(R.id.tvActTitle, item.title);
        TextView tvPrice = (TextView) helper.getView(R.id.tvPrice);
        // Label priority: the user's own activity (我发起的) wins over being already registered
        // (我已报名), which in turn wins over the fee; both ownership labels use 11sp grey text.
        if (item.myActFlag == 1) {
            tvPrice.setTextSize(11);
            tvPrice.setText("我发起的");
            tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else if (item.appliedFlag == 1) {
            tvPrice.setTextSize(11);
            tvPrice.setText("我已报名");
            tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else {
            if (item.applyFeeType == 0) {
                // Text size is reset to 14 in both fee branches because a recycled view may still
                // be at 11 from an ownership label.
                tvPrice.setTextSize(14);
                tvPrice.setText("免费");
                tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_ee7521));
            } else {
                tvPrice.setTextSize(14);
                tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_ee7521));
                // A paid fee shows a ¥ sign at a 10dp font size (converted to pixels), followed by
                // applyFee formatted by BigDecimalUtil.showPrice2; setFontSize applies to the ¥
                // span only.
                SpanUtils.with(tvPrice).append("¥").setFontSize(SizeUtils.dp2px(10)).append(BigDecimalUtil.getInstance().showPrice2(item.applyFee)).create();
            }
        }
        helper.setText(R.id.tvDate, item.getStartDateFormat());
        helper.setText(R.id.tvAddress, item.actPlaceAddr);
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, View view, KidsPartyHomeBean data, int position) {
        // The base handler runs first, then a logged-out user is sent to login before any button
        // action is taken.
        super.onChildClick(helper, view, data, position);
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        if (view.getId() == R.id.empty_btn) {
            // Posts the value 1 on the home_create_play LiveEventBus channel; whichever observer
            // listens there decides what happens next.
            LiveEventBus.get("home_create_play").post(1);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, KidsPartyHomeBean data, int position) {
        super.onClick(helper, view, data, position);
        // Rows whose item type is 1 ignore card taps.
        if (data.getItemType() == 1) {
            return;
        }
        // vipId must be non-null, since equals is called on it. A match with the cached user id
        // opens ActDetailsOrganizeActivity, and anything else opens ActDetailjoinedActivity, both
        // with the activity id.
        if (data.vipId.equals(CacheHelp.instance().getUserId())) {
            ActDetailsOrganizeActivity.toActivity(getContext(), data.id);
        } else {
            ActDetailjoinedActivity.toActivity(getContext(), data.id);
        }
    }
}
