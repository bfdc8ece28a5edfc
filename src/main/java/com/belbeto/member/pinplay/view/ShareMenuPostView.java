/*
 * Builds a share poster for a group-buy item: the current user's avatar and nickname, a cover
 * image, shop name and address, a price line for menus, and a separately loaded QR code. Two
 * updatePlayPostView overloads fill it, from either a MenuDetailBean or a PlayVipActBean, and
 * updateQrCodeView adds the code image. sharePoster then renders the clSharePyq container to a
 * bitmap and sends it as a WeChat image through the API handle registered in initView. Only the
 * cover and QR loads report to the caller's listeners, so the caller decides when the poster is
 * ready to capture.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.BoldTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

public class ShareMenuPostView extends LinearLayout {
    /**
     * Holds the clSharePyq container, which is the region captured into the poster bitmap.
     */
    private LinearLayout clShare;
    private ImageView ivAvater;
    private TextView tvNickName;
    private BoldTextView tvMenuName;
    private ImageView ivCoverAct;
    private TextView tvPrice;
    private BoldTextView tvShopName;
    private ImageView ivLocation;
    private TextView tvAdress;
    private IWXAPI msgApi;
    private TextView tvLintTip;
    private ImageView ivQrCode;
    private TextView tvNameAct;
    private ImageView ivTime;

    public ShareMenuPostView(Context context) {
        this(context, null);
    }

    public ShareMenuPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareMenuPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_post_view, this, true);
        clShare = findViewById(R.id.clSharePyq);
        ivAvater = findViewById(R.id.ivAvater);
        tvNickName = findViewById(R.id.tvNickName);
        tvMenuName = findViewById(R.id.tvMenuName);
        ivCoverAct = findViewById(R.id.ivCoverAct);
        tvPrice = findViewById(R.id.tvPrice);
        tvShopName = findViewById(R.id.tvShopName);
        ivLocation = findViewById(R.id.ivLocation);
        tvAdress = findViewById(R.id.tvAdress);
        tvLintTip = findViewById(R.id.tvLintTip);
        ivQrCode = findViewById(R.id.ivQrCode);
    }

    public void updatePlayPostView(MenuDetailBean menuDetailBean, GlideUtil.GlideUtilLoadListener listener) {
        Log.e("devlog", "updatePlayPostView: ---url=" + UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        // The avatar comes from the cached user rather than the bean, with a default avatar
        // drawable passed as the fallback argument. This load reports to no listener.
        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()), R.drawable.ic_play_avater_default);
        // The nickname comes from UserInfoHelp; for example, a nickname abc gives Hi！我是abc.
        tvNickName.setText(String.format("Hi！我是%s",UserInfoHelp.instance().get().getNickname()));
        // Uses only the first media URL, so mediaUrl must hold at least one entry. The 20 is the
        // corner-radius argument, and the result goes straight to the caller's listener.
        GlideUtil.loadRoundedNeed(getContext(), ivCoverAct, UrlUtil.getConverImageUrl(menuDetailBean.mediaUrl.get(0)), 20,R.drawable.shape_pure_f6f6f9_10dp, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean success) {
                listener.onResult(success);
            }
        });
        // With comboName A and suggestNum 4, the label reads A(4人).
        tvMenuName.setText(String.format("%s(%s人)",menuDetailBean.comboName,menuDetailBean.suggestNum));

        tvAdress.setText(menuDetailBean.shopAddress);
        tvShopName.setText(menuDetailBean.shopShort);
        // Three spans are built on one line: a bold label at 14dp, the group price bold at 22dp,
        // and a struck-through total at 12dp in a lighter colour. Each style call applies to the
        // segment appended just before it.
        SpanUtils.with(tvPrice)
                .append("拼团价 ").setBold().setForegroundColor(getResources().getColor(R.color.color_fa4377)).setFontSize(SizeUtils.dp2px(14))
                .append(String.format("¥%s ", BigDecimalUtil.getInstance().showPrice(menuDetailBean.pinPrice))).setForegroundColor(getResources().getColor(R.color.color_fa4377)).setFontSize(SizeUtils.dp2px(22)).setBold()
                .append(String.format("总价¥%s", BigDecimalUtil.getInstance().showPrice(menuDetailBean.comboTotalPrice))).setForegroundColor(getResources().getColor(R.color.color_ebebf3)).setFontSize(SizeUtils.dp2px(12)).setStrikethrough()
                .create();
    }

    /**
     * Fills only part of the poster from an activity bean. The menu name and price are not
     * touched, so they keep whatever an earlier call set.
     */
    public void updatePlayPostView(HomePlayBean.PlayVipActBean playVipActBean, GlideUtil.GlideUtilLoadListener listener) {
        Log.e("devlog", "updatePlayPostView: ---url=" + UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()), R.drawable.ic_play_avater_default);
        tvNickName.setText(String.format("Hi！我是%s",UserInfoHelp.instance().get().getNickname()));
        // Here the cover comes from comboInfo.url, and its load result is forwarded to the
        // caller's listener.
        GlideUtil.loadRoundedNeed(getContext(), ivCoverAct, UrlUtil.getConverImageUrl(playVipActBean.comboInfo.url), 20, R.drawable.shape_pure_f6f6f9_10dp, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean success) {
                listener.onResult(success);
            }
        });

        tvAdress.setText(playVipActBean.comboInfo.comboUseAddr);
        tvShopName.setText(playVipActBean.shopInfo.shortShop);
    }
    public void updateQrCodeView(String url,  GlideUtil.GlideUtilLoadListener listener) {
        Log.e("devlog", "updateQrCodeView: ---url=" + UrlUtil.getConverImageUrl(url));
        // Loads the QR image with the same circle loader as the avatar, and the lambda forwards
        // its result to the caller's listener.
        GlideUtil.loadCircle(getContext(), ivQrCode, UrlUtil.getConverImageUrl(url), success -> listener.onResult(success));
    }

    public void sharePoster() {
        // There is no load flag here, so the caller should wait for the cover and QR listeners
        // before calling this.
        Bitmap bitmap = ImageUtils.view2Bitmap(clShare);
        new WxShareHelp().shareImageUrl(bitmap, msgApi);
    }
}
