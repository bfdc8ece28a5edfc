/*
 * Drives the coupon screens under Robolectric against canned backend replies. Each test puts JSON
 * under a request path in AppRun.BACKEND, then opens a screen either directly or by clicking
 * through the My tab. It waits for the matching request and checks that request's query or body
 * and the texts on screen. The tests cover the coupon list's life-circle and mall tabs, red
 * packets, expiry wording worked out from the current day, the history link of an empty list, and
 * picking a red packet that fits the order price.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.my.entity.MyRedpacketBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** My coupons and red packets, the coupon history, choosing a red packet at checkout. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    /**
     * Life-circle coupon reply: a money-off coupon with prices in cents, 500 off above 3000, shown
     * as 满30元可用, and a discount coupon of couponType 2 with an 8.5 discount.
     */
    private static final String LIFE = "[{\"couponName\":\"生活满减券\",\"couponPrice\":500,\"conditionPrice\":3000,\"validDateStr\":\"2024.06.30到期\"},"
            + "{\"couponName\":\"聚会折扣券\",\"couponType\":2,\"discount\":8.5,\"validDateStr\":\"2024.07.31到期\"}]";

    /**
     * Each test starts from a consented install with member 10001 logged in, the id later seen in
     * request bodies.
     */
    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
    }

    @Test
    public void myCouponsShowLifeAndMallCouponsAndRedPackets() {
        // The life-circle list is a bare JSON array, while the mall list comes wrapped in a page
        // object holding hasNextPage and list.
        AppRun.BACKEND.put("play/coupon/vip/myCouponList", LIFE);
        AppRun.BACKEND.put("vip/coupon/queryUserCoupon", "{\"hasNextPage\":false,\"list\":[{\"couponName\":\"商城通用券\",\"couponPrice\":1000,\"platformType\":1}]}");
        MainActivity main = CoreRun.myTab();
        RecyclerView grid = main.findViewById(R.id.recycler_other);
        // The first cell of the My tab's recycler_other grid opens the coupon screen, so this test
        // depends on that grid's order.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActCoupons coupons = AppRun.startNext(ActCoupons.class);
        // The coupon screen opens on the life-circle tab, which asks with type=0 in the query
        // string.
        assertEquals("type=0", AppRun.awaitRequest("play/coupon/vip/myCouponList").query);
        List<String> texts = AppRun.texts(coupons.getWindow().getDecorView());
        // conditionPrice 3000 is shown as 满30元可用 (3000 / 100 = 30), and validDateStr is shown
        // exactly as the reply gives it.
        assertTrue(texts.toString(), texts.containsAll(List.of("生活满减券", "满30元可用", "2024.06.30到期", "去使用")));

        // radSort02 switches to the mall tab, whose request sends a JSON body asking for unused
        // coupons with couponUseStatus 0.
        coupons.findViewById(R.id.radSort02).performClick();
        String body = AppRun.awaitRequest("vip/coupon/queryUserCoupon").body;
        assertTrue(body, body.contains("\"couponUseStatus\":0"));
        assertTrue(AppRun.texts(coupons.getWindow().getDecorView()).contains("商城通用券"));

        // Two red packets from different shops; only the first row's 去使用 is checked below.
        AppRun.BACKEND.put("vip/coupon/getMyRedpacket", "{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"rp1\",\"redPacketName\":\"5元红包\",\"redPacketPrice\":500,\"shopId\":\"shop1\",\"shopName\":\"一号店\"},"
                + "{\"id\":\"rp2\",\"redPacketName\":\"8元红包\",\"redPacketPrice\":800,\"shopId\":\"shop2\",\"shopName\":\"二号店\"}]}");
        coupons.findViewById(R.id.btn_redpacket).performClick();
        // The red packet request carries the uid stored by loggedIn.
        assertTrue(AppRun.awaitRequest("vip/coupon/getMyRedpacket").body.contains("\"uid\":\"10001\""));
        // an unused packet's 去使用 opens its shop
        View root = coupons.getWindow().getDecorView();
        // The red packet rows are filled only after the reply arrives, so the test polls for a
        // tv_choose view before reading it.
        AppRun.waitUntil(() -> root.findViewById(R.id.tv_choose) != null);
        TextView use = root.findViewById(R.id.tv_choose);
        assertEquals("去使用", use.getText().toString());
        assertTrue(AppRun.shown(use).performClick());
        // The shop screen is read from the application's started activities, and waitUntil polls
        // until that start is recorded.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.belbeto.member.store.StoreHomeActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCouponThatExpiresTomorrowSaysSoByTheServersTime() {
        // The first mall coupon ends tomorrow at 23:59:59, in the yyyy-MM-dd form of the reply, so
        // the screen must say 明日到期 instead of a date range.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());
        AppRun.BACKEND.put("play/coupon/vip/myCouponList", "[]");
        AppRun.BACKEND.put("vip/coupon/queryUserCoupon", "{\"hasNextPage\":false,\"list\":["
                + "{\"couponName\":\"商城通用券\",\"couponPrice\":1000,\"platformType\":1,\"couponEffectDate\":\"2024-01-01 00:00:00\",\"couponInvaldDate\":\"" + day + " 23:59:59\"},"
                + "{\"couponName\":\"商城满减券\",\"couponPrice\":500,\"platformType\":1,\"couponEffectDate\":\"2024-01-01 00:00:00\",\"couponInvaldDate\":\"2099-12-31 23:59:59\"}]}");
        // Built directly, without the My tab, because only the mall tab is under test.
        ActCoupons coupons = Robolectric.buildActivity(ActCoupons.class).setup().get();
        coupons.findViewById(R.id.radSort02).performClick();
        AppRun.awaitRequest("vip/coupon/queryUserCoupon");
        List<String> texts = AppRun.texts(coupons.getWindow().getDecorView());
        // The far-off coupon's "yyyy-MM-dd HH:mm:ss" dates appear as a dotted "yyyy.MM.dd -
        // yyyy.MM.dd 有效" range, with the time dropped.
        assertTrue(texts.toString(), texts.containsAll(List.of("商城通用券", "明日到期", "商城满减券", "2024.01.01 - 2099.12.31 有效")));
    }

    @Test
    public void theHistoryLinkOfAnEmptyListOpensUsedCoupons() {
        AppRun.BACKEND.put("play/coupon/vip/myCouponList", "[]");
        AppRun.BACKEND.put("play/coupon/vip/myHistoryCouponList", "[{\"couponName\":\"已用的券\",\"couponUseStatus\":1,\"validDateStr\":\"2024.01.31到期\"},"
                + "{\"couponName\":\"过期的券\",\"couponUseStatus\":1,\"validDateStr\":\"2024.02.29到期\"}]");
        // Opened with the tab extra set to 1; the empty life-circle reply makes the screen show
        // its empty page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCoupons.class).putExtra("tab", 1);
        ActCoupons coupons = Robolectric.buildActivity(ActCoupons.class, intent).setup().get();
        AppRun.awaitRequest("play/coupon/vip/myCouponList");
        // no current coupons: the empty page offers the history
        TextView link = coupons.findViewById(R.id.empty_btn);
        assertEquals("查看历史券", link.getText().toString());
        link.performClick();
        ActCouponHistory history = AppRun.startNext(ActCouponHistory.class);
        // The history screen asks with type=1.
        assertEquals("type=1", AppRun.awaitRequest("play/coupon/vip/myHistoryCouponList").query);
        List<String> texts = AppRun.texts(history.getWindow().getDecorView());
        // Both platform tabs, 生活圈 and 商城, show, and the 已使用 label appears with the returned coupon
        // names.
        assertTrue(texts.toString(), texts.containsAll(List.of("生活圈", "商城", "已使用", "已用的券", "过期的券")));
    }

    @Test
    public void onlyAPacketBelowTheOrderPriceCanBeChosen() {
        // Unlike getMyRedpacket, this reply nests its page inside pageInfo; the packets are worth
        // 500 and 5000 against the order price of 3000 set below.
        AppRun.BACKEND.put("vip/coupon/getSelectRedpacket", "{\"pageInfo\":{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"rp5\",\"redPacketName\":\"5元红包\",\"redPacketPrice\":500,\"shopName\":\"一号店\"},"
                + "{\"id\":\"rp50\",\"redPacketName\":\"50元红包\",\"redPacketPrice\":5000,\"shopName\":\"一号店\"}]}}");
        Bundle extras = new Bundle();
        // OrderPrice is in the same unit as redPacketPrice: 500 is below 3000 and may be chosen,
        // while 5000 is above it and may not.
        extras.putDouble("OrderPrice", 3000);
        extras.putString("ShopId", "shop1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActChooseRedpacket.class).putExtras(extras);
        ActChooseRedpacket choose = Robolectric.buildActivity(ActChooseRedpacket.class, intent).setup().get();
        String body = AppRun.awaitRequest("vip/coupon/getSelectRedpacket").body;
        assertTrue(body, body.contains("\"shopId\":\"shop1\""));
        RecyclerView list = choose.findViewById(R.id.adr_recyclerView);
        // Tapping the 5000 packet leaves the saving line tv_minus_price hidden, so the too-large
        // packet is not taken.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(choose.findViewById(R.id.tv_minus_price).getVisibility() != View.VISIBLE);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 确定 ends the bottom bar, at the right
        View sure = AppRun.shown(choose.findViewById(R.id.btn_sure));
        // 确定 must start to the right of the window's middle.
        assertTrue(sure.getLeft() > sure.getRootView().getWidth() / 2);
        sure.performClick();
        // A confirmed choice returns result code 200 with the chosen packet as a parcelable extra
        // under "redpacket".
        assertEquals(200, shadowOf(choose).getResultCode());
        MyRedpacketBean picked = shadowOf(choose).getResultIntent().getParcelableExtra("redpacket");
        assertEquals("rp5", picked.getId());
    }
}
