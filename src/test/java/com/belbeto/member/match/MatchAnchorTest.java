/*
 * Drives the artist centre's anchor tab against canned backend answers: the list loads, a search
 * is tried empty and then with a keyword, one result's home page opens and its ID is copied, and a
 * later search comes back empty. Each answer is put into BACKEND before the screen that asks for
 * it starts. The search screen stays alive under the home page, so the test can search again on it
 * and then close it after the home-page checks.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.view.MatchActivity;
import com.belbeto.member.match.view.MatchAnchorMainActivity;
import com.belbeto.member.match.view.SearchAnchorActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The anchors tab lists anchors; searching one opens its home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MatchAnchorTest {

    /**
     * Each test starts from a fresh logged-in install. The auth check answers with the shared
     * authorised response from MatchActivityTest, so the anchor screens open as they would for a
     * certified user.
     */
    @Before
    public void setUp() {
        Ui.loggedIn();
        BACKEND.put("play/liveAnchor/checkAnchorAuth", MatchActivityTest.AUTHED);
    }

    @Test
    public void searchAnAnchorAndOpenItsHomePage() {
        // These are the two anchors of the tab list. "Magician" is the second one's intro, and it
        // is awaited below as proof that the whole list rendered.
        BACKEND.put("play/liveAnchor/pageAnchorCenter", "{\"pageNum\":1,\"list\":["
                + "{\"vipId\":\"v7\",\"anchorId\":\"a7\",\"nickName\":\"Cici\",\"intro\":\"Jazz singer\"},"
                + "{\"vipId\":\"v8\",\"anchorId\":\"a8\",\"nickName\":\"Dan\",\"intro\":\"Magician\"}]}");
        // The search answer mixes an anchor with an anchorId and isAnchor 1, and a user with
        // isAnchor 0 and no anchorId. Waiting for the second row's unique ID shows that both rows
        // rendered.
        BACKEND.put("play/liveAnchor/searchAnchor", "[{\"vipId\":\"v7\",\"anchorId\":\"a7\",\"isAnchor\":1,\"nickname\":\"Cici\",\"age\":24,\"vipUniqueId\":\"NO.7007\"},"
                + "{\"vipId\":\"v9\",\"isAnchor\":0,\"nickname\":\"Cicada\",\"age\":30,\"vipUniqueId\":\"NO.9009\"}]");
        // This is the home answer for a7. Its playTypeNames entry "Sing" becomes the skills line
        // that is awaited on the home page.
        BACKEND.put("play/liveAnchor/getLiveAnchorHome", "{\"anchorId\":\"a7\",\"vipId\":\"v7\",\"nickName\":\"Cici\",\"vipUniqueId\":\"NO.7007\","
                + "\"intro\":\"Jazz singer\",\"playTypeNames\":[\"Sing\"],\"serviceRegionName\":\"Xiamen\","
                + "\"broadcastNum\":\"12\",\"varietyAmount\":880000,\"performanceRate\":\"98\",\"avgVarietyAmount\":\"300\",\"age\":\"24\"}");

        // MatchActivity is launched from a plain host screen, and startNext picks up the activity
        // that this launch produced.
        MatchActivity.start(Ui.host());
        MatchActivity match = AppRun.startNext(MatchActivity.class);
        AppRun.awaitRequest("vip/home/getBannerByType");
        // The tab is switched only after the banner request has gone out. Index 1 is the tab whose
        // list holds the anchors put above.
        Ui.tab(match.getWindow().getDecorView(), R.id.indicator, 1);
        Ui.awaitText(match, "Magician");

        AppRun.shown(match.findViewById(R.id.ivSearch)).performClick();
        AppRun.pass(Duration.ofMillis(300));
        SearchAnchorActivity search = AppRun.startNext(SearchAnchorActivity.class);
        // An empty search field is refused with the prompt toast that is asserted next, and no
        // search request is awaited for it.
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入艺人名称、手机号、艺人ID", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edit_search)).setText("Ci");
        AppRun.pass(Duration.ofSeconds(1));
        search.findViewById(R.id.tvSearch).performClick();
        // The typed text is sent as the search query parameter, so the query starts with
        // search=Ci.
        assertTrue(AppRun.awaitRequest("play/liveAnchor/searchAnchor").query.startsWith("search=Ci"));
        Ui.awaitText(search, "NO.9009");

        // The row tapped is NO.7007, the anchor that has an anchorId. Its home request carries
        // anchorId a7 together with homeType 1.
        Ui.click(search, "NO.7007");
        MatchAnchorMainActivity home = AppRun.startNext(MatchAnchorMainActivity.class);
        Ui.awaitText(home, "艺人擅长：Sing");
        assertEquals("anchorId=a7&homeType=1", AppRun.awaitRequest("play/liveAnchor/getLiveAnchorHome").query);
        // Tapping the ID writes the unique ID NO.7007 to the system clipboard, where it is read
        // back through ClipboardManager.
        AppRun.shown(home.findViewById(R.id.tvID)).performClick();
        assertEquals("NO.7007", ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // The search answer becomes an empty array and the search screen, which is still alive,
        // searches again, so its empty-state text appears instead of rows.
        BACKEND.put("play/liveAnchor/searchAnchor", "[]");
        search.findViewById(R.id.tvSearch).performClick();
        Ui.awaitText(search, "暂无内容");
        // The back icon finishes the search screen.
        AppRun.shown(search.findViewById(R.id.icBack)).performClick();
        assertTrue(search.isFinishing());
    }
}
