package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.view.MatchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class MatchExploreTest {
    @Before
    public void setUp() {
        Ui.loggedIn();
    }

    public static void dump(android.view.View v, String ind) {
        String extra = v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null ? " items=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() : "";
        if (v instanceof android.widget.TextView) extra += " '" + ((android.widget.TextView) v).getText() + "'";
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + extra);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() {
        BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"a1\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":1}");
        BACKEND.put("vip/home/getBannerByType", "{\"imageUrl\":\"http://x/a.png\",\"linkUrl\":\"\",\"linkType\":0}");
        BACKEND.put("play/shop/liveTaskShopListPage", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[{\"shopId\":\"s1\",\"shopShort\":\"Blue Bar\",\"shopAddress\":\"1 Sea Rd\",\"unclaimedTaskNum\":3},{\"shopId\":\"s2\",\"shopShort\":\"Red KTV\",\"shopAddress\":\"2 Hill Rd\",\"unclaimedTaskNum\":1}]}");
        BACKEND.put("play/liveAnchor/getLiveAnchorHome", "{\"anchorId\":\"a1\",\"nickName\":\"Star Amy\",\"playTypeNames\":[\"Sing\",\"Dance\"],\"performanceRate\":90}");
        BACKEND.put("play/signUpAct/vip/queryPageList", "{\"pageNum\":1,\"list\":[{\"id\":\"e1\",\"themeName\":\"Night Show\",\"actPlaceAddr\":\"Hall A\",\"holdTime\":\"2026-12-20 20:00\",\"actStatus\":3},{\"id\":\"e2\",\"themeName\":\"Jazz Eve\",\"actPlaceAddr\":\"Hall B\",\"actStatus\":5}]}");
        MatchActivity.start(Ui.host());
        MatchActivity act = AppRun.startNext(MatchActivity.class);
        AppRun.pass(Duration.ofSeconds(2));
        dump(act.getWindow().getDecorView(), "");
        Ui.tab(act.getWindow().getDecorView(), R.id.indicator, 3);
        AppRun.pass(Duration.ofSeconds(2));
        for (String t : Ui.texts(act)) System.out.println("screen: " + t);
        System.out.println("REQ " + BACKEND.requests());
    }
}
