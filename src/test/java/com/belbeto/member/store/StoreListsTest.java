/*
 * Covers the lists around a store: the in-store keyword search and its result screen, the nearby
 * list together with frequently visited shops, and the favourites screen with its shop and
 * activity tabs and its failure state. Each test stubs the endpoint answers in BACKEND first. It
 * then builds the activity with the extras a caller would put, awaits the requests the screen
 * sends and reads rows by their text. SHOPS serves as both the nearby answer and the favourites
 * answer.
 */
package com.belbeto.member.store;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.row;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.store.search.StoreProductSearchActivity;
import com.belbeto.member.store.search.StoreProductSearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Search inside a store, nearby and frequent stores, favourite shops. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class StoreListsTest {
    /**
     * Two shops at distances 300 and 1200 with different deliveryWay values. hasNextPage is false,
     * so the answer is a single page.
     */
    private static final String SHOPS = "{\"hasNextPage\":false,\"list\":[{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"tags\":[],\"distance\":300,\"deliveryWay\":2},"
            + "{\"shopId\":\"shop2\",\"shopShort\":\"果园小铺\",\"tags\":[],\"distance\":1200,\"deliveryWay\":1}]}";

    @Before
    public void setUp() {
        // Each test starts signed in at the located address, whose latitude and longitude the
        // nearby and favourites requests must carry.
        ShopRun.signedIn();
    }

    @Test
    public void aStoreSearchSuggestsThenListsTheStoresProductsForTheCart() {
        // Serves both the suggestions and the results: one sku with existPropertyFlag 1 but no
        // propertyList.
        BACKEND.put("vip/product/shopGoodsKeywordsPage", "{\"hasNextPage\":false,\"list\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓 500g\",\"shopId\":\"shop1\","
                + "\"retailPrice\":1500,\"existPropertyFlag\":1,\"stockNumber\":20}]}");
        // The extras the search screen reads: the shop's name and id, and shopStatus 0.
        Intent intent = new Intent().putExtra("shopName", "鲜果铺").putExtra("shopId", "shop1").putExtra("shopStatus", 0);
        StoreProductSearchActivity search = Robolectric.buildActivity(StoreProductSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("草莓");
        // Typing alone sends the suggestion query with the keyword in its body; no search tap is
        // needed.
        assertTrue(awaitRequest("vip/product/shopGoodsKeywordsPage").body.contains("\"keywords\":\"草莓\""));
        assertTrue(shows(search.findViewById(R.id.recycler_search), "丹东草莓 500g"));

        // The search button starts the result screen for a result. The started intent is read from
        // the shadow and the result activity is built from it, with the keyword under the kd
        // extra.
        tap(search.getWindow().getDecorView(), "搜索");
        Intent toResult = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("草莓", toResult.getStringExtra("kd"));
        StoreProductSearchResultActivity result = Robolectric.buildActivity(StoreProductSearchResultActivity.class, toResult).setup().get();
        awaitRequest("vip/product/shopGoodsKeywordsPage");
        View list = result.findViewById(R.id.recycler_view);
        // The price sort reloads the page with priceOrder 1 in the body.
        ShopRun.tapId(result.getWindow().getDecorView(), R.id.itsv_sort_price);
        assertTrue(awaitRequest("vip/product/shopGoodsKeywordsPage").body.contains("\"priceOrder\":1"));
        // Adding from a result row sends that row's sku and shop, even though the sku is flagged
        // as having specs.
        ShopRun.tapPicture(row(list, "丹东草莓 500g").findViewById(R.id.iv_add_cart));
        String add = awaitRequest("vip/cart/addCartMarket").body;
        assertTrue(add, add.contains("\"skuId\":\"s1\"") && add.contains("\"shopId\":\"shop1\""));
    }

    @Test
    public void nearbyStoresAreListedWithTheOnesVisitedOftenAndSortBySales() {
        BACKEND.put("vip/shop/queryNearbyShopList", SHOPS);
        BACKEND.put("vip/shop/queryFrequencyVisitShopList", "{\"hasNextPage\":false,\"list\":[{\"shopId\":\"shop3\",\"shopShort\":\"老王烘焙\"}]}");
        NearbyStoreActivity nearby = Robolectric.buildActivity(NearbyStoreActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // The frequent and nearby lists are both requested on start, and the nearby one carries
        // the location in its query string.
        awaitRequest("vip/shop/queryFrequencyVisitShopList");
        assertTrue(awaitRequest("vip/shop/queryNearbyShopList").query.contains("latitude=24.494062"));
        View view = nearby.getWindow().getDecorView();
        // The frequent shop and both nearby shops show on the same screen.
        assertTrue(AppRun.texts(view).toString(), shows(view, "老王烘焙") && shows(view, "鲜果铺") && shows(view, "果园小铺"));
        // Sorting by sales reloads the nearby list from its first page.
        tap(view, "销量");
        assertTrue(awaitRequest("vip/shop/queryNearbyShopList").query.contains("pageNum=1"));
        // A row tap starts the store page with that row's shopId, here shop2 for the second shop.
        tapRow(nearby.findViewById(R.id.recycleView), "果园小铺");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("shop2", store.getStringExtra("shopId"));
        // The back icon finishes the screen.
        ShopRun.tapPicture(nearby.findViewById(R.id.tool_back));
        assertTrue(nearby.isFinishing());
    }

    @Test
    public void aFavouriteShopIsRemovedFromTheList() {
        BACKEND.put("vip/shop/queryCollectedShopList", SHOPS);
        MyCollectionsActivity favourites = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        // The favourites request carries latitude then longitude as query parameters.
        assertTrue(awaitRequest("vip/shop/queryCollectedShopList").query.contains("latitude=24.494062&longitude=118.195225"));
        View view = favourites.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "商家收藏") && shows(view, "果园小铺"));
        // The row's right view removes the shop: it sends collectedShop with shop2 and op 2, the
        // op the store page uses to remove a favourite.
        row(view, "果园小铺").findViewById(R.id.right).performClick();
        String body = awaitRequest("vip/shop/collectedShop").body;
        assertTrue(body, body.contains("\"shopId\":\"shop2\"") && body.contains("\"op\":2"));
        // After the removal the list is fetched again, so two requests are recorded.
        assertEquals(2, BACKEND.requests("vip/shop/queryCollectedShopList").size());
        // the activity tab: a favourite activity is cancelled from its row
        BACKEND.put("play/childAct/queryMyActPageListByTabType", "{\"hasNextPage\":false,\"list\":[{\"id\":\"a7\",\"title\":\"亲子烘焙课\",\"applySuccessNum\":3,\"actCheck\":1,\"actStatus\":1}]}");
        // The activity tab is found by its label, then walked up to its TabView, which is the view
        // that takes the click.
        View tab = ShopRun.find(view, "活动收藏");
        while (!(tab instanceof com.google.android.material.tabs.TabLayout.TabView)) tab = (View) tab.getParent();
        assertTrue(AppRun.shown(tab).performClick());
        awaitRequest("play/childAct/queryMyActPageListByTabType");
        // The cancel button inside the activity's row sends that activity's id, a7.
        tap(row(view, "亲子烘焙课"), "取消收藏");
        assertTrue(awaitRequest("play/childActVip/cancelCollectAct").body.contains("a7"));
    }

    @Test
    public void aFailedFavouritesListStopsRefreshing() {
        // The favourites list answers HTTP 500 with a message.
        BACKEND.fail("vip/shop/queryCollectedShopList", 500, "服务繁忙");
        MyCollectionsActivity favourites = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        awaitRequest("vip/shop/queryCollectedShopList");
        // Lets the failure handling run before the refresh state is read.
        AppRun.pass(Duration.ofMillis(500));
        SwipeRefreshLayout refresh = favourites.findViewById(R.id.swipe_refresh);
        // A failed load must stop the refresh spinner, and the empty text must show.
        assertFalse(refresh.isRefreshing());
        assertTrue(shows(favourites.getWindow().getDecorView(), "暂无收藏"));
    }

    @Test
    public void aSuggestedProductWithSpecsOpensOnItsOwnInTheResults() {
        // Like the first test's answer, but with a propertyList holding one option.
        BACKEND.put("vip/product/shopGoodsKeywordsPage", "{\"hasNextPage\":false,\"list\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓 500g\",\"shopId\":\"shop1\","
                + "\"retailPrice\":1500,\"existPropertyFlag\":1,\"stockNumber\":20,\"propertyList\":[{\"attributeName\":\"规格\",\"optionsList\":[{\"optionName\":\"500g\"}]}]}]}");
        Intent intent = new Intent().putExtra("shopName", "鲜果铺").putExtra("shopId", "shop1").putExtra("shopStatus", 0);
        StoreProductSearchActivity search = Robolectric.buildActivity(StoreProductSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("草莓");
        awaitRequest("vip/product/shopGoodsKeywordsPage");
        // Tapping a suggestion row starts the result screen for that product directly.
        tapRow(search.findViewById(R.id.recycler_search), "丹东草莓 500g");
        // the system hands the extras to the results screen in a parcel
        Parcel parcel = Parcel.obtain();
        // Writes the started intent into a Parcel and rewinds it to position 0, so the result
        // screen gets the extras as they come out of marshalling, the way the system delivers
        // them.
        shadowOf(search).getNextStartedActivityForResult().intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StoreProductSearchResultActivity result = Robolectric.buildActivity(StoreProductSearchResultActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // The product passed through the parcel shows in the result list.
        assertTrue(shows(result.findViewById(R.id.recycler_view), "丹东草莓 500g"));
    }
}
