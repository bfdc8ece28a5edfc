package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.create.CreateActivity;
import com.belbeto.member.create.bean.CreateParam;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.jump.JumpUtils;
import com.belbeto.member.live2.room.view.LiveRoomActivity;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A1, A2: the create screen checks that the member may go live, then a personal live is set up and started. */
@RunWith(RobolectricTestRunner.class)
public class LiveCreateTest {
    private static final String BEFORE_INFO = "{\"anchorId\":\"2001\",\"roomTitle\":\"\",\"roomCover\":\"cover.png\",\"isMerchant\":1,\"shopId\":\"sh1\",\"liveClarity\":2}";

    @Before
    public void setUp() {
        LiveRun.login();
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
        return LiveRun.open(CreateActivity.class, intent);
    }

    @Test
    public void theLiveTabAsksAMemberNotCertifiedToCertify() {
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
        AppRun.BACKEND.put("play/liveAnchor/vip/isOpenLive", "{\"openLiveFlag\":false}");
        CreateActivity create = openCreate();
        LiveRun.click(create.getWindow().getDecorView(), "个人直播");

        assertEquals("showFlag=0", AppRun.awaitRequest("play/liveAnchor/vip/isOpenLive").query);
        View agreement = LiveRun.popup();
        assertTrue(AppRun.texts(agreement).containsAll(java.util.List.of("不同意并退出", "同意")));
        LiveRun.click(agreement, "同意");
        assertTrue(AppRun.awaitRequest("play/liveAnchor/agreeOpenLive").body.contains("10001"));
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        assertTrue(AppRun.texts(create.getWindow().getDecorView()).contains("开始直播"));
    }

    @Test
    public void aPersonalLiveOfAPlanIsStarted() {
        AppRun.BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"2001\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":1}");
        AppRun.BACKEND.put("live/liveBroadcast/personalLive", "{\"liveBroadcastId\":\"3001\",\"pushUrl\":\"rtmp://push/3001\"}");
        AppRun.BACKEND.put("live/liveBroadcast/getAnchorDetail", "{\"anchorId\":\"2001\",\"broadcastId\":\"3001\",\"anchorNickName\":\"主播小美\",\"liveStatus\":1,\"liveType\":2}");
        CreateActivity create = LiveRun.open(CreateActivity.class,
                JumpUtils.parseIntent(RuntimeEnvironment.getApplication(), Uri.parse("xknyuri://vip/assistant?vipId=10001&livePlanId=77")));
        AppRun.awaitRequest("live/liveAnchor/getLiveBeforeInfo");
        // the plan's shop switch pops up on its own, switched on
        assertTrue(((CompoundButton) LiveRun.popup().findViewById(R.id.switch_button)).isChecked());
        ShadowDialog.getLatestDialog().onBackPressed();

        View screen = create.getWindow().getDecorView();
        LiveRun.click(screen, "开始直播");
        assertEquals("请输入标题让更多人看到您～", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_name)).setText("周末草莓专场");
        LiveRun.click(screen, "开始直播");
        String body = AppRun.awaitRequest("live/liveBroadcast/personalLive").body;
        assertTrue(body, body.contains("周末草莓专场") && body.contains("\"planId\":\"77\"") && body.contains("\"liveType\":2"));
        assertEquals("anchorId=2001", AppRun.awaitRequest("live/liveBroadcast/getAnchorDetail").query);
        LiveRun.next(LiveRoomActivity.class);
    }
}
