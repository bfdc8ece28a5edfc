package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.view.KidsPartyRankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K1: the kids' ranking, by organisers and by income. */
@RunWith(RobolectricTestRunner.class)
public class KidsRankTest {

    @Before
    public void setUp() {
        Kids.loggedIn();
    }

    @Test
    public void rankingShowsTopThreeAndTheRest() {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            rows.append(i > 1 ? "," : "").append("{\"vipId\":\"").append(i == 4 ? "9" : "v" + i)
                    .append("\",\"nickName\":\"Host").append(i).append("\",\"actCount\":\"").append(10 - i).append("\",\"totalAmount\":").append(1000 * i).append("}");
        }
        BACKEND.put("play/childAct/queryRankListByRankType", "[" + rows + "]");
        KidsPartyRankActivity rank = Robolectric.buildActivity(KidsPartyRankActivity.class).setup().get();
        assertTrue(AppRun.awaitRequest("play/childAct/queryRankListByRankType").query.contains("rankType=1"));
        Kids.shows(rank.getWindow().getDecorView(), "Host1", "Host2", "Host3", "Host4", "Host5", "成功组织6次");
        Kids.showsIn(rank.findViewById(R.id.tvSelfRank), "4");

        rank.findViewById(R.id.radIncome).performClick();
        AppRun.waitUntil(() -> BACKEND.requests("play/childAct/queryRankListByRankType").size() == 2);
        assertTrue(BACKEND.requests("play/childAct/queryRankListByRankType").get(1).query.contains("rankType=3"));
    }
}
