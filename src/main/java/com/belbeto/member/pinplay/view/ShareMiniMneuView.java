/*
 * Builds the card image for a mini-program share of a group-buy menu: a rounded background image
 * and a price line with the group price and a struck-through total. updateSceneMiniView, fed from
 * a PlayVipActBean's comboInfo, and updatePlayPostView, fed from a MenuDetailBean, fill the same
 * two views. Both set isLoadSuccess in their image callback. shareMini refuses to share until that
 * has happened, then snapshots clSharePyq and sends it with the WeChat API handle registered in
 * initView.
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

public class ShareMiniMneuView extends LinearLayout {
    private LinearLayout clSharePyq;
    private ImageView ivBg;
    private TextView tvPrice;
    private IWXAPI msgApi;
    /**
     * Set to true by either update method's image callback, whatever its success value, and never
     * cleared. It gates shareMini.
     */
    private boolean isLoadSuccess;

    public ShareMiniMneuView(Context context) {
        this(context, null);
    }

    public ShareMiniMneuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareMiniMneuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_menu_mini_friend, this, true);
        clSharePyq = findViewById(R.id.clSharePyq);
        ivBg = findViewById(R.id.ivBg);
        tvPrice = findViewById(R.id.tvPrice);
    }

    public void updateSceneMiniView(HomePlayBean.PlayVipActBean playVipActBean, GlideUtil.GlideUtilLoadListener listener) {
        // The background comes from comboInfo.url with corner radius 20. The caller's listener
        // must be non-null, because it is called without a check.
        GlideUtil.loadRoundedNeed(getContext(), ivBg, UrlUtil.getConverImageUrl(playVipActBean.comboInfo.url), 20, R.drawable.shape_pure_f6f6f9_10dp, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean success) {
                isLoadSuccess =true;
                listener.onResult(success);
            }
        });
        // The label is bold at 11dp, the price is bold at 14dp with a trailing space that
        // separates it from the total, and the total is struck through. The caller must supply a
        // non-null comboInfo.
        SpanUtils.with(tvPrice)
                .append("拼团价").setBold().setFontSize(SizeUtils.dp2px(11))
                .append(String.format("¥%s ", BigDecimalUtil.getInstance().showPrice(playVipActBean.comboInfo.pinPrice)))
                .setFontSize(SizeUtils.dp2px(14)).setBold().append(String.format("总价¥%s", BigDecimalUtil.getInstance().showPrice(playVipActBean.comboInfo.comboTotalPrice)))
                .setStrikethrough().create();
    }

    public void updatePlayPostView(MenuDetailBean menuDetailBean, GlideUtil.GlideUtilLoadListener listener) {
        Log.e("devlog", "updatePlayPostView: ---url=" + UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        // Uses only the first media URL, so mediaUrl must not be empty.
        GlideUtil.loadRoundedNeed(getContext(), ivBg, UrlUtil.getConverImageUrl(menuDetailBean.mediaUrl.get(0)), 20, R.drawable.shape_pure_f6f6f9_10dp, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean success) {
                isLoadSuccess =true;
                listener.onResult(success);
            }
        });
        // Uses the same span layout as updateSceneMiniView, but takes the prices directly from the
        // menu bean.
        SpanUtils.with(tvPrice)
                .append("拼团价").setBold().setFontSize(SizeUtils.dp2px(11))
                .append(String.format("¥%s ", BigDecimalUtil.getInstance().showPrice(menuDetailBean.pinPrice)))
                .setFontSize(SizeUtils.dp2px(14)).setBold().append(String.format("总价¥%s", BigDecimalUtil.getInstance().showPrice(menuDetailBean.comboTotalPrice)))
                .setStrikethrough().create();
    }

    public void shareMini(String title,String desc,String path) {
        // Returns without any feedback until an image callback has run.
        if(!isLoadSuccess){
            return;
        }
        // Captures the whole container, so the price text is part of the shared picture along with
        // the background image.
        Bitmap bitmap = ImageUtils.view2Bitmap(clSharePyq);
        new WxShareHelp().share(bitmap, title,desc,  path,CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
    }
}
