/*
 * Drives the address, city and area pickers as activities under Robolectric. Each test registers a
 * backend answer for the path the screen loads, waits for that request, taps a row by its text,
 * and then checks the result code and extras the activity finished with. The play-tab city test
 * and the area test also read the life address kept by CacheHelp, where a pick from those screens
 * is stored besides the result intent. Every test starts signed in through ShopRun.
 */
package com.belbeto.member.address;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActChooseAddress;
import com.belbeto.member.address.view.ActChooseArea;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.store.ShopRun;
import com.belbeto.member.tool.CacheHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The delivery location of the home tab, a city, and a county or street of the life feed. */
@RunWith(RobolectricTestRunner.class)
public class PickPlaceTest {

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    @Test
    public void aSavedAddressIsPickedAsTheDeliveryLocation() {
        // setup() runs the activity through create, start and resume, so the address list request
        // has already gone out when awaitRequest is reached.
        ActChooseAddress choose = Robolectric.buildActivity(ActChooseAddress.class).setup().get();
        awaitRequest("vip/address/getAdrList");
        View view = choose.getWindow().getDecorView();
        assertTrue(shows(view, "我的收货地址") && shows(view, "添加收货地址"));
        // Tapping the row of a saved address finishes the picker; in the list the backend returns,
        // that address has id 102.
        tapRow(view, "软件园二期");
        assertEquals(1, shadowOf(choose).getResultCode());
        AddressData picked = shadowOf(choose).getResultIntent().getParcelableExtra("address");
        assertEquals("102", picked.getId());
    }

    @Test
    public void aCityIsPickedFromTheIndexedList() {
        // Two index groups with one city each, so both cities must show as separate rows before
        // one is tapped.
        BACKEND.put("vip/address/getCityList", "[{\"cityIndex\":\"B\",\"cityItem\":[{\"regionId\":110100,\"regionName\":\"北京市\"}]},"
                + "{\"cityIndex\":\"X\",\"cityItem\":[{\"regionId\":350200,\"regionName\":\"厦门市\"}]}]");
        // Both "from" and "tag" are given, empty, and with them the picker loads
        // vip/address/getCityList rather than the play list.
        ActChooseCity city = Robolectric.buildActivity(ActChooseCity.class, new Intent().putExtra("from", "").putExtra("tag", "")).setup().get();
        awaitRequest("vip/address/getCityList");
        View view = city.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "北京市") && shows(view, "厦门市"));
        // The relocate entry must be visible on the city screen as well as the list.
        AppRun.shown(city.findViewById(com.belbeto.member.R.id.tv_location_again));
        // a typed name brings the clear mark, which empties the field again
        android.widget.EditText search = city.findViewById(com.belbeto.member.R.id.edt_search);
        search.setText("厦");
        // The 300 ms lets the screen react to the typed text before the clear mark is looked up
        // and tapped.
        AppRun.pass(java.time.Duration.ofMillis(300));
        ShopRun.tapPicture(city.findViewById(com.belbeto.member.R.id.iv_clear));
        assertEquals("", search.getText().toString());
        tapRow(view, "北京市");
        // Picking a city finishes with result code 200 and the picked name under "cityName".
        assertEquals(200, shadowOf(city).getResultCode());
        assertEquals("北京市", shadowOf(city).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void theCityPickerOfThePlayTabReturnsThePickedCity() {
        // the play tab opens the picker with "from" and no tag
        BACKEND.put("play/playCityOpen/open/nationalCities", "[{\"cityIndex\":\"B\",\"cityItem\":[{\"regionId\":110100,\"regionName\":\"北京市\"}]}]");
        // With "from" set to "play" the list comes from the play path instead, as the registered
        // answer shows.
        ActChooseCity city = Robolectric.buildActivity(ActChooseCity.class, new Intent().putExtra("from", "play")).setup().get();
        awaitRequest("play/playCityOpen/open/nationalCities");
        tapRow(city.getWindow().getDecorView(), "北京市");
        assertEquals(200, shadowOf(city).getResultCode());
        assertEquals("北京市", shadowOf(city).getResultIntent().getStringExtra("cityName"));
        // The pick is also saved as the life address, whose id is the regionId 110100 of the
        // tapped city.
        assertEquals("110100", CacheHelp.instance().getLifeAddress().id);
    }

    @Test
    public void aStreetOfTheLocatedCityBecomesTheLifeArea() {
        // The area screen locates the user, so location permission is granted before it is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A county-to-street tree: two counties, the first with two streets and the second with
        // one.
        BACKEND.put("play/region/open/countyStreetSort", "[{\"id\":\"350203\",\"label\":\"思明区\",\"children\":[{\"id\":\"a1\",\"label\":\"中华街道\",\"children\":[]},"
                + "{\"id\":\"a2\",\"label\":\"鹭江街道\",\"children\":[]}]},{\"id\":\"350206\",\"label\":\"湖里区\",\"children\":[{\"id\":\"b1\",\"label\":\"殿前街道\",\"children\":[]}]}]");
        ActChooseArea area = Robolectric.buildActivity(ActChooseArea.class).setup().get();
        awaitRequest("play/region/open/countyStreetSort");
        // The extra 500 ms after the request lets the county list render before its rows are
        // checked.
        AppRun.pass(Duration.ofMillis(500));
        View view = area.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "思明区") && shows(view, "湖里区"));
        AppRun.shown(area.findViewById(com.belbeto.member.R.id.tv_location_again));
        // Tapping a county brings up its streets; tapping a street then finishes the screen.
        tapRow(view, "湖里区");
        tapRow(view, "殿前街道");
        assertEquals(200, shadowOf(area).getResultCode());
        // The life address takes the street's id b1 as id and the id of its county, 350206, as
        // parentId.
        FilterAreaBean life = CacheHelp.instance().getLifeAddress();
        assertEquals("b1", life.id);
        assertEquals("350206", life.parentId);
    }
}
