/*
 * Builds an off-screen poster for a shop and shares it to WeChat as an image. Construction
 * inflates the layout, finds the child views and creates a WeChat API handle. `updatePlayPostView`
 * fills the poster from a `ShopInfoBean` plus the cached current user's avatar and nickname, and
 * `updateQrCodeView` loads the QR image. Each forwards its image-load result to the caller's
 * listener. `sharePoster` then renders the inner `clShare` container to a bitmap and shares it
 * through `WxShareHelp` using `msgApi`.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

public class ShareShopInfoPostView extends LinearLayout {

    private ConstraintLayout clShare;
    private ImageView ivAvater, ivCoverAct, ivTime, ivLocation, ivQrCode;
    private TextView tvNickName, tvNameAct, tvAdress, tvLintTip;
    private TextView tvTime;
    private IWXAPI msgApi;

    public ShareShopInfoPostView(Context context) {
        this(context, null);
    }

    public ShareShopInfoPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so `initView` runs exactly once per instance.
     */
    public ShareShopInfoPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Attaching the inflated layout to this view lets `findViewById` on this view resolve the
        // poster's children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_info_post_view, this, true);
        clShare = (ConstraintLayout) findViewById(R.id.clSharePyq);
        ivAvater = (ImageView) findViewById(R.id.ivAvater);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        ivCoverAct = (ImageView) findViewById(R.id.ivCoverAct);
        tvNameAct = (TextView) findViewById(R.id.tvNameAct);
        ivTime = (ImageView) findViewById(R.id.ivTime);
        ivLocation = (ImageView) findViewById(R.id.ivLocation);
        tvAdress = (TextView) findViewById(R.id.tvAdress);
        tvLintTip = (TextView) findViewById(R.id.tvLintTip);
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    /**
     * The parameter is a `ShopInfoBean` despite its name. Its logo becomes the rounded cover, and
     * only that cover load reports to `loadImageListener`; the avatar load has no callback.
     */
    public void updatePlayPostView(ShopInfoBean pinPlayDetail,GlideUtil.GlideUtilLoadListener loadImageListener) {
        Log.e("devlog", "updatePlayPostView: ---url=" + UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()), R.drawable.ic_play_avater_default);

        // `UserInfoHelp.instance().get()` is dereferenced without a check, so a user object must
        // be present.
        tvNickName.setText(String.format("Hi！我是%s", UserInfoHelp.instance().get().getNickname()));
        GlideUtil.loadRoundedNeed(getContext(), ivCoverAct, UrlUtil.getConverImageUrl(pinPlayDetail.shopHeadLogo), 20f, R.drawable.shape_pure_f6f6f9_10dp, result->loadImageListener.onResult(result));

        tvNameAct.setText(pinPlayDetail.shopShort);
        // The hours line is a fixed prefix, then `businessDay`, a space and `businessTime`. Plain
        // concatenation shows a null field as the text "null".
        tvTime.setText("营业时间："+pinPlayDetail.businessDay+" "+pinPlayDetail.businessTime);
        tvAdress.setText(pinPlayDetail.shopAddress);
    }

    public void updateQrCodeView(String url,GlideUtil.GlideUtilLoadListener loadImageListener) {
        Log.e("devlog", "updateQrCodeView: ---url=" + UrlUtil.getConverImageUrl(url));
        // The QR image is loaded with the circle loader and its result is forwarded to the
        // caller's listener.
        GlideUtil.loadCircle(getContext(), ivQrCode, UrlUtil.getConverImageUrl(url),result->loadImageListener.onResult(result));
    }

    public void sharePoster() {
        // Only `clShare` is captured, so content outside that container is left out of the shared
        // image.
        Bitmap view2Bitmap = ImageUtils.view2Bitmap(clShare);
        new WxShareHelp().shareImageUrl(view2Bitmap, msgApi);
    }
}
