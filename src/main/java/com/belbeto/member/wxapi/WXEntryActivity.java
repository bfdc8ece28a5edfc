/*
 * Receives the intent WeChat sends back, lets the WeChat SDK parse it and call onReq or onResp,
 * then closes at once. A login result is posted as the SDK's SendAuth.Resp object, and a share
 * result as its error code in text form. Any other response type, and every incoming request,
 * posts nothing.
 */
package com.belbeto.member.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belbeto.member.base.EventBusTags;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat returns to after an authorization or a share: hands the result to the screens
 * that wait for it (COMMAND_SENDAUTH, share:result) and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent goes through the same path as a later one, so either way the intent is
        // parsed and the screen finishes.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK reads the intent and calls back into this activity's handler methods. Finishing
        // right after means the screen never stays visible.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            LiveEventBus.get(EventBusTags.COMMAND_SENDAUTH, SendAuth.Resp.class).post((SendAuth.Resp) resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The code is sent as text, such as "0" for BaseResp.ErrCode.ERR_OK, so listeners
            // compare strings.
            LiveEventBus.get(EventBusTags.SHARE_RESULT, String.class).post(String.valueOf(resp.errCode));
        }
    }
}
