/*
 * Dialog that shows web content in a FixedWebview and closes when its confirm button is tapped. A
 * type code picks one of three forms of content: a URL loaded directly, an image URL wrapped in a
 * one-image HTML page, or an HTML fragment wrapped in a page with a device-width viewport.
 * bindView reads the type, data and button flag from the arguments, sets up the web view and then
 * calls setLoadData. setLoadData can also be called later to swap the content.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.view.FixedWebview;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class WebviewDialog extends BaseCommonDialog implements View.OnClickListener {
    /**
     * Type codes for setLoadData; any value other than TYPE_URL and TYPE_PIC_URL is treated as an
     * HTML fragment, not only TYPE_DATA.
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_PIC_URL = 2;
    public static final int TYPE_DATA = 3;
    private FixedWebview webview;
    private NoDoubleClickTextView tv_sure;
    private TextView tvTitle;

    public static WebviewDialog newInstance(int type, String data,boolean showBtn) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("data", data);
        args.putBoolean("showBtn", showBtn);
        WebviewDialog fragment = new WebviewDialog();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Needs bindView to have run first, because tvTitle is assigned there; an empty or null title
     * leaves the current text in place.
     */
    public void setTitle(String title){
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    /**
     * Like setTitle, this needs bindView to have run first, because webview is assigned there.
     * Both HTML paths load with an empty base URL, the text/html type and utf-8 encoding.
     */
    public void setLoadData(int type, String data,boolean showBtn) {
        if (type == TYPE_URL) {
            webview.loadUrl(data);
        } else if (type == TYPE_PIC_URL) {
            webview.loadDataWithBaseURL("", getPicUrlHtml(data), "text/html", "utf-8", null);
        } else {
            webview.loadDataWithBaseURL("", getWebData(data), "text/html", "utf-8", null);
        }
        if (tv_sure!=null){
            // Hiding uses GONE, so the button also gives up its space in the layout.
            tv_sure.setVisibility(showBtn?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Always keeps the confirm button visible.
     */
    public void setLoadData(int type, String data) {
        setLoadData(type,data,true);
    }

    /**
     * 处理自带响应式适配
     */
    public String getWebData(String data) {
        // The fragment goes into the body as given, followed by a style rule that limits images to
        // the page width and keeps their aspect ratio.
        return new StringBuffer()
                .append("<html>")
                .append("<head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">")
                .append("</head>")
                .append("<body style=\"width: 95%; height: 100%\">")
                .append(data)
                .append("</body>")
                .append("<style>img{max-width:100%;height:auto}</style>")
                .append("</html>")
                .toString();
    }

    public String getPicUrlHtml(String data) {
        // The URL is escaped so it cannot break out of the src attribute
        String src = data == null ? null : TextUtils.htmlEncode(data);
        return new StringBuffer()
                .append("<html>")
                .append("<head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">")
                .append("</head>")
                .append("<body style=\"width: 95%; height: 100%\">")
                .append("<img style=\"max-width: 100%; height: auto; margin: auto\" src=\"" + src + "\"/>")
                .append("</body>")
                .append("</html>")
                .toString();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_webview;
    }

    @Override
    public void bindView(View view) {
        Bundle arguments = getArguments();
        int type = arguments.getInt("type");
        String data = arguments.getString("data");
        // If the showBtn argument is missing, the button is shown.
        boolean showBtn = arguments.getBoolean("showBtn",true);
        tvTitle = view.findViewById(R.id.tvTitle);
        tv_sure = view.findViewById(R.id.tv_sure);
        webview = view.findViewById(R.id.web_view);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a WebViewClient keeps link navigation inside this web view instead of handing
        // links to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        tv_sure.setOnClickListener(this);
        setLoadData(type, data,showBtn);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            dismiss();
        }
    }


}
