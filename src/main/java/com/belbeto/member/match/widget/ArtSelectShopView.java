/*
 * A card view for one selected shop. It shows the shop's logo, short name and address, plus a
 * styled line for live income, and it keeps the head's mobile number. updateShopView has to run
 * before the phone icon does anything. shopPhone starts out null, and callPhone returns early
 * while it is empty.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class ArtSelectShopView extends FrameLayout {


    private RImageView ivCover;
    private TextView tvShopName,tvLiveAddress,tvLiveProfit;
    private ImageView ivShopPhone;
    /**
     * Written only by updateShopView and read only by callPhone; it is null until the first
     * update.
     */
    private String shopPhone;
    public ArtSelectShopView(@NonNull Context context) {
        super(context);
        init();
    }

    public ArtSelectShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtSelectShopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated attached to this frame, so findViewById on this view resolves its
     * children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_select_art_shop, this, true);
        ivCover = findViewById(R.id.ivCover);
        tvShopName = findViewById(R.id.tvShopName);
        tvLiveAddress = findViewById(R.id.tvLiveAddress);
        tvLiveProfit = findViewById(R.id.tvLiveProfit);
        ivShopPhone = findViewById(R.id.ivShopPhone);

        // Taps on the phone icon are routed to callPhone through AppUtils.preventRepeatedClick.
        AppUtils.preventRepeatedClick(ivShopPhone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });
    }

    /**
     * shopBean must not be null. The logo URL is converted by UrlUtil and then loaded rounded with
     * radius 6, the same way as the activity card.
     */
    public void updateShopView(MatchShopBean shopBean) {
        GlideUtil.loadRounded(getContext(), ivCover, UrlUtil.getConversionUrl(shopBean.getShopHeadLogo()), 6);
        tvShopName.setText(shopBean.getShopShort());
        // String.format with %s renders a null address as "null" after the label.
        tvLiveAddress.setText(String.format("直播地址：%s", shopBean.getShopAddress()));
        // The income text is built in three spans: the label in one color, then a currency sign at
        // 11dp, then the amount at 14dp bold. Both the sign and the amount use a second color, and
        // the amount is formatted by showPriceStZeros. create() writes the result into
        // tvLiveProfit.
        SpanUtils.with(tvLiveProfit)
                .append("直播收益").setForegroundColor(getResources().getColor(R.color.color_955933))
                .append("￥").setFontSize(SizeUtils.dp2px(11)).setForegroundColor(getResources().getColor(R.color.color_ee7521))
                .append(BigDecimalUtil.getInstance().showPriceStZeros(shopBean.getLiveIncome())).setFontSize(SizeUtils.dp2px(14)).setForegroundColor(getResources().getColor(R.color.color_ee7521)).setBold()
                .create();

        shopPhone = shopBean.getHeadMobile();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. It is also public, so callers can trigger it directly.
     */
    public void callPhone() {
        // Nothing happens for null or "" numbers, which includes any call made before
        // updateShopView.
        if (TextUtils.isEmpty(shopPhone)) {
            return;
        }
        // 系统默认的action，用来打开默认的电话界面
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // 需要拨打的号码
        intent.setData(Uri.parse("tel:" + shopPhone));
        getContext().startActivity(intent);
    }
}
