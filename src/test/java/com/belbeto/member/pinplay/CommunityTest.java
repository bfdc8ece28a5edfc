/*
 * Covers the community feed reached through MainActivity's fifth life tab, a post's detail with
 * its comment input, publishing a post with two gallery pictures, and reporting a post. Tests
 * register BACKEND answers for the paths they hit, drive the screens through AppRun and the Play
 * helpers, and check both what is shown and the JSON bodies sent back. POSTS is a two-post page
 * for the feed test, and openFeed is the shared way into the feed fragment. The picture tests
 * grant media permissions, tap the add tile, confirm a gallery activity started, then hand back
 * files with Play.pick.
 */
package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.pinplay.fragment.CommunityFragment;
import com.belbeto.member.pinplay.page.ComplaintActivity;
import com.belbeto.member.pinplay.page.DynamicDetailActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.PublishActivity;
import com.vallevan.baselib.tools.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.server.BackendStub;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The community feed, a post with its comments, publishing and reporting. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class CommunityTest {
    /**
     * Two posts: p1 with three likes and one comment, and p2 with one video and a linked party a9,
     * so row 0 serves the like and comment checks and row 1 the video cover and party card.
     */
    static final String POSTS = "{\"pageNum\":1,\"hasNextPage\":false,\"list\":["
            + "{\"id\":\"p1\",\"vipId\":\"v2\",\"nickname\":\"Lin\",\"content\":\"Board games tonight\",\"supportCount\":3,"
            + "\"commentCount\":1,\"followStatus\":1,\"createTime\":\"2024-05-01 10:00:00\",\"location\":\"West Lake\"},"
            + "{\"id\":\"p2\",\"vipId\":\"v3\",\"nickname\":\"Zhou\",\"content\":\"Who wants to hike?\",\"supportCount\":0,"
            + "\"followStatus\":0,\"createTime\":\"2024-05-01 09:00:00\","
            + "\"mediaDTOList\":[{\"sortNo\":\"0\",\"mediaType\":2,\"mediaUrl\":\"http://127.0.0.1:1/hike.mp4\"}],"
            + "\"postPlayVO\":{\"themeName\":\"Hiking club\",\"playVipActId\":\"a9\"}}]}";

    @Before
    public void setUp() {
        Play.loggedIn();
        SpUtil.put("dialog", true);
    }

    /** The main tabs' first page, swiped to its community tab (the fifth). */
    static View openFeed() {
        // The pager is moved only after its adapter reports five pages, because ViewPager2 clamps
        // setCurrentItem to the last existing page and index 4 would otherwise miss the community
        // tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 lifeTabs = main.findViewById(R.id.view_pager2);
        AppRun.waitUntil(() -> lifeTabs.getAdapter() != null && lifeTabs.getAdapter().getItemCount() == 5);
        lifeTabs.setCurrentItem(4, false);
        AppRun.awaitRequest("play/socialPost/page");
        CommunityFragment feed = null;
        // The feed fragment is a child of the first top-level fragment, so the search looks one
        // level down and keeps the CommunityFragment it finds.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) feed = (CommunityFragment) f;
        }
        return feed.getView();
    }

    @Test
    public void anEmptyFeedSaysNobodyHasPostedYet() {
        // An empty list with no next page must produce the nobody-has-posted notice.
        BACKEND.put("play/socialPost/page", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[]}");
        View page = openFeed();
        AppRun.waitUntil(() -> AppRun.texts(page).contains("还没有人发布动态哦"));
    }

    @Test
    public void feedShowsPostsAndALikeIsSent() {
        BACKEND.put("play/socialPost/page", POSTS);
        View page = openFeed();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Two children means both posts are bound before their views are read by index.
        AppRun.waitUntil(() -> list.getChildCount() == 2);
        assertTrue(AppRun.texts(page).containsAll(java.util.List.of("Lin", "Board games tonight", "Zhou", "Who wants to hike?", "Hiking club")));
        // the comment count has its icon beside it
        android.widget.TextView comments = list.getChildAt(0).findViewById(R.id.tvComment);
        assertEquals("1", AppRun.shown(comments).getText().toString());
        // Index 0 of the relative compound drawables is the start side, where the comment icon
        // sits.
        assertTrue("the comment count has no icon", comments.getCompoundDrawablesRelative()[0] != null);
        // the second post's one video shows its cover
        AppRun.shown(list.getChildAt(1).findViewById(R.id.prepare_view));

        // Liking p1 sends sociPostId=p1 as the query and raises the shown count from 3 to 4.
        AppRun.shown(list.getChildAt(0).findViewById(R.id.tvPraise)).performClick();
        assertEquals("sociPostId=p1", AppRun.awaitRequest("play/socialPost/support").query);
        assertEquals("4", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvPraise)).getText().toString());

        // the linked party's card opens the party
        AppRun.shown(list.getChildAt(1).findViewById(R.id.pinActLayout)).performClick();
        // getNextStartedActivity hands out each started intent once, so the row tap below yields
        // its own intent rather than the card's.
        android.content.Intent open = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PinPlayDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a9", open.getStringExtra("id"));
        // Tapping the row outside the party card opens the post detail with id p2.
        list.getChildAt(1).performClick();
        open = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p2", open.getStringExtra("id"));
    }

    @Test
    public void aCommentOnAPostIsSentAndTheListReloads() {
        // commentCount 2 is shown as (2) above the two listed comments.
        BACKEND.put("play/socialPost/detail", "{\"id\":\"p1\",\"vipId\":\"v2\",\"nickname\":\"Lin\",\"content\":\"Board games tonight\","
                + "\"commentCount\":2,\"supportCount\":3,\"followStatus\":1,\"createTime\":\"2024-05-01 10:00:00\"}");
        BACKEND.put("play/socialComment/pageComment", "{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"c1\",\"vipId\":\"v4\",\"nickname\":\"Wu\",\"content\":\"Count me in\",\"createTime\":\"2024-05-01 11:00:00\"},"
                + "{\"id\":\"c2\",\"vipId\":\"v5\",\"nickname\":\"Qian\",\"content\":\"What time?\",\"createTime\":\"2024-05-01 11:30:00\"}]}");
        // The id p1 passed here comes back as resourceId in the comment body.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("from", "home").putExtra("id", "p1").putExtra("pos", 0);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/socialPost/detail");
        View root = detail.getWindow().getDecorView();
        // Waiting for the last comment's text makes sure the comment page, not just the post, has
        // been bound.
        AppRun.waitUntil(() -> AppRun.texts(root).contains("What time?"));
        assertTrue(AppRun.texts(root).containsAll(java.util.List.of("Lin", "Board games tonight", "(2)", "Wu", "Count me in")));

        android.widget.TextView bar = detail.findViewById(R.id.tvClickComment);
        assertEquals("说点好听的…", String.valueOf(bar.getHint()));
        Play.tap(bar);
        View input = Play.dialog();
        assertFalse("an empty comment can be sent", AppRun.shown(input.findViewById(R.id.tvSend)).isEnabled());
        ((android.widget.EditText) input.findViewById(R.id.edtMsg)).setText("Eight is fine");
        // With text in the box, send posts to socialComment/comment with content and resourceId in
        // a JSON body and shows the success toast.
        Play.tap(input.findViewById(R.id.tvSend));
        BackendStub.Request sent = AppRun.awaitRequest("play/socialComment/comment");
        com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("Eight is fine", body.get("content").getAsString());
        assertEquals("p1", body.get("resourceId").getAsString());
        assertEquals("评论成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Two comment-page requests, the first load and one after sending, show the list is
        // fetched again.
        AppRun.waitUntil(() -> BACKEND.requests("play/socialComment/pageComment").size() == 2);
    }

    @Test
    public void theKeyboardsSendKeyOnAnEmptyBoxSendsNoComment() {
        BACKEND.put("play/socialPost/detail", "{\"id\":\"p1\",\"vipId\":\"v2\",\"nickname\":\"Lin\",\"content\":\"Board games tonight\","
                + "\"commentCount\":0,\"supportCount\":3,\"followStatus\":1,\"createTime\":\"2024-05-01 10:00:00\"}");
        BACKEND.put("play/socialComment/pageComment", "{\"hasNextPage\":false,\"list\":[]}");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("from", "home").putExtra("id", "p1").putExtra("pos", 0);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/socialPost/detail");
        AppRun.waitUntil(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("Board games tonight"));

        Play.tap(detail.findViewById(R.id.tvClickComment));
        View input = Play.dialog();
        ((android.widget.EditText) input.findViewById(R.id.edtMsg)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        // The send key is fired straight at the empty EditText, bypassing the disabled button; a
        // second later no comment request may have been recorded.
        AppRun.pass(Duration.ofSeconds(1));
        assertTrue("an empty comment was sent", BACKEND.requests("play/socialComment/comment").isEmpty());
    }

    @Test
    public void aPostWithTwoPicturesIsUploadedThenReleased() throws Exception {
        // The publish screen requests an upload token as it opens, so the answer is registered
        // before the activity is built.
        BACKEND.put("vip/app/getStsToken", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        AppRun.awaitRequest("vip/app/getStsToken");
        // A second passes before the button check, which requires publish to be disabled with no
        // text or media.
        AppRun.pass(Duration.ofSeconds(1));
        assertFalse("an empty post can be published", AppRun.shown(publish.findViewById(R.id.tvPublish)).isEnabled());

        // the add tile offers pictures or a video, and the gallery opens; it hands back two pictures
        org.robolectric.Shadows.shadowOf(publish.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = publish.findViewById(R.id.recycleView);
        // Before any pick the list holds only the add tile, so one child is expected.
        AppRun.waitUntil(() -> pictures.getChildCount() == 1);
        AppRun.shown(pictures.getChildAt(0).findViewById(R.id.llAdd)).performClick();
        AppRun.shown(Play.withText(Play.dialog(), "选择图片")).performClick();
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(publish).peekNextStartedActivity() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(publish).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        Play.pick(publish, "a.jpg", "b.jpg");
        ((android.widget.EditText) publish.findViewById(R.id.edtMsg)).setText("  Picnic photos ");
        AppRun.shown(publish.findViewById(R.id.tvPublish)).performClick();
        // Each picked picture is uploaded with a PUT to a path under play/act/; both uploads, two
        // in all, are seen before the release request is awaited.
        AppRun.waitUntil(() -> BACKEND.requests().stream().filter(r -> r.method.equals("PUT") && r.path.contains("play/act/")).count() == 2);
        BackendStub.Request release = AppRun.awaitRequest("play/socialPost/release");
        com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(release.body).getAsJsonObject();
        // The content is sent trimmed: "  Picnic photos " becomes "Picnic photos"; both pictures
        // are in mediaDTOList and the second has sortNo 1.
        assertEquals("Picnic photos", body.get("content").getAsString());
        assertEquals(2, body.getAsJsonArray("mediaDTOList").size());
        assertEquals("1", body.getAsJsonArray("mediaDTOList").get(1).getAsJsonObject().get("sortNo").getAsString());
        // Sending the release finishes the activity.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aReportNeedsAReasonThenIsSaved() throws Exception {
        BACKEND.put("vip/app/getStsToken", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("reportBizType", "1").putExtra("reportBizId", "p1");
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        AppRun.awaitRequest("vip/app/getStsToken");
        // The counter reads 0/200 before any text is typed.
        assertTrue(AppRun.texts(report.getWindow().getDecorView()).containsAll(java.util.List.of("举报", "问题描述", "0/200")));
        ((android.widget.EditText) report.findViewById(R.id.edtMsg)).setText("Spam link");
        // the add tile opens the gallery, which hands back two pictures; the first one's × takes it out again
        org.robolectric.Shadows.shadowOf(report.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = report.findViewById(R.id.recycleView);
        // The list starts with one tile, labelled 添加图片; picking two pictures gives three children,
        // and deleting the first leaves two, so one picture is sent.
        AppRun.waitUntil(() -> pictures.getChildCount() == 1);
        assertTrue(Play.shows(pictures, "添加图片"));
        Play.tap(pictures.getChildAt(0).findViewById(R.id.img));
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(report).peekNextStartedActivity() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(report).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        Play.pick(report, "a.jpg", "b.jpg");
        AppRun.waitUntil(() -> pictures.getChildCount() == 3);
        Play.tap(pictures.getChildAt(0).findViewById(R.id.del));
        AppRun.waitUntil(() -> pictures.getChildCount() == 2);
        Play.tap(report.findViewById(R.id.tvSubmit));
        // Submitting before a reason is picked shows a toast asking for one.
        assertEquals("请选择举报理由", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The advertising reason row maps to reportType 4 in the saved body; a second passes
        // before submitting again.
        Play.tap(Play.row(report.getWindow().getDecorView(), "广告推销"));
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(report.findViewById(R.id.tvSubmit));
        com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(AppRun.awaitRequest("play/socialReport/save").body).getAsJsonObject();
        assertEquals("4", body.get("reportType").getAsString());
        assertEquals("p1", body.get("reportBizId").getAsString());
        assertEquals("Spam link", body.get("reportContent").getAsString());
        // One media entry remains after the delete, matching the two children left in the list:
        // one picture and the add tile.
        assertEquals(1, body.getAsJsonArray("mediaDTOList").size());
        assertEquals("举报成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
