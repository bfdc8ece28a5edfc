/*
 * Checks a WeChat authorization passing from WXEntryActivity to the withdraw screen. The withdraw
 * screen is opened first, then responses are delivered to a fresh entry activity, and only an
 * accepted response with a code causes a bind request. setUp signs in and turns withdrawing on
 * through the withdraw list answer.
 */
package com.belbeto.member.base;

import static org.junit.Assert.assertTrue;

import com.belbeto.member.AppRun;
import com.belbeto.member.group.WithDrawActivity;
import com.belbeto.member.my.CoreRun;
import com.belbeto.member.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** WeChat's return screen hands an authorization to the withdraw screen, which binds the account. */
@RunWith(RobolectricTestRunner.class)
public class WeChatReturnTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
        AppRun.BACKEND.put("vip/wallet/withdrawList", "{\"withdrawSwitch\":{\"switchFlag\":true},\"withdrawAmountList\":[\"10000\"]}");
    }

    private static void returnFromWeChat(int errCode, String code) {
        // A new entry activity is built for each response; it is already finishing after setup,
        // and onResp is called on it anyway.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        AppRun.pass(Duration.ofMillis(300));
    }

    @Test
    public void anAuthorizationIsBoundAndARefusedOneIsNot() {
        // The withdraw screen must exist before the responses arrive, since it is the screen that
        // sends the bind request.
        Robolectric.buildActivity(WithDrawActivity.class).setup();
        AppRun.awaitRequest("vip/wallet/withdrawList");
        // A cancelled response carries no code and leads to no bind request.
        returnFromWeChat(SendAuth.Resp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(AppRun.BACKEND.requests("vip/vip/vipThirdInfoBind").isEmpty());
        returnFromWeChat(SendAuth.Resp.ErrCode.ERR_OK, "wx-code-1");
        // The code from the accepted response is sent as "code" in the bind body.
        String body = AppRun.awaitRequest("vip/vip/vipThirdInfoBind").body;
        assertTrue(body, body.contains("\"code\":\"wx-code-1\""));
    }
}
