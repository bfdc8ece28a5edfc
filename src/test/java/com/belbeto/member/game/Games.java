package com.belbeto.member.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.belbeto.member.AppRun;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.match.Ui;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;

import org.robolectric.RuntimeEnvironment;

/** Start state of the game screens: logged in, the life city chosen and the device located. */
final class Games {
    private Games() {
    }

    static void loggedIn() {
        Ui.loggedIn();
        FilterAreaBean city = new FilterAreaBean("350200", "厦门市", 2, 24.48, 118.09);
        city.cityName = "厦门市";
        CacheHelp.instance().setLifeAddress(city);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the life page locates the device (AMap stand-in) and keeps the fix, as its DialogHelp does
        CacheHelp.instance().setPlayRealAddress(null);
        AMapClientInstance.getInstance().start(Ui.host(), "", false, (location, address) -> CacheHelp.instance().setPlayRealAddress(address));
        AppRun.waitUntil(() -> CacheHelp.instance().getPlayRealAddress() != null);
    }
}
