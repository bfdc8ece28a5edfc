/*
 * Row provider for view type 200 that binds a HomePlayBean's playAct into a colored card and opens
 * its detail page on tap. convert fills the first joined avatar, three optional tags, a pay-method
 * icon, the theme name, a background color that cycles with the row position, and a distance shown
 * only with location permission, then calls showJoinMember. showJoinMember rebuilds a strip of up
 * to five small member slots through AddViewToJoin and writes the joined/limit counter. Rows
 * without a playAct are neither bound nor opened on tap.
 */
package com.belbeto.member.life.adapter.provider;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class LifePlayProvider extends BaseItemProvider<HomePlayBean> {


    @Override
    public int getItemViewType() {
        return 200;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_life_play;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, HomePlayBean item) {
        HomePlayBean.PlayVipActsBean playAct = item.playAct;
        // A row without a playAct returns before binding anything, so its views keep whatever the
        // recycled holder last displayed.
        if (playAct == null) {
            return;
        }
        List<String> members = playAct.joinVip;
        // Only the first joined member's avatar is loaded; with no members the image view is
        // cleared.
        if (members != null && members.size() > 0)
            GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivAvater), UrlUtil.getFormatUrl(members.get(0), 40, 40));
        else
            ((ImageView) helper.getView(R.id.ivAvater)).setImageDrawable(null);

        if (TextUtils.isEmpty(playAct.expect)) {
            helper.setGone(R.id.tvTag1, true);
        } else {
            helper.setGone(R.id.tvTag1, false);
            helper.setText(R.id.tvTag1, playAct.expect);
        }
        // wishFlag and welfareFlag are Boolean objects; the null check keeps unboxing from
        // throwing and treats null as false.
        if (playAct.wishFlag != null && playAct.wishFlag) {
            helper.setGone(R.id.tvTag2, false);
        } else {
            helper.setGone(R.id.tvTag2, true);
        }

        if (playAct.welfareFlag != null && playAct.welfareFlag) {
            helper.setGone(R.id.tvTag3, false);
        } else {
            helper.setGone(R.id.tvTag3, true);
        }

        ImageView ivTag = helper.getView(R.id.ivTag);

        // The pay-method icon appears only when relaComboFlag is 0; any other value hides it.
        if (playAct.relaComboFlag == 0) {
            helper.setGone(R.id.ivTag, false);
            if (playAct.payMethodType == 1) {//0 我来买单 1AA
                ivTag.setImageResource(R.drawable.icon_pay_method_aa);
            } else {
                ivTag.setImageResource(R.drawable.icon_pay_method_leader);
            }
        } else {
            helper.setGone(R.id.ivTag, true);
        }
        helper.setText(R.id.tvContent, playAct.actThemeName);

        RConstraintLayout clBg = (RConstraintLayout) helper.getView(R.id.clBg);
        // The background color cycles through six colors by adapter position; for example,
        // position 7 gives 7 % 6 = 1 and color f0f4ff. A negative position gives a negative
        // remainder in Java, matches no case, and leaves the background as it was.
        int position = getAdapter().getItemPosition(item) % 6;
        switch (position) {
            case 0:
                clBg.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_ffefee));
                break;
            case 1:
                clBg.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_f0f4ff));
                break;
            case 2:
                clBg.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_f5f1ff));
                break;
            case 3:
                clBg.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_fcf3f6));
                break;
            case 4:
                clBg.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_f7f6fc));
                break;
            case 5:
                clBg.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_f7fdef));
                break;
        }
        // Distance is shown only when the text is non-empty and location permission is granted;
        // PermissionUtils.isGranted needs every listed permission, so missing either one hides the
        // distance.
        if (TextUtils.isEmpty(playAct.distance)) {
            helper.setGone(R.id.tvDistance, true);
        } else {
            if (!PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION")) {
                helper.setGone(R.id.tvDistance, true);
            } else {
                String distance = MapUtil.convertDistance(playAct.distance);
                helper.setText(R.id.tvDistance, distance);
                helper.setGone(R.id.tvDistance, false);
            }
        }
        showJoinMember(helper, playAct);
    }

    /**
     * Rebuilds the member strip with 16dp slots spaced 2dp apart. A limitNum above 4 becomes 5
     * slots, and index 4 always shows the more icon. Each earlier index shows the member avatar at
     * that index when one exists, and an add placeholder otherwise. Example: limitNum 3 with one
     * member gives avatar, add, add; limitNum 8 with six members gives four avatars, then more. A
     * zero or negative limitNum adds no slots.
     */
    private void AddViewToJoin(LinearLayout flJoin, @NotNull List<String> ids, int limitNum) {
        // Clearing first keeps a recycled row from stacking new slots on top of the previous
        // item's slots.
        flJoin.removeAllViews();
        int height = SizeUtils.dp2px(16);
        if (limitNum > 4)
            limitNum = 5;
        for (int i = 0; i < limitNum; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_join_memeber, null);
            params.leftMargin = SizeUtils.dp2px(2);
            params.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
            RImageView ivHead = view.findViewById(R.id.iv_head_small);
            if (i == 4) {
                ivHead.setImageResource(R.drawable.layer_white_16_more);
                flJoin.addView(view);
            } else {
                if (i < ids.size()) {
                    GlideUtil.loadCircleBorder(getContext(), ivHead, UrlUtil.getConverImageUrl(ids.get(i)), 0.5f);
                    flJoin.addView(view);
                } else {
                    ivHead.setImageResource(R.drawable.layer_white_16_add);
                    flJoin.addView(view);
                }
            }
        }
    }


    private void showJoinMember(@NotNull BaseViewHolder helper, HomePlayBean.PlayVipActsBean playAct) {
        LinearLayout flJoin = (LinearLayout) helper.getView(R.id.flJoin);
        TextView tvMemberNum = (TextView) helper.getView(R.id.tvMemberNum);
        flJoin.removeAllViewsInLayout();
        flJoin.removeAllViews();
        List<String> member = playAct.joinVip;
        // A null joinVip becomes an empty list so AddViewToJoin can read its size; every slot
        // before index 4 then shows the add placeholder.
        if (member == null) {
            member = new ArrayList<>();
        }
        AddViewToJoin(flJoin, member, playAct.limitNum);
        helper.setGone(R.id.tvMemberNum, false);
        // The counter shows joinSuccessNum over limitNum, for example 3/5, regardless of how many
        // avatars the strip can fit.
        SpanUtils.with(tvMemberNum).append(playAct.joinSuccessNum + "/" + playAct.limitNum).create();
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, HomePlayBean data, int position) {
        HomePlayBean.PlayVipActsBean playAct = data.playAct;

        if (playAct != null)
            PinPlayDetailActivity.toActivity(getContext(), playAct.actId);
    }

}
