/*
 * Starts from a fresh install with a default address and a stored session, opens the main screen
 * with the party page's requests stubbed, and taps the third bottom tab. That tab does not stay
 * selected; instead it starts CreateActivity, whose pages are checked by their titles. Choosing 活动
 * sends checkCertify with the member's vipId, and a false answer brings up a certification dialog.
 * Declining it leaves the pager on its first page, and the close icon finishes the hub. tabTitle
 * finds a page title among the touchable views by its exact text.
 */
package com.belbeto.member.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.MainTabLayout;
import com.belbeto.member.tool.CacheHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The create tab opens the create hub on the party page; the activity page asks for real-name certification first. */
@RunWith(RobolectricTestRunner.class)
public class CreateHubTest {

    @Before
    public void setUp() {
        AppRun.freshInstall();
        CacheHelp.instance().createLifeDefaultAddress();
        // The 1001 stored here is the vipId that checkCertify later receives as its query.
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
    }

    @Test
    public void theCreateTabOpensTheHub() {
        // what the party page (first in the hub) loads
        AppRun.BACKEND.put("play/playType/open/expect", "[]");
        AppRun.BACKEND.put("play/vip/getVipInfo", "{\"vipId\":\"1001\",\"gender\":1}");
        AppRun.BACKEND.put("play/shopCommissionSetting/detail", "{\"platCommission\":5}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of simulated time let the main screen's startup requests and layout finish
        // before the tab is tapped.
        AppRun.pass(Duration.ofSeconds(2));
        MainTabLayout tabs = main.findViewById(R.id.main_tab_layout);
        tabs.getTabAt(2).view.performClick();
        // The create tab starts another screen, so the selected position stays at 0.
        assertEquals(0, tabs.getSelectedTabPosition());
        CreateActivity hub = AppRun.startNext(CreateActivity.class);
        AppRun.pass(Duration.ofSeconds(1));
        View root = hub.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("聚会", "活动", "个人直播", "综艺直播")));

        // the activity page needs a certified user; this one is not, so the hub asks first
        AppRun.BACKEND.put("play/imUsers/checkCertify", "false");
        tabTitle(root, "活动").performClick();
        assertEquals("vipId=1001", AppRun.awaitRequest("play/imUsers/checkCertify").query);
        // The certification prompt is taken as the first DialogFragment in the hub's fragment
        // manager. orElseThrow fails the test if none was added.
        DialogFragment ask = (DialogFragment) hub.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElseThrow();
        View dialog = ask.getDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(dialog).containsAll(List.of("实名认证", "立即认证")));
        dialog.findViewById(R.id.tvLater).performClick();
        AppRun.pass(Duration.ofMillis(300));
        // Declining with tvLater keeps the pager on page 0, the party page, instead of moving to
        // 活动.
        assertEquals(0, ((ViewPager2) hub.findViewById(R.id.view_pager2)).getCurrentItem());
        ImageView close = AppRun.shown(hub.findViewById(R.id.iv_close));
        assertNotNull(close.getDrawable());
        close.performClick();
        assertTrue(hub.isFinishing());
    }

    private static View tabTitle(View root, String title) {
        // Only touchable views are searched, so a title that cannot be tapped is never returned.
        // contentEquals compares the title with the view's CharSequence text as is.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) return v;
        }
        // A missing title fails the test with that title in the message.
        throw new AssertionError("no tab " + title);
    }
}
