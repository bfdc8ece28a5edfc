/*
 * Drives SlidePlayActivity, a pager of works, under Robolectric with LifeRun's install and canned
 * BACKEND answers. work builds one moment's JSON for both the list answer and the single-work
 * answer. open starts the screen with a SlidePlayIntentBean in the data extra and lets half a
 * second pass. A three-argument bean loads a page by momentId and vipId, and the work shown can be
 * deleted from its more menu. A two-argument bean asks for one work by id and hides that menu.
 */
package com.belbeto.member.slideplay;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.AppRun.pass;
import static com.belbeto.member.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.life.LifeRun;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Swiping through a portfolio (its owner may delete a work) or one found work. */
@RunWith(RobolectricTestRunner.class)
public class SlidePlayTest {
    /**
     * Every work belongs to vipId v1, is liked and not followed, and has one picture named after
     * its id, so work(22, ...) gives w22.jpg.
     */
    private static String work(int id, String name, String text) {
        return "{\"momentId\":" + id + ",\"momentType\":1,\"vipId\":\"v1\",\"nickName\":\"" + name + "\",\"content\":\"" + text
                + "\",\"isLike\":1,\"followFlag\":0,\"medias\":[{\"mediaUrl\":\"w" + id + ".jpg\"}]}";
    }

    @Before
    public void setUp() {
        LifeRun.install(true);
    }

    private static SlidePlayActivity open(SlidePlayIntentBean data) {
        // the intent SlidePlayActivity.start gives the portfolio, search results and notices
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlidePlayActivity.class).putExtra("data", data);
        SlidePlayActivity play = Robolectric.buildActivity(SlidePlayActivity.class, intent).setup().get();
        pass(Duration.ofMillis(500));
        return play;
    }

    @Test
    public void theOwnerSwipesThroughThePortfolioAndDeletesAWork() {
        BACKEND.put("play/liveBroadcastMoment/getLiveMomentList", "{\"total\":3,\"pageNum\":1,\"list\":["
                + work(21, "Me", "Lantern festival") + "," + work(22, "Me", "Kite day") + "," + work(23, "Me", "Rainy street") + "]}");
        // The list request must carry the bean's moment 21 and vipId v1, and ask for page 1.
        SlidePlayActivity play = open(new SlidePlayIntentBean("21", "v1", 1));
        JsonObject query = JsonParser.parseString(awaitRequest("play/liveBroadcastMoment/getLiveMomentList").body).getAsJsonObject();
        assertEquals("21", query.get("momentId").getAsString());
        assertEquals("v1", query.get("vipId").getAsString());
        assertEquals(1, query.get("pageNum").getAsInt());
        pass(Duration.ofMillis(500));
        assertTrue(texts(play.getWindow().getDecorView()).contains("Lantern festival"));

        ViewPager2 pager = play.findViewById(R.id.view_pager2);
        // Item 1 is moment 22, so the delete that follows has to target 22 rather than the moment
        // the screen opened on.
        pager.setCurrentItem(1);
        pass(Duration.ofSeconds(1));
        View more = play.findViewById(R.id.btn_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        pass(Duration.ofMillis(300));
        // Delete in the more sheet does not delete yet; it first opens a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        pass(Duration.ofMillis(300));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确认要删除该作品吗？"));
        ask.findViewById(R.id.tv_confirm).performClick();

        JsonObject change = JsonParser.parseString(awaitRequest("play/liveBroadcastMoment/changeStatus").body).getAsJsonObject();
        assertEquals("22", change.get("momentId").getAsString());
        // The change request sends status 2 for the deleted work, and the pager drops from three
        // items to two.
        assertEquals(2, change.get("status").getAsInt());
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void aWorkFoundBySearchOpensAloneWithoutTheOwnersMenu() {
        BACKEND.put("play/liveBroadcastMoment/getMomentById", work(31, "Ada", "Night market"));
        // A two-argument bean opens a single work, asked for by id in the query.
        SlidePlayActivity play = open(new SlidePlayIntentBean("31", 2));
        assertEquals("momentId=31", awaitRequest("play/liveBroadcastMoment/getMomentById").query);
        pass(Duration.ofMillis(500));
        List<String> shown = texts(play.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Ada", "Night market")));
        assertEquals(1, ((ViewPager2) play.findViewById(R.id.view_pager2)).getAdapter().getItemCount());
        // Opened this way, the more button is GONE.
        assertEquals(View.GONE, play.findViewById(R.id.btn_more).getVisibility());
    }
}
