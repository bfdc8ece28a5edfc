/*
 * Builds the card image for a mini-program share of a menu: a background image, the menu name, a
 * per-person price and the shop address, all from a MenuDetailBean. updatePlayPostView fills the
 * views, and its image callback sets isLoadSuccess. shareMini does nothing until then; afterwards
 * it renders clSharePyq to a bitmap and shares it through the WeChat API handle registered in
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
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

public class ShareMiniPlayView extends LinearLayout {
    private LinearLayout clSharePyq;
    private ImageView ivBg;
    private TextView tvPrice;
    private TextView tvMenuName;
    private IWXAPI msgApi;
    private TextView tvLocation;
    /**
     * Set to true by the image callback, whatever its success value, and never cleared. shareMini
     * checks it before capturing.
     */
    private boolean isLoadSuccess;

    public ShareMiniPlayView(Context context) {
        this(context, null);
    }

    public ShareMiniPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareMiniPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_play_mini_friend, this, true);
        clSharePyq = findViewById(R.id.clSharePyq);
        ivBg = findViewById(R.id.ivBg);
        tvPrice = findViewById(R.id.tvPrice);
        tvMenuName =findViewById(R.id.tvMenuName);
        tvLocation =findViewById(R.id.tvLocation);
    }


    public void updatePlayPostView(MenuDetailBean menuDetailBean, GlideUtil.GlideUtilLoadListener listener) {
        Log.e("devlog", "updatePlayPostView: ---url=" + UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        // Uses only the first media URL, so mediaUrl must hold at least one entry. The load result
        // goes to the caller's listener, which must be non-null.
        GlideUtil.loadRoundedNeed(getContext(), ivBg, UrlUtil.getConverImageUrl(menuDetailBean.mediaUrl.get(0)), 20, R.drawable.shape_pure_f6f6f9_10dp, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean success) {
                isLoadSuccess =true;
                listener.onResult(success);
            }
        });
        tvMenuName.setText(String.format("%s(%s人)",menuDetailBean.comboName,menuDetailBean.suggestNum));
        tvMenuName.setText(menuDetailBean.comboName);
        // If showPrice returns 39.9, the label reads ¥39.9/人.
        tvPrice.setText(String.format("¥%s/人",BigDecimalUtil.getInstance().showPrice(menuDetailBean.pinPrice)));
        tvLocation.setText(menuDetailBean.shopAddress);
    }

    public void shareMini(String title,String desc,String path) {
        // Sharing is skipped silently until updatePlayPostView's image callback has run.
        if(!isLoadSuccess){
            return;
        }
        // Captures the whole container, so the name, price and address appear in the shared
        // picture along with the background.
        Bitmap bitmap = ImageUtils.view2Bitmap(clSharePyq);
        new WxShareHelp().share(bitmap, title,desc,  path,CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
    }
}
