/*
 * A menu screen with three entries: two open mini program pages through WxMiniUtil, each under its
 * own program name from CacheHelp, and one opens a download page in ActWebView. It makes no remote
 * calls, so its data callback is empty.
 */
package com.belbeto.member.my;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxMiniUtil;
import com.belbeto.member.web.ActWebView;

/**
 * 入驻平台
 */
public class SettledPlatFormActivity extends StatusBarAct implements IPresenterListener {

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Each of the three views sends its clicks to onClick, which tells them apart by id.
        findViewById(R.id.llYewu).setOnClickListener(this);
        findViewById(R.id.llGetDelivery).setOnClickListener(this);
        findViewById(R.id.lyShopSettle).setOnClickListener(this);
    }

    @Override
    public void onRemoteDataCallBack(int method, Object data) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llYewu://业务员招募
                // Only the page path is built; the Uri builder is turned back into a string with
                // no query added.
                Uri.Builder builder = Uri.parse("pages/loadingPage/index").buildUpon();
                WxMiniUtil.jumpWxMiniProgram(this, CacheHelp.WECHAT_MINI_PROGRAM_NAME_EXPAND,
                        builder.toString());
                break;
            case R.id.llGetDelivery://官方APP下载
                // The 2 is passed to ActWebView as its mode; the page is opened in the app's own
                // web view.
                ActWebView.startBanner(this, 2, "https://www.download-site.example/AppDownload.html");
                break;
            case R.id.lyShopSettle://店铺入驻
                Uri.Builder builder1 = Uri.parse("pages/loadingPage/loadingPage").buildUpon();
                WxMiniUtil.jumpWxMiniProgram(this, CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE,
                        builder1.toString());
                break;
        }
    }

    @Override
    protected void initData() {
        setToolBar("入驻平台");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_settled_platform;
    }
}
