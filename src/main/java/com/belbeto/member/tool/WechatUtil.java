package com.belbeto.member.tool;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in for binding a WeChat account. The auth result comes back to the WeChat entry
 * activity, which posts it as COMMAND_SENDAUTH.
 */
public class WechatUtil {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private WechatUtil() {
    }

    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return api(context).isWXAppInstalled();
    }

    /** Asks WeChat for an auth code of the user's profile. */
    public static void sendReqGetCode(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_bind";
        api(context).sendReq(req);
    }
}
