/*
 * Builds an off-screen poster for a sign-up activity and shares it to WeChat as an image.
 * `updatePlayPostView` fills it from a `SignUpActInfoBean`: bordered user avatar, a bundled cover
 * picked by activity type, theme, start time, address, and prompt texts chosen by `shareH5Type`.
 * It also loads a fixed remote background. `updateQrCodeView` loads the QR image and reloads the
 * same background. `sharePoster` renders this whole view to a bitmap and shares it through
 * `WxShareHelp` with the WeChat handle created at construction.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.web.bean.SignUpActInfoBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

public class SiteScenePostView extends LinearLayout {

    private ConstraintLayout clShare;
    private ImageView ivAvater, ivCoverAct, ivQrCode,iv_bg;
    private TextView tvNickName, tvNameAct, tvAdress, tvLintTip,tvJoinTip;
    private TextView tvTime,tvQrCodeTip;
    private IWXAPI msgApi;

    public SiteScenePostView(Context context) {
        this(context, null);
    }

    public SiteScenePostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor chaining makes `initView` the single setup path for every instance.
     */
    public SiteScenePostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // The layout is attached to this view, so the `findViewById` calls below search the
        // inflated poster.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_play_site_post_view, this, true);
        clShare = (ConstraintLayout) findViewById(R.id.clSharePyq);
        ivAvater = (ImageView) findViewById(R.id.ivAvater);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        ivCoverAct = (ImageView) findViewById(R.id.ivCoverAct);
        tvNameAct = (TextView) findViewById(R.id.tvMenuName);
        tvAdress = (TextView) findViewById(R.id.tvAdress);
        tvLintTip = (TextView) findViewById(R.id.tvLintTip);
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvQrCodeTip = (TextView) findViewById(R.id.tvQrCodeTip);
        tvJoinTip = (TextView) findViewById(R.id.tvJoinTip);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
    }

    public void updatePlayPostView(SignUpActInfoBean shopInfoBean, GlideUtil.GlideUtilLoadListener loadImageListener) {

        Log.e("devlog", "updatePlayPostView: ---url=" + UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        // The avatar is drawn as a circle with a border width of 2 and reports to no listener.
        GlideUtil.loadCircleBorder(getContext(), ivAvater, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()), 2);
        tvNickName.setText(String.format("Hi！我是%s", UserInfoHelp.instance().get().getNickname()));
        // `actType` 1 selects one bundled cover drawable and any other value selects the other.
        // The `SimpleTarget` only overrides success, so the listener hears from this load only
        // when it succeeds, and always with true.
        Glide.with(getContext()).load(shopInfoBean.actType ==1?R.drawable.ic_share_post_quancheng:R.drawable.ic_share_post_chuniang).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The listener is notified before the drawable is set on `ivCoverAct`, so a caller
                // that captures inside the callback on the same thread may run before the cover is
                // applied.
                loadImageListener.onResult(true);
                ivCoverAct.setImageDrawable(resource);
            }
        });
        tvNameAct.setText(shopInfoBean.themeName);
        // `holdTime` is shown as-is, followed by a fixed start suffix.
        tvTime.setText(String.format("%s 开始",shopInfoBean.holdTime));
        tvAdress.setText(shopInfoBean.actPlaceAddr);
        // Both branches set the same QR prompt; only the join prompt differs, one text for type 0
        // and another for every other type.
        if (shopInfoBean.shareH5Type == 0) {
            tvQrCodeTip.setText("长按识别二维码加入报名");
            tvJoinTip.setText("这个活动很有意思，快来一起参加吧！");
        } else {
            tvQrCodeTip.setText("长按识别二维码加入报名");
            tvJoinTip.setText("我正在参加活动，快来支持我！");
        }

        // The background is a fixed remote image and reports to no listener, so no callback tells
        // when it has arrived.
        GlideUtil.load(getContext(),iv_bg,"https://assets.example/miniprogram/vip/mine/20240116/1705917642.png");
    }

    public void updateQrCodeView(String url, GlideUtil.GlideUtilLoadListener loadImageListener) {
        Log.e("devlog", "updateQrCodeView: ---url=" + UrlUtil.getConverImageUrl(url));
        GlideUtil.loadCircle(getContext(), ivQrCode, UrlUtil.getConverImageUrl(url), result -> loadImageListener.onResult(result));
        // The background is reloaded here with the same fixed image, so it is requested again
        // after the QR code update.
        GlideUtil.load(getContext(),iv_bg,"https://assets.example/miniprogram/vip/mine/20240116/1705917642.png");
    }

    public void sharePoster() {
        // The whole view is captured; when no bitmap is produced, a failure toast is shown and
        // nothing is shared.
        Bitmap view2Bitmap = ImageUtils.view2Bitmap(this);
        if (view2Bitmap == null) {
            CustomToast.showToast(getContext(), "生成海报失败");
            return;
        }
        new WxShareHelp().shareImageUrl(view2Bitmap, msgApi);
    }
}
