/*
 * Covers the comment popup of a feed moment and the version check on the settings page. The
 * comment tests open the popup over a NoticeMainActivity for moment 77, wait for its page request,
 * and read the popup dialog's texts. They open a reply thread and post through a second input
 * dialog. The second test checks that the bar and the input are empty after sending. The settings
 * test checks the version request's query and the offered version text. ShopRun.signedIn gives
 * each test a signed-in state first.
 */
package com.belbeto.member.home;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.activity.NoticeMainActivity;
import com.belbeto.member.home.pop.HomeCommentPopup;
import com.belbeto.member.my.ActSet;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.store.ShopRun;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comments of a feed moment, and the version check on the settings page. */
@RunWith(RobolectricTestRunner.class)
public class HomeHelpersTest {

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    @Test
    public void aMomentsCommentsAreListedAndANewOneIsPosted() {
        // Comment c1 carries one reply, hidden until its thread is opened. The total of 2 must
        // read 评论 (3) once a comment has been posted.
        BACKEND.put("play/socialComment/pageComment", "{\"hasNextPage\":false,\"total\":2,\"list\":[{\"id\":\"c1\",\"content\":\"看起来好好吃\",\"nickname\":\"小红\","
                + "\"createTime\":\"2025-06-01 09:00:00\",\"pageReplyVOList\":[{\"id\":\"r1\",\"socialCommentId\":\"c1\",\"content\":\"万象城那家\",\"nickname\":\"阿强\",\"replyNickname\":\"小红\"}]},{\"id\":\"c2\",\"content\":\"在哪家店买的\",\"nickname\":\"阿强\",\"createTime\":\"2025-06-01 09:10:00\"}]}");
        NoticeMainActivity host = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        // what life/play/LifeCommonView does with the moment on screen
        HomeCommentPopup.show(host, new Gson().fromJson("{\"momentId\":77}", SearchImgEty.class), null, data -> { });
        String page = awaitRequest("play/socialComment/pageComment").body;
        assertTrue(page, page.contains("\"resourceId\":77"));
        // XPopup shows its popups in a dialog window
        View popup = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(popup).toString(), shows(popup, "看起来好好吃") && shows(popup, "在哪家店买的"));
        // a thread's replies open under it, each with the reply mark between the two names
        ShopRun.tap(popup, "展开更多回复");
        // The reply mark on the reply row starts a person's main page, checked next.
        ShopRun.tapPicture(ShopRun.row(popup, "万象城那家").findViewById(R.id.ic_reply));
        // Only the simple class name is compared; the regex drops everything up to the last dot.
        assertEquals("PersonMainPageActivity", org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // the comment bar opens the input, and what is sent comes first in the list
        BACKEND.put("play/detect/text", "{}");
        BACKEND.put("play/socialComment/comment", "{\"id\":\"c3\",\"content\":\"明天也去买\",\"nickname\":\"小明\",\"createTime\":\"2025-06-01 10:00:00\"}");
        ShopRun.tapId(popup, R.id.clBottom);
        View input = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.edtMsg)).setText("明天也去买");
        // the emoji mark opens the emoji cells; a tap adds one
        ShopRun.tapPicture(input.findViewById(R.id.ivEmo));
        // The first emoji cell must show a drawable and accept the tap.
        View face = ((android.view.ViewGroup) input.findViewById(R.id.recycleView)).getChildAt(0);
        org.junit.Assert.assertNotNull(((android.widget.ImageView) AppRun.shown(face.findViewById(R.id.ivImage))).getDrawable());
        assertTrue(face.performClick());
        // the send button shows once there is text
        AppRun.pass(java.time.Duration.ofMillis(100));
        ShopRun.tap(input, "发送");
        String sent = awaitRequest("play/socialComment/comment").body;
        // The emoji travels inside the text as a [TUIEmoji_ code, next to the typed words and the
        // moment's resourceId.
        assertTrue(sent, sent.contains("[TUIEmoji_") && sent.contains("明天也去买") && sent.contains("\"resourceId\":77"));
        // The new comment must show in the list, and the count must rise from 2 to 3.
        assertTrue(AppRun.texts(popup).toString(), shows(popup, "明天也去买") && shows(popup, "评论 (3)"));
    }

    @Test
    public void aSentCommentIsNotKeptAsADraft() {
        BACKEND.put("play/socialComment/pageComment", "{\"hasNextPage\":false,\"total\":1,\"list\":[{\"id\":\"c1\",\"content\":\"看起来好好吃\",\"nickname\":\"小红\"}]}");
        BACKEND.put("play/detect/text", "{}");
        BACKEND.put("play/socialComment/comment", "{\"id\":\"c3\",\"content\":\"明天也去买\",\"nickname\":\"小明\",\"createTime\":\"2025-06-01 10:00:00\"}");
        NoticeMainActivity host = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        HomeCommentPopup.show(host, new Gson().fromJson("{\"momentId\":77}", SearchImgEty.class), null, data -> { });
        awaitRequest("play/socialComment/pageComment");
        View popup = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShopRun.tapId(popup, R.id.clBottom);
        View input = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.edtMsg)).setText("明天也去买");
        // A short pass after typing, before the send button is looked for.
        AppRun.pass(java.time.Duration.ofMillis(100));
        ShopRun.tap(input, "发送");
        awaitRequest("play/socialComment/comment");
        // Half a second passes so the popup has added the sent comment before its list is read.
        AppRun.pass(java.time.Duration.ofMillis(500));
        assertTrue(AppRun.texts(popup).toString(), shows(popup.findViewById(R.id.recyclerView), "明天也去买"));
        // the comment bar shows its hint again, and the input opens empty
        assertEquals("", ((android.widget.TextView) popup.findViewById(R.id.tvDraft)).getText().toString());
        ShopRun.tapId(popup, R.id.clBottom);
        View again = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("", ((EditText) again.findViewById(R.id.edtMsg)).getText().toString());
    }

    @Test
    public void theSettingsPageOffersANewerVersion() {
        BACKEND.put("vip/app/checkVersion", "{\"versionName\":\"3.4.0\",\"versionCode\":340,\"downloadUrl\":\"https://dl.example.com/member-3.4.0.apk\",\"forceUpdate\":0}");
        ActSet set = Robolectric.buildActivity(ActSet.class).setup().get();
        String query = awaitRequest("vip/app/checkVersion").query;
        // The request must carry appCode 3 and platform 2 as query parameters.
        assertTrue(query, query.contains("appCode=3") && query.contains("platform=2"));
        // The offered versionName is shown with 更新 appended, as 3.4.0更新.
        assertTrue(AppRun.texts(set.getWindow().getDecorView()).toString(), shows(set.getWindow().getDecorView(), "3.4.0更新"));
    }
}
