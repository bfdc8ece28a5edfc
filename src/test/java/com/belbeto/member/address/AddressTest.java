/*
 * Drives the address list, the address form and the map picker under Robolectric as a signed-in
 * member. The form is filled through type, which sets an EditText's text by id, and a map pick is
 * simulated by handing the form a PoiItem under choose_map with result code 106, the same code and
 * extra the map screen itself returns in the last test. Saved addresses are checked by parsing the
 * JSON body of the add or update request, field by field.
 */
package com.belbeto.member.address;

import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;
import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.address.view.ActMyAddress;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.store.ShopRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The member's delivery addresses and the map picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    /**
     * Sets the text directly, with no key events; the id must name an EditText in the given
     * activity.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addingAnAddressAsksForTheNameThenSavesTheMapPlace() {
        ActMyAddress list = Robolectric.buildActivity(ActMyAddress.class).setup().get();
        // The rows are checked only after the list request has been answered.
        awaitRequest("vip/address/getAdrList");
        View listView = list.getWindow().getDecorView();
        assertTrue(shows(listView, "中山路步行街3号楼502") && shows(listView, "李华 139****0002"));

        tap(listView, "新增收货地址");
        ActMyAddressEdit edit = AppRun.startNext(ActMyAddressEdit.class);
        tap(edit.getWindow().getDecorView(), "保存");
        // Saving the empty form is refused first with the toast asking for the receiver's name.
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.adr_name_edt, "张三");
        type(edit, R.id.adr_phone_edt, "13700000003");
        edit.findViewById(R.id.adr_edt).performClick();
        // Tapping the address field opens the map for a result; its intent is reused below to
        // return the pick.
        Intent toMap = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ActAddressMap.class.getName(), toMap.getComponent().getClassName());
        // The place's coordinates, title and snippet, with the province, city, district and adCode
        // set below, are what the form turns into the saved fields.
        PoiItem place = new PoiItem("p1", new com.amap.api.services.core.LatLonPoint(24.4801, 118.1802), "万达广场", "湖里区仙岳路");
        place.setProvinceName("福建省");
        place.setCityName("厦门市");
        place.setAdName("湖里区");
        place.setAdCode("350206");
        // Code 106 with the place under choose_map is the map's answer, from which the form fills
        // its location.
        shadowOf(edit).receiveResult(toMap, 106, new Intent().putExtra("choose_map", place));
        type(edit, R.id.adr_edt_d, "A座1201");
        // The add reply gives the new address the id 103.
        AppRun.BACKEND.put("vip/address/add", "{\"id\":\"103\",\"userName\":\"张三\"}");
        tap(edit.getWindow().getDecorView(), "保存");

        JsonObject body = JsonParser.parseString(awaitRequest("vip/address/add").body).getAsJsonObject();
        assertEquals("张三", body.get("userName").getAsString());
        assertEquals("万达广场", body.get("locationAddress").getAsString());
        assertEquals("A座1201", body.get("detailInfo").getAsString());
        // Worked: nationalCode joins 中国 with the place's province 福建省, city 厦门市 and district 湖里区,
        // separated by commas.
        assertEquals("中国,福建省,厦门市,湖里区", body.get("nationalCode").getAsString());
        assertEquals(24.4801, body.get("addressLat").getAsDouble(), 1e-9);
        assertTrue(edit.isFinishing());
        // Saving finishes the form with result code 1.
        assertEquals(1, shadowOf(edit).getResultCode());
    }

    @Test
    public void editingAnAddressUpdatesItUnderItsId() {
        // The address with id 102 that the edit form loads and fills its fields from.
        AppRun.BACKEND.put("vip/address/getAdr", "{\"id\":\"102\",\"addressLat\":24.4795,\"addressLng\":118.0894,\"userName\":\"李华\","
                + "\"phoneNumber\":\"13900000002\",\"provinceName\":\"福建省\",\"cityName\":\"厦门市\",\"countyName\":\"湖里区\","
                + "\"locationAddress\":\"软件园二期\",\"detailInfo\":\"望海路10号\",\"sex\":2,\"addressType\":2}");
        ActMyAddress list = Robolectric.buildActivity(ActMyAddress.class).setup().get();
        awaitRequest("vip/address/getAdrList");
        // 修改 in the row of 软件园二期 opens the form for that address.
        tap(ShopRun.row(list.getWindow().getDecorView(), "软件园二期"), "修改");
        ActMyAddressEdit edit = AppRun.startNext(ActMyAddressEdit.class);
        // The form loads the address by addressId before its fields are filled.
        assertTrue(awaitRequest("vip/address/getAdr").query.contains("addressId=102"));
        assertEquals("李华", ((EditText) edit.findViewById(R.id.adr_name_edt)).getText().toString());

        type(edit, R.id.adr_phone_edt, "1390000000");
        tap(edit.getWindow().getDecorView(), "保存");
        // Ten digits are refused with this toast; the eleven-digit number below passes.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.adr_phone_edt, "13900000009");
        tap(edit.getWindow().getDecorView(), "保存");
        JsonObject body = JsonParser.parseString(awaitRequest("vip/address/update").body).getAsJsonObject();
        // The update keeps id 102 and the place the address was loaded with; only the phone
        // changed.
        assertEquals("102", body.get("id").getAsString());
        assertEquals("13900000009", body.get("phoneNumber").getAsString());
        assertEquals("软件园二期", body.get("locationAddress").getAsString());
        // the toolbar's delete mark and the bar's 删除 ask before deleting the address
        ShopRun.tapPicture(edit.findViewById(R.id.delete1));
        assertTrue(shows(ShopRun.dialog(edit), "确认删除该地址？"));
        tap(edit.getWindow().getDecorView(), "删除");
        // Both delete controls open the same confirm question rather than deleting at once.
        assertTrue(shows(ShopRun.dialog(edit), "确认删除该地址？"));
    }

    @Test
    public void theMapListsNearbyPlacesAndSearchesByKeyword() {
        ActAddressMap map = Robolectric.buildActivity(ActAddressMap.class).setup().get();
        // A second lets the map list its nearby places.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View view = map.getWindow().getDecorView();
        // The field is focused before its text is set, as a user typing into it would do.
        map.findViewById(R.id.add_edt).requestFocus();
        type(map, R.id.add_edt, "万达");
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // The keyword search lists 万达 2 among its results.
        assertTrue(AppRun.texts(view).toString(), shows(view, "万达 2"));
        // With text in the field its clear mark is shown with its picture.
        org.junit.Assert.assertNotNull(((android.widget.ImageView) AppRun.shown(map.findViewById(R.id.add_edt_clear))).getDrawable());
        tapRow(map.findViewById(R.id.search_recycleView), "万达 2");
        // Tapping a result finishes with code 106, the code the form test hands back above.
        assertEquals(106, shadowOf(map).getResultCode());
        PoiItem picked = shadowOf(map).getResultIntent().getParcelableExtra("choose_map");
        // The picked PoiItem comes back under choose_map with its title.
        assertEquals("万达 2", picked.getTitle());
    }
}
