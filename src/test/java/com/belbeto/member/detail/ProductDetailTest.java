/*
 * Opens ActProductDetail through open, which passes productId, shop1 and a productType and then
 * waits for the detail request. Before that, each test stubs getProductDetail by appending fields
 * and the closing brace to the MILK prefix. The tests cover adding a product without specs to the
 * cart, an off-shelf product closing its page, and a group-buy going from spec choice through
 * settlement to the pin order. They also cover the strip of open groups keeping its countdown
 * while it scrolls, the leader's share request, the join dialog's slot count, and DetailEty2
 * surviving a Parcel round trip. tenthsLeft and throughParcel are helpers for the countdown and
 * parcel tests.
 */
package com.belbeto.member.detail;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.cart.ActOrderAffirm;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.store.ShopRun;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A product page, starting a group-buy, and sharing to earn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class ProductDetailTest {
    /**
     * Deliberately unclosed JSON object: every use appends its own extra fields and the closing
     * brace, or just the brace. retailPrice 550 is in cents and shows as ¥5.5.
     */
    private static final String MILK = "{\"skuId\":\"s2\",\"skuName\":\"纯牛奶 1L\",\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"spec\":\"1L/盒\",\"deliverTime\":30,"
            + "\"deliveryWay\":2,\"retailPrice\":550,\"skuType\":0,\"existPropertyFlag\":1,\"stockNumber\":50,\"skuStatus\":0,\"picUrlList\":[\"m.png\"],\"tags\":[]";

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    /**
     * Tests that use group-buy features open the page with productType 3, and the others with 0.
     * Waiting for getProductDetail means the caller gets a page already filled from the stub.
     */
    private static ActProductDetail open(String productId, int productType) {
        Bundle extras = new Bundle();
        extras.putString("productId", productId);
        extras.putString("productShopId", "shop1");
        extras.putInt("productType", productType);
        ActProductDetail detail = Robolectric.buildActivity(ActProductDetail.class, new Intent().putExtras(extras)).setup().get();
        awaitRequest("vip/product/getProductDetail");
        return detail;
    }

    @Test
    public void aProductWithoutSpecsGoesStraightToTheCartAndAnOffShelfOneCloses() {
        // productBrief is the only field added here. skuStatus 0 from MILK keeps the product on
        // sale.
        BACKEND.put("vip/product/getProductDetail", MILK + ",\"productBrief\":\"新鲜牧场直供\"}");
        ActProductDetail detail = open("s2", 0);
        View view = detail.getWindow().getDecorView();
        assertTrue(shows(view, "纯牛奶 1L") && shows(view, "鲜果铺") && shows(view, "¥5.5"));
        // The add button sits in the fixed bottom layout. For this product no spec panel comes up,
        // and addCartMarket is sent straight away with number 1.
        tapId(detail.findViewById(R.id.include_layout_fixed), R.id.product_btn);
        String add = awaitRequest("vip/cart/addCartMarket").body;
        assertTrue(add, add.contains("\"skuId\":\"s2\"") && add.contains("\"number\":1"));
        // the description is reached by scrolling the page
        View describe = detail.findViewById(R.id.product_describe);
        ((androidx.core.widget.NestedScrollView) detail.findViewById(R.id.nested_scrollView)).scrollTo(0, describe.getBottom());
        AppRun.pass(java.time.Duration.ofMillis(300));
        ShopRun.inWindow(describe);
        ShopRun.tapPicture(detail.findViewById(R.id.tb_back));
        assertTrue(detail.isFinishing());

        // The appended skuStatus 1 follows MILK's own skuStatus 0 in the same object, and the page
        // reads it as off-shelf: it shows a toast and finishes.
        BACKEND.put("vip/product/getProductDetail", MILK + ",\"skuStatus\":1}");
        ActProductDetail gone = open("s2", 0);
        assertEquals("商品已失效，无法查看", ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());
    }

    @Test
    public void startingAGroupBuySettlesTheChosenSpecAsAGroupOrder() {
        // pinActVo makes this a group-buy. pinPrice 390 is set against singlePrice 550, and
        // countdownTime 86400000 ms is one day.
        BACKEND.put("vip/product/getProductDetail", MILK + ",\"shopStatus\":1,\"pinActVo\":{\"id\":\"pa1\",\"remaining\":5,\"activityNumber\":10,\"singlePrice\":550,"
                + "\"pinPrice\":390,\"sharePrice\":0,\"activityStart\":true,\"countdownTime\":86400000,\"pinMainVOList\":[]}}");
        BACKEND.put("vip/product/getProductSpec", "{\"skuId\":\"s2\",\"skuName\":\"纯牛奶 1L\",\"retailPrice\":550,\"activityPrice\":390,\"vipCanBuyNumber\":-1,"
                + "\"propertyList\":[{\"id\":\"g2\",\"attributeName\":\"口味\",\"multiCheckFlag\":0,\"optionsList\":[{\"optionId\":\"o3\",\"optionName\":\"全脂\"}]}]}");
        BACKEND.put("vip/order/settlementPin", "{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"supportDelivery\":0,\"productPrice\":390,"
                + "\"settleOrderProductList\":[{\"skuId\":\"s2\",\"skuName\":\"纯牛奶 1L\",\"number\":1,\"retailPrice\":550,\"discountPrice\":390,\"skuType\":1}]}");
        ActProductDetail detail = open("s2", 3);
        View view = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "发起拼单"));
        ShopRun.inWindow(detail.findViewById(R.id.product_name));
        // 发起拼单 first fetches the spec panel and only settles once a spec is confirmed.
        tap(view, "发起拼单");
        awaitRequest("vip/product/getProductSpec");
        // Confirming with tv_sure settles the product as a group order. The body carries buyType
        // "2", the shopSkuId and o3, the only option under 口味.
        tapId(view, R.id.tv_sure);
        String settle = awaitRequest("vip/order/settlementPin").body;
        assertTrue(settle, settle.contains("\"buyType\":\"2\"") && settle.contains("\"shopSkuId\":\"s2\"") && settle.contains("o3"));
        // Stubbed before ActOrderAffirm opens, because that screen asks for pick-up times as soon
        // as it starts.
        BACKEND.put("vip/shop/getPickUpTakeTime", "[{\"date\":\"2025-06-01\",\"weekDate\":\"周日\",\"takeTimeList\":[{\"beginTime\":\"15:00\",\"endTime\":\"15:30\"}]}]");
        ActOrderAffirm affirm = AppRun.startNext(ActOrderAffirm.class);
        SettlementEty order = affirm.getIntent().getParcelableExtra("data");
        // The settlement reaches the confirm screen as its data extra, with orderType 4.
        assertEquals(4, order.getOrderType());
        // a group-buy is picked up at the shop, reserved under the member's own phone number
        awaitRequest("vip/shop/getPickUpTakeTime");
        tap(affirm.getWindow().getDecorView(), "提交订单");
        String pin = awaitRequest("vip/order/addPinOrder").body;
        // The pin order must carry the member's stored phone number, orderType 1 and the first
        // offered slot, which is the stubbed date followed by its begin time.
        assertTrue(pin, pin.contains("\"reserveTelephone\":\"13800000000\"") && pin.contains("\"orderType\":1") && pin.contains("2025-06-01 15:00"));
    }

    @Test
    public void aGroupBuyShownAgainInTheScrollingStripGoesOnCountingDown() {
        // Three open groups end after 3600000, 7200000 and 10800000 ms, that is one, two and three
        // hours. The strip shows them two at a time.
        BACKEND.put("vip/product/getProductDetail", MILK + ",\"shopStatus\":1,\"pinActVo\":{\"id\":\"pa1\",\"remaining\":5,\"activityNumber\":10,\"singlePrice\":550,"
                + "\"pinPrice\":390,\"sharePrice\":0,\"activityStart\":true,\"countdownTime\":86400000,\"pinMainVOList\":["
                + "{\"id\":\"m1\",\"pinVipNickName\":\"小李\",\"remainGroupNum\":1,\"endCountdownTime\":3600000},"
                + "{\"id\":\"m2\",\"pinVipNickName\":\"小王\",\"remainGroupNum\":1,\"endCountdownTime\":7200000},"
                + "{\"id\":\"m3\",\"pinVipNickName\":\"小张\",\"remainGroupNum\":1,\"endCountdownTime\":10800000}]}}");
        ActProductDetail detail = open("s2", 3);
        ViewGroup strip = detail.findViewById(R.id.llScrollList);
        // The clock is read just before the first reading, so the time that passes can be set
        // against the drop in 小李's countdown.
        long shownAt = SystemClock.elapsedRealtime();
        long shown = tenthsLeft(strip, "小李");
        // after 3 s the strip scrolls from 小李 and 小王 to 小张 and 小李
        AppRun.waitUntil(() -> shows(((ViewGroup) strip.getChildAt(0)).getChildAt(0), "小张"));
        // Dividing the elapsed milliseconds by 100 gives tenths of a second, the unit tenthsLeft
        // returns.
        long passed = (SystemClock.elapsedRealtime() - shownAt) / 100;
        // 小李's countdown goes on from where it stood instead of jumping back
        assertTrue(AppRun.texts(strip).toString(), Math.abs(shown - passed - tenthsLeft(strip, "小李")) <= 2);
    }

    /** The "剩余 HH:MM:SS:t" of the shown pair's row for name, in tenths of a second. */
    private static long tenthsLeft(ViewGroup strip, String name) {
        // The strip's first child is the pair now on screen, and name is in either its first or
        // its second row.
        ViewGroup pair = (ViewGroup) strip.getChildAt(0);
        View row = shows(pair.getChildAt(0), name) ? pair.getChildAt(0) : pair.getChildAt(1);
        // substring(3) drops the three-character 剩余 prefix with its space, and the rest splits
        // into hours, minutes, seconds and tenths. For example, 剩余 00:59:58:5 gives
        // ((0*60+59)*60+58)*10+5 = 35985.
        String[] t = ((TextView) row.findViewById(R.id.tvPinTime)).getText().toString().substring(3).split(":");
        return ((Long.parseLong(t[0]) * 60 + Long.parseLong(t[1])) * 60 + Long.parseLong(t[2])) * 10 + Long.parseLong(t[3]);
    }

    @Test
    public void aGroupLeaderSharesTheProductToEarn() {
        // Stores leader data with leaderId L9 before the page opens, so the share-to-earn button
        // has a leader to share for.
        CacheHelp.instance().setLeaderData(new Gson().fromJson("{\"leaderId\":\"L9\"}", LeaderEty.class));
        BACKEND.put("vip/product/getProductDetail", MILK + "}");
        BACKEND.put("vip/share/queryShareInfo", "{\"leaderShareCode\":\"c1\",\"leaderVipId\":\"u1\",\"shareTitle\":\"纯牛奶\",\"sharePicUrl\":\"m.png\"}");
        ActProductDetail detail = open("s2", 0);
        ShopRun.tapPicture(detail.findViewById(R.id.btn_share_money));
        String share = awaitRequest("vip/share/queryShareInfo").body;
        // The share request carries sharePosition 2 and the price already formatted, ¥5.5 from the
        // 550 cents in MILK.
        assertTrue(share, share.contains("\"sharePosition\":2") && share.contains("\"productPrice\":\"¥5.5\""));
    }

    @Test
    public void joiningAGroupTellsHowManySlotsAreStillOpen() {
        BACKEND.put("vip/product/getProductDetail", MILK + ",\"shopStatus\":1,\"pinActVo\":{\"id\":\"pa1\",\"remaining\":5,\"activityNumber\":10,\"singlePrice\":550,"
                + "\"pinPrice\":390,\"sharePrice\":0,\"activityStart\":true,\"countdownTime\":86400000,\"pinMainVOList\":["
                + "{\"id\":\"m1\",\"pinVipNickName\":\"小李\",\"actualGroupNum\":3,\"groupSuccessNum\":2,\"remainGroupNum\":1,\"endCountdownTime\":3600000}]}}");
        ActProductDetail detail = open("s2", 3);
        // 去拼单 in the strip opens the confirmation for joining 小李's group.
        tap(detail.findViewById(R.id.llScrollList), "去拼单");
        View confirm = ShopRun.dialog(detail);
        // two have joined a group of three, so one slot is left
        assertTrue(AppRun.texts(confirm).toString(), shows(confirm, "参加小李拼单") && shows(confirm, "仅限1个名额"));
    }

    @Test
    public void aProductDetailPassedAsAParcelKeepsItsLimitStopNoticeAndGroupBuy() {
        // The tags replacement adds a tag of type 0 with singleQuantity 2, which is read back as
        // getSingleNum 2. isShowStop and stopBusinessMsg close the object.
        DetailEty2 sent = new Gson().fromJson(MILK.replace("\"tags\":[]", "\"tags\":[{\"tagType\":0,\"singleQuantity\":2}]")
                + ",\"isShowStop\":1,\"stopBusinessMsg\":\"暂停营业\"}", DetailEty2.class);
        DetailEty2 got = throughParcel(sent);
        assertEquals(2, got.getSingleNum());
        assertEquals(1, got.getIsShowStop());
        assertEquals("暂停营业", got.getStopBusinessMsg());
        assertEquals("1L/盒", got.getSpec());

        // Same limit tag, this time with a pinActVo whose id pa1 must also survive the parcel.
        DetailEty2 pin = throughParcel(new Gson().fromJson(MILK.replace("\"tags\":[]", "\"tags\":[{\"tagType\":0,\"singleQuantity\":2}]")
                + ",\"pinActVo\":{\"id\":\"pa1\",\"pinMainVOList\":[]}}", DetailEty2.class));
        // a running group-buy turns off the single-purchase quantity on the receiving side too
        assertEquals(0, pin.getSingleNum());
        assertEquals("pa1", pin.pinActVo.id);
    }

    /**
     * Writes the object as a Parcelable and rewinds to position 0, because reading would otherwise
     * start past the written data. It then reads the object back with DetailEty2's class loader
     * and recycles the parcel. The result is the object rebuilt from the parcel's bytes, not the
     * one that was sent.
     */
    private static DetailEty2 throughParcel(DetailEty2 sent) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(sent, 0);
        parcel.setDataPosition(0);
        DetailEty2 got = parcel.readParcelable(DetailEty2.class.getClassLoader());
        parcel.recycle();
        return got;
    }
}
