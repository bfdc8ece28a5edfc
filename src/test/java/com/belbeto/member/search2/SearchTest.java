/*
 * Checks the life search screen SearchActivity under Robolectric after LifeRun installs the app.
 * Typing asks for suggestions, and tapping one runs the search. The result pages then show both a
 * moment and a live record, and clearing the field brings back the history with the searched word
 * in it. History and suggestions share the adapter's RecyclerView, while the result pages sit in
 * view_pager2, whose lists use the same id.
 */
package com.belbeto.member.search2;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.AppRun.pass;
import static com.belbeto.member.AppRun.texts;
import static com.belbeto.member.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.life.LifeRun;
import com.belbeto.member.search2.view.SearchActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Searching life content from the life tab's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aSuggestionIsSearchedShownAndKeptInTheHistory() {
        LifeRun.install(true);
        BACKEND.put("play/live/home/suggestion", "[\"tea house\",\"tea party\"]");
        // Two records, a moment by Mia and a live entry by Leo. The second lies past the first
        // screen, so the test scrolls to it later.
        BACKEND.put("play/live/home/search", "{\"searchAfter\":\"s1\",\"total\":2,\"records\":["
                + "{\"bizType\":240,\"dataType\":200,\"momentId\":41,\"momentType\":1,\"vipId\":\"v4\",\"nickName\":\"Mia\",\"title\":\"Tea tasting\",\"content\":\"Tea tasting\",\"medias\":[{\"mediaUrl\":\"t.jpg\"}]},"
                + "{\"bizType\":100,\"dataType\":100,\"vipId\":\"v5\",\"anchorId\":\"a5\",\"nickName\":\"Leo\",\"title\":\"Live tea ceremony\"}]}");
        BACKEND.put("play/vip/homeVipSearch", "{\"pageNum\":1,\"list\":[]}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // the stored history (none yet) is read first
        pass(Duration.ofSeconds(2));
        List<String> tabs = texts(search.findViewById(R.id.indicator));
        // These tab titles come from none of the answers put here.
        assertTrue(tabs.toString(), tabs.containsAll(List.of("综合", "最美厨娘", "全城热恋", "交友", "活动")));

        ((EditText) search.findViewById(R.id.et_search)).setText("tea");
        // The typed text is sent as the keyword query parameter.
        assertEquals("keyword=tea", awaitRequest("play/live/home/suggestion").query);
        // history and suggestions (the result pages hold lists of the same id); the suggestions are
        // asked after a delay on a timer thread, so awaitRequest does not wait for their answer
        RecyclerView list = search.getAdapter().getRecyclerView();
        waitUntil(() -> texts(list).containsAll(List.of("tea house", "tea party")));

        // Position 0 is tea house, the first suggestion. The search body carries it as key, along
        // with indexFlag 2.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        JsonObject query = JsonParser.parseString(awaitRequest("play/live/home/search").body).getAsJsonObject();
        assertEquals("tea house", query.get("key").getAsString());
        assertEquals(2, query.get("indexFlag").getAsInt());
        pass(Duration.ofMillis(500));
        View page = search.findViewById(R.id.view_pager2);
        assertTrue(texts(page).toString(), texts(page).containsAll(List.of("Mia", "Tea tasting")));
        RecyclerView results = page.findViewById(R.id.recyclerview);
        // Scrolling to the last adapter position binds Leo's record so that its texts can be read.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        pass(Duration.ofMillis(300));
        assertTrue(texts(page).toString(), texts(page).containsAll(List.of("Leo", "Live tea ceremony")));

        // iv_del must be shown before it is clicked. Afterwards the list shows the history again,
        // with tea house under 历史搜索.
        AppRun.shown(search.findViewById(R.id.iv_del)).performClick();
        pass(Duration.ofMillis(500));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("历史搜索", "tea house")));
    }
}
