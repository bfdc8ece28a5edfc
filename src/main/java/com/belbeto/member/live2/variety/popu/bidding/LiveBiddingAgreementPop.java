/*
 * The static show helper builds an XPopup that is destroyed on dismiss. onCreate sets the title,
 * hides the cancel button, makes the confirm button dismiss the popup and loads the URL in the
 * layout's WebView. onDestroy stops and destroys that WebView before the base class finishes its
 * own teardown.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Read-only agreement page (an H5 URL) under a title, closed with the confirm button.
 * Shares its layout with LiveWebCustomPopup.
 */
public class LiveBiddingAgreementPop extends CenterPopupView {

    private final String url;
    private final String title;

    public static void show(Context context, String url, String title) {
        // Because isDestroyOnDismiss is true, closing the popup runs onDestroy, which is where the
        // WebView is released.
        new XPopup.Builder(context).isDestroyOnDismiss(true)
                .asCustom(new LiveBiddingAgreementPop(context, url, title))
                .show();
    }

    public LiveBiddingAgreementPop(Context context, String url, String title) {
        super(context);
        this.url = url;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_live_web_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Hiding cancel leaves confirm as the only button, and confirm just dismisses the popup.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("确认");
        confirm.setOnClickListener(v -> dismiss());
        WebView webView = findViewById(R.id.web_view);
        // Links open inside the popup instead of an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                view.loadUrl(link);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // The view is looked up again instead of being kept in a field. The null check skips the
        // cleanup when the view cannot be found.
        WebView webView = findViewById(R.id.web_view);
        if (webView != null) {
            webView.stopLoading();
            // Loading is stopped first, so no pending load keeps running on a view that is being
            // destroyed.
            webView.destroy();
        }
        // The WebView is released before the base popup tears down its own views.
        super.onDestroy();
    }
}
