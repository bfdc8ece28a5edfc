/*
 * Exercises the app's web pages (ActWebView, OpenActWebView and the page embedded in
 * MatchArtRuleActivity) through the object registered as "Android" on the platform WebView. Tests
 * call that bridge's methods the way a page script would. They then check the screen a call
 * starts, the request it sends or the dialog it shows. The later tests check that the bridge is
 * gone while the view shows another site, and that it comes back once a link, a back press or a
 * script event returns to the app's own pages. Each test starts with consent given and a member
 * logged in.
 */
package com.belbeto.member.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.my.ActCoupons;
import com.belbeto.member.my.ActSet;
import com.belbeto.member.my.CoreRun;
import com.belbeto.member.my.InvitedGuestPosterActivity;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.my.SettledPlatFormActivity;
import com.belbeto.member.tool.CacheHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** W1, W3–W5: an H5 page and the calls its page makes on the app through the "Android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
    }

    /**
     * Opens ActWebView with the url and a title, then lets half a second pass so the work the page
     * posts on start has run before a test reads the view or its bridge.
     */
    private static ActWebView page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActWebView.class).putExtra("url", url).putExtra("title", "活动");
        ActWebView web = Robolectric.buildActivity(ActWebView.class, intent).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        return web;
    }

    /**
     * The layout's web view is a wrapper; its getView() returns the platform WebView, whose
     * Robolectric shadow records loaded URLs and JavaScript interfaces.
     */
    private static android.webkit.WebView system(ActWebView web) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getView();
    }

    /** The object the page reaches as window.Android. */
    private static AppInjected bridge(ActWebView web) {
        // Gives null when nothing is registered under "Android", which is how the tests check that
        // the bridge has been removed.
        return (AppInjected) shadowOf(system(web)).getJavascriptInterface("Android");
    }

    /**
     * Depth-first over the view tree: returns the root itself if it is of the type, otherwise the
     * first match in child order, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theAgreementPageLoadsAndItsBridgeOpensAppScreens() {
        ActSet set = Robolectric.buildActivity(ActSet.class).setup().get();
        AppRun.pass(Duration.ofMillis(300));
        // Calls the settings screen's agreement handler directly with no view; it starts
        // ActWebView on the agreement URL.
        set.toXy(null);
        ActWebView web = AppRun.startNext(ActWebView.class);
        assertEquals(CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html", shadowOf(system(web)).getLastLoadedUrl());
        // The window's only text is the page title.
        assertEquals(List.of("用户协议"), AppRun.texts(web.getWindow().getDecorView()));

        // Each bridge call opens its own screen, which is taken before the next call: withdraw
        // opens the wallet and appStartActivity(1) opens the coupons.
        bridge(web).withdraw("");
        AppRun.startNext(MywalletActivity.class);
        bridge(web).appStartActivity(1);
        AppRun.startNext(ActCoupons.class);
        // openWEB reads url and query from the JSON. For "shopMap" with shopId s1, it builds the
        // H5 base URL plus /shopMap, with the member's token first and then shopId=s1 as query
        // parameters.
        bridge(web).openWEB("{\"url\":\"shopMap\",\"query\":{\"shopId\":\"s1\"}}");
        String url = AppRun.startNext(ActWebView.class).getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(CacheHelp.H5_BASE_URL) && url.endsWith("/shopMap?token=stub-token-10001&shopId=s1"));
        // The toolbar's back finishes the page.
        AppRun.shown(web.findViewById(R.id.tool_back)).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void anEmbeddedPageHasTheSameBridge() {
        com.belbeto.member.match.view.MatchArtRuleActivity rules = Robolectric.buildActivity(com.belbeto.member.match.view.MatchArtRuleActivity.class).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        android.webkit.WebView inner = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) rules.findViewById(R.id.web_view)).getView();
        // The rule page loads its fixed URL and registers the same bridge, so withdraw again opens
        // the wallet.
        assertEquals(CacheHelp.MARCH_ART_RULE, shadowOf(inner).getLastLoadedUrl());
        ((AppInjected) shadowOf(inner).getJavascriptInterface("Android")).withdraw("");
        AppRun.startNext(MywalletActivity.class);
    }

    @Test
    public void anH5SignUpIsPaidThroughThePlatformPickAndThePayScreen() {
        // Two pay methods for the shop. The one paired with ALI_H5 is 03, which the option picked
        // below must yield as payPlat.
        AppRun.BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"},{\"payMethod\":\"03\",\"payType\":\"ALI_H5\"}]");
        ActWebView web = page("https://h5.example/liveEventDetail?id=act7");
        // The page's pay call first asks for the shop's pay methods, with only shopId=shop3 in the
        // query.
        bridge(web).pay("{\"id\":\"act7\",\"orderPrice\":1990,\"shopId\":\"shop3\"}");
        assertEquals("shopId=shop3", AppRun.awaitRequest("pay/open/queryPayMethodList").query);
        // The method picker is the dialog fragment on the page's fragment manager, and its content
        // shows once the methods are loaded.
        Dialog pick = CoreRun.dialog(web.getSupportFragmentManager()).getDialog();
        assertEquals(View.VISIBLE, pick.findViewById(R.id.layout_content).getVisibility());
        pick.findViewById(R.id.clAli).performClick();
        pick.findViewById(R.id.tvConfirm).performClick();
        // The pay screen gets a PayEty whose payPlat is the chosen method, while orderId and
        // orderPrice come from the page's JSON.
        PayEty pay = (PayEty) AppRun.startNext(NJPayActivity.class).getIntent().getSerializableExtra("data");
        assertEquals("03", pay.payPlat);
        assertEquals(9, pay.orderType);
        assertEquals("act7", pay.orderId);
        assertEquals(1990, pay.orderPrice);
    }

    @Test
    public void supportingAContestantSendsTheChosenGift() {
        AppRun.BACKEND.put("play/playGift/vip/page", "{\"list\":[{\"id\":\"g1\",\"name\":\"鲜花\",\"kfbUnitPrice\":\"10\"},{\"id\":\"g2\",\"name\":\"火箭\",\"kfbUnitPrice\":\"520\"}]}");
        AppRun.BACKEND.put("play/signUpAct/support", "\"ok\"");
        ActWebView web = page("https://h5.example/liveEventDetail?id=act7");
        // supportHim loads the gift list, then shows a gift dialog for order o77.
        bridge(web).supportHim("{\"orderId\":\"o77\"}");
        AppRun.awaitRequest("play/playGift/vip/page");
        Dialog gifts = CoreRun.dialog(web.getSupportFragmentManager()).getDialog();
        gifts.findViewById(R.id.tvConfirm).performClick();
        // Confirming with no gift chosen only shows a toast asking for one.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        // The grid has no id in use here, so it is found by its type.
        GridView grid = find(gifts.getWindow().getDecorView(), GridView.class);
        AppRun.pass(Duration.ofMillis(300));
        // Position 1 is the second gift, g2, which is sent in the support body along with o77.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        gifts.findViewById(R.id.tvConfirm).performClick();
        String body = AppRun.awaitRequest("play/signUpAct/support").body;
        assertTrue(body, body.contains("o77") && body.contains("g2"));
        // After a successful support, the page's addHeat script is run by loading a javascript:
        // URL.
        assertEquals("javascript:addHeat()", shadowOf(system(web)).getLastLoadedUrl());
        AppRun.shown(gifts.findViewById(R.id.ivClose)).performClick();
    }

    @Test
    public void invitingGuestsOffersWeChatAndThePoster() {
        AppRun.BACKEND.put("play/inviteActInfo/share", "{\"title\":\"周末桌游局\",\"actStartTime\":\"06-01 14:00\",\"actEndTime\":\"06-01 18:00\"}");
        ActWebView web = page("https://h5.example/inviteGuests");
        // Asks for the invitation's share data, then shows a plain dialog rather than a fragment,
        // so it is read from ShadowDialog.
        bridge(web).invitingGuestsShare("{\"id\":\"inv5\"}");
        AppRun.awaitRequest("play/inviteActInfo/share");
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, share.findViewById(R.id.btn_poster).getVisibility());
        share.findViewById(R.id.btn_poster).performClick();
        // The poster button starts the poster screen with the invitation id.
        assertEquals("inv5", AppRun.startNext(InvitedGuestPosterActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void aLinkOnTheTermsPageOpensItsTarget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenActWebView.class)
                .putExtra("url", CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html").putExtra("title", "用户协议");
        OpenActWebView terms = Robolectric.buildActivity(OpenActWebView.class, intent).setup().get();
        android.webkit.WebView view = terms.findViewById(R.id.web_view);
        // Calls the page's WebViewClient as a tapped link would; the privacy page then loads in
        // the same view.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, CacheHelp.HTTP_BASE_URL + "api/vipPrivacyPolicy.html");
        assertEquals(CacheHelp.HTTP_BASE_URL + "api/vipPrivacyPolicy.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theInviteFriendsPageSharesItsMiniProgramWithoutClosing() {
        // Opens the invite page from a settings screen and shares a mini program path with title,
        // description and type 1; the page must stay open afterwards.
        OpenActWebView.startInviteFriends(Robolectric.buildActivity(ActSet.class).setup().get(), "s1", "a1", "小店");
        OpenActWebView invite = AppRun.startNext(OpenActWebView.class);
        invite.share("pages/invite/index?shopId=s1", "邀请好友", "一起来领券", 1, null);
        assertFalse(invite.isFinishing());
    }

    @Test
    public void openingTheCourierAppThatIsNotInstalledKeepsTheDownloadPage() {
        SettledPlatFormActivity settle = Robolectric.buildActivity(SettledPlatFormActivity.class).setup().get();
        // The delivery entry on the settle screen opens the download page in ActWebView.
        AppRun.shown(settle.findViewById(R.id.llGetDelivery)).performClick();
        ActWebView web = AppRun.startNext(ActWebView.class);
        // With the app not installed, appStartAction(1) starts no activity and leaves the page
        // open.
        bridge(web).appStartAction(1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void openingTheCourierAppThatIsNotInstalledFromItsBannerPageKeepsThePage() {
        // The banner page of type 2 does the same through its own startAction.
        OpenActWebView.startBanner(Robolectric.buildActivity(ActSet.class).setup().get(), 2, "https://h5.example/courierBanner");
        OpenActWebView banner = AppRun.startNext(OpenActWebView.class);
        banner.startAction(1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(banner.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteLeavesTheBridgeBehindAndBackBringsItBack() {
        ActWebView web = page("https://h5.example/liveEventDetail?id=act7");
        android.webkit.WebView view = system(web);
        // The shadow's back list gets entries only through pushEntryToHistory, so each page the
        // view moves to is pushed by hand.
        shadowOf(view).pushEntryToHistory("https://h5.example/liveEventDetail?id=act7");
        // a link on the page leads to another site, which is loaded without window.Android
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other-site.example/news"));
        shadowOf(view).pushEntryToHistory("https://other-site.example/news");
        assertNull(bridge(web));
        // a link back to the app's H5 pages has it again, and so has the page that back returns to
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, CacheHelp.H5_BASE_URL + "freeHome");
        assertTrue(bridge(web) != null);
        // a page on another site that the page's script sends the view to has none either
        com.jeremyliao.liveeventbus.LiveEventBus.get("js_site_act_new_url").post("https://other-site.example/news");
        assertNull(bridge(web));
        // Back goes to the previous history entry, an app page, so the bridge returns and the
        // activity stays open.
        web.onBackPressed();
        assertTrue(bridge(web) != null);
        assertFalse(web.isFinishing());
    }

    @Test
    public void aLinkOnTheTermsPageToAnotherSiteLeavesTheBridgeBehindAndBackBringsItBack() {
        // Sets the stored dialog flag before ActOpen starts; the test expects its first fragment
        // to be a dialog fragment holding the terms text.
        com.vallevan.baselib.tools.SpUtil.put("dialog", false);
        com.belbeto.member.login.ActOpen open = Robolectric.buildActivity(com.belbeto.member.login.ActOpen.class).setup().get();
        // Runs the main looper's pending work so that the dialog fragment is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.TextView content = ((androidx.fragment.app.DialogFragment) open.getSupportFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.content);
        // the 用户协议 link in the terms dialog opens the agreement page
        ((android.text.Spanned) content.getText()).getSpans(0, content.length(), android.text.style.ClickableSpan.class)[0].onClick(content);
        // Clicking the first ClickableSpan in the terms text starts the agreement page.
        OpenActWebView terms = AppRun.startNext(OpenActWebView.class);
        android.webkit.WebView view = terms.findViewById(R.id.web_view);
        shadowOf(view).pushEntryToHistory(CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html");
        // a link on it to another site loads that site without window.Android
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other-site.example/news");
        shadowOf(view).pushEntryToHistory("https://other-site.example/news");
        assertEquals("https://other-site.example/news", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(view).getJavascriptInterface("Android"));
        // back on the agreement page it has the bridge again
        terms.onBackPressed();
        // Back returns to the agreement page, which registers the bridge again and does not finish
        // the activity.
        assertTrue(shadowOf(view).getJavascriptInterface("Android") != null);
        assertFalse(terms.isFinishing());
    }

    @Test
    public void aLinkOnAnEmbeddedPageToAnotherSiteLeavesTheBridgeBehindAndBackBringsItBack() {
        com.belbeto.member.match.view.MatchArtRuleActivity rules = Robolectric.buildActivity(com.belbeto.member.match.view.MatchArtRuleActivity.class).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        // The embedded page's platform WebView, reached through the wrapper as elsewhere in this
        // class.
        android.webkit.WebView inner = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) rules.findViewById(R.id.web_view)).getView();
        shadowOf(inner).pushEntryToHistory(CacheHelp.MARCH_ART_RULE);
        // A link to another site loads it and removes the bridge, as on the other pages.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "https://other-site.example/news");
        shadowOf(inner).pushEntryToHistory("https://other-site.example/news");
        assertEquals("https://other-site.example/news", shadowOf(inner).getLastLoadedUrl());
        assertNull(shadowOf(inner).getJavascriptInterface("Android"));
        // the page's script asks to go back, to the rule page, which has the bridge again
        com.jeremyliao.liveeventbus.LiveEventBus.get("js_webview_back").post("");
        assertTrue(shadowOf(inner).getJavascriptInterface("Android") != null);
    }
}
