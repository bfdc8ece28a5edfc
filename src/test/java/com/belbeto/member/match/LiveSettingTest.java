/*
 * Covers the anchor's live settings screen, loaded from a stubbed getAnchorMealInfo response. The
 * first test checks how the two fixture packages are formatted, that the fee dialog refuses an
 * empty save, and the request sent when a package's switch is clicked. The second swaps in a
 * package with no days. The third makes the settings request fail and checks that tapping the
 * intro row starts nothing and keeps the screen open.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.view.LiveSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The anchor's live settings list the price packages; an empty package is refused; a package is switched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LiveSettingTest {

    @Before
    public void setUp() {
        Ui.loggedIn();
        BACKEND.put("play/vip/getCityTree", CITY_TREE);
        // m1 is enabled, priced 300 for 2 h on days 6 and 7. m2 is disabled, priced 500 for 3 h on
        // all seven days. Only the time of day in the 1970 timestamps matters.
        BACKEND.put("play/liveAnchor/getAnchorMealInfo", "{\"anchorId\":\"a1\",\"intro\":\"Pop and jazz\",\"serviceRegionName\":\"Xiamen\","
                + "\"playTypeNames\":[\"Sing\",\"Dance\"],\"mealList\":["
                + "{\"id\":\"m1\",\"enableFlag\":1,\"uitPrice\":300,\"broadcastHours\":2,\"dayWeek\":[\"6\",\"7\"],"
                + "\"broadcastStartTime\":\"1970-01-01 20:00:00\",\"broadcastEndTime\":\"1970-01-01 22:00:00\"},"
                + "{\"id\":\"m2\",\"enableFlag\":0,\"uitPrice\":500,\"broadcastHours\":3,\"dayWeek\":[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\"],"
                + "\"broadcastStartTime\":\"1970-01-01 19:00:00\",\"broadcastEndTime\":\"1970-01-01 22:00:00\"}]}");
    }

    /**
     * Two provinces with their cities, nested by children.
     */
    static final String CITY_TREE = "[{\"id\":350000,\"label\":\"福建省\",\"children\":[{\"id\":350200,\"label\":\"厦门市\"},{\"id\":350100,\"label\":\"福州市\"}]},"
            + "{\"id\":330000,\"label\":\"浙江省\",\"children\":[{\"id\":330100,\"label\":\"杭州市\"}]}]";

    @Test
    public void settingsListPackagesAndAPackageIsSwitchedOn() {
        LiveSettingActivity.start(Ui.host(), "a1");
        LiveSettingActivity settings = AppRun.startNext(LiveSettingActivity.class);
        // The time line shows only the hours and minutes of m2's start and end.
        Ui.awaitText(settings, "直播时间：19:00-22:00");
        assertEquals("anchorId=a1", BACKEND.requests("play/liveAnchor/getAnchorMealInfo").get(0).query);
        // Play types are joined with a comma.
        assertTrue(Ui.texts(settings).contains("Sing,Dance"));
        // Days 6 and 7 are shown as two weekday names joined by a slash.
        assertTrue(Ui.texts(settings).contains("周六/周日"));
        // m2 is shown as its price divided by 100 and its hours with an h: 500 and 3 become 5/3h,
        // while m1 would give 3/2h.
        assertTrue(Ui.texts(settings).contains("5/3h"));

        Ui.click(settings, "+ 费用设置");
        Ui.click(Ui.dialog(), "保存");
        // Saving the fee dialog with nothing entered is refused.
        assertEquals("请输入费用设置", ShadowToast.getTextOfLatestToast());

        RecyclerView list = settings.findViewById(R.id.recyclerview);
        // Row 1 is m2, the disabled package. Its switch asks to turn it on.
        AppRun.shown(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_button)).performClick();
        // The change is a query of the meal id and operationType 1.
        assertEquals("mealId=m2&operationType=1", AppRun.awaitRequest("play/liveAnchor/changeAnchorMeal").query);
    }

    @Test
    public void aPackageWithNoDaysListedIsShownForEveryDay() {
        // An empty dayWeek list, unlike m1's two days.
        BACKEND.put("play/liveAnchor/getAnchorMealInfo", "{\"anchorId\":\"a1\",\"mealList\":["
                + "{\"id\":\"m3\",\"enableFlag\":1,\"uitPrice\":400,\"broadcastHours\":2,\"dayWeek\":[],"
                + "\"broadcastStartTime\":\"1970-01-01 18:00:00\",\"broadcastEndTime\":\"1970-01-01 20:00:00\"}]}");
        LiveSettingActivity.start(Ui.host(), "a1");
        LiveSettingActivity settings = AppRun.startNext(LiveSettingActivity.class);
        Ui.awaitText(settings, "直播时间：18:00-20:00");
        // The collected texts serve as the failure message, so a miss shows what the screen did
        // display.
        assertTrue(Ui.texts(settings).toString(), Ui.texts(settings).contains("每天"));
    }

    @Test
    public void theIntroRowWaitsForTheSettingsInsteadOfCrashing() {
        // The settings request fails with a 500, so no settings ever arrive.
        BACKEND.fail("play/liveAnchor/getAnchorMealInfo", 500, "busy");
        LiveSettingActivity.start(Ui.host(), "a1");
        LiveSettingActivity settings = AppRun.startNext(LiveSettingActivity.class);
        AppRun.awaitRequest("play/liveAnchor/getAnchorMealInfo");
        // Clears earlier starts so the null check below sees only what the tap started.
        Ui.forgetStarted();
        AppRun.shown(settings.findViewById(R.id.clSimpleIntro)).performClick();
        AppRun.pass(Duration.ofMillis(500));
        // Tapping the intro row without settings starts no screen and does not close this one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(!settings.isFinishing());
    }
}
