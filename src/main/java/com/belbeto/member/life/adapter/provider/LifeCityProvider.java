/*
 * Row provider for view type 201 that binds a HomePlayBean's vip profile into a card and handles
 * taps on it. convert fills the avatar, nickname, intro, certification badge and level badge, and
 * hands the one-line tags text to setTags, which joins distance, age, height and job with the
 * vip's middleSymbol. Both click handlers first send logged-out users to the login screen. After
 * that, a tap on the card opens the member's main page, and a tap on tvContact hands the member's
 * id and nickname to IMJumpUtil.
 */
package com.belbeto.member.life.adapter.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

public class LifeCityProvider extends BaseItemProvider<HomePlayBean> {

    public LifeCityProvider() {
        // Registers tvContact for child clicks; without this registration onChildClick is not
        // called for taps on that view.
        addChildClickViewIds(R.id.tvContact);
    }

    @Override
    public int getItemViewType() {
        return 201;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_life_city;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, HomePlayBean item) {
        HomePlayBean.PlayVipBean vip = item.vip;
        // Items without a vip clear the recycled views before returning, so no previous item's
        // content remains.
        if (vip == null) {
            helper.setImageDrawable(R.id.ivAvater, null);
            helper.setText(R.id.tvNickName, "");
            helper.setText(R.id.tvTags, "");
            helper.setText(R.id.tvDesc, "");
            helper.setGone(R.id.ivAuth, true);
            helper.setGone(R.id.ivVipLevel, true);
            return;
        }
        // The avatar URL is passed through UrlUtil.getFormatUrl with 62 by 62 and loaded as a
        // circle.
        GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivAvater), UrlUtil.getFormatUrl(vip.vipAvatar, 62, 62));
        helper.setText(R.id.tvNickName, vip.vipNickname);
        setTags(helper, vip);
        // An empty intro falls back to the vip's getRandomMsg text, so a missing intro is replaced
        // rather than shown as an empty line.
        if (TextUtils.isEmpty(vip.vipIntro)) {
            helper.setText(R.id.tvDesc, vip.getRandomMsg());
        } else {
            helper.setText(R.id.tvDesc, vip.vipIntro);
        }
        // The auth badge is hidden only when vipCertifyFlag is 0; any other value shows it.
        helper.setGone(R.id.ivAuth, vip.vipCertifyFlag == 0);
        // The level badge is hidden explicitly when there is no logo and shown again otherwise,
        // because a recycled view may still carry the previous member's visibility.
        if (TextUtils.isEmpty(vip.vipLevelLogo)) {
            helper.setGone(R.id.ivVipLevel, true);
        } else {
            GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivVipLevel), UrlUtil.getFormatUrl(vip.vipLevelLogo, 16, 16));
            helper.setGone(R.id.ivVipLevel, false);
        }
    }

    /**
     * Builds tvTags as a span sequence. isShowUnknow starts true when no distance can be shown (an
     * empty distance, or either location permission not granted). From then on it means nothing
     * has been appended yet, so each later part gets a middleSymbol separator, colored 1a2e3238,
     * only if something precedes it. Example: no distance, vipAge "25", vipHeight "0" and vipJob
     * "Teacher" give 25岁, then the separator, then Teacher. If no part is appended at all, the
     * text becomes 未知.
     */
    private void setTags(@NotNull BaseViewHolder helper, HomePlayBean.PlayVipBean playVipBean) {
        SpanUtils ssb = SpanUtils.with((TextView) helper.getView(R.id.tvTags));
        boolean isShowUnknow = false;
        if (TextUtils.isEmpty(playVipBean.distance) || !PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")) {
            isShowUnknow = true;
        } else {
            String distance = MapUtil.convertDistance(playVipBean.distance);
            ssb.append(distance);
        }

        // vipAge and vipHeight must be numeric text, since Integer.parseInt throws on anything
        // else; zero or negative values are skipped just like empty ones.
        if (!TextUtils.isEmpty(playVipBean.vipAge) && Integer.parseInt(playVipBean.vipAge) > 0) {
            if (!isShowUnknow) {
                // setForegroundColor applies to the span appended just before it, so only the
                // separator is colored, not the age text that follows.
                ssb.append(playVipBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            ssb.append(playVipBean.vipAge + "岁");
            isShowUnknow = false;
        }

        if (!TextUtils.isEmpty(playVipBean.vipHeight) && Integer.parseInt(playVipBean.vipHeight) > 0) {
            if (!isShowUnknow) {
                ssb.append(playVipBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            ssb.append(playVipBean.vipHeight + "cm");
            isShowUnknow = false;
        }

        if (!TextUtils.isEmpty(playVipBean.vipJob)) {
            if (!isShowUnknow) {
                ssb.append(playVipBean.middleSymbol).setForegroundColor(getContext().getResources().getColor(R.color.color_1a2e3238));
            }
            ssb.append(playVipBean.vipJob);
            isShowUnknow = false;
        }
        if (isShowUnknow) {
            ssb.append("未知");
        }
        // create() writes the assembled spans into tvTags; until it runs, the text view is not
        // updated.
        ssb.create();
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, HomePlayBean data, int position) {
        // The login check comes before the vip check, so a logged-out tap always leads to login,
        // even on a row without a vip.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        HomePlayBean.PlayVipBean vip = data.vip;
        if (vip == null) {
            return;
        }
        PersonMainPageActivity.toActivity(getContext(), vip.vipId);
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, View view, HomePlayBean data, int position) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        HomePlayBean.PlayVipBean vip = data.vip;
        if (vip == null) {
            return;
        }
        if (view.getId() == R.id.tvContact) {
            IMJumpUtil.jump(getContext(), 1, vip.vipId, data.vip.vipNickname);
        }
    }
}
