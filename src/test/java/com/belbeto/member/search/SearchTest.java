/*
 * Drives the mall keyword search screens, ActSearch and ActSearchResult, under Robolectric with
 * ShopRun's signed-in session and canned BACKEND answers. setUp puts one product page of two items
 * from two shops, and the same page serves both the suggestions in ActSearch and the results in
 * ActSearchResult. The tests type into the search field, tap results and add-to-cart buttons, and
 * then read the request bodies, toasts and visible texts. The history check reopens ActSearch to
 * see that the submitted keyword outlived the first activity.
 */
package com.belbeto.member.search;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.store.ShopRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Keyword search with history, hot words and suggestions, and its product and shop results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        ShopRun.signedIn();
        // Items s1 and s7 come from shops shop1 and shop2, so the results can be told apart by
        // both sku and shop.
        BACKEND.put("vip/product/getSearchMulti", "{\"hasNextPage\":false,\"list\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓 500g\",\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"retailPrice\":1500},"
                + "{\"skuId\":\"s7\",\"skuName\":\"草莓酸奶\",\"shopId\":\"shop2\",\"shopShort\":\"果园小铺\",\"retailPrice\":690}]}");
    }

    @Test
    public void aKeywordSuggestsProductsOpensTheResultsAndIsKeptInHistory() {
        ActSearch search = Robolectric.buildActivity(ActSearch.class, new Intent().putExtra("key", "草莓").putExtra("type", 1)).setup().get();
        // Hot words are asked for when the screen opens, so the test waits for that request before
        // it reads them.
        awaitRequest("vip/home/getHot");
        View view = search.getWindow().getDecorView();
        assertTrue(shows(view, "热门搜索") && shows(view, "车厘子"));

        EditText edit = search.findViewById(R.id.edt_search);
        edit.setText("草");
        // Two edits within 300 ms lead to a single suggestion request that carries only the last
        // text, 草莓酸. The first text, 草, is never sent.
        AppRun.pass(Duration.ofMillis(300));
        edit.setText("草莓酸");
        assertTrue(awaitRequest("vip/product/getSearchMulti").body.contains("\"keyword\":\"草莓酸\""));
        assertEquals(1, BACKEND.requests("vip/product/getSearchMulti").size());
        assertTrue(shows(search.findViewById(R.id.recycler_search), "草莓酸奶"));
        // the clear mark empties the field
        ShopRun.tapPicture(search.findViewById(R.id.btn_clear));
        assertEquals("", edit.getText().toString());

        // An empty field refuses the search with a toast and starts no activity.
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        edit.setText("鲜牛奶");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword opens the results for a result and passes the keyword in the kd extra.
        Intent results = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("鲜牛奶", results.getStringExtra("kd"));

        // A new ActSearch with no extras still lists 鲜牛奶, so the history is stored outside the
        // activity. 清空历史 then removes it from the screen.
        ActSearch again = Robolectric.buildActivity(ActSearch.class).setup().get();
        assertTrue(shows(again.getWindow().getDecorView(), "鲜牛奶"));
        tap(again.getWindow().getDecorView(), "清空历史");
        assertTrue(!shows(again.getWindow().getDecorView(), "鲜牛奶"));
    }

    @Test
    public void resultsSortAndSwitchToShops() {
        BACKEND.put("vip/product/getSearchMultiShop", "{\"hasNextPage\":false,\"list\":[{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"distance\":300,\"tags\":[],\"deliveryWay\":2,"
                + "\"shopSearchSkuList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓 500g\",\"retailPrice\":1500}]}]}");
        ActSearchResult result = Robolectric.buildActivity(ActSearchResult.class, new Intent().putExtra("kd", "草莓")).setup().get();
        // The results are first asked for with sortType 3, and tapping 销量 asks again with sortType
        // 1.
        assertTrue(awaitRequest("vip/product/getSearchMulti").body.contains("\"sortType\":3"));
        View view = result.getWindow().getDecorView();
        assertTrue(shows(view, "草莓酸奶") && shows(view, "果园小铺"));

        // The add button in the 草莓酸奶 row must put that row's sku, s7, into the cart.
        ShopRun.tapPicture(ShopRun.row(view, "草莓酸奶").findViewById(R.id.ivAddCart));
        assertTrue(awaitRequest("vip/cart/addCartMarket").body.contains("\"skuId\":\"s7\""));
        tap(view, "销量");
        assertTrue(awaitRequest("vip/product/getSearchMulti").body.contains("\"sortType\":1"));
        // Switching to shops asks getSearchMultiShop with the same keyword and lists each shop
        // with its matching skus.
        ShopRun.tapPicture(result.findViewById(R.id.screen_shop_product));
        String shops = awaitRequest("vip/product/getSearchMultiShop").body;
        assertTrue(shops, shops.contains("\"keyword\":\"草莓\""));
        assertTrue(AppRun.texts(view).toString(), shows(view, "鲜果铺") && shows(view, "丹东草莓 500g"));
    }

    @Test
    public void aPickedProductStaysOneRowAfterTheAddressIsAdded() {
        // The cart answers with error 5020002 asking for an address. This makes the screen show a
        // dialog whose 去填写 button opens an address screen for a result.
        BACKEND.fail("vip/cart/addCartMarket", 5020002, "请先填写收货地址");
        ProductBaseData item = new ProductBaseData();
        item.setSkuId("s1");
        item.setSkuName("丹东草莓 500g");
        // Opened with a picked item instead of a keyword, the result list shows that product.
        ActSearchResult result = Robolectric.buildActivity(ActSearchResult.class, new Intent().putExtra("item", item)).setup().get();
        AppRun.pass(Duration.ofMillis(300));
        View list = result.findViewById(R.id.recycler_view);
        ShopRun.tapPicture(ShopRun.row(list, "丹东草莓 500g").findViewById(R.id.ivAddCart));
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.getWindow().getDecorView(), "去填写");
        AddressData address = new AddressData(24.49, 118.19, "福建省", "厦门市", "思明区", "中山路", "", "350203");
        // Feeds the address screen's answer back with result code 1 and the new address in the
        // address extra.
        shadowOf(result).receiveResult(shadowOf(result).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("address", address));
        AppRun.pass(Duration.ofMillis(300));
        // Collections.frequency makes a second copy of the row fail the test, as well as a missing
        // row.
        assertEquals(1, Collections.frequency(AppRun.texts(list), "丹东草莓 500g"));
    }
}
