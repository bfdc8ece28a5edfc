/*
 * Shows a fixed invitation web page plus buttons for an invite-record popup, a QR popup and a
 * WeChat share. On load it asks InviteDeliveryManPresenter to generate invite data with argument
 * 3. The type 104 reply supplies the cook code data kept in mData, and every click is ignored
 * until then. The WebView is configured and loaded in initView and torn down in onDestroyView.
 */
package com.belbeto.member.invite;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belbeto.member.R;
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
import com.vallevan.baselib.base.BaseFragment;

public class InviteStarFragment extends BaseFragment implements IPresenterListener {

    private WebView webView;

    /**
     * Built from the HTTP base URL; the WebView loads it first and reloads it on every navigation
     * attempt.
     */
    private final String url = CacheHelp.HTTP_BASE_URL +
            "play/CookInviteShareAd.html";

    private InviteCodeBean.DataBean mData;

    private IWXAPI msgApi;

    public InviteStarFragment() {
    }

    public static InviteStarFragment newInstance() {
        InviteStarFragment fragment = new InviteStarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void normalLoad() {
        InviteDeliveryManPresenter presenter = new InviteDeliveryManPresenter(getContext(), getLifecycle(), this);
        presenter.generateDelivery(3);
    }

    @Override
    protected void initView(View mView) {
        webView = mView.findViewById(R.id.web_view);
        // Enables JavaScript, DOM storage, zoom and wide-viewport overview mode so the page can
        // run its scripts and scale to the screen.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Cancels any navigation the page starts and reloads the fixed page instead, so
                // the view stays on it; the url parameter here is ignored.
                view.loadUrl(InviteStarFragment.this.url);
                return true;
            }
        });
        webView.loadUrl(url);
        addOnClickListener(R.id.btn_record, R.id.btn_face, R.id.btn_invite);
        initWeChat();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frag_invite_star;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mData == null) return;
        // Separate ifs rather than else-if, but a view has one id, so at most one action runs per
        // click.
        if (v.getId() == R.id.btn_record) {
            InviteStarRecordPop.show(getContext(), mLifecycle, "", null);
        }
        if (v.getId() == R.id.btn_face) {
            InviteStarQrPop.show(getContext(), mLifecycle, mData, null);
        }
        if (v.getId() == R.id.btn_invite) {
            // The share path carries the current user id as inviteVipId and is passed to
            // WxShareHelp with the share image and title from mData.
            String url = "/pages/h5/webview?uri=applyCook&inviteVipId=" + CacheHelp.instance().getUserId();
            WxShareHelp wxShareHelp = new WxShareHelp();
            wxShareHelp.share(getContext(), UrlUtil.getConversionUrl(mData.getShareImage()), url, mData.getShareTitle(), "", msgApi);
        }

    }

    private void initWeChat() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is blanked and its history cleared, then it is detached from its parent
            // before destroy; the field is nulled so nothing touches the destroyed view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object resultInfo) {
        switch (type) {
            case 104:
                if (resultInfo == null) return;
                // The whole InviteCodeBean arrives for type 104; only its cook general code part
                // is kept, so if that part is null, clicks stay ignored.
                InviteCodeBean inviteCodeBean = (InviteCodeBean) resultInfo;
                mData = inviteCodeBean.getCookGeneralCodeVO();
                break;
            default:
                break;
        }
    }
}
