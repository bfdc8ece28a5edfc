package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** M3/M4/U1: settings from the My tab, logging out, deleting the account, the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
    }

    private static ActSet openSettings() {
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("vip/vip/getUserInfo");
        main.findViewById(R.id.btn_set).performClick();
        return AppRun.startNext(ActSet.class);
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        ActSet set = openSettings();
        set.findViewById(R.id.btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("确定要退出当前账号吗？"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals("POST", AppRun.awaitRequest("vip/login/logout").method);
        assertFalse(CacheHelp.instance().isLogin());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        AppRun.pass(Duration.ofMillis(1500));
        Intent next = AppRun.startNext(MainActivity.class).getIntent();
        assertEquals("exit", next.getStringExtra("key"));
        assertTrue(set.isFinishing());
    }
}
