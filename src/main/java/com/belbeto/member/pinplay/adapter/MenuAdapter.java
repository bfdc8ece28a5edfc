/*
 * Binds set-menu cards in a load-more list: a title with the suggested headcount, an address, a
 * styled price line, a cover image, a selection border, and the distance from the cached play
 * address to the venue. The distance appears only when that address exists and the item carries
 * both coordinates.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MenuAdapter extends LoadMoreAdapter<MenuBean> {
    public MenuAdapter(int layoutResId, int loadMoreLayoutResId) {
        super(layoutResId, loadMoreLayoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        helper.setText(R.id.tvTitle, item.comboName + "(" + item.suggestNum + "人)");
        helper.setText(R.id.tvAddress, item.comboUseAddr);
        // Each SpanUtils setter styles the segment appended just before it. The 11dp size
        // therefore applies to the first currency sign, the label and the total, and the
        // strikethrough applies only to the total price.
        SpanUtils.with((TextView) helper.getView(R.id.tvPrice))
                .append("¥").setFontSize(SizeUtils.dp2px(11)).setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                .append(BigDecimalUtil.getInstance().showPrice(item.pinPrice)).setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                .append(" 总价:").setFontSize(SizeUtils.dp2px(11))
                .append("¥"+BigDecimalUtil.getInstance().showPrice(item.comboTotalPrice)).setFontSize(SizeUtils.dp2px(11))
                .setStrikethrough()
                .create();

        // The URL is kept as the view's tag, so a rebind with the same URL, such as after a
        // selection change, skips reloading the cover. A different URL loads the new cover and
        // retags the view.
        if (!item.url.equals(helper.getView(R.id.ivCover).getTag())) {
            GlideUtil.loadRoundedMenuNoFlash(getContext(), (ImageView) helper.getView(R.id.ivCover),
                    UrlUtil.getConverImageUrl(item.url), SizeUtils.dp2px(20), R.color.transparent);
            helper.getView(R.id.ivCover).setTag(item.url);
        }
        if(item.isSelect){
            helper.setBackgroundResource(R.id.clBg,R.drawable.shape_stroke_menu_selected);
        }else {
            helper.setBackgroundResource(R.id.clBg,R.drawable.shape_pure_fff_stoke_ebebf3_20dp);
        }

        AddressData playAddress = CacheHelp.instance().getPlayAddress();
        if(playAddress!=null&&!TextUtils.isEmpty(item.comboUseAddrLat)&&!TextUtils.isEmpty(item.comboUseAddrLng)){
            helper.setGone(R.id.tvDistance,false);
            LatLng latLngLocation = new LatLng(playAddress.getAddressLat(), playAddress.getAddressLng());
            LatLng latLngShop = new LatLng(Double.parseDouble(item.comboUseAddrLat),Double.parseDouble(item.comboUseAddrLng));
            // AMapUtils returns the straight-line distance in metres between the two points.
            double lineDistance = AMapUtils.calculateLineDistance(latLngLocation, latLngShop);
            // From 1000 m up, the value is divided by 1000 to two decimals and shown in km. Below
            // that, the int cast truncates, so 856.7 m shows "距您856m".
            if(lineDistance>=1000){
                helper.setText(R.id.tvDistance,"距您"+DecimalUtils.stripTrailing00(DecimalUtils.div(lineDistance,1000d,2))+"km");
            }else {
                helper.setText(R.id.tvDistance,"距您"+(int)lineDistance+"m");
            }
        }else {
            helper.setGone(R.id.tvDistance,true);
        }
    }
}
