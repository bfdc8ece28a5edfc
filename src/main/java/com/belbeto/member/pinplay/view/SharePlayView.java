/*
 * Builds a WeChat mini-program share card for a group-play activity. `updatePlayPostView` loads a
 * rounded background image and fills shop, price and location text according to the activity's
 * `liveMode`. `shareMini` renders the inner `clSharePyq` container to a bitmap and hands it, with
 * the title, description, image URL and mini-program name, to `WxShareHelp`. The `isLoadSuccess`
 * flag ties the two together: sharing does nothing until the background load has called back.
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
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

public class SharePlayView extends LinearLayout {

    private LinearLayout clSharePyq;
    private ImageView ivBg;
    private TextView tvPrice,tvShopShort,tvLocation;
    private IWXAPI msgApi;
    /**
     * Starts false and is set only inside the background-load callback; nothing resets it, so once
     * set it stays true for this instance.
     */
    private boolean isLoadSuccess;

    public SharePlayView(Context context) {
        this(context,null);
    }

    public SharePlayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SharePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The WeChat handle is created once here and reused by every `shareMini` call.
     */
    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_play_mini_friend, this, true);
        clSharePyq = (LinearLayout) findViewById(R.id.clSharePyq);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvShopShort = (TextView) findViewById(R.id.tvShopShort);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
    }

    public void updatePlayPostView(PinPlayDetailBean pinPlayDetail, GlideUtil.GlideUtilLoadListener loadImageListener){
        Log.e("devlog", "updatePlayPostView: ---url="+UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        String url = pinPlayDetail.leaderAvatar;
        MenuBean comboInfoVO = pinPlayDetail.playComboInfoVO;
        // The flag is set to true in this callback whatever `result` the load reports, and then
        // the result is passed on to the caller's listener.
        GlideUtil.loadRoundedNeed(getContext(),ivBg,UrlUtil.getConverImageUrl(url),20f,R.drawable.shape_pure_f6f6f9_10dp,result->{
            isLoadSuccess = true;
            loadImageListener.onResult(result);
        });

        // In mode 0, shop and price are hidden and `tvLocation` is left with whatever text it
        // already had.
        if (pinPlayDetail.liveMode == 0) {
            tvShopShort.setVisibility(GONE);
            tvPrice.setVisibility(GONE);
        } else if (pinPlayDetail.liveMode == 1) {
            tvShopShort.setVisibility(VISIBLE);
            tvPrice.setVisibility(VISIBLE);
            tvShopShort.setText(comboInfoVO.shopShort);
            tvPrice.setText(String.format("¥%s/人",BigDecimalUtil.getInstance().showPrice(pinPlayDetail.avgPrice)));
            tvLocation.setText(comboInfoVO.comboUseAddr);
        } else {
            tvShopShort.setVisibility(VISIBLE);
            tvPrice.setVisibility(GONE);
            tvShopShort.setText(pinPlayDetail.actPlaceName);
            tvLocation.setText(pinPlayDetail.actPlaceAddress);
        }
    }

    public void shareMini(String title, String desc, String imgUrl) {
        // Until the background load has called back, the share request is silently dropped, with
        // no toast or retry.
        if (!isLoadSuccess) {
            return;
        }
        // Only the `clSharePyq` container is captured, not this whole view.
        Bitmap view2Bitmap = ImageUtils.view2Bitmap(clSharePyq);
        new WxShareHelp().share(view2Bitmap, title, desc, imgUrl, CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
    }

}
