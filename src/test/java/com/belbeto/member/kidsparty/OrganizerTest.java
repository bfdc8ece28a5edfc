/*
 * Tests the organiser's side of activity 71: the dashboard, sign-up review, name list, check-in by
 * list and by scanned code, list export and sign-up records. setUp stubs the activity detail and
 * the sign-in statistics that several screens read. open starts any screen with the given extras.
 * Most tests stub further replies, tap views or list rows, wait for a request with
 * AppRun.awaitRequest and check its query or body, then check text, dialogs, toasts or launched
 * intents. Money values arrive in cents and are shown divided by 100, as the income and fee checks
 * show.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.kidsparty.view.ApplyRecordListActivity;
import com.belbeto.member.kidsparty.view.AuditSignUpInformationActivity;
import com.belbeto.member.kidsparty.view.KidOrganizerCheckInActivity;
import com.belbeto.member.kidsparty.view.KidsPartyExportListActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The organiser's dashboard, sign-up review, name list, check-in, export and records. */
@RunWith(RobolectricTestRunner.class)
public class OrganizerTest {

    @Before
    public void setUp() {
        Kids.loggedIn();
        // Fee 2500 and the place, type and content entries feed the dashboard text checked below.
        BACKEND.put("play/childAct/detail", "{\"actId\":\"71\",\"vipId\":\"9\",\"title\":\"Forest picnic\",\"userType\":1,\"actCheck\":1,"
                + "\"actStatus\":1,\"applyFeeType\":1,\"applyFee\":2500,\"advisoryLimit\":1,\"actPlaceAddr\":\"West Lake park\","
                + "\"actTypes\":[{\"id\":\"5\",\"cateName\":\"Outdoor\"}],\"content\":[{\"type\":1,\"content\":\"Bring a hat\"}]}");
        // applySuccessNum 8 is the only 8 in these stubs, and it matches 总人数：8 on the name list.
        BACKEND.put("play/childActSign/statistics", "{\"actStatus\":3,\"signType\":2,\"applyTotalNum\":2,\"applyNumLimit\":20,"
                + "\"applySuccessNum\":8,\"applyNum\":2,\"signInNum\":5,\"signOutNum\":0,\"remainSignInNum\":3}");
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Points the intent at the requested class within the test application, then runs create,
        // start and resume before returning the activity.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void dashboardShowsTheActivityAndOpensTheNameList() {
        // totalIncome 20000 is shown as 200.00, that is 20000 / 100 with two decimals.
        BACKEND.put("play/childAct/statistics", "{\"totalPageView\":40,\"totalUniqueVisitor\":31,\"totalApplyNum\":12,\"totalApplySuccessNum\":8,\"totalIncome\":20000}");
        BACKEND.put("play/childActMessage/actAskInfo", "{\"askCount\":3,\"newAskCount\":1}");
        BACKEND.put("play/childActMessage/actAskList", "{\"total\":3,\"list\":[{\"messageId\":\"1\",\"content\":\"Parking?\",\"answer\":\"Yes\"}]}");
        BACKEND.put("play/childActAudi/list", "{\"total\":2,\"list\":[{\"vipId\":\"501\",\"nickname\":\"Tom's mum\"},{\"vipId\":\"502\",\"nickname\":\"Amy's dad\"}]}");
        ActDetailsOrganizeActivity board = open(ActDetailsOrganizeActivity.class, new Intent().putExtra("actId", "71"));
        AppRun.awaitRequest("play/childAct/statistics");
        // Both the statistics and the sign-up list must be loaded before the dashboard text is
        // read.
        AppRun.awaitRequest("play/childActAudi/list");
        Kids.shows(board.getWindow().getDecorView(), "Forest picnic", "West Lake park", "Outdoor", "Bring a hat", "40",
                "总报名(人)   12", "总收入(元)   200.00", "3条咨询", "1条新咨询", "Parking?", "报名人数:2", "Tom's mum", "Amy's dad");

        board.findViewById(R.id.tv_manage).performClick();
        Kids.shows(Kids.dialog(), "活动进程", "名单管理", "签到签退");
        // Row 1 is 名单管理, the second of the three entries. The activity id is passed as a long,
        // 71L, although the dashboard received it as the string "71".
        Kids.tapRow(Kids.find(Kids.dialog(), RecyclerView.class).get(0), 1, 0);
        assertEquals(71L, Kids.started(NameListManagerActivity.class).getLongExtra("act_id", 0));
    }

    @Test
    public void reviewASignUp() {
        BACKEND.put("play/childActVip/getChildActVipDetail", "{\"id\":\"801\",\"actId\":\"71\",\"applyStatus\":0,\"contactName\":\"Tom's mum\","
                + "\"contactPhone\":\"13700000000\",\"childInfo\":[{\"id\":\"c1\",\"childName\":\"Tom\",\"sex\":1}]}");
        BACKEND.put("play/childActAudi/check", "{\"vipId\":\"502\"}");
        BACKEND.put("play/childActAudi/list", "{\"total\":2,\"list\":[{\"vipId\":\"501\",\"nickname\":\"Tom's mum\"},{\"vipId\":\"502\",\"nickname\":\"Amy's dad\"}]}");
        ActDetailsOrganizeActivity board = open(ActDetailsOrganizeActivity.class, new Intent().putExtra("actId", "71"));
        AppRun.awaitRequest("play/childActAudi/list");
        // the sign-up tab's first row, under the list's count header: its 审核
        Kids.tapRow(board.findViewById(R.id.recycler_view), 1, R.id.tv_audit);
        // The review screen opens for the first sign-up, vipId 501.
        AuditSignUpInformationActivity audit = AppRun.startNext(AuditSignUpInformationActivity.class);
        assertTrue(AppRun.awaitRequest("play/childActVip/getChildActVipDetail").query.contains("vipId=501"));
        Kids.shows(audit.getWindow().getDecorView(), "报名审核", "Tom's mum", "Tom");

        audit.findViewById(R.id.tv_pass).performClick();
        String body = AppRun.awaitRequest("play/childActAudi/check").body;
        // Passing the review sends auditVipId 501 with checkStatus 1 and type 1.
        assertTrue(body, body.contains("\"auditVipId\":\"501\"") && body.contains("\"checkStatus\":1") && body.contains("\"type\":1"));
        Kids.shows(Kids.dialog(), "报名已通过");
    }

    @Test
    public void nameListShowsParticipantsAndCounts() {
        BACKEND.put("play/childActVip/joinVipList", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[{\"vipId\":\"501\",\"nickname\":\"Tom's mum\",\"signIn\":true},"
                + "{\"vipId\":\"502\",\"nickname\":\"Amy's dad\"}]}");
        NameListManagerActivity names = open(NameListManagerActivity.class, new Intent().putExtra("act_id", 71L));
        // Waits for the participant list before reading the view.
        AppRun.awaitRequest("play/childActVip/joinVipList");
        Kids.shows(names.getWindow().getDecorView(), "总人数：8", "2", "Tom's mum", "Amy's dad");

        // Row 1 is the second participant, 502. Its view button opens the review screen in
        // name-list mode.
        Kids.tapRow(names.findViewById(R.id.rv_name_list), 1, R.id.bt_see);
        Intent info = Kids.started(AuditSignUpInformationActivity.class);
        assertEquals("namelist", info.getStringExtra("type"));
        assertEquals("502", info.getStringExtra("vipId"));
    }

    @Test
    public void checkInAParentFromTheNotCheckedInList() {
        BACKEND.put("play/childActSign/list", "{\"pageNum\":1,\"hasNextPage\":false,\"total\":2,\"list\":[{\"vipId\":501,\"nickname\":\"Tom's mum\"},"
                + "{\"vipId\":502,\"nickname\":\"Amy's dad\"}]}");
        BACKEND.put("play/childActVip/joinVipList", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[]}");
        NameListManagerActivity names = open(NameListManagerActivity.class, new Intent().putExtra("act_id", 71L));
        AppRun.awaitRequest("play/childActSign/statistics");
        AppRun.shown(names.findViewById(R.id.bt_check)).performClick();
        KidCheckActivity check = AppRun.startNext(KidCheckActivity.class);
        // The first tab lists those already checked in. 人数：2人 matches the total of 2 in the
        // sign-list stub.
        Kids.shows(check.getWindow().getDecorView(), "已签到", "人数：2人", "Tom's mum", "Amy's dad");
        AppRun.shown(((TabLayout) check.findViewById(R.id.tab_layout)).getTabAt(1).view).performClick();
        // Selecting the second tab loads the list again with signType=2, so two requests must
        // exist before index 1 is read.
        AppRun.waitUntil(() -> BACKEND.requests("play/childActSign/list").size() == 2);
        assertTrue(BACKEND.requests("play/childActSign/list").get(1).query.contains("signType=2"));
        // The second tab's fragment is found by tag "2". Row 1 there is 502, and its check button
        // opens a confirm dialog.
        Kids.tapRow(check.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.rv_name_list), 1, R.id.tv_check);
        Kids.tapText(Kids.dialog(), "确定");
        String body = AppRun.awaitRequest("play/childActSign/batch/sign").body;
        // Confirming checks in 502 with signType 1.
        assertTrue(body, body.contains("\"signType\":1") && body.contains("502"));
    }

    @Test
    public void checkInAParentByTheirCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BACKEND.put("play/childActSign/detail", "{\"signType\":1,\"signFlag\":false,\"contactName\":\"Tom's mum\",\"contactPhone\":\"13700000000\"}");
        BACKEND.put("play/childActSign/list", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[{\"nickname\":\"Amy's dad\"}]}");
        KidCheckActivity check = open(KidCheckActivity.class, new Intent().putExtra("act_id", 71L));
        AppRun.awaitRequest("play/childActSign/statistics");
        check.findViewById(R.id.bt_scan).performClick();
        // The scan button opens the organiser check-in screen, which in turn opens the scanner, so
        // the two are taken in that order.
        KidOrganizerCheckInActivity organizer = AppRun.startNext(KidOrganizerCheckInActivity.class);
        CaptureActivity scanner = AppRun.startNext(CaptureActivity.class);
        ((EditText) Kids.find(scanner.getWindow().getDecorView(), EditText.class).get(0)).setText("{\"actId\":\"71\",\"vipId\":\"501\"}");
        // The scanner's first text field holds JSON with actId 71 and vipId 501, and its first
        // button submits it.
        Kids.find(scanner.getWindow().getDecorView(), android.widget.Button.class).get(0).performClick();
        // Hands the scanner's result back to the check-in screen, which then looks up vipId 501.
        Kids.returnResult(organizer, scanner);
        assertTrue(AppRun.awaitRequest("play/childActSign/detail").query.contains("vipId=501"));
        // With signFlag false, the screen asks the organiser to confirm the contact is present,
        // and the button reads 签到.
        Kids.shows(organizer.getWindow().getDecorView(), "请确认该联系人已到场", "Tom's mum", "签到");

        // The stub is replaced before the tap, so the detail reload after signing sees signFlag
        // true.
        BACKEND.put("play/childActSign/detail", "{\"signType\":1,\"signFlag\":true,\"remainSignNum\":2,\"signInTime\":\"09:05\"}");
        organizer.findViewById(R.id.btn_check_out).performClick();
        String body = AppRun.awaitRequest("play/childActSign/batch/sign").body;
        assertTrue(body, body.contains("501"));
        // The second detail request is the reload. The 300 ms pass lets the screen apply it before
        // the text checks.
        AppRun.waitUntil(() -> BACKEND.requests("play/childActSign/detail").size() == 2);
        AppRun.pass(java.time.Duration.ofMillis(300));
        Kids.showsIn(organizer.findViewById(R.id.tv_title), "签到成功");
        // After a successful check-in, the button offers to check in the next person.
        Kids.showsIn(organizer.findViewById(R.id.btn_check_out), "签到下一个");
    }

    @Test
    public void exportTheParticipantList() {
        BACKEND.put("play/childActVipExport/applyExport", "{\"id\":\"e1\",\"createTime\":\"2024-05-26 10:00\",\"downloadLink\":\"https://files.example/e1.xlsx\",\"listType\":\"2\"}");
        KidsPartyExportListActivity export = open(KidsPartyExportListActivity.class, new Intent().putExtra("actId", "71").putExtra("vipId", "9"));
        // Waits for the last-export lookup the screen makes on opening, before the form is
        // touched.
        AppRun.awaitRequest("play/childActVipExport/getLastExportDetail");
        export.findViewById(R.id.layout_list).performClick();
        android.view.View pop = Kids.dialog();
        // Row 1 of the list picker maps to listType "2" in the export request.
        Kids.tapRow(pop.findViewById(R.id.recyclerview), 1, 0);
        pop.findViewById(R.id.tv_confirm).performClick();
        export.findViewById(R.id.tv_confirm).performClick();
        String body = AppRun.awaitRequest("play/childActVipExport/applyExport").body;
        assertTrue(body, body.contains("\"listType\":\"2\"") && body.contains("\"actId\":\"71\""));
        Kids.shows(Kids.dialog(), "表格导出成功");
        // Pressing confirm again after success copies the downloadLink from the reply to the
        // clipboard.
        export.findViewById(R.id.tv_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) export.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://files.example/e1.xlsx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", Kids.toast());
    }

    @Test
    public void signUpRecordsAndIncome() {
        BACKEND.put("play/childActVip/queryApplyRecordList", "{\"totalIncome\":7500,\"applyRecordList\":[{\"nickName\":\"Tom's mum\",\"applyFee\":2500,"
                + "\"applyTime\":\"2024-05-02 10:00\",\"statusRemark\":\"报名成功\"},{\"nickName\":\"Amy's dad\",\"applyFee\":5000,\"applyTime\":\"2024-05-03 11:00\",\"statusRemark\":\"报名成功\"}]}");
        ApplyRecordListActivity records = open(ApplyRecordListActivity.class, new Intent().putExtra("actId", "71"));
        assertTrue(AppRun.awaitRequest("play/childActVip/queryApplyRecordList").query.contains("actId=71"));
        // totalIncome 7500 and the fee 2500 show as ¥75.00 and ¥25.00, each in cents divided by
        // 100.
        Kids.shows(records.getWindow().getDecorView(), "¥75.00", "Tom's mum", "¥25.00", "Amy's dad");
    }
}
