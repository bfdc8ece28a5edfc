/*
 * Robolectric tests of the create screen from its first checks to the start of a live. setUp logs
 * in, grants camera and audio permissions, and stubs getLiveBeforeInfo with BEFORE_INFO; variety
 * tests stub that path again with their own body. A test enters either through openCreate and the
 * personal live tab, which asks checkCertify and then isOpenLive before the info loads, or through
 * a plan link, the live assistant intent, or CreateJumpUtils.startVarietyTask, which posts
 * checkBroadcast before CreateActivity opens. Each then drives popups by text or id and checks
 * request bodies, queries, toasts, and that LiveRoomActivity follows a successful start.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.create.CreateActivity;
import com.belbeto.member.create.bean.CreateParam;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.jump.JumpUtils;
import com.belbeto.member.live2.room.view.LiveRoomActivity;
import com.belbeto.member.match.Ui;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;

import com.contrarywind.view.WheelView;
import com.vallevan.baselib.tools.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The create screen checks that the member may go live, then a personal or a variety live is set up and started. */
@RunWith(RobolectricTestRunner.class)
public class LiveCreateTest {
    /**
     * anchorId 2001 from this info reappears in later bodies and queries; the empty roomTitle is
     * what makes starting ask for a title, and liveClarity 2 is the clarity before one is chosen.
     */
    private static final String BEFORE_INFO = "{\"anchorId\":\"2001\",\"roomTitle\":\"\",\"roomCover\":\"cover.png\",\"isMerchant\":1,\"shopId\":\"sh1\",\"liveClarity\":2}";

    @Before
    public void setUp() {
        LiveRun.login();
        // Camera and audio are granted up front so the live screens find both permissions already
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppRun.BACKEND.put("live/liveAnchor/getLiveBeforeInfo", BEFORE_INFO);
    }

    @After
    public void tearDown() {
        LiveRun.close();
    }

    /** The create screen as the main screen's create tab opens it (CreateJumpUtils.startPlay: all tabs, the first shown). */
    private CreateActivity openCreate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class);
        intent.putExtra(CreateJumpUtils.DATA, new CreateParam());
        // CreateActivity reads a CreateParam from the DATA extra, so an empty one is supplied
        // rather than none.
        return LiveRun.open(CreateActivity.class, intent);
    }

    @Test
    public void theLiveTabAsksAMemberNotCertifiedToCertify() {
        // With certification false the tab stops at PlayCommonCheckDialog, and the empty
        // isOpenLive record below proves the next check never ran.
        AppRun.BACKEND.put("play/imUsers/checkCertify", "false");
        CreateActivity create = openCreate();
        LiveRun.click(create.getWindow().getDecorView(), "个人直播");

        assertEquals("vipId=10001", AppRun.awaitRequest("play/imUsers/checkCertify").query);
        assertTrue(create.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PlayCommonCheckDialog));
        assertTrue(AppRun.BACKEND.requests("play/liveAnchor/vip/isOpenLive").isEmpty());
    }

    @Test
    public void theLiveTabOpensOnceTheAgreementIsAccepted() {
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        // openLiveFlag false is what brings up the agreement popup before the tab opens.
        AppRun.BACKEND.put("play/liveAnchor/vip/isOpenLive", "{\"openLiveFlag\":false}");
        CreateActivity create = openCreate();
        LiveRun.click(create.getWindow().getDecorView(), "个人直播");

        assertEquals("showFlag=0", AppRun.awaitRequest("play/liveAnchor/vip/isOpenLive").query);
        View agreement = LiveRun.popup();
        assertTrue(AppRun.texts(agreement).containsAll(java.util.List.of("不同意并退出", "同意")));
        LiveRun.click(agreement, "同意");
        // Accepting sends agreeOpenLive with the member's id; only after that does the before-info
        // request follow and the start button appear.
        assertTrue(AppRun.awaitRequest("play/liveAnchor/agreeOpenLive").body.contains("10001"));
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        assertTrue(AppRun.texts(create.getWindow().getDecorView()).contains("开始直播"));
    }

    @Test
    public void aMemberFoundByMobileIsMadeAnAdministrator() {
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        AppRun.BACKEND.put("play/liveAnchor/vip/isOpenLive", "{\"openLiveFlag\":true}");
        // The existing administrator has flag true, and both search results have flag false, so
        // the search rows offer the set button.
        AppRun.BACKEND.put("play/live/administrator/list", "[{\"vipId\":\"10003\",\"nickname\":\"小李\",\"flag\":true}]");
        AppRun.BACKEND.put("play/live/administrator/search", "[{\"vipId\":\"10002\",\"nickname\":\"小王\",\"flag\":false},{\"vipId\":\"10004\",\"nickname\":\"阿强\",\"flag\":false}]");
        CreateActivity create = openCreate();
        LiveRun.click(create.getWindow().getDecorView(), "个人直播");
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        LiveRun.click(create.getWindow().getDecorView(), "用户管理");
        LiveRun.click(LiveRun.popup(), "管理员");
        View pop = LiveRun.popup();
        AppRun.awaitRequest("play/live/administrator/list");
        ((EditText) pop.findViewById(R.id.et_search)).setText("13800000002");
        LiveRun.click(pop, "搜索");
        assertTrue(AppRun.awaitRequest("play/live/administrator/search").query.contains("13800000002"));
        RecyclerView rows = pop.findViewById(R.id.recyclerview);
        // each row: avatar, the name in light words on the dark sheet, the button at the end
        TextView name = AppRun.shown(rows.getChildAt(1).findViewById(R.id.tv_name));
        assertEquals("阿强", name.getText().toString());
        assertEquals(0xFFFFFFFF, name.getCurrentTextColor());
        // Clicking the first row's button sends update with that row's vipId 10002, not the second
        // row's.
        LiveRun.click(rows.getChildAt(0), "设置管理员");
        String body = AppRun.awaitRequest("play/live/administrator/update").body;
        assertTrue(body, body.contains("10002"));
    }

    @Test
    public void theClarityOfThePersonalLiveIsChosen() {
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        AppRun.BACKEND.put("play/liveAnchor/vip/isOpenLive", "{\"openLiveFlag\":true}");
        CreateActivity create = openCreate();
        LiveRun.click(create.getWindow().getDecorView(), "个人直播");
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        LiveRun.click(create.getWindow().getDecorView(), "清晰度");
        View pop = LiveRun.popup();
        assertEquals("清晰度", ((TextView) AppRun.shown(pop.findViewById(R.id.tv_title))).getText().toString());
        LiveRun.click(pop, "高清");
        String body = AppRun.awaitRequest("play/liveAnchor/editLiveClarity").body;
        // Choosing "高清" sends 3 together with anchorId 2001 from BEFORE_INFO, where the current
        // clarity was 2.
        assertTrue(body, body.contains("2001") && body.contains("3"));
    }

    @Test
    public void aPersonalLiveOfAPlanIsStarted() {
        AppRun.BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"2001\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":1}");
        AppRun.BACKEND.put("live/liveBroadcast/personalLive", "{\"liveBroadcastId\":\"3001\",\"pushUrl\":\"rtmp://push/3001\"}");
        AppRun.BACKEND.put("live/liveBroadcast/getAnchorDetail", "{\"anchorId\":\"2001\",\"broadcastId\":\"3001\",\"anchorNickName\":\"主播小美\",\"liveStatus\":1,\"liveType\":2}");
        // JumpUtils.parseIntent turns the link into a CreateActivity intent; livePlanId 77 later
        // shows up as planId "77" in the start body.
        CreateActivity create = LiveRun.open(CreateActivity.class,
                JumpUtils.parseIntent(RuntimeEnvironment.getApplication(), Uri.parse("xknyuri://vip/assistant?vipId=10001&livePlanId=77")));
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        // the plan's shop switch pops up on its own, switched on
        assertTrue(((CompoundButton) LiveRun.popup().findViewById(R.id.switch_button)).isChecked());
        // Back closes the plan's switch dialog so the start button underneath can be clicked.
        ShadowDialog.getLatestDialog().onBackPressed();

        View screen = create.getWindow().getDecorView();
        LiveRun.click(screen, "开始直播");
        // With the empty roomTitle from BEFORE_INFO the first start only toasts for a title and
        // sends nothing.
        assertEquals("请输入标题让更多人看到您～", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_name)).setText("周末草莓专场");
        LiveRun.click(screen, "开始直播");
        String body = AppRun.awaitRequest("live/liveBroadcast/personalLive").body;
        // A plan's personal live is sent with liveType 2 and the typed title.
        assertTrue(body, body.contains("周末草莓专场") && body.contains("\"planId\":\"77\"") && body.contains("\"liveType\":2"));
        // from 20:00 a shop live first warns of the delivery hours, and the room waits for 我知道了
        if (DateUtils.atTheCurrentTime(20, 0, 23, 59)) LiveRun.click(LiveRun.popup(), "我知道了");
        // The room detail is fetched with anchorId 2001, then LiveRoomActivity must be the next
        // activity.
        assertEquals("anchorId=2001", AppRun.awaitRequest("live/liveBroadcast/getAnchorDetail").query);
        LiveRun.next(LiveRoomActivity.class);
    }

    @Test
    public void aPreviewOfTheNextLiveIsPublished() {
        AppRun.BACKEND.put("play/livePreview/save", "{}");
        CreateActivity create = LiveRun.open(CreateActivity.class, CreateJumpUtils.getIntentLiveAssistant(RuntimeEnvironment.getApplication(), null));
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        LiveRun.click(create.getWindow().getDecorView(), "直播预告");
        View preview = LiveRun.popup();
        assertTrue(AppRun.texts(preview).toString(), AppRun.texts(preview).containsAll(List.of("开播时间", "预告说明", "封面")));
        // Saving stays disabled until a start time has been picked.
        assertTrue("保存 before a time is picked", !preview.findViewById(R.id.tv_save).isEnabled());

        LiveRun.click(preview, R.id.tv_time);
        View time = LiveRun.popup();
        assertTrue(AppRun.texts(time).toString(), AppRun.texts(time).contains("选择开播时间"));
        LiveRun.click(time, R.id.tv_save);
        // Saving the picker at its initial value is refused, since the time must be more than ten
        // minutes ahead.
        assertEquals("必须大于当前10分钟", ShadowToast.getTextOfLatestToast());
        // the last day of the week ahead: its month, then its day
        ViewGroup wheels = (ViewGroup) ((ViewGroup) time.findViewById(R.id.ll_timepicker)).getChildAt(0);
        for (int i = 1; i <= 2; i++) {
            WheelView wheel = (WheelView) wheels.getChildAt(i);
            Ui.pickWheel(wheel, wheel.getItemsCount() - 1);
        }
        LiveRun.click(time, R.id.tv_save);
        // A valid time enables save on the preview sheet.
        assertTrue(preview.findViewById(R.id.tv_save).isEnabled());

        LiveRun.click(preview, R.id.tv_save);
        // With a time but no explanation, saving still toasts for text and sends nothing.
        assertEquals("请输入标题让更多人看到您～", ShadowToast.getTextOfLatestToast());
        LiveRun.click(preview, R.id.tv_explain);
        View input = LiveRun.popup();
        ((EditText) input.findViewById(R.id.et_content)).setText("周六晚八点草莓专场");
        // Once text is entered, the clear button is visible with an image set.
        assertTrue(((android.widget.ImageView) AppRun.shown(input.findViewById(R.id.btn_clear))).getDrawable() != null);
        LiveRun.click(input, R.id.tv_confirm);
        LiveRun.click(preview, R.id.tv_save);
        String body = AppRun.awaitRequest("play/livePreview/save").body;
        assertTrue(body, body.contains("周六晚八点草莓专场") && body.contains("2001"));
        // The save body carries the explanation and anchorId 2001, and success is reported by
        // toast.
        assertEquals("开播预告发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVarietyLiveOfATaskNeedsItsVenueThenStarts() {
        // This info has no actPlaceLat, actPlaceLng or actPlaceAddr, so starting stops at the
        // popup and showLive is never requested.
        AppRun.BACKEND.put("live/liveAnchor/getLiveBeforeInfo", "{\"anchorId\":\"2001\",\"roomTitle\":\"夏日烧烤大会\",\"roomCover\":\"cover.png\",\"shopId\":\"sh1\",\"deviceType\":0}");
        AppRun.BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"2001\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":1}");
        // startVarietyTask posts checkBroadcast first; the create screen is taken only after that
        // request is seen.
        CreateJumpUtils.startVarietyTask(LiveRun.caller(), null, "61", "sh1");
        AppRun.awaitRequest("play/liveBroadcast/checkBroadcast");
        CreateActivity create = LiveRun.next(CreateActivity.class);
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        LiveRun.click(create.getWindow().getDecorView(), "开始直播");
        assertTrue(AppRun.texts(LiveRun.popup()).contains("场次信息未设置时，无法开启直播"));
        assertTrue(AppRun.BACKEND.requests("live/liveBroadcast/showLive").isEmpty());
    }

    @Test
    public void aVarietyLiveOfATaskWithItsVenueStarts() {
        // With the venue fields present the same start goes through to showLive.
        AppRun.BACKEND.put("live/liveAnchor/getLiveBeforeInfo", "{\"anchorId\":\"2001\",\"roomTitle\":\"夏日烧烤大会\",\"roomCover\":\"cover.png\",\"shopId\":\"sh1\",\"deviceType\":0,"
                + "\"actPlaceLat\":30.25,\"actPlaceLng\":120.16,\"actPlaceAddr\":\"滨江路8号\"}");
        AppRun.BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"2001\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":1}");
        AppRun.BACKEND.put("live/liveBroadcast/showLive", "{\"liveBroadcastId\":\"3001\",\"pushUrl\":\"rtmp://push/3001\"}");
        AppRun.BACKEND.put("live/liveBroadcast/getAnchorDetail", "{\"anchorId\":\"2001\",\"broadcastId\":\"3001\",\"liveStatus\":1,\"liveType\":3,\"deviceType\":0}");
        CreateJumpUtils.startVarietyTask(LiveRun.caller(), null, "61", "sh1");
        AppRun.awaitRequest("play/liveBroadcast/checkBroadcast");
        CreateActivity create = LiveRun.next(CreateActivity.class);
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        LiveRun.click(create.getWindow().getDecorView(), "开始直播");
        String body = AppRun.awaitRequest("live/liveBroadcast/showLive").body;
        // The showLive body carries the room title and the activity id 61 given to
        // startVarietyTask.
        assertTrue(body, body.contains("夏日烧烤大会") && body.contains("61"));
        AppRun.awaitRequest("live/liveBroadcast/getAnchorDetail");
        LiveRun.next(LiveRoomActivity.class);
    }

    @Test
    public void aVarietyLiveStartsWithItsDevicesAndAMemberGivenARole() {
        AppRun.BACKEND.put("live/liveAnchor/getLiveBeforeInfo", "{\"anchorId\":\"2001\",\"roomTitle\":\"夏日烧烤大会\",\"roomCover\":\"cover.png\",\"shopId\":\"sh1\",\"deviceType\":0,"
                + "\"actPlaceLat\":30.25,\"actPlaceLng\":120.16,\"actPlaceAddr\":\"滨江路8号\"}");
        AppRun.BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"2001\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":1}");
        // The first device has an aliasName, the second only a nickname; both names must appear in
        // the list.
        AppRun.BACKEND.put("play/liveAnchorDevice/queryAnchorDeviceList", "[{\"id\":\"d1\",\"aliasName\":\"机位一\",\"mobile\":\"13900000011\"},"
                + "{\"id\":\"d2\",\"nickname\":\"小李\",\"mobile\":\"13900000012\"}]");
        AppRun.BACKEND.put("play/vip/getMemberByMobile", "{\"vipId\":\"10002\",\"nickname\":\"小王\",\"mobile\":\"13900000002\",\"certifyFlag\":1}");
        AppRun.BACKEND.put("live/liveBroadcast/showLive", "{\"liveBroadcastId\":\"3001\",\"pushUrl\":\"rtmp://push/3001\"}");
        CreateJumpUtils.startVarietyTask(LiveRun.caller(), null, "61", "sh1");
        AppRun.awaitRequest("play/liveBroadcast/checkBroadcast");
        CreateActivity create = LiveRun.next(CreateActivity.class);
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        View screen = create.getWindow().getDecorView();

        LiveRun.click(screen, "设备管理");
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/liveAnchorDevice/queryAnchorDeviceList").query);
        View devices = LiveRun.popup();
        LiveRun.click(devices, "多设备");
        RecyclerView rows = devices.findViewById(R.id.recycler);
        // Switching to "多设备" shows the rows, and the second row must show its edit button.
        AppRun.shown(rows.getChildAt(1).findViewById(R.id.btn_edit));
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).containsAll(List.of("机位一", "小李", "修改", "移除")));
        // a member looked up by mobile becomes a device
        AppRun.BACKEND.put("play/liveAnchorDevice/getVipForDevice", "{\"vipId\":\"10003\",\"nickname\":\"小张\",\"mobile\":\"13900000013\"}");
        LiveRun.click(devices, "添加设备");
        View device = LiveRun.popup();
        ((EditText) device.findViewById(R.id.edit)).setText("13900000013");
        LiveRun.click(device, "搜索");
        LiveRun.click(device, "添加");
        // Adding sends addAnchorDevice with the looked-up member's vipId 10003.
        assertTrue(AppRun.awaitRequest("play/liveAnchorDevice/addAnchorDevice").body.contains("10003"));
        LiveRun.click(device, R.id.iv_close);
        // The add popup and then the device sheet are closed in that order before member
        // management is opened.
        LiveRun.click(devices, R.id.iv_back);

        // a member looked up by mobile has no role yet, and gets one in the list
        LiveRun.click(screen, "成员管理");
        View members = LiveRun.popup();
        LiveRun.click(members, "添加成员");
        View add = LiveRun.popup();
        ((EditText) add.findViewById(R.id.edit)).setText("13900000002");
        LiveRun.click(add, "搜索");
        // The member lookup query carries both the anchorId and the typed mobile.
        assertEquals("anchorId=2001&mobile=13900000002", AppRun.awaitRequest("play/vip/getMemberByMobile").query);
        LiveRun.click(add, "添加");
        LiveRun.click(add, R.id.btn_back);
        // The added member is listed as "手动添加" with no role, so its "未设置" cell opens the role
        // picker.
        assertTrue(AppRun.texts(members).toString(), AppRun.texts(members).containsAll(List.of("手动添加", "小王", "13900000002")));
        LiveRun.click(members, "未设置");
        View role = LiveRun.popup();
        // the popup is 30% of the screen tall: its last role is in sight whole
        RecyclerView roles = role.findViewById(R.id.recycler);
        // A scroll range no larger than the list height means every role fits without scrolling.
        assertTrue(roles.computeVerticalScrollRange() <= roles.getHeight());
        LiveRun.click(role, "场控");
        LiveRun.click(role, "确定");
        // The chosen role replaces "未设置" in the member list.
        assertTrue(AppRun.texts(members).toString(), AppRun.texts(members).contains("场控"));
        ShadowDialog.getLatestDialog().onBackPressed();

        // the commission split says what it is
        LiveRun.click(screen, "收益分配");
        LiveRun.click(LiveRun.popup(), "收益分配说明");
        assertTrue(AppRun.texts(LiveRun.popup()).toString(), AppRun.texts(LiveRun.popup()).contains("本场主播收益按比例分配给指定人员，分配比例可由主播自定。分配标的为本场的主播收益"));
        ShadowDialog.getLatestDialog().onBackPressed();
        // a member's share: 35% is chosen among the 5% steps, whole in the window
        LiveRun.click(LiveRun.popup(), "知道了");
        View split = LiveRun.popup();
        LiveRun.click(split, "添加成员");
        View search = LiveRun.popup();
        ((EditText) search.findViewById(R.id.edit)).setText("13900000002");
        LiveRun.click(search, R.id.btn_sure);
        LiveRun.click(split, "未设置");
        View rates = LiveRun.popup();
        ((RecyclerView) rates.findViewById(R.id.recycler)).scrollToPosition(7);
        AppRun.pass(java.time.Duration.ofMillis(300));
        View rate = ((RecyclerView) rates.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(7).itemView;
        android.graphics.Rect seen = new android.graphics.Rect();
        // The row must be visible at its full height, with its bottom more than half a row above
        // the popup's bottom edge.
        assertTrue(seen.toString(), rate.getGlobalVisibleRect(seen) && seen.height() == rate.getHeight() && seen.bottom < rates.getHeight() - rate.getHeight() / 2);
        LiveRun.click(rates, "35%");
        ShadowDialog.getLatestDialog().onBackPressed();

        LiveRun.click(screen, "开始直播");
        String body = AppRun.awaitRequest("live/liveBroadcast/showLive").body;
        // The start body lists the added members under addLiveMemberList, including vipId 10002.
        assertTrue(body, body.contains("addLiveMemberList") && body.contains("10002"));
    }
}
