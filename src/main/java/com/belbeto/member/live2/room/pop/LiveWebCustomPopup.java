/*
 * Shows a centered popup that loads a URL into a WebView, with a title bar and two buttons. The
 * button labels start from the constructor's text, and onReceivedTitle relabels them whenever a
 * page title arrives. The confirm click reads the current label to choose between accepting and
 * going back a page. The WebView follows the popup's lifecycle: it is resumed on show, paused on
 * dismiss and destroyed with the popup.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.belbeto.member.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LiveWebCustomPopup extends CenterPopupView {

    private WebView webView;
    String url;
    String mTitle;
    String mCancel;
    String mConfirm;
    OnCancelListener cancelListener;
    OnInputConfirmListener confirmListener;


    public LiveWebCustomPopup(Context context, String url, String title, String cancel, String confirm, OnCancelListener cancelListener, OnInputConfirmListener confirmListener) {
        super(context);
        this.url = url;
        this.mTitle = title;
        this.mCancel = cancel;
        this.mConfirm = confirm;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm.setText(mConfirm);
        tv_cancel.setText(mCancel);
        // The confirm label decides the action. With the text 同意 the listener gets an empty string
        // and the popup closes; with any other text the WebView steps back a page. Nothing happens
        // when no confirm listener was given.
        tv_confirm.setOnClickListener(view -> {
            String text = tv_confirm.getText().toString();
            if (confirmListener != null) {
                if (TextUtils.equals(text,"同意")) {
                    confirmListener.onConfirm("");
                    dismiss();
                }else{
                    webView.goBack();
                }
            }
        });
        // Cancel always dismisses, calling the cancel listener first when there is one.
        tv_cancel.setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        // webView is assigned after the click listeners are set, but they only read it when
        // clicked, after onCreate has finished.
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            /**
             * 拦截 url 跳转,在里边添加点击链接跳转或者操作
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, so the back step on confirm has
                // history to return to.
                view.loadUrl(url);
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }

            /**
             * 在每一个资源加载的时候调用
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 加载进度变化时调用
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            /**
             * 显示 title
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
                // On the two agreement titles the confirm button reads 确认 and cancel is hidden, so
                // confirm then goes back instead of accepting. Any other title restores 同意 and
                // shows cancel. For example, following a link to a page titled 隐私政策 turns confirm
                // into a back step, and returning to the first page makes it accept again.
                if (TextUtils.equals(title,"用户服务协议") || TextUtils.equals(title,"隐私政策")) {
                    tv_confirm.setText("确认");
                    tv_cancel.setVisibility(View.GONE);
                }else{
                    tv_confirm.setText("同意");
                    tv_cancel.setVisibility(View.VISIBLE);
                }
            }
        });

        //适配屏幕宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onShow() {
        super.onShow();
        webView.onResume();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_live_web_popup;
    }

}
