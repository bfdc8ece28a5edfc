/*
 * Tests the detail screen of the logged-in artist's on-site event: head counts and rates as shown,
 * inviting an anchor through a search popup, setting an interaction commission on a wheel,
 * completing the event with its statistics, and opening a participant's order. event builds the
 * signUpActDetail answer. setUp serves it with status 1 and no anchor, opens e1 and waits for its
 * intro. Tests needing a variant answer put it and open a second screen, while tests that change
 * the answer mid-flow rely on the screen asking for the detail again after an action.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.view.SiteEventDetailActivity2;
import com.belbeto.member.match.view.SiteOrderDetailActivity;
import com.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The artist runs an on-site event: invites an anchor, sets a commission, completes it, sees its statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SiteEventDetailTest {
    /** A running event of the logged-in artist (u1), as signUpActDetail answers. */
    static String event(int actStatus, String anchor) {
        // The JSON is built by concatenation, with actStatus spliced in as a number. A null anchor
        // leaves out all four anchor fields, giving an event with no invited anchor. Otherwise v7
        // is added with the given name and anchorAssignedStatus 2. Rates are integers in
        // hundredths of a percent: signUpCommisionRate 300 shows as 3% in a test below.
        return "{\"id\":\"e1\",\"themeName\":\"Night Show\",\"actType\":1,\"actTypeName\":\"Party\",\"actCheck\":1,\"actStatus\":" + actStatus
                + ",\"holdTime\":\"2026-12-20 20:00:00\",\"signUpStartTime\":\"2026-12-01 10:00:00\",\"signUpEndTime\":\"2026-12-19 20:00\","
                + "\"posterUrl\":\"p/1.jpg\",\"actPlaceAddr\":\"Hall A\",\"intro\":\"Songs all night\",\"artistVipId\":\"u1\",\"belongTo\":3,"
                + (anchor == null ? "" : "\"anchorVipId\":\"v7\",\"anchorVipName\":\"" + anchor + "\",\"anchorAssignedStatus\":2,")
                + "\"anchorSellGoodRate\":1000,\"anchorInteractionRate\":500,\"limitWomanLevelNo\":-1,\"limitManLevelNo\":-1,\"limitMaxAge\":100,"
                + "\"signUpPersons\":[{\"orderId\":\"o1\",\"vipId\":\"v21\",\"vipNickname\":\"Lily\",\"city\":\"厦门市\",\"vipAge\":23,\"totalHotValue\":120},"
                + "{\"orderId\":\"o2\",\"vipId\":\"v22\",\"vipNickname\":\"Max\",\"sex\":1,\"vipAge\":27}],"
                + "\"limitSelectNum\":20,\"limitJoinNum\":30,\"shareCommisionRate\":500,\"signUpCommisionRate\":300,"
                + "\"artistCommissionInfo\":{\"anchorInteractionCommissionRate\":2000,\"anchorSalesCommissionRate\":3000,\"signUpCommissionRate\":1000,\"nickname\":\"Amy\",\"vipId\":\"u1\"}}";
    }

    /**
     * This is the screen setUp opens. Tests that need a different detail answer open a separate
     * screen instead.
     */
    private SiteEventDetailActivity2 detail;

    @Before
    public void setUp() {
        Ui.loggedIn();
        BACKEND.put("play/liveAnchor/checkAnchorAuth", MatchActivityTest.AUTHED);
        // Status 1 with no anchor is the running event that every test starts from.
        BACKEND.put("play/signUpAct/shop/signUpActDetail", event(1, null));
        SiteEventDetailActivity2.toActivity(Ui.host(), "e1");
        detail = AppRun.startNext(SiteEventDetailActivity2.class);
        Ui.awaitText(detail, "Songs all night");
        // The detail request passes the event id in its query as signUpId.
        assertEquals("signUpId=e1", BACKEND.requests("play/signUpAct/shop/signUpActDetail").get(0).query);
    }

    @Test
    public void theSelectedHeadCountsShowPerSex() {
        // The replacement drops limitSelectNum and adds per-sex limits: limitSex 1, men -1, women
        // 4, selected men 3 and selected women 5. The awaited lines show -1 as no limit and give
        // each sex its own value.
        BACKEND.put("play/signUpAct/shop/signUpActDetail", event(1, null).replace("\"limitSelectNum\":20", "\"limitSex\":1,\"limitManNum\":-1,\"limitWomanNum\":4,\"limitSelectManNum\":3,\"limitSelectWomanNum\":5"));
        SiteEventDetailActivity2.toActivity(Ui.host(), "e1");
        SiteEventDetailActivity2 other = AppRun.startNext(SiteEventDetailActivity2.class);
        Ui.awaitText(other, "男3人 | 女5人");
        // the women's limit is shown in its own right, not the men's
        Ui.awaitText(other, "男不限 | 女4人");
    }

    @Test
    public void anEventWithNoSharerRateShowsItAsZero() {
        // With shareCommisionRate removed from the answer, the sharer's part must read 0%, while
        // signUpCommisionRate 300 still reads 3%.
        BACKEND.put("play/signUpAct/shop/signUpActDetail", event(1, null).replace("\"shareCommisionRate\":500,", ""));
        SiteEventDetailActivity2.toActivity(Ui.host(), "e1");
        SiteEventDetailActivity2 other = AppRun.startNext(SiteEventDetailActivity2.class);
        Ui.awaitText(other, "分享人0% | 嘉宾3%");
    }

    @Test
    public void searchAnAnchorAndInviteOne() {
        // These are two candidates with masked phones. liveNum feeds the live-count part of each
        // row.
        BACKEND.put("play/signUpAct/vip/queryCanAssignedAnchorPageList", "{\"pageNum\":1,\"list\":["
                + "{\"vipId\":\"v7\",\"nickname\":\"Bo\",\"mobile\":\"139****0001\",\"liveNum\":4},"
                + "{\"vipId\":\"v8\",\"nickname\":\"Bobby\",\"mobile\":\"139****0002\",\"liveNum\":1}]}");
        // Tapping the anchor row loads the candidates before the popup is read.
        AppRun.shown(detail.findViewById(R.id.clZyAnchor)).performClick();
        AppRun.awaitRequest("play/signUpAct/vip/queryCanAssignedAnchorPageList");
        View pop = Ui.dialog();
        // An empty keyword is refused with a toast.
        pop.findViewById(R.id.bt_search).performClick();
        assertEquals("手机号/昵称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) pop.findViewById(R.id.et_search)).setText("Bo");
        // Requests are cleared so that the awaited request is the keyword search, whose JSON body
        // carries keyword Bo.
        BACKEND.clearRequests();
        pop.findViewById(R.id.bt_search).performClick();
        assertTrue(AppRun.awaitRequest("play/signUpAct/vip/queryCanAssignedAnchorPageList").body.contains("\"keyword\":\"Bo\""));
        // The first row joins the mobile and the live count with " | ".
        assertTrue(AppRun.texts(pop).contains("139****0001 | 直播次数 4"));

        // The detail answer now names Bo as the anchor, ready for the reload after the invite.
        BACKEND.put("play/signUpAct/shop/signUpActDetail", event(1, "Bo"));
        Ui.click(pop, "邀请");
        // The invite body holds the tapped candidate's vipId, v7, and the event id, e1.
        assertEquals("{\"anchorVipId\":\"v7\",\"signUpActId\":\"e1\"}", AppRun.awaitRequest("play/signUpAct/vip/assignedAnchor").body);
        assertEquals("邀请主播成功", ShadowToast.getTextOfLatestToast());
        // The invited row changes its label inside the popup, which is still open.
        assertTrue(AppRun.texts(pop).contains("已邀请"));
        AppRun.shown(pop.findViewById(R.id.iv_close)).performClick();
        // the detail is asked again and shows the anchor's answer pending
        Ui.awaitText(detail, "待主播确认");
    }

    @Test
    public void anAnchorWithoutAPhotoIsShownByName() {
        // This anchor has a name but no avatar field, and the screen must still show the name.
        BACKEND.put("play/signUpAct/shop/signUpActDetail", event(1, "Bo Lee"));
        SiteEventDetailActivity2.toActivity(Ui.host(), "e1");
        SiteEventDetailActivity2 other = AppRun.startNext(SiteEventDetailActivity2.class);
        Ui.awaitText(other, "Bo Lee");
    }

    @Test
    public void setTheAnchorsInteractionCommission() {
        // The interaction-rate row opens a bottom sheet with a wheel. Its layout is checked at the
        // 360x2000dp qualifier.
        AppRun.shown(detail.findViewById(R.id.clZyInteractionRate)).performClick();
        View dialog = Ui.dialog();
        // a white sheet: 取消, the title centred and 确定 in one row, the wheel under them
        TextView title = AppRun.shown(dialog.findViewById(R.id.tvTitle));
        assertEquals("主播互动提成", title.getText().toString());
        View row = (View) title.getParent();
        // The title's centre must lie within 1 pixel of its row's centre.
        assertEquals(row.getWidth() / 2f, (title.getLeft() + title.getRight()) / 2f, 1f);
        assertTrue(AppRun.shown(dialog.findViewById(R.id.btn_cancel)).getRight() <= title.getLeft());
        WheelView wheel = AppRun.shown(dialog.findViewById(R.id.wheelView1));
        // The wheel sits wholly below the button row, and its container carries a background.
        assertTrue(row.getBottom() <= wheel.getTop());
        assertTrue(((View) wheel.getParent()).getBackground() != null);
        // Wheel index 15 is sent as commissionRate 1500, so each step is 100, which is one
        // percent. commissionType 2 is the value this row sends.
        wheel.setCurrentItem(15);
        AppRun.shown(dialog.findViewById(R.id.btn_sure)).performClick();
        assertEquals("{\"commissionType\":2,\"commissionRate\":1500,\"signUpActId\":\"e1\"}",
                AppRun.awaitRequest("play/signUpAct/vip/editAssignedAnchorCommissionRate").body);
    }

    @Test
    public void completeTheEventThenSeeItsStatistics() {
        // These statistics feed the figures checked below: joinNum 42 and selectGuests 17.
        BACKEND.put("play/signUpAct/shop/signUpActStatistics", "{\"joinNum\":42,\"selectGuests\":17,\"totalIncome\":123400,"
                + "\"signUpStartTime\":\"2026-12-01\",\"holdTime\":\"2026-12-20\"}");
        // A running event shows the edit, cancel and share actions along with both commission
        // rows.
        assertTrue(Ui.texts(detail).containsAll(java.util.List.of("编辑活动", "取消活动", "分享活动", "艺人卖货提成", "主播互动提成")));
        // The share-code answer reuses the event JSON. The share popup is only checked for one of
        // its texts and is then dismissed.
        BACKEND.put("play/signUpAct/shop/signUpActCode", event(1, null));
        Ui.click(detail, "分享活动");
        Ui.awaitDialogText("联盟王子");
        Ui.click(Ui.dialog(), "取消");
        // Tapping complete first calls validComplete, and only then shows the confirmation dialog
        // whose text is asserted.
        Ui.click(detail, "完成");
        AppRun.awaitRequest("play/signUpAct/validComplete");
        View confirm = Ui.dialog();
        assertTrue(AppRun.texts(confirm).contains("确定完成活动吗？ 所有报名人员将自动入选。"));
        // After the confirmation, the detail answers actStatus 3. Waiting for at least two detail
        // requests, one from setUp and one from this reload, confirms the screen asked again.
        BACKEND.put("play/signUpAct/shop/signUpActDetail", event(3, null));
        Ui.click(confirm, "确定");
        assertEquals("{\"id\":\"e1\"}", AppRun.awaitRequest("play/signUpAct/completeAct").body);
        AppRun.waitUntil(() -> BACKEND.requests("play/signUpAct/shop/signUpActDetail").size() >= 2);

        // The statistics tab sends the event id as signUpActId.
        Ui.click(detail, "综艺数据");
        assertEquals("{\"signUpActId\":\"e1\"}", AppRun.awaitRequest("play/signUpAct/shop/signUpActStatistics").body);
        Ui.awaitText(detail, "42");
        assertTrue(Ui.texts(detail).containsAll(java.util.List.of("17", "入选人员", "待入账收入")));
        // The question mark opens a dialog that explains the figures.
        AppRun.shown(detail.findViewById(R.id.tv_question)).performClick();
        assertTrue(AppRun.texts(Ui.dialog()).contains("成交订单笔数"));
    }

    @Test
    public void aParticipantsSignUpOrderOpens() {
        // This is the order detail for o1. Its mobile 13912345678 must be shown with the middle
        // four digits starred.
        BACKEND.put("play/signUpAct/shop/orderDetail", "{\"themeName\":\"Night Show\",\"orderSn\":\"SO20261201001\",\"nickName\":\"Lily\","
                + "\"mobile\":\"13912345678\",\"orderPrice\":\"88\",\"orderStatus\":1,\"actStatus\":1,\"holdTime\":\"2026-12-20 20:00\","
                + "\"signUpEndTime\":\"2026-12-19 20:00\",\"createTime\":\"2026-12-02 10:00:00\",\"itemName\":\"Welcome drink\",\"itemDesc\":\"One glass\"}");
        Ui.click(detail, "参与人员");
        // Lily's row turns 厦门市 into 厦门, vipAge 23 into 23岁 and totalHotValue 120 into 120热度,
        // joined by " l ".
        Ui.awaitText(detail, "厦门 l 23岁 l  120热度");
        Ui.click(detail, "Lily");
        SiteOrderDetailActivity order = AppRun.startNext(SiteOrderDetailActivity.class);
        Ui.awaitText(order, "订  单  号: SO20261201001");
        // The order request uses orderId o1, taken from Lily's signUpPersons entry.
        assertEquals("orderId=o1", BACKEND.requests("play/signUpAct/shop/orderDetail").get(0).query);
        assertTrue(Ui.texts(order).contains("联系方式: 139****5678"));
        Ui.click(order, "复制");
        // The copy action confirms with a toast.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
