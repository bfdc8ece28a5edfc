/*
 * Checks the scan button on MainActivity's life tab. The button starts the zxing CaptureActivity,
 * and the code handed back decides the outcome: a toast rejects the code, or a shop-status request
 * leads to the shop screen. setUp records consent and login and grants the camera permission the
 * scanner needs.
 */
package com.belbeto.member.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.my.CoreRun;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The life tab's scan button opens the scanner, and the scanned code opens its shop. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps scan on the life tab and answers the scanner with the code. */
    private static void scan(MainActivity main, String code) {
        // Clicking scan starts the scanner; the test answers it itself through receiveResult, with
        // the scanned text under "codedContent".
        main.findViewById(R.id.btn_scan).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        AppRun.pass(Duration.ofMillis(300));
    }

    @Test
    public void aShopCodeOpensTheShopAndAnUnknownCodeIsRefused() {
        AppRun.BACKEND.put("play/playShopApply/open/shop/status/s9", "{\"status\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second lets the main screen settle so the life tab and its scan button are ready.
        AppRun.pass(Duration.ofSeconds(1));
        // A pathType of 7 is not handled, so this scan ends in the unrecognised-code toast.
        scan(main, "https://h5.example/scan?pathType=7");
        assertEquals("无法识别二维码， 请确认是否正确", ShadowToast.getTextOfLatestToast());

        // pathType 0 with a shopId first checks that shop's status; with the answer registered
        // above, ShopInfoActivity opens with the same shopId.
        scan(main, "https://h5.example/scan?pathType=0&shopId=s9");
        AppRun.awaitRequest("play/playShopApply/open/shop/status/s9");
        assertEquals("s9", AppRun.startNext(ShopInfoActivity.class).getIntent().getStringExtra("shopId"));
    }
}
