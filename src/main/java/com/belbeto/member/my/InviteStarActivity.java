/*
 * Shows a fixed invite page in a Tencent WebView and offers three buttons: invite record, QR code
 * and WeChat share. initData requests the invite data, which arrives in onRemoteDataCallBack as
 * code 104 and is stored in mData. Until it arrives, every button click is ignored. initView
 * creates the WeChat API handle, which only the share button uses, and onDestroy tears down the
 * WebView.
 */
package com.belbeto.member.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.invitedelivery.InviteDeliveryManPresenter;
import com.belbeto.member.my.dialog.InviteStarQrPop;
import com.belbeto.member.my.dialog.InviteStarRecordPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class InviteStarActivity extends StatusBarAct implements IPresenterListener {
    /**
     * Built from the cached base URL once per instance; it is also what every in-page navigation
     * loads.
     */
    private final String url = CacheHelp.HTTP_BASE_URL + "play/CookInviteShareAd.html";
    private WebView webView;
    private InviteCodeBean.DataBean mData;
    private IWXAPI msgApi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setSupportZoom(true);//设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls(true);//设置出现缩放工具
        webView.getSettings().setUseWideViewPort(true);//扩大比例的缩放
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String redictUrl) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.loadUrl(url);//调用loadUrl方法为WebView加入链接

        addOnClickListener(R.id.btn_record, R.id.btn_face, R.id.btn_invite);

        initWeChat();
    }

    @Override
    protected void initData() {
        setToolBar("最美厨娘");

        InviteDeliveryManPresenter presenter = new InviteDeliveryManPresenter(this, getLifecycle(), this);
        // The request uses type 3; mData is set only when code 104 comes back with a non-null
        // InviteCodeBean.
        presenter.generateDelivery(3);
    }

    private void initWeChat() {
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks made before the invite data loads are dropped, the record button included, even
        // though it doesn't read mData.
        if (mData == null) return;
        if (v.getId() == R.id.btn_record) {
            //邀请记录
            InviteStarRecordPop.show(this, mLifecycle, "", null);
        }
        if (v.getId() == R.id.btn_face) {
            //邀请二维码
            InviteStarQrPop.show(this, mLifecycle, mData, null);
        }
        if (v.getId() == R.id.btn_invite) {
            //微信邀请
            String path = "/pages/h5/webview" + "?uri=applyCook&inviteVipId=" + CacheHelp.instance().getUserId();
            // The mini-program path carries the current user's id as inviteVipId; the share image
            // URL is converted first and passed on with the share title and msgApi.
            WxShareHelp wxShareHelp = new WxShareHelp();
            wxShareHelp.share(this, UrlUtil.getConversionUrl(mData.getShareImage()), path, mData.getShareTitle(), "", msgApi);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_star;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Order matters: the content is blanked and the history cleared, then the view is detached
        // from its parent before destroy, and the field is nulled so a repeated call skips this
        // block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        if (code == 104) {
            if (obj == null) return;
            InviteCodeBean bean = (InviteCodeBean) obj;
            mData = bean.getCookGeneralCodeVO();
        }
    }
}
