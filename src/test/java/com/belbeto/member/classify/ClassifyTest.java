/*
 * Drives the category screens against stubbed backend answers. ClassifyActivity asks for the
 * products of the sub-category it starts on, and NewClassifyActivity for the category id passed in
 * its intent. Each test waits for the request that a screen or a tap should send, parses its JSON
 * body to check which category, sku, shop or count was asked for, and then looks for the rows the
 * stubbed answer puts on screen. The last test calls the classify fragment's remote-data callback
 * by hand and counts the decor view's children to see the flying dot appear.
 */
package com.belbeto.member.classify;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.row;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.store.ShopRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** All categories, and one category from the home grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class ClassifyTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen opens for a signed-in member.
        ShopRun.signedIn();
    }

    @Test
    public void allCategoriesShowSubCategoriesAndTheirProductsWhichGoToTheCart() {
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        // No tap is needed for this request: the screen sends it on opening, for c11, the
        // sub-category it starts on.
        JsonObject products = JsonParser.parseString(awaitRequest("vip/product/getCategoryProduct").body).getAsJsonObject();
        assertEquals("c11", products.get("productCategoryId").getAsString());
        View view = activity.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "浆果") && shows(view, "柑橘") && shows(view, "蓝莓 125g"));

        // The search box must be on screen with this hint before anything is typed.
        assertEquals("请输入你要查找的商品", ((TextView) AppRun.shown(view.findViewById(R.id.classify_search))).getHint().toString());
        // all categories open under the search box at first; 收起 closes them, the expand mark opens them
        ShopRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收起");
        // The expand mark opens the category dialog again, so the latest dialog is looked up
        // afresh before 收起 is tapped a second time.
        ShopRun.tapPicture(view.findViewById(R.id.ivExpandAll));
        ShopRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收起");

        // blueberries come in sizes: the spec panel picks two of them
        BACKEND.put("vip/product/getCategoryProduct", "{\"list\":[{\"skuId\":\"s4\",\"shopSkuId\":\"s4\",\"skuName\":\"蓝莓 125g\",\"shopId\":\"shop2\",\"existPropertyFlag\":0,\"stockNumber\":8}]}");
        // Picking another sub-category sends a new product request for c12, and the stub set just
        // above answers it with the single s4 row in shop2.
        tapRow(view, "柑橘");
        assertTrue(awaitRequest("vip/product/getCategoryProduct").body.contains("\"productCategoryId\":\"c12\""));
        ShopRun.tapPicture(row(view, "蓝莓 125g").findViewById(R.id.ivAddCart));
        // The spec panel's decor view is kept, so the same view is tapped again after the panel is
        // closed and reopened.
        View spec = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShopRun.tapPicture(spec.findViewById(R.id.iv_close));
        // iv_close must dismiss the panel before the row's add button is tapped a second time.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShopRun.tapPicture(row(view, "蓝莓 125g").findViewById(R.id.ivAddCart));
        // One tap on product_add followed by 加入购物车 must send number 2, together with the skuId and
        // shopId of the stubbed row.
        ShopRun.tapPicture(spec.findViewById(R.id.product_add));
        ShopRun.tap(spec, "加入购物车");
        JsonObject add = JsonParser.parseString(awaitRequest("vip/cart/addCartMarket").body).getAsJsonObject();
        assertEquals("s4", add.get("skuId").getAsString());
        assertEquals("shop2", add.get("shopId").getAsString());
        assertEquals(2, add.get("number").getAsInt());
    }

    @Test
    public void oneCategoryShowsItsChipsAndTheChosenChipsProducts() {
        // The id extra c1 is the parent category, which comes back as productCategoryParentId in
        // the product request below.
        NewClassifyActivity activity = Robolectric.buildActivity(NewClassifyActivity.class, new Intent().putExtra("id", "c1")).setup().get();
        awaitRequest("vip/product/getClassifyNew");
        View view = activity.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "新鲜水果") && shows(view, "浆果"));
        // Tapping the 柑橘 chip asks for the products of c12 under parent c1.
        tapRow(view, "柑橘");
        JsonObject products = JsonParser.parseString(awaitRequest("vip/product/getCategoryProductNew").body).getAsJsonObject();
        assertEquals("c12", products.get("productCategoryId").getAsString());
        assertEquals("c1", products.get("productCategoryParentId").getAsString());
        assertTrue(shows(view, "蓝莓 125g"));
        // The toolbar cart icon must start ShoppingCartActivity, which is read from the next
        // started intent.
        ShopRun.tapPicture(activity.findViewById(R.id.toolBar_cart));
        assertEquals(com.belbeto.member.cart.ShoppingCartActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAddedProductFliesFromItsButtonToTheCart() {
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        awaitRequest("vip/product/getCategoryProduct");
        View view = activity.getWindow().getDecorView();
        AppRun.waitUntil(() -> shows(view, "蓝莓 125g"));
        ShopRun.tapPicture(row(view, "蓝莓 125g").findViewById(R.id.ivAddCart));
        // The classify fragment is fetched from frg_container so its callback can be called
        // directly, without waiting for the cart to answer.
        FrgClassify classify = (FrgClassify) activity.getSupportFragmentManager().findFragmentById(R.id.frg_container);
        // The decor view's children are counted before the callback. Exactly one more child
        // afterwards is the dot that flies to the cart.
        int before = ((android.view.ViewGroup) view).getChildCount();
        // the cart reports the product added: a dot flies over the screen towards the cart
        classify.onRemoteDataCallBack(101, 1);
        assertEquals(before + 1, ((android.view.ViewGroup) view).getChildCount());
    }
}
