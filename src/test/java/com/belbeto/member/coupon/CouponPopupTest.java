/*
 * Opens a store page for shop1 as a member and as a visitor, and checks which dialog it shows,
 * with the backend answers stubbed per test. A member's page fetches getPlatformCoupon and shows a
 * popup built from the answer. After exitApp the page fetches getActivePlan instead; the planType
 * 1 answer brings up a guide whose button starts ActLogin. A second store page built after the
 * recorded requests are cleared still fetches the plan, but it must show no dialog, so the guide
 * appears only once.
 */
package com.belbeto.member.coupon;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.store.ShopRun;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform coupon popup for members and the one-time login guide for visitors, on a store page. */
@RunWith(RobolectricTestRunner.class)
public class CouponPopupTest {
    /**
     * Shared intent for every store page, with shop1 as the shopId extra.
     */
    private static final Intent STORE = new Intent().putExtra("shopId", "shop1");

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    @Test
    public void aMemberSeesThePlatformCouponsTheyGot() {
        // Amounts are in cents, so couponPriceSum 8800 shows as 88元. dateLimitType 2 with
        // dayTypeValidDays 7 shows as 领取后7天内有效.
        BACKEND.put("vip/coupon/getPlatformCoupon", "{\"couponPriceSum\":8800,\"couponNum\":2,\"popupTitle\":\"新人礼包\",\"isNewVip\":1,"
                + "\"couponList\":[{\"couponName\":\"全场通用券\",\"couponPrice\":5000,\"conditionPrice\":9900,\"moduleType\":1,\"dateLimitType\":2,\"dayTypeValidDays\":7},{\"couponName\":\"水果专享券\",\"couponPrice\":3800,\"conditionPrice\":5900,\"moduleType\":1,\"dateLimitType\":2,\"dayTypeValidDays\":3}]}");
        StoreHomeActivity store = Robolectric.buildActivity(StoreHomeActivity.class, STORE).setup().get();
        awaitRequest("vip/coupon/getPlatformCoupon");
        View popup = dialog(store);
        assertTrue(AppRun.texts(popup).toString(), shows(popup, "88元优惠券") && shows(popup, "全场通用券") && shows(popup, "领取后7天内有效"));
    }

    @Test
    public void aVisitorIsGuidedToLoginOnlyOnce() {
        // Ends the stored session, so the store page opens for a visitor.
        CacheHelp.instance().exitApp();
        BACKEND.put("vip/home/getActivePlan", "{\"planType\":1}");
        StoreHomeActivity store = Robolectric.buildActivity(StoreHomeActivity.class, STORE).setup().get();
        awaitRequest("vip/home/getActivePlan");
        dialog(store).findViewById(R.id.btn).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActLogin.class.getName(), login.getComponent().getClassName());

        // Clearing the recorded requests makes the next awaitRequest wait for the second page's
        // own plan request rather than match the first page's.
        BACKEND.clearRequests();
        StoreHomeActivity again = Robolectric.buildActivity(StoreHomeActivity.class, STORE).setup().get();
        awaitRequest("vip/home/getActivePlan");
        ShopRun.noDialog(again);
    }
}
