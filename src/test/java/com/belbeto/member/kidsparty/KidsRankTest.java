/*
 * Robolectric tests for two kids'-activity screens, run against the stubbed BACKEND map from
 * AppRun: the ranking screen, loaded once per rank type, and the area and date filters on the home
 * list inside MainActivity. Both tests follow the same order. They store canned JSON replies under
 * request paths, open the screen, wait for the expected request, check its query or body, and then
 * read the text in the views. The ranking test also checks, through Kids.started, the intent a tap
 * launches.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.kidsparty.view.KidsPartyRankActivity;
import com.belbeto.member.life.LifeRun;
import com.belbeto.member.life.friends.LifeKidsPartyFragment;
import com.vallevan.baselib.tools.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The kids' ranking, by organisers and by income; the home list's area filter. */
@RunWith(RobolectricTestRunner.class)
public class KidsRankTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen opens for a signed-in member.
        Kids.loggedIn();
    }

    @Test
    public void rankingShowsTopThreeAndTheRest() {
        // Builds five ranking rows. For i = 1 the row is
        // {"vipId":"v1","nickName":"Host1","actCount":"9","totalAmount":1000}; as i grows,
        // actCount falls and totalAmount rises.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            // Only the fourth row gets vipId "9" instead of "v4". Its actCount is 10 - 4 = 6,
            // which is the number expected in 成功组织6次, and the self-rank view is expected to read
            // 4.
            rows.append(i > 1 ? "," : "").append("{\"vipId\":\"").append(i == 4 ? "9" : "v" + i)
                    .append("\",\"nickName\":\"Host").append(i).append("\",\"actCount\":\"").append(10 - i).append("\",\"totalAmount\":").append(1000 * i).append("}");
        }
        BACKEND.put("play/childAct/queryRankListByRankType", "[" + rows + "]");
        KidsPartyRankActivity rank = Robolectric.buildActivity(KidsPartyRankActivity.class).setup().get();
        // The screen opens on rank type 1 before any radio button is touched.
        assertTrue(AppRun.awaitRequest("play/childAct/queryRankListByRankType").query.contains("rankType=1"));
        Kids.shows(rank.getWindow().getDecorView(), "Host1", "Host2", "Host3", "Host4", "Host5", "成功组织6次");
        Kids.showsIn(rank.findViewById(R.id.tvSelfRank), "4");
        // The first podium card opens the profile of the first row, so the extra must be "v1".
        AppRun.shown(rank.findViewById(R.id.rankTopView1).findViewById(R.id.rootConstrain)).performClick();
        assertEquals("v1", Kids.started(com.belbeto.member.my.PersonMainPageActivity.class).getStringExtra("key_pinplay_user_id"));

        rank.findViewById(R.id.radIncome).performClick();
        // Waits until a second request exists before reading index 1, because switching to income
        // must reload the list with rankType=3.
        AppRun.waitUntil(() -> BACKEND.requests("play/childAct/queryRankListByRankType").size() == 2);
        assertTrue(BACKEND.requests("play/childAct/queryRankListByRankType").get(1).query.contains("rankType=3"));
    }

    @Test
    public void aStreetPickedInTheAreaFilterNarrowsTheHomeList() {
        LifeRun.install(true);
        SpUtil.put("sp_life_tab", "[{\"type\":4},{\"type\":1},{\"type\":2},{\"type\":3},{\"type\":5}]");
        // the order was stored on this version of the app (an update clears it)
        SpUtil.put("sp_app_version_code", com.belbeto.member.BuildConfig.VERSION_CODE);
        BACKEND.put("play/childAct/queryHomePageListV2", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[{\"id\":\"a1\",\"title\":\"Kite day\",\"actStatus\":1}]}");
        // Two parent entries, each with child rows. The first parent's id, 350200, is the same
        // city id the home list sends on its first load.
        BACKEND.put("play/region/open/countyStreetSort", "[{\"id\":\"350200\",\"label\":\"附近\",\"children\":[{\"id\":\"n0\",\"label\":\"全城\"},{\"id\":\"n1\",\"label\":\"1km\"}]},"
                + "{\"id\":\"350203\",\"label\":\"思明区\",\"children\":[{\"id\":\"350203\",\"label\":\"全部\"},{\"id\":\"35020301\",\"label\":\"鼓浪屿\"}]}]");
        MainActivity main = LifeRun.startMain();
        // The home list must already have been requested for city 350200 before the filter is
        // opened.
        AppRun.waitUntil(() -> BACKEND.requests("play/childAct/queryHomePageListV2").stream().anyMatch(r -> r.body.contains("\"cityId\":\"350200\"")));
        android.view.View party = LifeRun.fragment(main, LifeKidsPartyFragment.class).requireView();

        party.findViewById(R.id.tvActArea).performClick();
        assertTrue(AppRun.awaitRequest("play/region/open/countyStreetSort").query.contains("cityId=350200"));
        android.view.View pop = Kids.dialog();
        AppRun.shown(pop.findViewById(R.id.viewClick));
        // Picks the second parent row, 350203, which fills the child list.
        Kids.tapRow(pop.findViewById(R.id.recycleViewParent), 1, 0);
        // Clears the request log so the home-list request awaited next is the one the street pick
        // triggers, not an earlier load.
        BACKEND.clearRequests();
        Kids.tapRow(pop.findViewById(R.id.recycleViewChild), 1, 0);
        String body = AppRun.awaitRequest("play/childAct/queryHomePageListV2").body;
        // Row 1 of the child list is street 35020301. Its id must reach the request body, and its
        // label must appear in the filter text.
        assertTrue(body, body.contains("\"id\":\"35020301\""));
        Kids.showsIn(party.findViewById(R.id.tvActArea), "鼓浪屿");

        // the date filter pages the months by its arrows and closes from the dimmed rest of the screen
        party.findViewById(R.id.tvActCalendar).performClick();
        AppRun.awaitRequest("play/childAct/countByDay");
        // The calendar dialog is ready only after countByDay replies, so the test waits until its
        // right arrow exists.
        AppRun.waitUntil(() -> Kids.dialog().findViewById(R.id.ivRight) != null);
        android.view.View cal = Kids.dialog();
        AppRun.shown(cal.findViewById(R.id.ivRight)).performClick();
        // One tap moves the header one month forward, shown in the pattern yyyy年M月. The expected
        // text is therefore built from the current date plus one month, which also rolls the year
        // at a year end.
        Kids.showsIn(cal.findViewById(R.id.tvCalendar), java.time.LocalDate.now().plusMonths(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy年M月")));
        AppRun.shown(cal.findViewById(R.id.viewClick)).performClick();
        // cal is the dialog's view, so isShown turning false means the dialog has closed.
        AppRun.waitUntil(() -> !cal.isShown());
    }
}
