/*
 * Binds one member card in a multi-type list from the vip sub-object of a HomePlayBean. It fills
 * the avatar, nickname, a tag line, a description, certification and level badges, and a distance
 * label. convert binds each row and calls setTags to compose the tag line into tvTags. Rows are
 * recycled, so each call explicitly shows or hides every optional view rather than leaving it as
 * it was.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class HomeMemberVipProvider extends BaseItemProvider<HomePlayBean> {

    @Override
    public void convert(BaseViewHolder helper, HomePlayBean item) {
        // item.vip is dereferenced with no null check, so items routed to this provider must carry
        // a vip object.
        HomePlayBean.PlayVipBean playVipBean = item.vip;

        // The avatar URL goes through UrlUtil.getFormatUrl with 64 by 64 and is drawn cropped to a
        // circle.
        GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivAvater), UrlUtil.getFormatUrl(playVipBean.vipAvatar,  64, 64));
        helper.setText(R.id.tvNickName, playVipBean.vipNickname);
        setTags(helper, playVipBean);

        // An empty intro falls back to the bean's getRandomMsg text, so the description line gets
        // filler text instead of the empty intro.
        if (TextUtils.isEmpty(playVipBean.vipIntro)) {
            helper.setText(R.id.tvDesc,playVipBean.getRandomMsg());
        } else {
            helper.setText(R.id.tvDesc, playVipBean.vipIntro);
        }

        // The certification badge is hidden only when vipCertifyFlag is 0; any other value shows
        // it.
        helper.setGone(R.id.ivAuth, playVipBean.vipCertifyFlag == 0);

        if (TextUtils.isEmpty(playVipBean.vipLevelLogo)) {
            helper.setGone(R.id.ivVipLevel, true);
        } else {
            GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivVipLevel), UrlUtil.getFormatUrl(playVipBean.vipLevelLogo,  16, 16));
            helper.setGone(R.id.ivVipLevel, false);
        }

        // Distance appears only when the bean has a distance string and location permission is
        // granted; MapUtil.convertDistance formats the raw value.
        if (TextUtils.isEmpty(playVipBean.distance)) {
            helper.setGone(R.id.tvDistance, true);
        } else {
            boolean locationPermision = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermision) { //有定位权限
                helper.setText(R.id.tvDistance, MapUtil.convertDistance(playVipBean.distance));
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
     * @param playVipBean
     */
    private void setTags(BaseViewHolder helper, HomePlayBean.PlayVipBean playVipBean) {
        SpanUtils spanUtils = SpanUtils.with(helper.getView(R.id.tvTags));
        // isNeedSymbol stays true until some tag has been appended. It decides whether a separator
        // goes before the next tag and whether the 未知 placeholder is needed. Example: city set,
        // vipAge "25", vipHeight "0" and vipJob empty give the short city name, middleSymbol,
        // "25岁"; height is skipped because 0 fails the > 0 test.
        boolean isNeedSymbol = true;

        if (!TextUtils.isEmpty(playVipBean.city)) {
            spanUtils.append(playVipBean.getCityNameShort());
            isNeedSymbol = false;
        }

        // Age and height must be integer strings when non-empty, because parseInt runs before the
        // > 0 check.
        if (!TextUtils.isEmpty(playVipBean.vipAge) && Integer.parseInt(playVipBean.vipAge) > 0) {
            if (!isNeedSymbol) {
                // setForegroundColor applies to the span just appended, so only the separator is
                // tinted and the tag text keeps the view's default color.
                spanUtils.append(playVipBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            spanUtils.append(playVipBean.vipAge + "岁");
            isNeedSymbol = false;
        }

        if (!TextUtils.isEmpty(playVipBean.vipHeight) && Integer.parseInt(playVipBean.vipHeight) > 0) {
            if (!isNeedSymbol) {
                spanUtils.append(playVipBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            spanUtils.append(playVipBean.vipHeight + "cm");
            isNeedSymbol = false;
        }

        if (!TextUtils.isEmpty(playVipBean.vipJob)) {
            if (!isNeedSymbol) {
                spanUtils.append(playVipBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            spanUtils.append(playVipBean.vipJob);
            isNeedSymbol = false;
        }

        if (isNeedSymbol) {
            spanUtils.append("未知");
        }
        // create applies the composed spans to tvTags, the view given to SpanUtils.with.
        spanUtils.create();
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, HomePlayBean data, int position) {
        super.onClick(helper, view, data, position);
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_vip_home_pin;
    }

}
