/*
 * Drives the settings screen opened from the My tab: logging out through a confirm dialog, what
 * the My tab shows once the session is gone, deleting the account, the update dialog with a
 * package already on disk, and the about page. openSettings is the shared path in: it opens the
 * tab, waits for the profile request and clicks the settings button. Logging out and deleting the
 * account both clear the login flag and start the main screen with the extra key set to exit, but
 * only logging out posts to the logout endpoint.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Settings from the My tab, logging out, deleting the account, the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
    }

    /**
     * Waits for the profile request before clicking, so the tab has loaded; returns the ActSet
     * that startNext reports as started.
     */
    private static ActSet openSettings() {
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("vip/vip/getUserInfo");
        main.findViewById(R.id.btn_set).performClick();
        return AppRun.startNext(ActSet.class);
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        ActSet set = openSettings();
        // The bar's back mark at the top, 退出登录 a button under the rows
        AppRun.shown(set.findViewById(R.id.tool_back));
        AppRun.shown(set.findViewById(R.id.btn)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("确定要退出当前账号吗？"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The logout request must be a POST.
        assertEquals("POST", AppRun.awaitRequest("vip/login/logout").method);
        assertFalse(CacheHelp.instance().isLogin());
        // The IM SDK must have no logged-in user left either.
        assertNull(V2TIMManager.getInstance().getLoginUser());
        // 1.5 s passes before the main screen's start is checked.
        AppRun.pass(Duration.ofMillis(1500));
        Intent next = AppRun.startNext(MainActivity.class).getIntent();
        assertEquals("exit", next.getStringExtra("key"));
        // The settings screen finishes itself as part of logging out.
        assertTrue(set.isFinishing());
    }

    @Test
    public void afterLogoutTheMyTabShowsNothingOfTheMember() {
        // The test keeps its own controller so it can stop and later restart this same
        // MainActivity around the logout.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        AppRun.pass(Duration.ofSeconds(1));
        // switchFrg with the index registered under frag_mine shows the My tab.
        main.switchFrg(main.getIndex("frag_mine"));
        AppRun.awaitRequest("play/vip/getLevelAndSocial");
        AppRun.awaitRequest("play/coupon/vip/myCouponCount");
        View counts = (View) main.findViewById(R.id.tvPraiseNum).getParent();
        // Counts 12, 3 and 5 each precede their word; the same counts view is read again after
        // logout.
        assertEquals(List.of("12", "获赞", "3", "关注", "5", "粉丝"), AppRun.texts(counts));
        assertTrue(AppRun.texts(main.findViewById(R.id.smart_refresh)).contains("普通会员"));
        main.findViewById(R.id.btn_set).performClick();
        ActSet set = AppRun.startNext(ActSet.class);
        // Pausing and stopping the main screen puts it in the background while settings is on top.
        screen.pause().stop();
        set.findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRun.awaitRequest("vip/login/logout");
        AppRun.pass(Duration.ofMillis(1500));
        // the one main screen (singleTask) takes the intent: the same screen, with the same My tab
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The stored controller is restarted, started, handed the logout intent and resumed, so
        // the same MainActivity receives it instead of a new one being built.
        screen.restart().start().newIntent(back).resume();
        AppRun.pass(Duration.ofSeconds(1));
        main.switchFrg(main.getIndex("frag_mine"));
        AppRun.pass(Duration.ofSeconds(1));
        List<String> texts = AppRun.texts(main.findViewById(R.id.smart_refresh));
        assertTrue(texts.toString(), texts.containsAll(List.of("登录/注册", "普通用户", "开通会员可获得更多权益", "立即开通")));
        assertFalse(texts.toString(), texts.contains("普通会员"));
        // After logout only the words remain: the numbers are removed, not set to zero.
        assertEquals(List.of("获赞", "关注", "粉丝"), AppRun.texts(counts));
    }

    @Test
    public void deletingTheAccountIsLocalAndEndsTheSession() {
        ActSet set = openSettings();
        AppRun.shown(set.findViewById(R.id.ly_account_safe)).performClick();
        ActAccountSafe safe = AppRun.startNext(ActAccountSafe.class);
        // The account page shows the phone number masked.
        assertTrue(AppRun.texts(safe.getWindow().getDecorView()).contains("138****0000"));
        AppRun.shown(safe.findViewById(R.id.flLogout)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("已提交申请，7个工作日内完成审核。"));
        // android.R.id.button1 is the positive button of the framework alert dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        AppRun.pass(Duration.ofMillis(300));
        assertFalse(CacheHelp.instance().isLogin());
        assertEquals("exit", AppRun.startNext(MainActivity.class).getIntent().getStringExtra("key"));
        AppRun.pass(Duration.ofMillis(300));
        // No logout request at all: deleting ends the session on the device only, checked after
        // 300 ms more.
        assertTrue(AppRun.BACKEND.requests("vip/login/logout").isEmpty());
    }

    @Test
    public void aNewVersionIsOfferedAndItsDownloadedPackageInstalled() throws Exception {
        AppRun.BACKEND.put("vip/app/checkVersion", "{\"versionName\":\"3.4.0\",\"forceUpdateFlag\":0,"
                + "\"upgradeDesc\":\"修复问题\",\"downloadUrl\":\"https://oss.storage-host.example/app/member-3.4.0.apk\"}");
        // the package is already downloaded: the storage download itself cannot run against the stand-in
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "oss/member-3.4.0.apk");
        // mkdirs first because createNewFile fails when the parent directory is missing;
        // assertTrue also fails if the file is already there.
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        ActSet set = openSettings();
        String query = AppRun.awaitRequest("vip/app/checkVersion").query;
        // the app's own version (the manifest's) is shown and sent
        assertTrue(query, query.startsWith("appCode=3&platform=2&versionCode=30302"));
        // The settings row shows the app's version and the offered one.
        assertTrue(AppRun.texts(set.getWindow().getDecorView()).containsAll(List.of("V3.3.2", "3.4.0更新")));

        AppRun.shown(set.findViewById(R.id.tv_new_version)).performClick();
        AppRun.pass(Duration.ofMillis(300));
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog's texts, in order: version, description, install button, later button.
        assertEquals(List.of("3.4.0", "修复问题", "立即安装", "以后再说"), AppRun.texts(update.getWindow().getDecorView()));
        // a card in the middle of the window: 立即安装 a 44dp button, well under the settings' bar
        View button = AppRun.shown(update.findViewById(R.id.btn_update));
        float dp = set.getResources().getDisplayMetrics().density;
        // 44 dp in pixels is 44 times the display density, rounded; at density 1 that is 44 px.
        assertEquals(Math.round(44 * dp), button.getHeight());
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's top must lie more than 100 dp below the window's top.
        assertTrue(at[1] > 100 * dp);
        AppRun.shown(update.findViewById(R.id.btn_close));
        button.performClick();
        // With the file present, the button starts an install intent with the APK MIME type and a
        // content URI from the app's file provider.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.belbeto.member.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void aboutOpensFromSettingsUnderItsBarAndGoesBack() {
        ActSet set = openSettings();
        // The bar's title names the settings screen.
        assertEquals("设置", ((android.widget.TextView) AppRun.shown(set.findViewById(R.id.tool_title))).getText().toString());
        java.util.ArrayList<android.view.View> about = new java.util.ArrayList<>();
        set.getWindow().getDecorView().findViewsWithText(about, "关于我们", android.view.View.FIND_VIEWS_WITH_TEXT);
        // The about row is found by its label, and its first match is clicked.
        AppRun.shown(about.get(0)).performClick();
        ActAbout page = AppRun.startNext(ActAbout.class);
        // under the bar: the app's launcher icon and its name
        AppRun.shown(page.findViewById(R.id.iv_app_icon));
        TextView name = AppRun.shown(page.findViewById(R.id.tv_app_name));
        // The name shown must equal the app_name string resource.
        assertEquals(page.getString(R.string.app_name), name.getText().toString());
        AppRun.shown(page.findViewById(R.id.tool_back)).performClick();
        // The bar's back button finishes the about page.
        assertTrue(page.isFinishing());
    }
}
