/*
 * Drives the message centre and the group-buy refund screens under Robolectric as a signed-in
 * member, with each test setting the backend's JSON reply for a path before the screen that asks
 * for it is built. Each step on a screen is followed by awaitRequest on the path it should call,
 * so the checks run only after that reply has been applied. The message test hands the trade
 * screen's intent and result back to the centre by hand, since Robolectric records started
 * activities instead of launching them; the refund test reaches the detail screen through
 * AppRun.startNext.
 */
package com.belbeto.member.activity;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.store.ShopRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message centre (read and clear trade messages) and the refund of a group-buy order. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndRefundTest {

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    @Test
    public void tradeMessagesAreListedAndMarkedReadWhichClearsTheBadge() {
        // Three unread messages of type 100 give the centre its badge text "3" and its
        // last-message line; of the two listed messages only the first has an orderId in its
        // extJson.
        BACKEND.put("vip/message/getCountUnRead", "[{\"msgType\":100,\"unreadCount\":3,\"lastTime\":\"2025-06-01 09:30:00\",\"lastNewMsg\":\"您的拼购订单已发货\"}]");
        BACKEND.put("vip/message/getMessagePageList", "{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"m1\",\"msgTitle\":\"订单已发货\",\"msgContent\":\"丹东草莓拼购订单已发货\",\"msgType\":100,\"createTime\":\"2025-06-01 09:30:00\",\"extJson\":\"{\\\"orderId\\\":\\\"P1\\\"}\"},"
                + "{\"id\":\"m2\",\"msgTitle\":\"拼团成功\",\"msgContent\":\"您的拼团已成团\",\"msgType\":100,\"createTime\":\"2025-05-31 18:00:00\"}]}");
        NoticeMainActivity main = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        // The badge and the last-message line are checked only once the unread counts have been
        // loaded.
        awaitRequest("vip/message/getCountUnRead");
        View mainView = main.getWindow().getDecorView();
        assertTrue(shows(mainView, "您的拼购订单已发货"));
        assertTrue(main.findViewById(R.id.tvTradeDot).isShown());
        assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.tvTradeDot)).getText().toString());

        tap(mainView, "交易通知");
        // The centre starts the trade list for a result, and this intent is reused twice: to build
        // the trade screen with the same extras, and to hand its result back below.
        Intent toTrade = shadowOf(main).getNextStartedActivityForResult().intent;
        NoticeOfTradeActivity trade = Robolectric.buildActivity(NoticeOfTradeActivity.class, toTrade).setup().get();
        // Opening the trade list marks the whole type read, sending type 100 as mid.
        assertTrue(awaitRequest("vip/message/readAllMessageType").query.contains("mid=100"));
        awaitRequest("vip/message/getMessagePageList");
        View tradeView = trade.getWindow().getDecorView();
        assertTrue(shows(tradeView, "丹东草莓拼购订单已发货") && shows(tradeView, "您的拼团已成团"));
        // The trade screen sets result code 100, the code the centre is given back in
        // receiveResult.
        assertEquals(100, shadowOf(trade).getResultCode());

        // a message without its order says so; back on the centre the counts reload without unread
        tapRow(tradeView, "您的拼团已成团");
        // The second message has no extJson and so no orderId; tapping it gives the 数据不完整 toast
        // instead of opening an order.
        assertEquals("数据不完整", ShadowToast.getTextOfLatestToast());
        BACKEND.put("vip/message/getCountUnRead", "[{\"msgType\":100,\"unreadCount\":0,\"lastTime\":\"2025-06-01 09:30:00\",\"lastNewMsg\":\"您的拼购订单已发货\"}]");
        // Clearing the recorded requests makes the next awaitRequest wait for the reload caused by
        // the returned result, not the load made when the centre first opened.
        BACKEND.clearRequests();
        shadowOf(main).receiveResult(toTrade, 100, null);
        awaitRequest("vip/message/getCountUnRead");
        // With unreadCount 0 in the new reply the badge is hidden.
        assertFalse(main.findViewById(R.id.tvTradeDot).isShown());
    }

    @Test
    public void aRefundNeedsAReasonThenOpensItsProgress() {
        // Reply for the refund detail: actualPrice 1990 is shown there as ¥19.9, so the amount
        // comes in hundredths.
        BACKEND.put("vip/pinOrder/applyRefundInfo", "{\"orderStatus\":103,\"actualPrice\":1990,\"applyRefundTime\":\"2025-06-01 10:00:00\","
                + "\"auditTime\":\"2025-06-01 10:05:00\",\"refundTime\":\"\",\"shopShort\":\"鲜果铺\",\"refundType\":10,\"refundReason\":\"缺货\"}");
        Bundle extras = new Bundle();
        extras.putString("pingou_order_id", "P1");
        extras.putString("actualPrice", "19.9");
        // The form gets the order id and the price as string extras; the price "19.9" is shown
        // with ¥ in front.
        ApplyRefundActivity apply = Robolectric.buildActivity(ApplyRefundActivity.class, new Intent().putExtras(extras)).setup().get();
        View view = apply.getWindow().getDecorView();
        assertTrue(shows(view, "¥19.9"));
        tap(view, "提交申请");
        // Without a reason the submit is refused with a toast.
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());

        // the reason's arrow opens the reasons
        ShopRun.tapPicture(apply.findViewById(R.id.ivDirectDown));
        // Half a second lets the reasons dialog appear before its row is tapped.
        AppRun.pass(java.time.Duration.ofMillis(500));
        tapRow(dialog(apply), "缺货");
        tap(view, "提交申请");
        // The request body must carry both the order id P1 and the chosen reason.
        String body = awaitRequest("vip/pinOrder/applyRefund").body;
        assertTrue(body, body.contains("P1") && body.contains("缺货"));
        // Submitting closes the form and starts the refund detail, which startNext builds from the
        // started intent.
        assertTrue(apply.isFinishing());

        RefundDetailActivity detail = AppRun.startNext(RefundDetailActivity.class);
        // The detail asks for the refund of the same order, sending its id as orderNo.
        assertTrue(awaitRequest("vip/pinOrder/applyRefundInfo").query.contains("orderNo=P1"));
        View detailView = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(detailView).toString(), shows(detailView, "商家已同意,退款中") && shows(detailView, "缺货") && shows(detailView, "¥19.9"));
        // the bar 退款详情 stands at the top over the status; each step shows its mark, each detail follows its caption
        int[] bar = new int[2], status = new int[2];
        AppRun.shown(detail.findViewById(R.id.tool_title)).getLocationInWindow(bar);
        AppRun.shown(detail.findViewById(R.id.tvApplyTypeLabel)).getLocationInWindow(status);
        // Both arrays hold window x and y; comparing y puts the toolbar above the status label.
        assertTrue(bar[1] + " / " + status[1], bar[1] < status[1]);
        AppRun.shown(detail.findViewById(R.id.ivUserAvatar));
        AppRun.shown(detail.findViewById(R.id.ivStoreAvatar));
        AppRun.shown(detail.findViewById(R.id.ivCircleEnd));
        java.util.List<String> texts = AppRun.texts(detailView);
        // Each time is split over two lines, date then clock, under its step's caption.
        assertTrue(texts.toString(), texts.containsAll(java.util.List.of("退款详情", "申请退款", "2025-06-01\n10:00:00", "商家同意", "2025-06-01\n10:05:00", "退款到账", "预计两个\n工作日到账")));
        // A caption's value comes right after it in the screen's text order.
        assertEquals(texts.indexOf("退款原因") + 1, texts.indexOf("缺货"));
        assertEquals(texts.indexOf("店铺") + 1, texts.indexOf("鲜果铺"));
        ShopRun.tapPicture(detail.findViewById(R.id.tool_back));
        // The toolbar's back picture closes the detail.
        assertTrue(detail.isFinishing());
    }
}
