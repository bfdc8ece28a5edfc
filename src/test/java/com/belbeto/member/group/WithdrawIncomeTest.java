/*
 * Checks two wallet screens of a group leader against server replies set in AppRun.BACKEND: the
 * income order list with its status tabs and pull-to-refresh, and the detail page of one pending
 * bank withdrawal. Each test registers its replies before building the activity, so the screen's
 * first request finds an answer. It then reads the request the screen sent and the texts it shows.
 * setUp starts every test from a fresh install with a cached login.
 */
package com.belbeto.member.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** G5: the group leader's income orders, all statuses, as the H5 page opens them. G6: one withdrawal record in detail. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawIncomeTest {

    @Before
    public void setUp() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
    }

    @Test
    public void incomeOrdersOfAllStatuses() {
        // Amounts come in cents: shareCommission 350 must show as +3.50, and actualPrice 9900 with
        // totalSkuNumber 2 as ¥99.00(共2件). The status 1 order shows its expectTime as 预计到账时间, and
        // the status 2 order shows its settleTime as 到账时间.
        AppRun.BACKEND.put("vip/groupLeader/queryVipGroupLeaderOrderPageList", "{\"pageNum\":1,\"pages\":1,\"total\":2,\"list\":["
                + "{\"orderSn\":\"SN1001\",\"incomeOrderStatus\":1,\"shareCommission\":350,\"actualPrice\":9900,\"totalSkuNumber\":2,"
                + "\"createTime\":\"2024-05-01 12:00\",\"expectTime\":\"2024-05-08\"},"
                + "{\"orderSn\":\"SN1002\",\"incomeOrderStatus\":2,\"shareCommission\":120,\"actualPrice\":3000,\"totalSkuNumber\":1,"
                + "\"createTime\":\"2024-05-02 09:00\",\"settleTime\":\"2024-05-09\"}]}");
        WithdrawIncomeActivity screen = Robolectric.buildActivity(WithdrawIncomeActivity.class).setup().get();
        // The first page is asked for with queryStatus 0, the 全部 tab, and pageNum 1, both checked
        // below.
        JsonObject query = JsonParser.parseString(AppRun.awaitRequest("vip/groupLeader/queryVipGroupLeaderOrderPageList").body).getAsJsonObject();
        // Half a second passes after the request so the reply has reached the list before its
        // texts are read.
        AppRun.pass(Duration.ofMillis(500));
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        assertEquals(0, query.get("queryStatus").getAsInt());
        assertEquals(1, query.get("pageNum").getAsInt());
        assertTrue(texts.toString(), texts.containsAll(List.of("普通", "拼购", "SN1001", "待到账", "+3.50", "下单金额：¥99.00(共2件)",
                "预计到账时间：2024-05-08", "SN1002", "已到账", "+1.20", "到账时间：2024-05-09")));
        // the status tabs keep their words, the selected one too, before and after a tap
        TabLayout tabs = AppRun.shown(screen.findViewById(R.id.tab_layout));
        // The labels are compared in full before and after the tap, so a selected tab that changed
        // its words would fail.
        List<String> words = List.of("全部", "待到账", "已到账", "已失效");
        assertEquals(words, AppRun.texts(tabs));
        // The strip's first child holds the tab views; its child 1 is the second tab, so after the
        // tap the selected position must be 1.
        AppRun.shown(((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).performClick();
        AppRun.pass(Duration.ofMillis(300));
        assertEquals(words, AppRun.texts(tabs));
        assertEquals(1, tabs.getSelectedTabPosition());

        // pulled down, the list shows the refresh header's animation; let go, it asks for its first page again
        AppRun.BACKEND.clearRequests();
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh);
        LottieAnimationView animation = refresh.getRefreshHeader().getView().findViewById(R.id.loading_lottie);
        long t = SystemClock.uptimeMillis();
        // Twenty-one events for y from 0 to 400 in steps of 20: a down at 0, then moves, dragging
        // the list 400 pixels down without a release.
        for (int y = 0; y <= 400; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // While the finger is still down, the header's Lottie view must be visible on screen and
        // have a loaded composition.
        assertTrue(AppRun.shown(animation).getGlobalVisibleRect(new Rect()) && animation.getComposition() != null);
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Letting go at y 400 reloads the list from pageNum 1.
        assertEquals(1, JsonParser.parseString(AppRun.awaitRequest("vip/groupLeader/queryVipGroupLeaderOrderPageList").body)
                .getAsJsonObject().get("pageNum").getAsInt());
    }

    @Test
    public void aPendingBankWithdrawalInDetail() {
        AppRun.BACKEND.put("vip/wallet/vipIncomeFlowRecordInfo", "{\"title\":\"提现到银行卡\",\"status\":\"审核中\",\"formatAmount2\":\"-150.00\","
                + "\"applyTime\":\"2024-05-17 10:00\",\"bankName\":\"招商银行(5678)\",\"orderSn\":\"\"}");
        // the extras the wallet's record list puts for a bank withdrawal (withdrawType 1) that is pending (status 0)
        Intent intent = new Intent().putExtra("id", "r1").putExtra("flowType", 2).putExtra("withdrawType", 1).putExtra("status", 0);
        WithdrawRecordInfoActivity screen = Robolectric.buildActivity(WithdrawRecordInfoActivity.class, intent).setup().get();
        // The id and flowType extras become the recordId and type query parameters, r1 and 2.
        assertEquals("recordId=r1&type=2", AppRun.awaitRequest("vip/wallet/vipIncomeFlowRecordInfo").query);
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("明细详情", "提现到银行卡", "-150.00", "提现状态", "审核中",
                "申请时间", "2024-05-17 10:00", "提现银行卡", "招商银行(5678)")));
        // a pending withdrawal offers a call to customer service
        AppRun.shown(screen.findViewById(R.id.tv_sure)).performClick();
        // The dialog opened by the tap must carry the number to call.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("4000000000"));
    }
}
