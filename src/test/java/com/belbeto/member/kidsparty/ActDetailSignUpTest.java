/*
 * Walks the kids' activity flow on a scripted backend: the detail screen, the sign-up form with
 * its kid picker, payment, cancelling a paid sign-up, a full activity and a free one. DETAIL is
 * the shared detail reply, and tests that need another state replace one field in a copy before
 * opening the screen. openDetail builds the detail screen for an actId and waits for both the
 * detail and question-list requests, so texts read afterwards are bound. Screens reached by taps
 * are taken with AppRun.startNext, and the outgoing request bodies are checked as JSON text.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.kidsparty.view.AuditSignUpInformationActivity;
import com.belbeto.member.kidsparty.view.KidsPartyCancelReasonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A parent opens an activity, signs two kids up and pays; then cancels a sign-up. */
@RunWith(RobolectricTestRunner.class)
public class ActDetailSignUpTest {

    /**
     * The fee is in cents, so 2500 shows as ¥25.00. A limit of 20 with 3 signed up leaves room,
     * and with applyStatus -1 the detail screen offers 立即报名.
     */
    static final String DETAIL = "{\"actId\":\"71\",\"title\":\"Forest picnic\",\"userType\":2,\"actStatus\":1,"
            + "\"applyStatus\":-1,\"applyFeeType\":1,\"applyFee\":2500,\"applyNumLimit\":20,\"applySuccessNum\":3,"
            + "\"applyStartTime\":\"2024-05-01\",\"applyEndTime\":\"2024-05-20\",\"actStartTime\":\"2024-05-25 09:00\","
            + "\"actEndTime\":\"2024-05-25 17:00\",\"actPlaceAddr\":\"West Lake park\",\"nickname\":\"Aunt Lin\",\"actCount\":4,"
            + "\"advisoryLimit\":1,\"cityId\":330100,\"groupId\":\"g71\","
            + "\"content\":[{\"type\":1,\"content\":\"Bring a hat\"},{\"type\":1,\"content\":\"Lunch included\"}]}";

    @Before
    public void setUp() {
        // Every test logs in and gets the detail reply and a two-question list; tests add other
        // replies or replace these afterwards.
        Kids.loggedIn();
        BACKEND.put("play/childAct/detail", DETAIL);
        BACKEND.put("play/childActMessage/actAskList", "{\"total\":2,\"list\":[{\"messageId\":\"1\",\"content\":\"Parking?\",\"answer\":\"Yes\"},"
                + "{\"messageId\":\"2\",\"content\":\"Age?\",\"answer\":\"\"}]}");
    }

    /**
     * Builds the detail screen for actId 71 and returns once its detail request and its
     * question-list request have both been seen.
     */
    static ActDetailjoinedActivity openDetail() {
        ActDetailjoinedActivity detail = Robolectric.buildActivity(ActDetailjoinedActivity.class,
                new Intent().putExtra("actId", "71")).setup().get();
        AppRun.awaitRequest("play/childAct/detail");
        AppRun.awaitRequest("play/childActMessage/actAskList");
        return detail;
    }

    @Test
    public void detailShowsTheActivity() {
        ActDetailjoinedActivity detail = openDetail();

        // The 2 comes from the question list's total and the 4 from actCount, and the time range
        // joins actStartTime and actEndTime with 至.
        Kids.shows(detail.getWindow().getDecorView(), "Aunt Lin", "4场活动", "Bring a hat", "West Lake park",
                "2024-05-25 09:00 至 2024-05-25 17:00", "¥25.00", "已有3人报名", "2条问答", "Parking?", "立即报名");
        // The detail request sends actId in its query string, not in its body.
        assertTrue(BACKEND.requests("play/childAct/detail").get(0).query.contains("actId=71"));
    }

    @Test
    public void signUpTwoKidsAndPay() {
        BACKEND.put("play/childAct/getChildActFormInfo", "{\"actId\":\"71\",\"applyFee\":2500,\"applyFeeType\":1,\"childInfoLimit\":1}");
        // Three kids are offered, and only the first two rows are ticked below, so Leo must stay
        // out of the saved body.
        BACKEND.put("play/childVipInfo/selectChildVipList", "[{\"id\":\"c1\",\"childName\":\"Tom\",\"sex\":1,\"birthday\":\"2018-03-02\"},"
                + "{\"id\":\"c2\",\"childName\":\"Amy\",\"sex\":0,\"birthday\":\"2019-07-09\"},{\"id\":\"c3\",\"childName\":\"Leo\",\"sex\":1}]");
        BACKEND.put("play/childActVip/saveChildActVip", "{\"id\":501,\"orderId\":\"o501\"}");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"1\"}]");
        openDetail().findViewById(R.id.tvTakeIn).performClick();
        RegistrationInfoActivity form = AppRun.startNext(RegistrationInfoActivity.class);
        AppRun.awaitRequest("play/childAct/getChildActFormInfo");
        // A paid activity, applyFeeType 1, labels the submit button 去支付.
        Kids.showsIn(form.findViewById(R.id.tvPaySubmit), "去支付");

        AppRun.shown(form.findViewById(R.id.llAddChild)).performClick();
        ImportKidListActivity kids = AppRun.startNext(ImportKidListActivity.class);
        AppRun.awaitRequest("play/childVipInfo/selectChildVipList");
        RecyclerView list = kids.findViewById(R.id.recyclerChild);
        Kids.tapRow(list, 0, R.id.select_checkbox);
        // Two ticks make the confirm label count 2.
        Kids.tapRow(list, 1, R.id.select_checkbox);
        TextView submit = kids.findViewById(R.id.tvSubmit);
        assertEquals("确认选择（2人）", submit.getText().toString());
        AppRun.shown(submit).performClick();
        // Lets 300 ms pass after confirming before the contact fields are filled and the form is
        // submitted.
        AppRun.pass(java.time.Duration.ofMillis(300));

        ((EditText) form.findViewById(R.id.tvContactName)).setText("Mum");
        ((EditText) form.findViewById(R.id.etContactPhone)).setText("13800000000");
        form.findViewById(R.id.tvPaySubmit).performClick();
        String body = AppRun.awaitRequest("play/childActVip/saveChildActVip").body;
        // Checked by substring: the act id and both ticked names must be present, and Leo must be
        // absent.
        assertTrue(body, body.contains("\"actId\":\"71\"") && body.contains("Tom") && body.contains("Amy") && !body.contains("Leo"));
        assertTrue(body, body.contains("\"contactPhone\":\"13800000000\""));

        NJPayActivity pay = AppRun.startNext(NJPayActivity.class);
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // the pay stand-in answers unpaid: the form stays for another try
        assertTrue(pay.isFinishing());
        assertEquals("支付取消", Kids.toast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aTickedKidStaysTickedWhenTheListReloads() {
        // Two kids; the picker is opened directly, with an empty preselected list under
        // selectChildVip.
        BACKEND.put("play/childVipInfo/selectChildVipList", "[{\"id\":\"c1\",\"childName\":\"Tom\"},{\"id\":\"c2\",\"childName\":\"Amy\"}]");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("selectChildVip", new java.util.ArrayList<com.belbeto.member.kidsparty.bean.ChildVipBean>());
        ImportKidListActivity kids = Robolectric.buildActivity(ImportKidListActivity.class, new Intent().putExtras(extras)).setup().get();
        AppRun.awaitRequest("play/childVipInfo/selectChildVipList");
        // Ticks the second row, Amy.
        Kids.tapRow(kids.findViewById(R.id.recyclerChild), 1, R.id.select_checkbox);
        // editing a kid reloads the list
        com.jeremyliao.liveeventbus.LiveEventBus.get("tag:refresh_child", Integer.class).post(1);
        // A second list request is the reload; after it, 300 ms pass so the new rows can bind.
        AppRun.waitUntil(() -> BACKEND.requests("play/childVipInfo/selectChildVipList").size() > 1);
        AppRun.pass(java.time.Duration.ofMillis(300));
        // The tick made before the reload still counts, so the label reads 1.
        assertEquals("确认选择（1人）", ((TextView) kids.findViewById(R.id.tvSubmit)).getText().toString());
    }

    @Test
    public void cancelMySignUp() {
        // With applyStatus 2 the main button reads 看现场, and the sign-up detail link is tapped
        // next.
        BACKEND.put("play/childAct/detail", DETAIL.replace("\"applyStatus\":-1", "\"applyStatus\":2"));
        BACKEND.put("play/childActVip/getChildActVipDetail", "{\"id\":\"501\",\"actId\":\"71\",\"applyStatus\":2,\"applyFee\":2500,"
                + "\"applyFeeType\":1,\"contactName\":\"Mum\",\"contactPhone\":\"13800000000\",\"createTime\":\"2024-05-02 10:00\","
                + "\"childInfo\":[{\"id\":\"c1\",\"childName\":\"Tom\",\"sex\":1},{\"id\":\"c2\",\"childName\":\"Amy\"}]}");
        ActDetailjoinedActivity detail = openDetail();
        Kids.showsIn(detail.findViewById(R.id.tvTakeIn), "看现场");
        detail.findViewById(R.id.tvSignDetail).performClick();
        AuditSignUpInformationActivity info = AppRun.startNext(AuditSignUpInformationActivity.class);
        AppRun.awaitRequest("play/childActVip/getChildActVipDetail");
        Kids.shows(info.getWindow().getDecorView(), "Mum", "Tom", "Amy");

        info.findViewById(R.id.tv_detail_cancel).performClick();
        KidsPartyCancelReasonActivity reason = AppRun.startNext(KidsPartyCancelReasonActivity.class);
        View page = reason.getWindow().getDecorView();
        // The refund shown comes from the sign-up's applyFee 2500, displayed as ¥25.00.
        Kids.shows(page, "退款金额", "¥25.00", "临时有事", "其他原因");
        Kids.showsIn(reason.findViewById(R.id.tv_confirm), "申请取消");
        AppRun.shown(reason.findViewById(R.id.tv_confirm)).performClick();
        // Confirming with no reason ticked only gives this toast.
        assertEquals("请勾选取消原因", Kids.toast());
        Kids.tapText(page, "组织者联系不上");
        // Lets a second pass after ticking, before confirming again.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        AppRun.shown(reason.findViewById(R.id.tv_confirm)).performClick();
        // the sign-up was paid: the tip tells of the refund
        View tip = Kids.dialog();
        // Any text in the tip that mentions 退款 is enough.
        assertTrue(AppRun.texts(tip).toString(), AppRun.texts(tip).stream().anyMatch(t -> t.contains("退款")));
        Kids.tapText(tip, "确定退出");
        String body = AppRun.awaitRequest("play/childActVip/cancelChildActVip").body;
        // The ticked reason is sent as reasonType 2, together with the sign-up's id 501.
        assertTrue(body, body.contains("\"id\":\"501\"") && body.contains("\"reasonType\":2"));
        // the screen shows the server's message and reports the cancellation to the form
        assertEquals("success", Kids.toast());
        assertEquals(111, shadowOf(reason).getResultCode());
    }

    @Test
    public void aFullActivityTakesNoMoreSignUps() {
        // Raising applySuccessNum to the limit of 20 makes the activity full.
        BACKEND.put("play/childAct/detail", DETAIL.replace("\"applySuccessNum\":3", "\"applySuccessNum\":20"));
        openDetail().findViewById(R.id.tvTakeIn).performClick();
        assertEquals("报名人数已满，看看其他活动吧", Kids.toast());
        // The tap on a full activity starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFreeSignUpSkipsPayment() {
        // applyFeeType 0 gives the plain 确认提交 label, and no kid is picked before submitting.
        BACKEND.put("play/childAct/getChildActFormInfo", "{\"actId\":\"71\",\"applyFeeType\":0,\"childInfoLimit\":0}");
        RegistrationInfoActivity form = Robolectric.buildActivity(RegistrationInfoActivity.class, new Intent().putExtra("actId", "71")).setup().get();
        AppRun.awaitRequest("play/childAct/getChildActFormInfo");
        TextView submit = form.findViewById(R.id.tvPaySubmit);
        assertEquals("确认提交", submit.getText().toString());
        // no contact yet
        assertTrue(!submit.isEnabled());
        ((EditText) form.findViewById(R.id.tvContactName)).setText("Mum");
        ((EditText) form.findViewById(R.id.etContactPhone)).setText("13800000000");
        submit.performClick();
        AppRun.awaitRequest("play/childActVip/saveChildActVip");
        // A free sign-up closes the form and opens no pay screen.
        assertTrue(form.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
