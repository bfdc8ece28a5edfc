/*
 * Covers several My-tab screens the same way: canned backend replies, a screen reached from the My
 * tab's grids or built from its extras, typed input and taps. Each test then checks the requests
 * sent, toasts, clipboard, gallery output or activity results. The start and tap helpers wrap the
 * repeated steps and let looper time pass after building or clicking. Positions 4 and 5 in
 * recycler_other and 4 in recycler_view tie these tests to the current order of those grids.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.web.ActWebView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Real-name check, feedback, member QR code, invitations, poster, joining, anchor intro. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
    }

    /**
     * Builds and sets up the activity, then lets half a second of looper time pass before the
     * caller checks it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Passes the view through AppRun.shown before clicking, then lets 1.1 seconds pass so work
     * posted by the click can run before the next check.
     */
    private static void tap(Activity activity, int id) {
        AppRun.shown(activity.<View>findViewById(id)).performClick();
        AppRun.pass(Duration.ofMillis(1100));
    }

    @Test
    public void realNameNeedsConsentThenShowsTheVerifiedPanel() {
        // The reply masks name and id card, and the verified panel shows these returned values,
        // not the typed ones.
        AppRun.BACKEND.put("play/vip/getUserRealInfo", "{\"realName\":\"张*\",\"idCard\":\"1101**********0031\"}");
        RealNameCertificationActivity act = start(RealNameCertificationActivity.class, intent(RealNameCertificationActivity.class).putExtra("certifyFlag", 0));
        type(act, R.id.tvEditName, "张三");
        type(act, R.id.tvIdCardNo, "110101199003070031");
        // Without the consent box checked, submit only shows a toast; the empty request list
        // proves nothing was sent.
        tap(act, R.id.btnSubmit);
        assertEquals("请先同意实名认证授权", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.BACKEND.requests("play/vip/getUserRealInfo").isEmpty());

        // checkImg is the consent box.
        tap(act, R.id.checkImg);
        tap(act, R.id.btnSubmit);
        // The body's keys come in alphabetical order and include vipId from the stored session.
        assertEquals("{\"idCard\":\"110101199003070031\",\"realName\":\"张三\",\"vipId\":\"10001\"}", AppRun.awaitRequest("play/vip/getUserRealInfo").body);
        // constrain2 is the verified panel.
        assertEquals(View.VISIBLE, act.findViewById(R.id.constrain2).getVisibility());
        assertTrue(AppRun.texts(act.getWindow().getDecorView()).containsAll(List.of("张*", "1101**********0031")));
        tap(act, R.id.tool_back);
        assertTrue(act.isFinishing());
    }

    @Test
    public void feedbackChecksThePhoneThenSendsWithAPicture() throws Exception {
        // Waiting for getUserInfo makes sure the My tab has loaded before its grid is tapped.
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("vip/vip/getUserInfo");
        RecyclerView grid = main.findViewById(R.id.recycler_other);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        ActFeedback feedback = AppRun.startNext(ActFeedback.class);
        // The feedback screen requests getStsToken when it opens.
        AppRun.awaitRequest("vip/app/getStsToken");
        assertEquals("请输入内容 请输入手机号（选填）", ((EditText) feedback.findViewById(R.id.edtMsg)).getHint() + " "
                + ((EditText) feedback.findViewById(R.id.edt_phone)).getHint());
        type(feedback, R.id.edtMsg, "希望增加夜间模式");
        // A five-digit phone is rejected with 手机号格式错误.
        type(feedback, R.id.edt_phone, "12345");
        tap(feedback, R.id.btn);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.edt_phone, "13800000000");
        // a picture from the gallery goes to the storage first, its key into the feedback
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Tapping img opens the picture selector; the test then plays the selector's part by
        // writing an 8x6 JPEG to the cache and handing it to the selector config's result
        // listener.
        tap(feedback, R.id.img);
        File file = new File(feedback.getCacheDir(), "screen.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        LocalMedia picture = LocalMedia.generateLocalMedia(feedback, file.getPath());
        picture.setRealPath(file.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picture)));
        tap(feedback, R.id.btn);
        String body = AppRun.awaitRequest("vip/vip/addFeedBack").body;
        // The body must hold the message, the phone and a key under play/report/, and the upload
        // to that key must have been a PUT.
        assertTrue(body, body.contains("希望增加夜间模式") && body.contains("13800000000") && body.contains("play/report/"));
        assertEquals("PUT", AppRun.BACKEND.requests().stream().filter(r -> r.path.contains("play/report/")).findFirst().get().method);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void memberCodeShowsTheIdCopiesItAndSavesIt() {
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("vip/vip/getUserInfo");
        // The My tab's toolbar holds the 二维码 entry.
        assertTrue(AppRun.texts(main.findViewById(R.id.lltoolbar)).contains("二维码"));
        tap(main, R.id.ivQrcode);
        MyQrCodeActivity code = AppRun.startNext(MyQrCodeActivity.class);
        assertTrue(AppRun.texts(code.getWindow().getDecorView()).containsAll(List.of("测试会员", "VIP10001")));
        tap(code, R.id.ivIdNo);
        // The id row copies idNo, VIP10001, not the numeric member id.
        assertEquals("ID复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIP10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // the phone's gallery takes the first picture saved
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The shadow content resolver writes to this stream when that URI is opened for output;
        // the "/1" suffix matches the first row inserted into the images collection.
        shadowOf(code.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        tap(code, R.id.lldown);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // A non-empty stream shows the picture's bytes were written.
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void theMemberCodeIsDrawnForAMemberWithoutAnAvatar() {
        // Built from the username, idNo and vipid extras with no avatar; the QR image must still
        // be drawn.
        MyQrCodeActivity code = start(MyQrCodeActivity.class, intent(MyQrCodeActivity.class)
                .putExtra("username", "测试会员").putExtra("idNo", "VIP10001").putExtra("vipid", "10001"));
        ImageView qr = code.findViewById(R.id.ivQrCode);
        // Drawing finishes after setup, so the test polls for the drawable.
        AppRun.waitUntil(() -> qr.getDrawable() != null);
    }

    @Test
    public void inviteHubHasTwoTabs() {
        MainActivity main = CoreRun.myTab();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        InviteMainActivity invite = AppRun.startNext(InviteMainActivity.class);
        assertTrue(AppRun.texts(invite.getWindow().getDecorView()).containsAll(List.of("邀请活动", "二维码邀请")));
    }

    @Test
    public void guestPosterShowsTheEvent() {
        // The screen joins actStartTime and actEndTime with 至, after the "时间:" prefix and two
        // spaces.
        AppRun.BACKEND.put("play/inviteActInfo/share", "{\"title\":\"周末桌游局\",\"actStartTime\":\"06-01 14:00\",\"actEndTime\":\"06-01 18:00\"}");
        InvitedGuestPosterActivity poster = start(InvitedGuestPosterActivity.class, intent(InvitedGuestPosterActivity.class).putExtra("id", "act9"));
        String body = AppRun.awaitRequest("play/inviteActInfo/share").body;
        // The id extra act9 is sent in the share request body.
        assertTrue(body, body.contains("act9"));
        assertTrue(AppRun.texts(poster.getWindow().getDecorView()).containsAll(List.of("周末桌游局", "时间:  06-01 14:00至06-01 18:00")));
    }

    @Test
    public void joiningThePlatformNeedsWeChatOrOpensTheDownloadPage() {
        MainActivity main = CoreRun.myTab();
        RecyclerView grid = main.findViewById(R.id.recycler_other);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        SettledPlatFormActivity settle = AppRun.startNext(SettledPlatFormActivity.class);
        AppRun.shown(settle.findViewById(R.id.tool_title));
        tap(settle, R.id.lyShopSettle);
        // Under Robolectric WeChat is not installed, so shop settlement only shows a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        tap(settle, R.id.llGetDelivery);
        String url = AppRun.startNext(ActWebView.class).getIntent().getStringExtra("url");
        // The delivery entry opens the web view on a download page whose query sets type and
        // downloadFlag to 2.
        assertEquals("https://www.download-site.example/AppDownload.html?type=2&downloadFlag=2", url);
    }

    @Test
    public void anchorIntroIsSavedAndReturned() {
        AppRun.BACKEND.put("play/liveAnchor/updateAnchorInfo", "true");
        AnchorSimpleIntroActivity intro = start(AnchorSimpleIntroActivity.class, intent(AnchorSimpleIntroActivity.class)
                .putExtra("introContent", "旧介绍").putExtra("anchorId", "a1"));
        // The counter shows the current intro's length over the 140 limit: 旧介绍 has 3 characters,
        // so 3/140.
        assertTrue(AppRun.texts(intro.getWindow().getDecorView()).contains("3/140"));
        type(intro, R.id.editContent, " 擅长桌游主持 ");
        tap(intro, R.id.tool_subtitle);
        // The typed text is sent with its leading and trailing spaces trimmed, along with anchorId
        // and updateType 3.
        assertEquals("{\"anchorId\":\"a1\",\"intro\":\"擅长桌游主持\",\"updateType\":3}", AppRun.awaitRequest("play/liveAnchor/updateAnchorInfo").body);
        // Result code 4 returns the trimmed intro under introStr.
        assertEquals(4, shadowOf(intro).getResultCode());
        assertEquals("擅长桌游主持", shadowOf(intro).getResultIntent().getStringExtra("introStr"));
    }
}
