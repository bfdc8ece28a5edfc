/*
 * Builds MainActivity under Robolectric and checks its bottom tabs. The tests cover which fragment
 * each tab shows, which tabs need a login and open the login or creation screen instead, and how a
 * logout intent, an invalid-token broadcast, a pay-result button and a badge event change the
 * tabs. The tests share the main and tabs fields, which start() sets, or which the pay-result test
 * sets directly. setUp starts from a fresh install with location granted, so the life tab can
 * locate the user and start() can wait for the life address to appear.
 */
package com.belbeto.member.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.cart.ActPayResults;
import com.belbeto.member.create.CreateActivity;
import com.belbeto.member.home.view.MultiBusinessHomeFragment;
import com.belbeto.member.im.page.MessageFragment;
import com.belbeto.member.life.LifeTimeLineFragment;
import com.belbeto.member.my.FrgMy2;
import com.belbeto.member.tool.CacheHelp;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.tools.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The tabs of the main screen and what MainActivity does for the rest of the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The activity under test; start() must run before tap() or shownPage() use it.
     */
    private MainActivity main;
    /**
     * The tab bar of main, looked up once the activity is built.
     */
    private MainTabLayout tabs;

    @Before
    public void setUp() {
        AppRun.freshInstall();
        SpUtil.put("dialog", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void start(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        tabs = main.findViewById(R.id.main_tab_layout);
        // the life tab locates the user and takes the located city
        AppRun.waitUntil(() -> CacheHelp.instance().getLifeAddress() != null);
    }

    private void tap(int position) {
        // The one-second pause lets queued work on the main looper run before the tab is selected,
        // and the 100 ms after it lets the selection take effect before anything is checked.
        AppRun.pass(Duration.ofSeconds(1));
        tabs.getTabAt(position).select();
        AppRun.pass(Duration.ofMillis(100));
    }

    private Class<?> shownPage() {
        // The shown page is the first fragment that is resumed and has a visible view; if none
        // qualifies, get() throws NoSuchElementException and the test fails there.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getView() != null && f.getView().isShown())
                .findFirst().get().getClass();
    }

    @Test
    public void eachTabShowsItsPage() {
        start(new Intent());
        // The life tab, at position 0, is the page shown on launch.
        assertEquals(LifeTimeLineFragment.class, shownPage());
        tap(1);
        assertEquals(MultiBusinessHomeFragment.class, shownPage());
        tap(4);
        assertEquals(FrgMy2.class, shownPage());
    }

    @Test
    public void messageAndCreateTabsAskToLogInFirst() {
        start(new Intent());
        tap(3);
        // Logged out, selecting the message tab at 3 does not stick: the selection goes back to 0
        // and a login activity is started.
        assertEquals(0, tabs.getSelectedTabPosition());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().startsWith("com.belbeto.member.login"));
    }

    @Test
    public void loggedInTheMessageTabShowsAndCreateOpensCreation() {
        // A stored session makes the app count as logged in, so the message tab opens its page.
        CacheHelp.instance().setData("t-1", "10001", "13800000000", "", "member", "Member", 1);
        start(new Intent());
        tap(3);
        assertEquals(MessageFragment.class, shownPage());
        tap(2);
        // The create tab at 2 never becomes selected: the message tab stays selected and
        // CreateActivity is started instead.
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(CreateActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutKeyReturnsToThePublicHomeTab() {
        start(new Intent());
        tap(4);
        AppRun.pass(Duration.ofSeconds(1));
        // The "exit" key, arriving through onNewIntent, moves the selection from the My tab at 4
        // to the home tab at 1.
        main.onNewIntent(new Intent().putExtra("key", "exit"));
        AppRun.pass(Duration.ofSeconds(1));
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void anInvalidTokenClearsTheSessionAndOpensLogin() {
        CacheHelp.instance().setData("t-1", "10001", "13800000000", "", "member", "Member", 1);
        start(new Intent());
        // A broadcast on the quit filter carrying "token_invalid" ends the stored session and
        // starts a login screen.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(ApiConfig.getQuitBroadcastReceiverFilter()).putExtra("token_invalid", "quit_app"));
        AppRun.pass(Duration.ofMillis(100));
        assertFalse(CacheHelp.instance().isLogin());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName().startsWith("com.belbeto.member.login"));
    }

    @Test
    public void goShoppingOnThePayResultOpensTheHomeTabOfANewMainScreenAtOnce() {
        CacheHelp.instance().setData("t-1", "10001", "13800000000", "", "member", "Member", 1);
        // This test builds MainActivity without start(), so the life address is created up front
        // instead of being waited for.
        CacheHelp.instance().createLifeDefaultAddress();
        ActPayResults paid = Robolectric.buildActivity(ActPayResults.class,
                new Intent().putExtra("type", 1).putExtra("OrderId", "M1001")).setup().get();
        // The action buttons are found as siblings of btn_order; the second one is the go-shopping
        // button, identified by its text.
        ViewGroup actions = (ViewGroup) paid.findViewById(R.id.btn_order).getParent();
        assertEquals("去逛逛", ((TextView) actions.getChildAt(1)).getText().toString());
        actions.getChildAt(1).performClick();

        // The intent the pay result started is fed to a new MainActivity, which opens straight on
        // tab 1 with that tab's label and the home fragment.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(paid).getNextStartedActivity()).setup().get();
        tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("步行街", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        assertEquals(MultiBusinessHomeFragment.class, shownPage());
    }

    @Test
    public void aBadgeCountShowsOnTheMyTab() {
        start(new Intent());
        // The event names the My tab by "key_num_my" with a count of 1, which makes that tab's
        // badge visible.
        LiveEventBus.get("update_tab_num").post("{\"key_tab\":\"key_num_my\",\"key_value\":1}");
        AppRun.pass(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_badge).getVisibility());
    }
}
