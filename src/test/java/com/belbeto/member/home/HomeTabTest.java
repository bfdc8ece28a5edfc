/*
 * Robolectric tests of the main screen's shopping tab and its product feed. setUp signs in, puts
 * canned replies into AppRun.BACKEND keyed by request path, builds MainActivity, selects tab index
 * 1 and waits for the product request before keeping the window's decor view. Tests then assert on
 * the texts shown, on recorded requests (their query string or JSON body), and on the next
 * activity started, read from Robolectric's application shadow. Some tests change a reply or clear
 * recorded requests and build a second MainActivity, because replies only take effect for requests
 * made after they are put.
 */
package com.belbeto.member.home;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.row;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapId;
import static com.belbeto.member.store.ShopRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.activity.PanicBuyActivity;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.MainTabLayout;
import com.belbeto.member.cart.ShoppingCartActivity;
import com.belbeto.member.classify.NewClassifyActivity;
import com.belbeto.member.search.ActSearch;
import com.belbeto.member.store.NearbyStoreActivity;
import com.belbeto.member.store.ShopRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shopping tab of the main screen and its product feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class HomeTabTest {
    /**
     * Decor view of the MainActivity built in setUp; every test that reads it relies on setUp
     * having waited for the product request first.
     */
    private View home;

    @Before
    public void setUp() {
        // Signing in and putting the replies must come before the activity is built, so the
        // replies exist when the tab makes its requests.
        ShopRun.signedIn();
        // daily specials on: two goods, and a slot running until 12:00
        BACKEND.put("vip/activitySku/dailySpecials", "{\"activityShow\":true,\"activityTimeList\":[{\"progress\":true,\"activityTime\":\"10:00:00\","
                + "\"currentTime\":\"2025-06-01 10:10:00\",\"activityEndTime\":\"2025-06-01 12:00:00\"}],"
                + "\"activityGoods\":[{\"skuName\":\"海南芒果 1kg\",\"activityPrice\":990},{\"skuName\":\"阳光玫瑰 500g\",\"activityPrice\":1590}]}");
        // The count "2" is what theCartButtonShowsTheCountAndOpensTheCart expects to see as the
        // badge text "[2]".
        BACKEND.put("vip/cart/getTotalCartNumber", "2");
        // Its one good, 土鸡蛋, is among the texts the first test expects on the tab.
        BACKEND.put("vip/activitySku/limitedPurchase", "{\"activityShow\":true,\"activityGoods\":[{\"skuName\":\"土鸡蛋\",\"retailPrice\":3000}]}");
        // A home shop list holding a single shop.
        BACKEND.put("vip/home/getHomeShop", "{\"shopVoList\":[{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\"}]}");
        // setup() drives the activity through create, start and resume, so its views exist when
        // the tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar drops a tap within a second of the last one (ClickTimeUtil)
        AppRun.pass(java.time.Duration.ofSeconds(1));
        ((MainTabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // Waiting for the feed request means the tab has finished loading far enough that the feed
        // rows can be read.
        awaitRequest("vip/product/getProduct");
        // The decor view spans the whole window, so text searches also cover the tab bar and
        // header.
        home = main.getWindow().getDecorView();
    }

    @Test
    public void theTabShowsTheNearestSavedAddressCategoriesHotWordsAndChannels() {
        // the saved address within 500 m of the position becomes the delivery address
        assertTrue(shows(home, "中山路步行街"));
        // The channel request is taken from the recorded requests; its query must name shop
        // 350203.
        assertTrue(awaitRequest("vip/home/getChannel").query.contains("shopId=350203"));
        // Each text doubles as the assertion message, so a failure names the text that is missing.
        for (String text : new String[]{"新鲜水果", "时令蔬菜", "全部分类", "车厘子", "土鸡蛋", "推荐", "水果", "丹东草莓 500g", "纯牛奶 1L"}) {
            assertTrue(text, shows(home, text));
        }
        // the daily specials with their titles, counting down in hours:minutes:seconds
        for (String text : new String[]{"海南芒果 1kg", "阳光玫瑰 500g", "¥9.9"}) assertTrue(text, shows(home, text));
        // The countdown is split over several text views, so their texts are joined before
        // matching.
        String countdown = String.join("", AppRun.texts(home.findViewById(R.id.day_count_down)));
        // From the reply, current time 10:10:00 to end time 12:00:00 is 1 h 50 min, giving
        // 01:50:00; 01:49:5x is also accepted because the clock moved on by a second or more
        // during setUp.
        assertTrue(countdown, countdown.matches("01:(50:00|49:5\\d)"));
        // A second passes before the row tap, the same gap setUp leaves before its tab tap.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        tapRow(home, "新鲜水果");
        Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewClassifyActivity.class.getName(), next.getComponent().getClassName());
        // c1 is the id the category 新鲜水果 carries, so the extra shows the tapped row's id is passed
        // on.
        assertEquals("c1", next.getStringExtra("id"));
    }

    @Test
    public void nineCategoriesThatFitTheGridKeepTheIndicatorLineAtItsStart() {
        // nine categories and the appended "全部分类" fill the two rows of five: nothing to scroll
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            list.append(i > 1 ? "," : "").append("{\"categoryId\":\"c").append(i).append("\",\"showName\":\"分类").append(i).append("\"}");
        }
        // Replaced before a second MainActivity is built, so only that activity sees nine
        // categories.
        BACKEND.put("vip/home/getHClassifyList", "{\"categoryList\":[" + list + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.pass(java.time.Duration.ofSeconds(1));
        ((MainTabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        awaitRequest("vip/product/getProduct");
        // Gives the grid and indicator time to lay out before the line's offset is read.
        AppRun.pass(java.time.Duration.ofMillis(500));
        View indicator = main.findViewById(R.id.recycler_indicator);
        assertTrue(indicator.isShown());
        // A delta of 0 demands an offset of exactly zero: the line has not moved from its start.
        assertEquals(0f, indicator.findViewById(R.id.main_line).getTranslationX(), 0f);
    }

    @Test
    public void theLimitedBuyAndTheNearbyShopsOpenTheirScreens() {
        // Each nextStarted call consumes one started intent, so the two assertions check the two
        // taps in order.
        tap(home, "限时抢购");
        assertEquals(PanicBuyActivity.class.getName(), nextStarted());
        tap(home, "逛附近门店");
        assertEquals(NearbyStoreActivity.class.getName(), nextStarted());
    }

    @Test
    public void savedAddressesFarFromHereAreOfferedBesideANewOne() {
        // the only saved address lies 11 km away: the tab asks which address to deliver to
        BACKEND.put("vip/address/getAdrList", "{\"hasNextPage\":false,\"list\":[{\"id\":\"102\",\"addressLat\":24.4795,\"addressLng\":118.0894,"
                + "\"userName\":\"李华\",\"locationAddress\":\"软件园二期\",\"detailInfo\":\"望海路10号\",\"addressType\":1}]}");
        // Drops the requests recorded during setUp, so the awaitRequest below matches the address
        // request of this new activity.
        BACKEND.clearRequests();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.pass(java.time.Duration.ofSeconds(1));
        ((MainTabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        awaitRequest("vip/address/getAdrList");
        View choose = ShopRun.dialog(main);
        // The row joins locationAddress and detailInfo: 软件园二期 + 望海路10号 reads 软件园二期望海路10号.
        assertTrue(AppRun.texts(choose).toString(), shows(choose, "软件园二期望海路10号"));
        tap(choose, "添加收货地址");
        assertEquals(com.belbeto.member.address.view.ActMyAddressEdit.class.getName(), nextStarted());
    }

    /**
     * Returns the class name of the next started activity and consumes it; if none was started,
     * getNextStartedActivity gives null and the call throws NullPointerException.
     */
    private static String nextStarted() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void addingAFeedProductToTheCartShowsRecommendationsUnderIt() {
        // One liked and one recommended product, which become the two rows added under the
        // product.
        BACKEND.put("vip/home/getHomeChannelBySkuId", "{\"likeSkuList\":[{\"skuId\":\"s5\",\"skuName\":\"有机酸奶\",\"shopId\":\"shop1\",\"retailPrice\":890}],"
                + "\"recommendedSkuList\":[{\"skuId\":\"s6\",\"skuName\":\"全麦面包\",\"shopId\":\"shop1\",\"retailPrice\":1200}]}");
        View milk = row(home, "纯牛奶 1L");
        ShopRun.tapPicture(milk.findViewById(R.id.ivAddCart));
        // The add-to-cart body is JSON; its fields are checked one by one.
        JsonObject add = JsonParser.parseString(awaitRequest("vip/cart/addCartMarket").body).getAsJsonObject();
        // s2 is the sku id of the 纯牛奶 1L row, so the add names the tapped product.
        assertEquals("s2", add.get("skuId").getAsString());
        assertEquals(1, add.get("number").getAsInt());
        assertEquals(0, add.get("addressFlag").getAsInt());
        // Recommendations are requested for the same sku, passed as channelId.
        assertTrue(awaitRequest("vip/home/getHomeChannelBySkuId").query.contains("channelId=s2"));
        AppRun.pass(java.time.Duration.ofMillis(500));
        // the two recommendation rows come right under the product
        androidx.recyclerview.widget.RecyclerView feed = (androidx.recyclerview.widget.RecyclerView) milk.getParent();
        // the banner row of the sample banners, the two products, then the two recommendation rows
        assertEquals(5, feed.getAdapter().getItemCount());
        // Position 4 is the last row; scrolling there makes the RecyclerView bind it, since only
        // bound rows have texts to read.
        feed.scrollToPosition(4);
        AppRun.pass(java.time.Duration.ofMillis(500));
        assertTrue(AppRun.texts(feed).toString(), shows(feed, "有机酸奶") && shows(feed, "全麦面包"));
    }

    @Test
    public void afterTheFeedIsReloadedAnAddKeepsTheProductsBelow() {
        BACKEND.put("vip/home/getHomeChannelBySkuId", "{\"likeSkuList\":[{\"skuId\":\"s5\",\"skuName\":\"有机酸奶\",\"shopId\":\"shop1\",\"retailPrice\":890}],"
                + "\"recommendedSkuList\":[{\"skuId\":\"s6\",\"skuName\":\"全麦面包\",\"shopId\":\"shop1\",\"retailPrice\":1200}]}");
        ShopRun.tapPicture(row(home, "纯牛奶 1L").findViewById(R.id.ivAddCart));
        awaitRequest("vip/home/getHomeChannelBySkuId");
        AppRun.pass(java.time.Duration.ofMillis(500));
        // a shared product tag reloads the feed from its first page, now with two more products
        BACKEND.put("vip/product/getProduct", "{\"hasNextPage\":false,\"total\":4,\"list\":["
                + "{\"skuId\":\"s1\",\"skuName\":\"丹东草莓 500g\",\"shopId\":\"shop1\",\"retailPrice\":1500,\"introduceFlag\":1,\"stockNumber\":20},"
                + "{\"skuId\":\"s2\",\"skuName\":\"纯牛奶 1L\",\"shopId\":\"shop1\",\"retailPrice\":550,\"introduceFlag\":1,\"stockNumber\":50},"
                + "{\"skuId\":\"s3\",\"skuName\":\"土鸡蛋 10枚\",\"shopId\":\"shop1\",\"retailPrice\":1800,\"introduceFlag\":1,\"stockNumber\":30},"
                + "{\"skuId\":\"s4\",\"skuName\":\"全脂酸奶\",\"shopId\":\"shop1\",\"retailPrice\":990,\"introduceFlag\":1,\"stockNumber\":30}]}");
        // Clears older requests so the next awaitRequest waits for the reload's own product
        // request.
        BACKEND.clearRequests();
        com.jeremyliao.liveeventbus.LiveEventBus.get("product_tag_share").post(true);
        awaitRequest("vip/product/getProduct");
        AppRun.pass(java.time.Duration.ofMillis(500));
        // The row is looked up again because the reload rebinds the feed.
        View milk = row(home, "纯牛奶 1L");
        androidx.recyclerview.widget.RecyclerView feed = (androidx.recyclerview.widget.RecyclerView) milk.getParent();
        // Row count before the add, so the check below does not depend on the banner row or
        // leftover recommendations.
        int rows = feed.getAdapter().getItemCount();
        ShopRun.tapPicture(milk.findViewById(R.id.ivAddCart));
        awaitRequest("vip/home/getHomeChannelBySkuId");
        AppRun.pass(java.time.Duration.ofMillis(500));
        // the two recommendation rows come under the milk, and no product row goes
        assertEquals(rows + 2, feed.getAdapter().getItemCount());
        // rows + 1 is the last row after the two insertions; with rows at 5 the count becomes 7
        // and position 6 is last.
        feed.scrollToPosition(rows + 1);
        AppRun.pass(java.time.Duration.ofMillis(500));
        // Both products after the milk are still in the feed, so the insertion removed no product
        // row.
        assertTrue(AppRun.texts(feed).toString(), shows(feed, "土鸡蛋 10枚") && shows(feed, "全脂酸奶"));
    }

    @Test
    public void theHeaderShowsTheShopPickedFromTheShopList() {
        // what the market home does with the shop list the server sends: the header takes the first shop
        java.util.List<com.belbeto.member.home.module.ShopData> shops = new com.google.gson.Gson().fromJson(
                "[{\"id\":\"shop7\",\"shopShort\":\"万象城店\",\"martLogo\":\"mart/m7.png\"}]",
                new com.google.gson.reflect.TypeToken<java.util.List<com.belbeto.member.home.module.ShopData>>() { }.getType());
        com.belbeto.member.view.TopRelativeLayout header = home.findViewById(R.id.top_change_ly);
        // Feeds the list straight to the header with the cached address, without going through a
        // server request.
        header.setDataDefault(shops, com.belbeto.member.tool.CacheHelp.instance().getAddress());
        AppRun.pass(java.time.Duration.ofMillis(100));
        // ShopRun.find looks for the shop's short name inside the header; its result is not kept.
        ShopRun.find(header, "万象城店");
    }

    @Test
    public void aShopWithNoMartLogoStillShowsInTheHeader() {
        // the shop list as the server may send it, without a mart logo
        java.util.List<com.belbeto.member.home.module.ShopData> shops = new com.google.gson.Gson().fromJson(
                "[{\"id\":\"shop8\",\"shopShort\":\"湖滨店\"}]",
                new com.google.gson.reflect.TypeToken<java.util.List<com.belbeto.member.home.module.ShopData>>() { }.getType());
        com.belbeto.member.view.TopRelativeLayout header = home.findViewById(R.id.top_change_ly);
        header.setDataDefault(shops, com.belbeto.member.tool.CacheHelp.instance().getAddress());
        AppRun.pass(java.time.Duration.ofMillis(100));
        ShopRun.find(header, "湖滨店");
    }

    @Test
    public void theSearchBoxOpensTheSearchWithItsHotWord() {
        // the box rotates the sample's search-bar words; a tap on the one in sight searches for it
        String word = ((TextView) ((ViewFlipper) home.findViewById(R.id.view_flipper)).getCurrentView()).getText().toString();
        assertTrue(word, word.equals("草莓") || word.equals("鲜牛奶"));
        // The tap is limited to the search box, so a matching text elsewhere cannot take it.
        tap(home.findViewById(R.id.tv_search), word);
        ActSearch search = AppRun.startNext(ActSearch.class);
        // The search screen carries the tapped word as its hint, not as entered text.
        assertEquals(word, ((EditText) search.findViewById(R.id.edt_search)).getHint().toString());
    }

    @Test
    public void theCartButtonShowsTheCountAndOpensTheCart() {
        View cart = home.findViewById(R.id.cartView);
        AppRun.shown(cart.findViewById(R.id.img_cart));
        // The count 2 from setUp's cart reply is the only text inside the cart button.
        assertEquals("[2]", AppRun.texts(cart).toString());
        tapId(home, R.id.cartView);
        ShoppingCartActivity list = AppRun.startNext(ShoppingCartActivity.class);
        // The cart screen loads its list on start; 丹东草莓 must appear once that request has been
        // answered.
        awaitRequest("vip/cart/getCartListMarket");
        assertTrue(shows(list.getWindow().getDecorView(), "丹东草莓"));
    }
}
