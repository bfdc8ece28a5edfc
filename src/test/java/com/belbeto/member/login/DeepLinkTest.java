/*
 * Drives IntentParseActivity under Robolectric with view links and push payloads, then checks
 * which screens it started, in what order, and with which extras. Each case builds the relay,
 * checks that it finishes itself, and drains the application's queue of started activities.
 * Because the queue is drained, several links can be opened within one test. The test bodies
 * adjust session and consent state on top of what setUp establishes.
 */
package com.belbeto.member.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belbeto.member.base.MainActivity;
import com.belbeto.member.my.ActCoupons;
import com.belbeto.member.my.CoreRun;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.tools.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Deep links (xknyuri://vip/...) and push taps through IntentParseActivity and JumpUtils. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        // Every test starts from this state; tests that need less call CoreRun again or change
        // SpUtil before opening a link.
        CoreRun.consented();
        CoreRun.loggedIn();
    }

    /** Opens the relay as Android would for the link (and push payload), and returns what it started. */
    private static List<Intent> open(String link, String pushExtras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The push payload is nested as an n_extras object inside a JSON string under the
        // JMessageExtra key, the same shape the tests use for push taps without a link.
        if (pushExtras != null) intent.putExtra("JMessageExtra", "{\"n_extras\":" + pushExtras + "}");
        IntentParseActivity relay = Robolectric.buildActivity(IntentParseActivity.class, intent).setup().get();
        assertTrue(relay.isFinishing());
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity hands back the newest start first and removes it, so inserting
        // each at index 0 gives start order, for example [MainActivity, MywalletActivity], and
        // leaves the queue empty for the next call.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
        return started;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aWalletLinkOpensTheWalletAboveTheTabs() {
        List<Intent> started = open("xknyuri://vip/wallet?from=sms", null);
        assertEquals(MainActivity.class.getName(), screen(started.get(0)));
        assertEquals(MywalletActivity.class.getName(), screen(started.get(1)));
        assertEquals("sms", started.get(1).getStringExtra("from"));
    }

    @Test
    public void loggedOutTheWalletLinkOnlyOpensTheTabs() {
        CoreRun.consented();
        List<Intent> started = open("xknyuri://vip/wallet", null);
        // Only the last start is checked, which must be the tabs rather than the wallet.
        assertEquals(MainActivity.class.getName(), screen(started.get(started.size() - 1)));
    }

    @Test
    public void beforeConsentTheLinkGoesThroughTheLauncher() {
        // With the "dialog" flag false, the link is expected to go through ActOpen instead.
        SpUtil.put("dialog", false);
        List<Intent> started = open("xknyuri://vip/web?url=https%3A%2F%2Fh5.example%2Fa&title=A", null);
        assertEquals(ActOpen.class.getName(), screen(started.get(0)));
        // The url query parameter arrives percent-encoded and must reach ActOpen decoded.
        assertEquals("https://h5.example/a", started.get(0).getStringExtra("url"));
    }

    @Test
    public void pushTapsOpenTheirScreens() {
        assertEquals(MywalletActivity.class.getName(), screen(open("xknyuri://vip/", "{\"pushType\":\"82\",\"data\":\"{}\"}").get(0)));
        // For pushType 6 the coupons screen is the second start, after whatever comes first.
        assertEquals(ActCoupons.class.getName(), screen(open("xknyuri://vip/", "{\"pushType\":\"6\",\"data\":\"{}\"}").get(1)));
        // The data field is itself a JSON string, so its quotes are escaped twice; its pushContent
        // becomes the url extra.
        Intent web = open("xknyuri://vip/", "{\"pushType\":\"46\",\"data\":\"{\\\"pushContent\\\":\\\"https://h5.example/news\\\"}\"}").get(0);
        assertEquals(ActWebView.class.getName(), screen(web));
        assertEquals("https://h5.example/news", web.getStringExtra("url"));
        Intent other = open("xknyuri://vip/", "{\"pushType\":\"3\",\"data\":\"{}\"}").get(0);
        // An unlisted push type still starts a screen, marked with key=push.
        assertEquals("push", other.getStringExtra("key"));
    }

    @Test
    public void aPushTapWithoutSessionAsksToLogIn() {
        CoreRun.consented();
        Intent next = open("xknyuri://vip/", "{\"pushType\":\"82\",\"data\":\"{}\"}").get(0);
        assertEquals(ActOpen.class.getName(), screen(next));
        // Besides routing to ActOpen, the relay shows the login prompt toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushTapWithoutALinkStillOpensItsScreen() {
        // An explicit intent without a data URI, as a push tap can arrive.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), IntentParseActivity.class);
        tap.putExtra("JMessageExtra", "{\"n_extras\":{\"pushType\":\"82\",\"data\":\"{}\"}}");
        IntentParseActivity relay = Robolectric.buildActivity(IntentParseActivity.class, tap).setup().get();
        assertTrue(relay.isFinishing());
        assertEquals(MywalletActivity.class.getName(), screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        // a payload without a push type opens nothing, and the relay closes
        tap.putExtra("JMessageExtra", "{\"n_extras\":{\"data\":\"{}\"}}");
        relay = Robolectric.buildActivity(IntentParseActivity.class, tap).setup().get();
        assertTrue(relay.isFinishing());
        // Null here means the second relay started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
