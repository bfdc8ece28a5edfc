/*
 * Drives the login flow through the real screens under Robolectric: the logged-out My tab's prompt
 * opens ActLogin, and each test types into its fields and clicks its controls. The tests then
 * check what reached the backend stub through AppRun.awaitRequest or BACKEND.requests, what the
 * session cache and IM manager hold, and the latest toast or dialog. setUp runs before each test.
 * openLoginFromMyTab is the entry path shared by every test. The debug test sets a static flag and
 * changes the HTTP base URL, and restores both in a finally block.
 */
package com.belbeto.member.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.BuildConfig;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.imsdk.v2.V2TIMManager;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.my.CoreRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.server.BackendStub;

/**
 * The My tab asks for a login; one-key login is unavailable, so the SMS screen logs in; a
 * debug build switches the API from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs before every test. The IM logout matters because the SMS test asserts that an IM login
     * user exists afterwards, so a user left over from another test must not satisfy that check.
     */
    @Before
    public void setUp() {
        CoreRun.consented();
        IMHelper.logout();
    }

    /** Opens the My tab logged out and taps the login prompt: the SMS login screen opens. */
    private ActLogin openLoginFromMyTab() {
        // The logged-out tab must show the login prompt text before its login view is clicked.
        MainActivity main = CoreRun.myTab();
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("立即登录"));
        main.findViewById(R.id.user_no_login).performClick();
        // Lets the click's posted work run so that the login screen has been started by the time
        // startNext looks for it.
        AppRun.pass(Duration.ofMillis(500));
        return AppRun.startNext(ActLogin.class);
    }

    /**
     * Sets the whole text at once, so any per-keystroke handling sees a single edit.
     */
    private static void type(ActLogin login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void smsLoginStoresTheSessionAndLogsIntoIm() {
        // Full path: request a code, tick the agreement, log in, then check the stored session,
        // the IM login and the closed screen.
        ActLogin login = openLoginFromMyTab();
        type(login, R.id.edt_phone, "13800000000");
        login.findViewById(R.id.get_code).performClick();
        BackendStub.Request vc = AppRun.awaitRequest("vip/login/getVc");
        // The phone number and a send type of 1 travel as a query string, not a body.
        assertEquals("phone=13800000000&sendVcType=1", vc.query);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_code, "1234");
        // Ticks the agreement. Without this tick, the login click asks for consent first and sends
        // nothing, as anAnchorWhoseSigning... as anUntickedAgreementAsksFirstAndItsOkLogsIn shows.
        login.findViewById(R.id.checkImg).performClick();
        AppRun.pass(Duration.ofSeconds(1));
        login.findViewById(R.id.login_btn).performClick();
        BackendStub.Request req = AppRun.awaitRequest("vip/login/login");
        // The login body sends loginType as the string "3" and the phone as username.
        assertEquals("{\"username\":\"13800000000\",\"loginType\":\"3\",\"code\":\"1234\"}", req.body);
        // Waiting for the IM profile request, which follows login, means the cache and IM
        // assertions below run after the login response has been handled.
        AppRun.awaitRequest("play/imUsers/me");

        assertTrue(CacheHelp.instance().isLogin());
        assertEquals("10001", CacheHelp.instance().getUserId());
        assertEquals("stub-token-10001", CacheHelp.instance().getToken());
        assertFalse(V2TIMManager.getInstance().getLoginUser() == null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeAnyRequest() {
        ActLogin login = openLoginFromMyTab();
        // Seven digits instead of eleven are refused locally, so no code request is ever recorded.
        type(login, R.id.edt_phone, "1380000");
        login.findViewById(R.id.get_code).performClick();
        // Gives the toast time to post before it is read.
        AppRun.pass(Duration.ofMillis(300));
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.BACKEND.requests("vip/login/getVc").isEmpty());
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitsIsDropped() {
        ActLogin login = openLoginFromMyTab();
        EditText phone = login.findViewById(R.id.edt_phone);
        // Appending in three pieces makes the phone field's text handling run once per edit
        // instead of once for the whole string.
        phone.append("13");
        phone.append(" ");
        phone.append("800000000");
        // The space typed after "13" is dropped and the eleven digits are regrouped 3-4-4: "13" +
        // "800000000" gives 138 0000 0000.
        assertEquals("138 0000 0000", phone.getText().toString());
    }

    @Test
    public void anUntickedAgreementAsksFirstAndItsOkLogsIn() {
        ActLogin login = openLoginFromMyTab();
        type(login, R.id.edt_phone, "13800000000");
        type(login, R.id.edt_code, "1234");
        // The agreement was never ticked in this test.
        login.findViewById(R.id.login_btn).performClick();
        AppRun.pass(Duration.ofMillis(300));
        // Nothing is sent until the user consents.
        assertTrue(AppRun.BACKEND.requests("vip/login/login").isEmpty());
        View ask = CoreRun.dialog(login.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        // The dialog shows exactly three texts, in order: the agreement message, the decline
        // button and the agree-and-login button.
        assertEquals(List.of("登录即视为您已阅读并同意《用户协议》和《隐私政策》", "不同意", "同意并登录"), AppRun.texts(ask));
        // btn_right is the agree-and-login button. Clicking it sends the login without any further
        // tick.
        AppRun.shown(ask.findViewById(R.id.btn_right)).performClick();
        AppRun.awaitRequest("vip/login/login");
        AppRun.awaitRequest("play/imUsers/me");
        assertTrue(CacheHelp.instance().isLogin());
    }

    @Test
    public void aDebugBuildSwitchesTheApiEnvironment() {
        // Static flag shared across tests. The finally block clears it so that a failed assertion
        // cannot leave later tests in debug mode.
        CacheHelp.IS_DEBUG = true;
        try {
            ActLogin login = openLoginFromMyTab();
            TextView api = AppRun.shown(login.findViewById(R.id.tv_curr_api));
            // the screen names the build's API until another is picked
            assertEquals(BuildConfig.DOMAIN_HTTP, api.getText().toString());
            api.performClick();
            // The click on the API label opens the environment list as the newest dialog.
            android.app.Dialog list = ShadowDialog.getLatestDialog();
            RecyclerView rows = list.findViewById(R.id.rv_list);
            // Lets the dialog lay out, so that view heights and view holders exist for the checks
            // below.
            AppRun.pass(Duration.ofMillis(300));
            // a white card: its title, a 24dp close mark and the rows
            assertNotNull(((View) rows.getParent()).getBackground());
            assertEquals("切换环境", ((TextView) AppRun.shown(list.findViewById(R.id.tv_title_name))).getText().toString());
            // Converts 24dp to pixels: at a density of 2.0 the mark must be round(48.0) = 48 px
            // tall, and at 1.0 it must be 24 px.
            int mark = Math.round(24 * login.getResources().getDisplayMetrics().density);
            assertEquals(mark, AppRun.shown(list.findViewById(R.id.dialog_close)).getHeight());
            // Picks the third row, at adapter position 2.
            AppRun.shown(rows.findViewHolderForAdapterPosition(2).itemView).performClick();
            assertEquals("https://uats.backend.example/", ((TextView) login.findViewById(R.id.tv_curr_api)).getText().toString());
            // Switching the environment also changes the push alias prefix, not only the displayed
            // URL.
            assertEquals("vip_uat_", CacheHelp.instance().getJPushPreAlias());
        } finally {
            CacheHelp.IS_DEBUG = false;
            // Points HTTP traffic back at the stub server, so later tests do not call the
            // environment picked here.
            HttpService.getInstance().changeBaseUrl(AppRun.BACKEND.url());
        }
    }
}
