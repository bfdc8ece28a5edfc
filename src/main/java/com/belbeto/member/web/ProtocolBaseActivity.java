package com.belbeto.member.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;

/**
 * Shows an agreement or notice: a title and its content (HTML text from the server, or a page
 * address).
 */
public class ProtocolBaseActivity extends StatusBarAct {

    public static void toActivity(Context context, String title, String content) {
        Intent intent = new Intent(context, ProtocolBaseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_protocol;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing title extra reaches setToolBar as null.
        setToolBar(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        String content = getIntent().getStringExtra("content");
        WebView webView = findViewById(R.id.web_view);
        // A missing extra becomes "", which renders a blank page rather than failing on
        // startsWith.
        if (content == null) content = "";
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else {
            // With a null base URL, relative links and resources in the HTML have no page address
            // to resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
