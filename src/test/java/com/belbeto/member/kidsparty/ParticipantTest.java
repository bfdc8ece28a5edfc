/*
 * Tests the parent's side of activity 71: checking in on site by distance, the chat room's
 * lottery, gift, photo-saving and photo-posting entries, and sharing from the detail page. setUp
 * signs in and logs into IM as "9". room stubs the room reply, opens the chat room and waits for
 * that request before returning. The photo tests deliver two image messages to group g71 before
 * the room opens, so the preview screen has photos to offer. Each test checks the body or query of
 * the requests its taps produce, mostly together with the shown text or toast.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.kidsparty.view.KidJoinCheckInActivity;
import com.belbeto.member.kidsparty.view.KidsPartyChatRoomActivity;
import com.belbeto.member.kidsparty.view.KidsPartyPhotoPreViewActivity;
import com.belbeto.member.kidsparty.view.PublishKidsPartyActivity;
import com.belbeto.member.kidsparty.widget.act.KidsPartyActivityIconLinearLayout;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A parent checks in on site, joins the lottery, gives a gift, saves photos, shares. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantTest {

    @Before
    public void setUp() {
        Kids.loggedIn();
        // Logs into IM as member 9, so the chat room has an IM session.
        IMHelper.login("9", "sig");
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Points the intent at the requested class and runs the activity through to resumed.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static KidsPartyChatRoomActivity room(String json) {
        BACKEND.put("play/childAct/room", json);
        KidsPartyChatRoomActivity chat = open(KidsPartyChatRoomActivity.class, new Intent().putExtra("actId", "71"));
        // Waiting for the room request means its JSON has reached the screen before a test taps
        // anything.
        AppRun.awaitRequest("play/childAct/room");
        return chat;
    }

    @Test
    public void checkInWithinTheActivityArea() {
        Kids.locationOn();
        // %d is the reported distance and signDistance 200 the allowed radius, so 900 falls
        // outside and 50 inside.
        String sign = "{\"actId\":\"71\",\"title\":\"Forest picnic\",\"signType\":1,\"actStatus\":3,\"signDistance\":200,\"distance\":%d}";
        BACKEND.put("play/childAct/findChildActSignDetail", String.format(sign, 900));
        KidJoinCheckInActivity far = open(KidJoinCheckInActivity.class, new Intent().putExtra("actId", "71"));
        // Each opening of this screen makes two detail requests, so the first screen is done at 2
        // and the second at 4. The 300 ms pass lets the screen show the result.
        AppRun.waitUntil(() -> BACKEND.requests("play/childAct/findChildActSignDetail").size() == 2);
        AppRun.pass(java.time.Duration.ofMillis(300));
        // too far from the place: no check-in
        Kids.showsIn(far.findViewById(R.id.tv_title), "不在活动范围内");
        // Outside the range, the check-in button is disabled.
        assertFalse(far.findViewById(R.id.btn_check_out).isEnabled());

        BACKEND.put("play/childAct/findChildActSignDetail", String.format(sign, 50));
        KidJoinCheckInActivity near = open(KidJoinCheckInActivity.class, new Intent().putExtra("actId", "71"));
        AppRun.waitUntil(() -> BACKEND.requests("play/childAct/findChildActSignDetail").size() == 4);
        AppRun.pass(java.time.Duration.ofMillis(300));
        Kids.showsIn(near.findViewById(R.id.tv_title), "已在活动范围内");
        // the activity's picture leaves the screen's title in sight
        assertTrue(near.findViewById(R.id.tool_title).getGlobalVisibleRect(new android.graphics.Rect()));
        TextView button = near.findViewById(R.id.btn_check_out);
        // Inside the range, the button reads 去签到 and sends signType 1.
        assertEquals("去签到", button.getText().toString());
        AppRun.shown(button).performClick();
        String body = AppRun.awaitRequest("play/childActVip/childVipSignOrOut").body;
        assertTrue(body, body.contains("\"actId\":\"71\"") && body.contains("\"signType\":1"));
    }

    @Test
    public void joinTheRunningLottery() {
        // Inserts the lottery id and a countdown of 120 before the "groupId" key of the room JSON,
        // giving the room a running lottery.
        KidsPartyChatRoomActivity chat = room(ChatRoomTest.room(2).replace("\"groupId\"", "\"lotteryActId\":\"l1\",\"lotteryActCountdown\":\"120\",\"groupId\""));
        BACKEND.put("play/childLottery/getChildLotteryDetail", "{\"prizeName\":\"Kite\",\"prizeValue\":5000,\"prizeNumber\":2,\"isJoin\":0}");
        KidsPartyActivityIconLinearLayout icons = chat.findViewById(R.id.layout_activity_icon);
        // The first activity icon opens the lottery dialog.
        AppRun.shown(icons.getChildAt(0)).performClick();
        View draw = Kids.dialog();
        AppRun.awaitRequest("play/childLottery/getChildLotteryDetail");
        // prizeValue 5000 shows as 50.0, that is 5000 / 100 with one decimal. prizeNumber 2 shows
        // as x2, and isJoin 0 offers 立即参与.
        Kids.shows(draw, "Kite", "价值50.0元", "x2", "立即参与");
        AppRun.shown(draw.findViewById(R.id.tv_dodraw)).performClick();
        // Joining sends the lottery id l1 in the query.
        assertTrue(AppRun.awaitRequest("play/childLottery/joinChildLottery").query.contains("lotteryActId=l1"));
        Kids.shows(Kids.dialog(), "参与成功");
    }

    @Test
    public void giveAGiftToAnotherParent() {
        KidsPartyChatRoomActivity chat = room(ChatRoomTest.room(2));
        BACKEND.put("play/playGift/vip/page", "{\"pageNum\":1,\"list\":[{\"playGiftId\":\"g1\",\"name\":\"Flower\",\"kfbUnitPrice\":\"10\"},"
                + "{\"playGiftId\":\"g2\",\"name\":\"Cake\",\"kfbUnitPrice\":\"30\"}]}");
        BACKEND.put("play/playGift/act/grant", "\"赠送成功\"");
        AppRun.shown(chat.findViewById(R.id.ivSendGift)).performClick();
        AppRun.awaitRequest("play/playGift/vip/page");
        View gifts = Kids.dialog();
        Kids.shows(gifts, "Tom's dad", "Flower", "Cake");
        gifts.findViewById(R.id.tvGive).performClick();
        // Giving with no gift selected only shows a toast.
        assertEquals("请选择需要送的礼物", Kids.toast());
        // Row 1 is Cake, g2. The grant body must carry it, with recipient 501 and activity 71 as
        // bizId.
        Kids.tapRow(gifts.findViewById(R.id.recycleViewGift), 1, 0);
        gifts.findViewById(R.id.tvGive).performClick();
        String body = AppRun.awaitRequest("play/playGift/act/grant").body;
        assertTrue(body, body.contains("\"playGiftId\":\"g2\"") && body.contains("\"toVipId\":\"501\"") && body.contains("\"bizId\":\"71\""));
        // The grant reply is the plain string 赠送成功, which the screen shows as a toast.
        assertEquals("赠送成功", Kids.toast());
    }

    @Test
    public void saveChatPhotos() {
        // a phone with shared storage, where the parent allowed the app to manage files
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        for (String url : new String[]{"https://img.example/p1.jpg", "https://img.example/p2.jpg"}) {
            // as the app sends a photo: the file, with its uploaded address in the custom data
            com.tencent.imsdk.v2.V2TIMMessage photo = V2TIMManager.getMessageManager().createImageMessage(url);
            photo.setCloudCustomData("{\"ossPath\":\"" + url + "\"}");
            // Each photo is delivered from member 501 to group g71 before the room opens, so the
            // room finds both.
            V2TIMManager.getInstance().deliverMessage(photo, "501", "g71");
        }
        KidsPartyChatRoomActivity chat = room(ChatRoomTest.room(2));
        AppRun.shown(chat.findViewById(R.id.ivPlayMore)).performClick();
        // its fourth entry, 保存图片
        Kids.tapRow(Kids.find(Kids.dialog(), RecyclerView.class).get(0), 3, 0);
        KidsPartyPhotoPreViewActivity photos = AppRun.startNext(KidsPartyPhotoPreViewActivity.class);
        // Gives the preview half a second to load the two images.
        AppRun.pass(java.time.Duration.ofMillis(500));
        RecyclerView list = photos.findViewById(R.id.recycleView);
        assertEquals(2, list.getAdapter().getItemCount());
        photos.findViewById(R.id.tvSave).performClick();
        // Saving with nothing selected only shows a toast.
        assertEquals("请选择需要保存的图片", Kids.toast());
        // Tapping the first photo selects it, so the counter reads 1.
        Kids.tapRow(list, 0, R.id.ivPhoto);
        Kids.showsIn(photos.findViewById(R.id.tvSelectNum), "已选择：1");
        photos.findViewById(R.id.tvSave).performClick();
        String body = AppRun.awaitRequest("play/childAct/imageDownload").body;
        // The download request carries the activity id and the address of the chosen image.
        assertTrue(body, body.contains("\"actId\":\"71\"") && body.contains("img.example/p"));
    }

    @Test
    public void postChatPhotosToTheCommunity() {
        // The same two photo messages as in saveChatPhotos, delivered before the room opens.
        for (String url : new String[]{"https://img.example/p1.jpg", "https://img.example/p2.jpg"}) {
            com.tencent.imsdk.v2.V2TIMMessage photo = V2TIMManager.getMessageManager().createImageMessage(url);
            photo.setCloudCustomData("{\"ossPath\":\"" + url + "\"}");
            V2TIMManager.getInstance().deliverMessage(photo, "501", "g71");
        }
        BACKEND.put("play/socialPost/release", "{\"socialPostId\":\"s9\"}");
        KidsPartyChatRoomActivity chat = room(ChatRoomTest.room(2));
        AppRun.shown(chat.findViewById(R.id.ivPlayMore)).performClick();
        RecyclerView entries = Kids.find(Kids.dialog(), RecyclerView.class).get(0);
        // each entry's word shows under its icon, inside the window
        for (int i = 0; i < 4; i++) {
            TextView word = entries.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle);
            assertTrue(word.getText() + " off the screen", AppRun.shown(word).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        // Row 2, the third entry, opens the photo preview for posting.
        Kids.tapRow(entries, 2, 0);
        KidsPartyPhotoPreViewActivity photos = AppRun.startNext(KidsPartyPhotoPreViewActivity.class);
        AppRun.pass(java.time.Duration.ofMillis(500));
        // Selects the second photo.
        Kids.tapRow(photos.findViewById(R.id.recycleView), 1, R.id.ivPhoto);
        AppRun.shown(photos.findViewById(R.id.tvSave)).performClick();
        PublishKidsPartyActivity post = AppRun.startNext(PublishKidsPartyActivity.class);
        // The post editor asks for the room data again, so a second room request must appear
        // before its fields are read.
        AppRun.waitUntil(() -> BACKEND.requests("play/childAct/room").size() == 2);
        Kids.showsIn(post.findViewById(R.id.tvActThemeName), "Forest picnic");
        // The link field is checked through its 关联活动 hint, while the activity name appears in
        // tvActThemeName.
        assertEquals("关联活动", ((TextView) AppRun.shown(post.findViewById(R.id.tvRelativePlay))).getHint().toString());
        ((android.widget.EditText) post.findViewById(R.id.edtMsg)).setText("What a day");
        AppRun.shown(post.findViewById(R.id.tvPublish)).performClick();
        String body = AppRun.awaitRequest("play/socialPost/release").body;
        // The post carries the typed text, activity 71 as childActId, and the chosen image
        // address.
        assertTrue(body, body.contains("What a day") && body.contains("\"childActId\":\"71\"") && body.contains("img.example/p"));
    }

    @Test
    public void shareTheActivity() {
        // Reuses the detail JSON and an empty question list, so the detail page opens as it does
        // in ActDetailSignUpTest.
        BACKEND.put("play/childAct/detail", ActDetailSignUpTest.DETAIL);
        BACKEND.put("play/childActMessage/actAskList", "{\"total\":0,\"list\":[]}");
        BACKEND.put("play/childActShare/info", "{\"actId\":71,\"title\":\"Forest picnic\",\"nickname\":\"Aunt Lin\",\"sunCodeUrl\":\"https://img.example/code.png\"}");
        ActDetailjoinedActivity detail = ActDetailSignUpTest.openDetail();
        AppRun.shown(detail.findViewById(R.id.ivTopShare)).performClick();
        View share = Kids.dialog();
        assertTrue(AppRun.awaitRequest("play/childActShare/info").query.contains("actId=71"));
        AppRun.shown(share.findViewById(R.id.ivShareFriend)).performClick();
        // Sharing to friends records shareMethod 1.
        assertTrue(AppRun.awaitRequest("play/childActShare/save").body.contains("\"shareMethod\":1"));
        AppRun.shown(share.findViewById(R.id.ivSharePost)).performClick();
        Intent poster = Kids.started(KidPartyPosterActivity.class);
        // The poster screen is built from the intent the detail page launched, so it keeps that
        // intent's extras.
        KidPartyPosterActivity page = Robolectric.buildActivity(KidPartyPosterActivity.class, poster).setup().get();
        // Clears the log so the save request awaited next is the poster's, not the earlier one
        // with shareMethod 1.
        BACKEND.clearRequests();
        AppRun.shown(page.findViewById(R.id.ivShareFriend)).performClick();
        assertTrue(AppRun.awaitRequest("play/childActShare/save").body.contains("\"shareMethod\":2"));
    }
}
