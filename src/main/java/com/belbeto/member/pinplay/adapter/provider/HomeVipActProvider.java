/*
 * Binds one member-activity card from the vipAct sub-object of a HomePlayBean. It fills the
 * avatar, nickname, activity theme, a tag line, expectation text, welfare and wish labels, a price
 * label, certification and level badges, and distance. convert binds each row and calls setTags,
 * which composes city, age, height and job into tvTags the same way the member card does. Each
 * call shows or hides every optional view, so recycled rows keep no earlier state.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.Manifest;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class HomeVipActProvider extends BaseItemProvider<HomePlayBean> {

    @Override
    public void convert(BaseViewHolder helper, HomePlayBean item) {
        // item.vipAct is read with no null check, so items routed here must carry it.
        HomePlayBean.PlayVipActsBean vipActsBean = item.vipAct;

        GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivAvater), UrlUtil.getFormatUrl(vipActsBean.vipAvatar, 64, 64));
        helper.setText(R.id.tvNickName, vipActsBean.vipNickname);
        helper.setText(R.id.tvDesc, vipActsBean.actThemeName);
        setTags(helper, vipActsBean);

        if (TextUtils.isEmpty(vipActsBean.expect)) {
            helper.setGone(R.id.tvExpect, true);
        } else {
            helper.setGone(R.id.tvExpect, false);
            helper.setText(R.id.tvExpect, vipActsBean.expect);
        }

        if (TextUtils.isEmpty(vipActsBean.expect)) {
            helper.setGone(R.id.tvLucyBag, true);
        } else {
            helper.setGone(R.id.tvExpect, false);
            helper.setText(R.id.tvExpect, vipActsBean.expect);
        }

        // welfareFlag and wishFlag are boxed Booleans; a null flag counts as false and hides its
        // label.
        helper.setGone(R.id.tvLucyBag, !(vipActsBean.welfareFlag != null && vipActsBean.welfareFlag));
        helper.setGone(R.id.tvWish, !(vipActsBean.wishFlag != null && vipActsBean.wishFlag));


        // The price label is hidden when relaComboFlag is 0. Otherwise, payMethodType 1 shows the
        // formatted actPrice if it is a positive integer string, and any other pay method shows a
        // fixed ¥0.
        if (vipActsBean.relaComboFlag == 0) {
            helper.setGone(R.id.tvActPrice, true);
        } else {
            if (vipActsBean.payMethodType == 1) {
                // actPrice must be an integer string when non-empty; "0" or a negative value hides
                // the label just as an empty one does.
                if (TextUtils.isEmpty(vipActsBean.actPrice) || Integer.parseInt(vipActsBean.actPrice) <= 0) {
                    helper.setGone(R.id.tvActPrice, true);
                } else {
                    helper.setGone(R.id.tvActPrice, false);
                    // setFontSize shrinks only the currency sign to 9dp because it applies to the
                    // last appended span; the amount comes from showPricePlay followed by two
                    // spaces.
                    SpanUtils.with(helper.getView(R.id.tvActPrice))
                            .append("¥").setFontSize(SizeUtils.dp2px(9))
                            .append(BigDecimalUtil.getInstance().showPricePlay(vipActsBean.actPrice) + "  ")
                            .create();
                }
            } else {
                helper.setGone(R.id.tvActPrice, false);
                SpanUtils.with(helper.getView(R.id.tvActPrice))
                        .append("¥").setFontSize(SizeUtils.dp2px(9))
                        .append( "0  ")
                        .create();
            }
        }


        // The certification badge is hidden only when vipCertifyFlag is 0.
        helper.setGone(R.id.ivAuth, vipActsBean.vipCertifyFlag == 0);

        if (TextUtils.isEmpty(vipActsBean.vipLevelLogo)) {
            helper.setGone(R.id.ivVipLevel, true);
        } else {
            GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivVipLevel), UrlUtil.getFormatUrl(vipActsBean.vipLevelLogo, 16, 16));
            helper.setGone(R.id.ivVipLevel, false);
        }

        // Distance is shown only with a non-empty distance string and granted location permission.
        if (TextUtils.isEmpty(vipActsBean.distance)) {
            helper.setGone(R.id.tvDistance, true);
        } else {
            boolean locationPermision = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermision) { //有定位权限
                helper.setText(R.id.tvDistance, MapUtil.convertDistance(vipActsBean.distance));
                helper.setGone(R.id.tvDistance, false);
            } else {
                helper.setGone(R.id.tvDistance, true);
            }
        }
    }

    /**
     * 设置标签
     *
     * @param helper
     * @param vipActsBean
     */
    private void setTags(BaseViewHolder helper, HomePlayBean.PlayVipActsBean vipActsBean) {
        SpanUtils spanUtils = SpanUtils.with(helper.getView(R.id.tvTags));
        // isNeedSymbol is true while nothing has been appended. It controls the separator before
        // each later tag, and it adds the 未知 fallback when every field is empty or non-positive.
        // Example: city empty, vipAge "30", vipHeight "175" and vipJob empty give "30岁",
        // middleSymbol, "175cm".
        boolean isNeedSymbol = true;

        if (!TextUtils.isEmpty(vipActsBean.city)) {
            spanUtils.append(vipActsBean.getCityNameShort());
            isNeedSymbol = false;
        }

        if (!TextUtils.isEmpty(vipActsBean.vipAge) && Integer.parseInt(vipActsBean.vipAge) > 0) {
            // Only the separator is tinted color_1a2e3238.
            if (!isNeedSymbol) {
                spanUtils.append(vipActsBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            spanUtils.append(vipActsBean.vipAge + "岁");
            isNeedSymbol = false;
        }

        if (!TextUtils.isEmpty(vipActsBean.vipHeight) && Integer.parseInt(vipActsBean.vipHeight) > 0) {
            if (!isNeedSymbol) {
                spanUtils.append(vipActsBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            spanUtils.append(vipActsBean.vipHeight + "cm");
            isNeedSymbol = false;
        }

        if (!TextUtils.isEmpty(vipActsBean.vipJob)) {
            if (!isNeedSymbol) {
                spanUtils.append(vipActsBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            spanUtils.append(vipActsBean.vipJob);
            isNeedSymbol = false;
        }
        if (isNeedSymbol) {
            spanUtils.append("未知");
        }
        spanUtils.create();
    }


    @Override
    public int getItemViewType() {
        // View type 5 is the key the multi-type adapter uses to route items to this provider and
        // inflate provider_vip_act_home_pin.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_vip_act_home_pin;
    }
}
