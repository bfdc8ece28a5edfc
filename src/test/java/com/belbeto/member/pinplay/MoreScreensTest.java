/*
 * Exercises several pin-play screens under Robolectric: each test stubs backend replies, launches
 * a screen with intent extras, then drives taps and checks toasts, request bodies and next started
 * intents. Three static helpers are shared. start builds an intent from key/value string pairs and
 * runs setup, pickALaterDay drags the first three wheels of the start-time picker and confirms,
 * and find does a depth-first search for the first view of a class. The form tests submit again
 * and again, each time fixing only the field the last toast named, so the assertion order follows
 * the order in which the forms validate. Two tests take a canned party and its opened detail
 * screen from PartyDetailTest.
 */
package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.page.CreatePinPlayActivity;
import com.belbeto.member.pinplay.page.CreatePlayTypeActivity;
import com.belbeto.member.pinplay.page.DynamicDetailActivity;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.ScenePinDetailActivity;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A video full screen, the gift-date and pin-again forms with their start-time picker, a scene group-buy, navigation, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MoreScreensTest {

    @Before
    public void setUp() {
        Play.loggedIn();
    }

    /**
     * Extras are read as key, value pairs (extras[0] a key, extras[1] its value, and so on), so
     * they must come in pairs; every value is put as a String, and tests that need int extras,
     * such as playType 2, build their intent directly instead.
     */
    static <T extends android.app.Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through create, start, resume and visible, so the screen
        // returned is resumed with its views attached.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aVideoPostPlaysFullScreen() {
        // The single media entry has mediaType 2, and its url is the one the full-screen intent
        // must carry below.
        BACKEND.put("play/socialPost/detail", "{\"id\":\"p3\",\"vipId\":\"v2\",\"nickname\":\"Lin\",\"content\":\"Our picnic\","
                + "\"mediaDTOList\":[{\"sortNo\":\"0\",\"mediaType\":2,\"mediaUrl\":\"http://127.0.0.1:1/v.mp4\"}]}");
        DynamicDetailActivity post = start(DynamicDetailActivity.class, "from", "home", "id", "p3");
        AppRun.awaitRequest("play/socialPost/detail");
        // the device can play that address: a 30 s clip
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("http://127.0.0.1:1/v.mp4"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 10));
        // ivOnePic is the view the post shows for its one media item; clicking it must start
        // FullScreenVideoAct.
        post.findViewById(R.id.ivOnePic).performClick();
        FullScreenVideoAct video = AppRun.startNext(FullScreenVideoAct.class);
        assertEquals("http://127.0.0.1:1/v.mp4", video.getIntent().getStringExtra("url"));
        // MediaInfo(30000, 10) registered a 30000 ms duration and a 10 ms preparation delay; the
        // one-second pass lets preparation finish before the playing check.
        AppRun.pass(Duration.ofSeconds(1));
        // The player is looked up by class through find, which returns the first VideoView in the
        // window, not by id.
        xyz.doikki.videoplayer.player.VideoView player = find(video.getWindow().getDecorView(), xyz.doikki.videoplayer.player.VideoView.class);
        assertTrue(player.isPlaying());
    }

    @Test
    public void theGiftDateFormChecksThemePlaceAndTimeFirst() throws Exception {
        // Stubs for the play types, expect types, gift list and wallet that the gift-date form
        // loads; playType 2 and from 0 below are int extras.
        BACKEND.put("play/playVipAct/vip/findPlayType", "[{\"id\":\"t1\",\"cateName\":\"Games\"}]");
        BACKEND.put("play/playType/open/expect", "[{\"id\":\"e1\",\"cateName\":\"Chat\"}]");
        BACKEND.put("play/playGift/vip/page", "{\"list\":[{\"playGiftId\":\"g1\",\"name\":\"Rose\",\"kfbUnitPrice\":\"10\"}]}");
        BACKEND.put("play/vip/getPlayVipWallet", "{\"kfb\":\"50\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePlayTypeActivity.class).putExtra("playType", 2).putExtra("from", 0);
        CreatePlayTypeActivity form = Robolectric.buildActivity(CreatePlayTypeActivity.class, intent).setup().get();
        // The gift list is awaited, then its only gift, Rose, is waited for in the texts before
        // the headings and the stubbed type names are checked.
        AppRun.awaitRequest("play/playGift/vip/page");
        View root = form.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Rose"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("发布送礼约", "Games", "Chat", "在哪里见面？", "什么时候见面？")));

        // the add-picture tile opens the gallery (the user let the app manage files), which hands back a picture
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // With the permission granted on the application shadow, the tile's tap must lead to an
        // activity whose class is in the com.luck.picture.lib package.
        org.robolectric.Shadows.shadowOf(form.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        androidx.recyclerview.widget.RecyclerView pictures = form.findViewById(R.id.picRecycleView);
        // While no picture is chosen, the first cell of the picture list holds the add tile.
        Play.tap(pictures.getChildAt(0).findViewById(R.id.llAdd));
        // The gallery is started later rather than inside the tap, so the test waits for a queued
        // intent before consuming it with getNextStartedActivity.
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        Play.pick(form, "a.jpg");
        AppRun.pass(Duration.ofSeconds(1));
        // After a.jpg is handed back, the first cell must show its shadowlayout view.
        AppRun.shown(pictures.getChildAt(0).findViewById(R.id.shadowlayout));

        // First submit with nothing filled in: the theme check fires before any other.
        Play.tap(form.findViewById(R.id.tvCreate));
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtCreateTheme)).setText("Tea and a chat");
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(form.findViewById(R.id.tvCreate));
        assertEquals("请选择见面地点", ShadowToast.getTextOfLatestToast());
        // The place row starts an activity for result; the test answers it directly with request
        // code 106 and a PoiItem under choose_map, named Dice Cafe at 30.25, 120.15, instead of
        // running the map screen.
        Play.tap(form.findViewById(R.id.llPlaceMeet));
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(form);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 106, new Intent().putExtra("choose_map",
                new com.amap.api.services.core.PoiItem("p1", new com.amap.api.services.core.LatLonPoint(30.25, 120.15), "Dice Cafe", "")));
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(form.findViewById(R.id.tvCreate));
        assertEquals("请选择见面时间", ShadowToast.getTextOfLatestToast());
        // The time row opens the start-time picker, and pickALaterDay confirms the last day it
        // offers.
        Play.tap(form.findViewById(R.id.llTimeMeet));
        pickALaterDay(Play.dialog());
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(form.findViewById(R.id.tvCreate));
        // Theme, place and time now pass, so the next check asks for an activity type; the test
        // ends here because none was picked.
        assertEquals("请至少指定一个活动类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinningAgainAsksForAStartTimeThenCreatesTheParty() {
        BACKEND.put("play/playType/open/expect", "[{\"id\":\"e1\",\"cateName\":\"Chat\"}]");
        // The confirm reply fills the dialog shown before creation, and the create reply's actId
        // a30 is the id the detail screen must receive.
        BACKEND.put("play/playVipAct/vip/confirm", "{\"nickname\":\"Mia\",\"mobile\":\"13800001111\",\"amount\":5000,\"couponChooseVO\":{}}");
        BACKEND.put("play/playVipAct/vip/create", "{\"payFlag\":0,\"actId\":\"a30\"}");
        // the detail that My parties' "pin again" fetches and hands over
        com.belbeto.member.pinplay.bean.PinPlayDetailBean last = new com.google.gson.Gson().fromJson(
                PartyDetailTest.party(true, ",\"actIntro\":\"Bring snacks\",\"planPrice\":\"20000\",\"limitManNum\":\"2\",\"limitWomanNum\":\"2\",\"limitMinAge\":\"18\",\"limitMaxAge\":\"40\""), com.belbeto.member.pinplay.bean.PinPlayDetailBean.class);
        // The previous party is PartyDetailTest's canned JSON with the extra fields appended
        // inside the object, parsed by Gson into the bean and handed over as pinPlayDetailBean
        // along with FROM_PIN_AGAIN.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePinPlayActivity.class)
                .putExtra("from", CreatePinPlayActivity.FROM_PIN_AGAIN).putExtra("pinPlayDetailBean", last);
        CreatePinPlayActivity form = Robolectric.buildActivity(CreatePinPlayActivity.class, intent).setup().get();
        AppRun.pass(Duration.ofSeconds(1));
        // The place comes from the previous party, so it is filled in before any input.
        assertTrue(AppRun.texts(form.getWindow().getDecorView()).toString(), AppRun.texts(form.getWindow().getDecorView()).contains("Dice Cafe"));
        // The start time is not carried over, so the first submit stops at the toast asking for
        // one.
        Play.tap(form.findViewById(R.id.tvCreate));
        assertEquals("请选择活动开始时间", ShadowToast.getTextOfLatestToast());

        Play.tap(form.findViewById(R.id.llActStartTime));
        // Play.dialog() returns the picker the row tap opened; its title text confirms it is the
        // start-time picker.
        View picker = Play.dialog();
        assertTrue(AppRun.texts(picker).contains("活动开始时间"));
        pickALaterDay(picker);
        String start = ((android.widget.TextView) form.findViewById(R.id.tvActStartTime)).getText().toString();
        // The field must read yyyy-MM-dd HH:mm, and this exact string must later come back as
        // actStartTime in the create body.
        assertTrue(start, start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        ((com.belbeto.member.view.CheckImage) form.findViewById(R.id.checkImg)).setChecked(true);
        // checkImg is set directly rather than tapped; with it checked, the next submit goes on to
        // the confirm request.
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(form.findViewById(R.id.tvCreate));
        AppRun.awaitRequest("play/playVipAct/vip/confirm");
        // The create request is sent only after tvConfirm in the confirm dialog is tapped.
        Play.tap(Play.dialog().findViewById(R.id.tvConfirm));
        JsonObject create = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/vip/create").body).getAsJsonObject();
        assertEquals(start, create.get("actStartTime").getAsString());
        assertEquals("Dice Cafe", create.get("actPlaceName").getAsString());
        AppRun.pass(Duration.ofSeconds(1));
        // After the create reply, the form starts the detail screen with the reply's actId a30 as
        // its id extra.
        Intent detail = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(PinPlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a30", detail.getStringExtra("id"));
    }

    @Test
    public void pinningAgainWithoutAGenderLimitKeepsThePartysTotalWhichCanBeRetyped() {
        // This party sets limitSexType 2 and no limitManNum or limitWomanNum, so the form keeps a
        // single total, which reads 4 for this canned party.
        com.belbeto.member.pinplay.bean.PinPlayDetailBean last = new com.google.gson.Gson().fromJson(
                PartyDetailTest.party(true, ",\"limitSexType\":2,\"planPrice\":\"20000\",\"limitMinAge\":\"18\",\"limitMaxAge\":\"40\""), com.belbeto.member.pinplay.bean.PinPlayDetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePinPlayActivity.class)
                .putExtra("from", CreatePinPlayActivity.FROM_PIN_AGAIN).putExtra("pinPlayDetailBean", last);
        CreatePinPlayActivity form = Robolectric.buildActivity(CreatePinPlayActivity.class, intent).setup().get();
        AppRun.pass(Duration.ofSeconds(1));
        EditText total = form.findViewById(R.id.edtHumanNum);
        assertEquals("4", total.getText().toString());
        // the user clears the total to type another one
        total.setText("");
        // An empty total must not break the form: its texts, including the place, are still there
        // a second later.
        AppRun.pass(Duration.ofSeconds(1));
        assertTrue(AppRun.texts(form.getWindow().getDecorView()).contains("Dice Cafe"));
    }

    @Test
    public void aSceneGroupBuyShowsItsSeatsAndIsJoinedThenPaid() {
        // joinSuccessNum 1 and suggestNum 4 make the "已加入：1/4" text; vipList holds the one joined
        // member's avatar.
        BACKEND.put("play/playVipAct/vip/open/sceneDetailInfo", "{\"shopInfo\":{\"id\":\"s1\",\"shortShop\":\"Dice Cafe\"},"
                + "\"comboInfo\":{\"id\":\"m1\",\"comboName\":\"Snack set\",\"suggestNum\":4,\"pinPrice\":\"5800\",\"url\":\"m1.png\",\"comboStatus\":1},"
                + "\"vipAct\":{\"id\":\"a20\",\"actStatus\":2,\"joinSuccessNum\":1},\"vipList\":[{\"avatar\":\"a.png\"}],\"share\":{\"countDown\":600}}");
        BACKEND.put("play/playVipAct/onSite/vip/confirm", "{\"playCombo\":{\"id\":\"m1\",\"shopShort\":\"Dice Cafe\",\"pinPrice\":\"5800\",\"url\":\"m1.png\"},"
                + "\"remainNum\":3,\"countdown\":600,\"couponChooseVO\":{}}");
        // The join reply's orderId o21 must reach the payment screen inside its PayEty.
        BACKEND.put("play/playVipAct/onSite/vip/join", "{\"payFlag\":1,\"actId\":\"a20\",\"orderId\":\"o21\"}");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        // start passes id a20 as a String extra.
        ScenePinDetailActivity scene = start(ScenePinDetailActivity.class, "id", "a20");
        AppRun.awaitRequest("play/playVipAct/vip/open/sceneDetailInfo");
        View root = scene.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("已加入：1/4"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("拼单详情", "Dice Cafe", "参与TA的拼单")));

        Play.tap(Play.withText(root, "参与TA的拼单"));
        // The confirm and join bodies both carry the scene's id a20 as playVipActId.
        JsonObject confirm = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/onSite/vip/confirm").body).getAsJsonObject();
        assertEquals("a20", confirm.get("playVipActId").getAsString());
        // tvConfrm, spelled as in the layout, is the dialog's confirm button that sends the join.
        Play.tap(Play.dialog().findViewById(R.id.tvConfrm));
        JsonObject join = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/onSite/vip/join").body).getAsJsonObject();
        assertEquals("a20", join.get("playVipActId").getAsString());
        // The payment method list is fetched before the payment screen opens; the next intent then
        // holds a PayEty whose orderId is o21.
        AppRun.awaitRequest("pay/open/queryPayMethodList");
        AppRun.pass(Duration.ofSeconds(1));
        Intent pay = org.robolectric.Shadows.shadowOf(scene).getNextStartedActivity();
        assertEquals("o21", ((com.belbeto.member.base.bean.PayEty) pay.getSerializableExtra("data")).orderId);
    }

    @Test
    public void aPartysPlaceOpensNavigationWhichNeedsAMapApp() {
        // The canned party from PartyDetailTest supplies the place whose latitude, 30.25, and
        // address texts are asserted on the navigation screen.
        BACKEND.put("play/playVipAct/open/vip/detailInfo", PartyDetailTest.party(false, ""));
        PinPlayDetailActivity detail = PartyDetailTest.open();
        AppRun.pass(Duration.ofSeconds(1));
        // Tapping the place area must start NaviBeforeActivity with the store's coordinates as
        // extras.
        Play.tap(detail.findViewById(R.id.clScene));
        NaviBeforeActivity navi = AppRun.startNext(NaviBeforeActivity.class);
        assertEquals(30.25, navi.getIntent().getDoubleExtra("storeLat", 0), 0.001);
        assertTrue(AppRun.texts(navi.getWindow().getDecorView()).containsAll(List.of("Dice Cafe", "Hangzhou city Xihu")));

        // Choosing 高德地图 in the map-app dialog gives the install toast, since no map app is
        // installed on the test device.
        Play.tap(Play.withText(navi.getWindow().getDecorView(), "导航"));
        Play.tap(Play.withText(Play.dialog(), "高德地图"));
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPartyIsSharedToWeChatFriendsAsAMiniProgramCard() {
        // the leader's picture and the QR code load here; the sheet shows its buttons once they have
        String picture = "android.resource://com.belbeto.member/drawable/ic_play_avater_default";
        // An android.resource address to a bundled drawable serves as both the leader's avatar and
        // the QR code reply, so both images load from the app itself.
        BACKEND.put("play/playVipAct/open/vip/detailInfo", PartyDetailTest.party(false, ",\"leaderAvatar\":\"" + picture + "\""));
        // The QR code reply is a JSON string, which is why the address is wrapped in quotes.
        BACKEND.put("play/playVipAct/vip/detailQrCode/a7", "\"" + picture + "\"");
        PinPlayDetailActivity detail = PartyDetailTest.open();
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(detail.findViewById(R.id.ivPlayShare));
        // The share sheet asks for the QR code of a7, the canned party's id.
        AppRun.awaitRequest("play/playVipAct/vip/detailQrCode/a7");
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).isShown());
        // 微信好友 draws the party's card for the mini program (no WeChat on this device)
        Play.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat));
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** In the start-time picker: the year, month and day wheels flung to their last values (the end of the days offered), then confirmed. */
    static void pickALaterDay(View picker) {
        // The first WheelView found is taken as a date wheel; its parent must hold the year, month
        // and day wheels as its first three children.
        android.view.ViewGroup wheels = (android.view.ViewGroup) find(picker, com.contrarywind.view.WheelView.class).getParent();
        for (int i = 0; i < 3; i++) {
            View wheel = wheels.getChildAt(i);
            // Each wheel gets a press at y 5000, a move to y 0 and a release, all at time 0: a
            // 5000-pixel upward drag.
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 5000, 0));
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 0, 0));
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // btn_sure confirms the picker once all three wheels have moved.
        Play.tap(picker.findViewById(R.id.btn_sure));
    }

    static <T extends View> T find(View root, Class<T> type) {
        // The root is checked before its children, so the search is pre-order and returns the
        // outermost match, taking children in index order.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // Returns null when no view in the tree is an instance of type; the callers here use the
        // result without a null check.
        return null;
    }
}
