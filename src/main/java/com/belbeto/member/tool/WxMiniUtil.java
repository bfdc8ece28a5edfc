/*
 * Opens a WeChat mini program at a given page through the WeChat SDK, showing a toast instead when
 * WeChat is not installed.
 */
package com.belbeto.member.tool;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniUtil {
    /**
     * 跳转微信小程序
     *
     * @param context  上下文
     * @param userName 小程序原始id
     * @param path     小程序路径
     */
    public static void jumpWxMiniProgram(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Without WeChat the request is never built; the user sees a toast and the method returns.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the caller's mini-program id and page path plus the build type from
        // CacheHelp, and sendReq hands it to WeChat.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 小程序原始id
        req.path = path;                 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
