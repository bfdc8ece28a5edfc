/*
 * Checks the relocate behaviour of ActChooseAddress. With permission granted it locates the user
 * and finishes with the nearest place. Without permission a prompt dialog appears, and relocating
 * then offers the location settings. Destroying the screen while it is locating leaves it
 * destroyed without a crash. setUp records consent and turns the GPS provider on for every test,
 * so the tests differ only by the permission grant.
 */
package com.belbeto.member.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

import com.amap.api.services.core.PoiItem;
import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActChooseAddress;
import com.belbeto.member.my.CoreRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A screen built on LocationBaseAct locates the user, or offers the settings when refused. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled in every test, so the refusal test fails to locate only because the
        // permission is missing.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static Dialog latest() {
        // The dialog most recently shown anywhere in the app, as recorded by Robolectric.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void relocatingReturnsTheNearestPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActChooseAddress choose = Robolectric.buildActivity(ActChooseAddress.class).setup().get();
        // Lets the screen's start-up work run before the relocate button is pressed.
        AppRun.pass(Duration.ofMillis(300));
        choose.findViewById(R.id.location_again).performClick();
        // Locating is asynchronous, so the test polls until the screen finishes itself.
        AppRun.waitUntil(choose::isFinishing);
        // The nearest place comes back as a PoiItem under "choose_map", with result code 106.
        assertEquals(106, shadowOf(choose).getResultCode());
        PoiItem nearest = shadowOf(choose).getResultIntent().getParcelableExtra("choose_map");
        assertEquals("厦门市", nearest.getCityName());
    }

    @Test
    public void refusingLocationOffersTheSettings() {
        // No permission is granted in this test, so opening the screen brings up the prompt dialog
        // checked below.
        ActChooseAddress choose = Robolectric.buildActivity(ActChooseAddress.class).setup().get();
        AppRun.pass(Duration.ofMillis(300));
        assertTrue(AppRun.texts(latest().getWindow().getDecorView()).contains("温馨提示"));
        // The first dialog is dismissed before relocating, so the next latest() returns the dialog
        // raised by the tap.
        latest().findViewById(R.id.tv_cancel).performClick();
        choose.findViewById(R.id.location_again).performClick();
        AppRun.pass(Duration.ofMillis(300));
        assertTrue(AppRun.texts(latest().getWindow().getDecorView()).contains("定位服务未开启"));
    }

    @Test
    public void closingTheScreenWhileLocatingDoesNotCrash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ActChooseAddress> screen = Robolectric.buildActivity(ActChooseAddress.class).setup();
        AppRun.pass(Duration.ofMillis(300));
        screen.get().findViewById(R.id.location_again).performClick();
        // The screen is torn down while locating is still under way; the following 300 ms lets any
        // pending callback run against the destroyed activity.
        screen.pause().stop().destroy();
        AppRun.pass(Duration.ofMillis(300));
        assertTrue(screen.get().isDestroyed());
    }
}
