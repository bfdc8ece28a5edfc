/*
 * Binds paged activity cards showing the host avatar and name, theme, tags, optional expectation
 * text, badges, price and distance. Every optional element is explicitly shown or hidden on each
 * bind, so recycled cards do not keep the previous item's visibility.
 */
package com.belbeto.member.pinplay.adapter;

import android.Manifest;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class HomeActsAdapter extends LoadMoreAdapter<HomePlayBean.PlayVipActsBean> {


    public HomeActsAdapter(int pageSize) {
        super(R.layout.provider_vip_act_home_pin, pageSize);
    }

    @Override
    public void convert(BaseViewHolder holder, HomePlayBean.PlayVipActsBean bean) {

        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.ivAvater), UrlUtil.getConverImageUrl(bean.vipAvatar));
        holder.setText(R.id.tvNickName, bean.vipNickname);
        holder.setText(R.id.tvDesc, bean.actThemeName);
        holder.setText(R.id.tvTags, bean.getTags());

        if (TextUtils.isEmpty(bean.expect)){
            holder.setGone(R.id.tvExpect,true);
        }else {
            holder.setGone(R.id.tvExpect,false);
            holder.setText(R.id.tvExpect, bean.expect);
        }


        if (TextUtils.isEmpty(bean.expect)){
            holder.setGone(R.id.tvLucyBag,true);
        }else {
            holder.setGone(R.id.tvExpect,false);
            holder.setText(R.id.tvExpect, bean.expect);
        }
        // A null welfareFlag or wishFlag counts as false and hides its label.
        holder.setGone(R.id.tvLucyBag,bean.welfareFlag==null?true:!bean.welfareFlag);
        holder.setGone(R.id.tvWish,bean.wishFlag==null?true:!bean.wishFlag);

        // For payMethodType 1 the price appears only when actPrice is a non-empty integer string
        // above 0, so "0" hides it. actPrice must parse as an int here, or parseInt throws. Any
        // other pay method always shows the currency sign followed by 0.
        if (bean.payMethodType==1){
            if (!TextUtils.isEmpty(bean.actPrice)&& Integer.parseInt(bean.actPrice)>0){
                holder.setGone(R.id.tvActPrice,false);
                // The currency sign is drawn at 9dp converted to pixels, and the formatted price
                // after it at the view's own size.
                SpanUtils.with((TextView) holder.getView(R.id.tvActPrice)).append("\u00A5").setFontSize(SizeUtils.dp2px(9f)).append(BigDecimalUtil.getInstance().showPricePlay(bean.actPrice)).create();
            }else {
                holder.setGone(R.id.tvActPrice,true);
            }

        }else {
            holder.setGone(R.id.tvActPrice,false);
            SpanUtils.with((TextView) holder.getView(R.id.tvActPrice)).append("\u00A5").setFontSize(SizeUtils.dp2px(9f)).append("0").create();
        }

        // The certification icon is hidden only when vipCertifyFlag is 0.
        holder.setGone(R.id.ivAuth,bean.vipCertifyFlag==0);
        if (TextUtils.isEmpty(bean.vipLevelLogo)){
            holder.setGone(R.id.ivVipLevel,true);
        }else {
            GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.ivVipLevel), UrlUtil.getConverImageUrl(bean.vipLevelLogo));
            holder.setGone(R.id.ivVipLevel,false);
        }

        // Distance is hidden when it is empty, when the card's vipId matches the current user's
        // id, or when the location permissions are not granted. vipId must be non-null once
        // distance is present.
        if (TextUtils.isEmpty(bean.distance)){
            holder.setGone(R.id.tvDistance,true);
        }else if (bean.vipId.equals( CacheHelp.instance().getUserId())){
            holder.setGone(R.id.tvDistance,true);
        }else {
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)){
                holder.setText(R.id.tvDistance, MapUtil.convertDistance(bean.distance));
                holder.setGone(R.id.tvDistance,false);
            }else {
                holder.setGone(R.id.tvDistance,true);
            }
        }
    }
}
