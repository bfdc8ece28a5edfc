/*
 * Opens the rider invitation plan screen the way a web page does, through its static starter with
 * a coupon plan id, against canned plan and record replies. It checks the record request's query,
 * the amounts rendered from cents, each record's order progress, and that the invite button is
 * refused with a toast for this plan.
 */
package com.belbeto.member.invitedelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A rider invitation plan with its invite records; inviting after the plan ended is refused. */
@RunWith(RobolectricTestRunner.class)
public class InviteDeliveryManTest {

    /**
     * Each test starts from a fresh install with a logged-in session.
     */
    @Before
    public void setUp() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
    }

    @Test
    public void aPlanWithItsRecords() {
        // Amounts are in cents: couponPrice 2000 shows as ¥20, invitedCouponPrice 500 as 5 yuan
        // for the invitee, and inviteNumber 2 with inviteAwardAmount 4000 as two riders and 40
        // yuan.
        AppRun.BACKEND.put("vip/invite/deliveryPlanInfo", "{\"couponPlanId\":\"cp9\",\"couponPrice\":2000,\"inviteNumber\":2,"
                + "\"inviteAwardAmount\":4000,\"invitedCouponPrice\":500,\"inviteDeliveryOrderNumber\":10,\"awardType\":1,\"planStatus\":4}");
        // The first record's progress reads complateOrderNumber over the plan's
        // inviteDeliveryOrderNumber, 3/10, followed by its copyWrite line.
        AppRun.BACKEND.put("vip/invite/planInviteRecord", "{\"pageNum\":1,\"pages\":1,\"total\":2,\"list\":["
                + "{\"inviteDeliveryUserName\":\"骑手小王\",\"createTime\":\"2024-05-01\",\"complateOrderNumber\":3,\"couponGrantType\":0,\"copyWrite\":\"再完成7单得奖励\"},"
                + "{\"inviteDeliveryUserName\":\"骑手小李\",\"createTime\":\"2024-05-03\",\"complateOrderNumber\":10,\"couponGrantType\":1}]}");
        // as the H5 page's appStartActivity(6, {couponPlanId}) does, from its web screen
        InviteDeliveryManActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), "cp9");
        // The starter is called from a plain host activity, so the plan screen is taken from the
        // next started activity.
        InviteDeliveryManActivity screen = AppRun.startNext(InviteDeliveryManActivity.class);
        // The record query must name the plan id given to the starter and ask for page 1.
        JsonObject query = JsonParser.parseString(AppRun.awaitRequest("vip/invite/planInviteRecord").body).getAsJsonObject();
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        assertEquals("cp9", query.get("couponPlanId").getAsString());
        assertEquals(1, query.get("pageNum").getAsInt());
        assertTrue(texts.toString(), texts.containsAll(List.of("¥20", "对方可获5元", "已邀请骑手2位 获得奖励40元", "我的钱包",
                "骑手小王", "3/10单", "再完成7单得奖励")));
        // With planStatus 4 in the plan reply, tapping invite only shows a toast.
        screen.findViewById(R.id.iv_ljyq).performClick();
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }
}
