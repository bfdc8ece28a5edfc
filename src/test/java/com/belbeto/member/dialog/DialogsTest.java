/*
 * Exercises the app's shared dialogs, either from a bare AppCompatActivity host or from the
 * screens that open them. Every test starts with consent given and a logged-in session. The texts
 * helper reads all texts in a dialog's window, and tap clicks a view and then lets 300 ms of
 * simulated time pass, so that posted work, such as the next dialog, has run. The tests check what
 * each dialog shows, which request its buttons send and with what body, and which activity starts.
 * They also check how chained dialogs hand over: free-order open to draw to result, or fail to
 * cancel check and back. Further tests cover the shared free-order countdown, the parsing of
 * recharge amounts and a countdown past one day.
 */
package com.belbeto.member.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.cart.ActPayResults;
import com.belbeto.member.cart.ShoppingCartActivity;
import com.belbeto.member.cart.module.DeliveryTimeData;
import com.belbeto.member.my.CoreRun;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.order.PinOrderStatusBean;
import com.belbeto.member.coupon.entity.UserSysMarketBean;
import com.belbeto.member.store.ShopRun;
import com.belbeto.member.store.bean.StoreInfo;
import com.belbeto.member.view.FreeCountDownHelp;
import com.belbeto.member.web.ActWebView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared dialogs, the confirmation among them, as their host screens open them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Bare host built anew before each test. Dialogs are either constructed with it or shown
     * through its support fragment manager.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // Consent comes first, then the session, and the host is built only after both.
        CoreRun.consented();
        CoreRun.loggedIn();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static List<String> texts(Dialog dialog) {
        return AppRun.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Each click is followed by 300 ms of simulated time, so the test reads the screen after the
     * click's posted work has run.
     */
    private static void tap(View view) {
        AppRun.shown(view).performClick();
        AppRun.pass(Duration.ofMillis(300));
    }

    @Test
    public void shareSheetFetchesItsCardAndRefusesOneWithoutPicture() {
        AppRun.BACKEND.put("vip/share/getShare", "{\"shareId\":\"s1\",\"shareCode\":\"c1\",\"picList\":[{\"shareChannel\":0,\"image\":\"\",\"shareTitle\":\"特价\"}]}");
        ShareDialog share = new ShareDialog(host);
        // The listener set before show calls setData with 0, and the getShare request that follows
        // carries shareType 0 in its body.
        share.addOnListener(() -> share.setData(0, null));
        share.show(share);
        String body = AppRun.awaitRequest("vip/share/getShare").body;
        assertTrue(body, body.contains("\"shareType\":0"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_wechat_friend).getVisibility());
        sheet.findViewById(R.id.btn_wechat).performClick();
        // The stubbed card's image is empty, so sharing to WeChat is refused with the 分享图片错误
        // toast.
        assertEquals("分享图片错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureSheetFromH5OpensTheGallery() {
        // Storage and media permissions are granted up front, so choosing a picture goes straight
        // on to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActWebView.class).putExtra("url", "https://h5.example/profile");
        ActWebView web = Robolectric.buildActivity(ActWebView.class, intent).setup().get();
        AppRun.pass(Duration.ofMillis(300));
        // The page's WebView wraps a platform WebView. Its Android JavaScript interface is called
        // directly, as the H5 page would call it.
        android.webkit.WebView inner = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getView();
        ((com.belbeto.member.web.AppInjected) shadowOf(inner).getJavascriptInterface("Android")).appSelectAvater("{}");
        AppRun.pass(Duration.ofMillis(300));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_picture).performClick();
        AppRun.pass(Duration.ofMillis(300));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started picker must belong to the com.luck.picture.lib library.
        assertTrue(String.valueOf(picker), picker.getComponent().getClassName().startsWith("com.luck.picture.lib"));
    }

    @Test
    public void storeInfoShowsTheShopAndCallsIt() {
        StoreInfo info = new Gson().fromJson("{\"shopShort\":\"一号店\",\"afterBusinessDay\":\"周一至周日 \",\"businessTime\":\"09:00-22:00\","
                + "\"shopAddress\":\"文三路1号\",\"distance\":1500,\"shopMobile\":\"057188888888\"}", StoreInfo.class);
        StoreInfoDialog dialog = new StoreInfoDialog(host);
        dialog.show();
        dialog.setData(info);
        AppRun.pass(Duration.ofMillis(300));
        // the shop's details are on the second tab
        tap(dialog.findViewById(R.id.title_disabled));
        // Business days and hours join into one line, and distance 1500 shows as 1.5km after the
        // address.
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("一号店", "周一至周日 09:00-22:00", "文三路1号（距离您1.5km）")));
        tap(dialog.findViewById(R.id.tv_call));
        // Calling starts an intent whose data is shopMobile as a tel: URI.
        assertEquals("tel:057188888888", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void verificationCodeShowsAndAsksForARefresh() {
        LifeQRCodeDialog dialog = new LifeQRCodeDialog(host);
        boolean[] refreshed = {false};
        dialog.addOnListener(new LifeQRCodeDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onQRRefresh() {
                refreshed[0] = true;
            }
        });
        dialog.show();
        // The code and expiry come back with fixed wording: 8866 as 核销码 8866, and the expiry
        // followed by 到期.
        dialog.setData("p.png", "qr.png", "8866", "双人套餐", "2024-06-30");
        AppRun.pass(Duration.ofMillis(300));
        assertTrue(texts(dialog).containsAll(List.of("双人套餐", "2024-06-30到期", "核销码 8866")));
        // btn_refresh does not refresh anything itself; it reports onQRRefresh to the listener,
        // which sets the flag.
        tap(dialog.findViewById(R.id.btn_refresh));
        assertTrue(refreshed[0]);
        // refreshData puts the given redemption time on the dialog with the 核销时间 label.
        dialog.refreshData("2024-06-01 12:00", 106);
        assertTrue(texts(dialog).contains("核销时间 2024-06-01 12:00"));
    }

    @Test
    public void deliveryTimeIsPickedFromTodayOrTomorrow() {
        // Two days of slots: the first has two half-hour slots and the second has one. By position
        // they are labelled 今天 and 明天, with weekDate in parentheses.
        DeliveryTimeData[] days = new Gson().fromJson("[{\"weekDate\":\"周六\",\"takeTimeList\":[{\"beginTime\":\"12:00\",\"endTime\":\"12:30\"},{\"beginTime\":\"12:30\",\"endTime\":\"13:00\"}]},"
                + "{\"weekDate\":\"周日\",\"takeTimeList\":[{\"beginTime\":\"09:00\",\"endTime\":\"09:30\"}]}]", DeliveryTimeData[].class);
        TakeTimeDialog dialog = TakeTimeDialog.newInstance(new ArrayList<>(Arrays.asList(days)), "", 1);
        DeliveryTimeData.Data[] picked = {null};
        dialog.addOnTakeTimeSelectListener(item -> picked[0] = item);
        dialog.show(host.getSupportFragmentManager());
        AppRun.pass(Duration.ofMillis(300));
        View root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("选择自提时间", "今天(周六)", "明天(周日)", "12:30～13:00")));
        RecyclerView dayList = root.findViewById(R.id.recycler1);
        // Choosing the second day refills the slot list with that day's single slot, so slot 0
        // begins at 09:00.
        dayList.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.pass(Duration.ofMillis(300));
        RecyclerView slots = root.findViewById(R.id.recycler2);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("09:00", picked[0].getBeginTime());
    }

    @Test
    public void marketingPopupOpensItsH5WithTheSession() {
        // jumpType 3 opens jumpUrl in the web screen. The showPostImage is empty, yet the icon
        // still takes the tap.
        UserSysMarketBean bean = new Gson().fromJson("{\"jumpType\":3,\"jumpUrl\":\"https://h5.example/summer\",\"showPostImage\":\"\"}", UserSysMarketBean.class);
        SystemMarketDialog.newInstance(bean).show(host.getSupportFragmentManager());
        AppRun.pass(Duration.ofMillis(300));
        SystemMarketDialog shown = CoreRun.fragment(host.getSupportFragmentManager(), SystemMarketDialog.class);
        AppRun.shown(shown.getDialog().findViewById(R.id.ivIcon)).performClick();
        String url = shadowOf(host).getNextStartedActivity().getStringExtra("url");
        // The opened URL gets the session token and the location appended as query parameters.
        assertTrue(url, url.startsWith("https://h5.example/summer?token=stub-token-10001&clientLat="));
        // Tapping the image also dismisses the popup.
        assertFalse(shown.isAdded() && shown.getDialog().isShowing());
    }

    @Test
    public void freeOrderDrawRunsOpenThenDrawThenResult() {
        boolean[] drawn = {false};
        // Each dialog's listener opens the next one. The open dialog's button shows the draw, the
        // draw's finished timer shows the result, and the result's button sets drawn.
        FreeOpenDialog open = FreeOpenDialog.newInstance("2024-06-01 ～ 2024-06-30");
        open.addOnClickListener(v -> {
            FreeRandomDialog draw = FreeRandomDialog.newInstance("");
            draw.addOnTimeFinishListener(() -> {
                FreeResultDialog result = FreeResultDialog.newInstance();
                result.addOnClickListener(r -> drawn[0] = true);
                result.showAllowingStateLoss(host.getSupportFragmentManager());
            });
            draw.showAllowingStateLoss(host.getSupportFragmentManager());
        });
        open.showAllowingStateLoss(host.getSupportFragmentManager());
        AppRun.pass(Duration.ofMillis(300));
        assertTrue(texts(open.getDialog()).contains("2024-06-01 ～ 2024-06-30"));
        tap(open.getDialog().findViewById(R.id.btn));
        // the draw highlights the slots for about 2.6 s, then the result dialog asks to claim
        AppRun.pass(Duration.ofSeconds(3));
        // By this time the draw's timer has finished and the result dialog has been added to the
        // host.
        FreeResultDialog result = CoreRun.fragment(host.getSupportFragmentManager(), FreeResultDialog.class);
        tap(result.getDialog().findViewById(R.id.btn));
        assertTrue(drawn[0]);
    }

    @Test
    public void aClosedFreeOrderResultNoLongerFollowsTheCountdown() {
        FreeResultDialog result = FreeResultDialog.newInstance();
        result.addOnClickListener(r -> { });
        result.showAllowingStateLoss(host.getSupportFragmentManager());
        AppRun.pass(Duration.ofMillis(300));
        // The date view is kept from before closing, so its text can still be read after the
        // dialog is gone.
        TextView left = result.getDialog().findViewById(R.id.date);
        tap(result.getDialog().findViewById(R.id.btn_close));
        // the shared countdown lets the closed dialog go, and writes no more to its views
        FreeCountDownHelp.instance().start(1000);
        AppRun.pass(Duration.ofMillis(1500));
        // The text is still empty after 1.5 s of the countdown's ticks, so none of them reached
        // the closed dialog.
        assertEquals("", left.getText().toString());
    }

    @Test
    public void aPaidOrderOffersAFreeOrderDrawPerShop() {
        // One paid order with lottery chances in two shops. Every draw loses with lotteryResult 0.
        AppRun.BACKEND.put("vip/lottery/multiShopLottery", "[{\"actId\":\"a1\",\"lotteryId\":\"l1\",\"orderId\":\"M1001\",\"shopId\":\"shop1\"},"
                + "{\"actId\":\"a2\",\"lotteryId\":\"l2\",\"orderId\":\"M1001\",\"shopId\":\"shop2\"}]");
        AppRun.BACKEND.put("vip/lottery/drawLottery", "{\"lotteryResult\":0}");
        Intent intent = new Intent(host, ActPayResults.class).putExtra("type", 1).putExtra("OrderId", "M1001");
        ActPayResults paid = Robolectric.buildActivity(ActPayResults.class, intent).setup().get();
        AppRun.awaitRequest("vip/lottery/multiShopLottery");
        FreeGuideDialog guide = CoreRun.fragment(paid.getSupportFragmentManager(), FreeGuideDialog.class);
        // The guide counts one chance per returned entry, which makes two here.
        assertTrue(texts(guide.getDialog()).toString(), texts(guide.getDialog()).contains("您有2次抽奖机会"));
        tap(guide.getDialog().findViewById(R.id.btn));
        String body = AppRun.awaitRequest("vip/lottery/drawLottery").body;
        // The first draw uses the first entry, l1 at shop1. After the miss the fail dialog counts
        // the one chance left.
        assertTrue(body, body.contains("l1") && body.contains("shop1"));
        Dialog fail = CoreRun.fragment(paid.getSupportFragmentManager(), FreeResultFailDialog.class).getDialog();
        assertTrue(texts(fail).toString(), texts(fail).containsAll(List.of("未抽到免单", "您有1次抽奖机会", "放弃抽奖")));
        // giving up asks first; going on brings the result back
        tap(fail.findViewById(R.id.iv_cancel));
        Dialog check = CoreRun.fragment(paid.getSupportFragmentManager(), FreeCancelCheckDialog.class).getDialog();
        assertTrue(texts(check).toString(), texts(check).containsAll(List.of("继续抽奖", "放弃免单")));
        // Choosing to go on with btn leaves the fail dialog showing again.
        tap(check.findViewById(R.id.btn));
        assertTrue(CoreRun.fragment(paid.getSupportFragmentManager(), FreeResultFailDialog.class).getDialog().isShowing());
    }

    @Test
    public void removingTheLastOfAProductIsConfirmedFirst() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        AppRun.awaitRequest("vip/cart/getCartListMarket");
        View milk = ShopRun.find(cart.getWindow().getDecorView(), "纯牛奶 1L");
        while (milk.findViewById(R.id.product_sub) == null) milk = (View) milk.getParent();
        tap(milk.findViewById(R.id.product_sub));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(List.of("是否从购物车删除?", "取消", "确定")));
        tap(confirm.findViewById(R.id.tv_confirm));
        String body = AppRun.awaitRequest("vip/cart/addCartMarket").body;
        // Confirming sends addCartMarket with number -1 for s2, the same request that adds to the
        // cart.
        assertTrue(body, body.contains("\"skuId\":\"s2\"") && body.contains("\"number\":-1"));
    }

    @Test
    public void aCustomRechargeAmountIsOrderedByMoney() {
        // Each preset carries its coin text and its productPrice in cents. The scale 1:10 turns
        // one yuan into ten coins.
        AppRun.BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p6\",\"amount\":\"60咖妃\",\"productPrice\":600},"
                + "{\"id\":\"p30\",\"amount\":\"300咖妃\",\"productPrice\":3000}]}");
        // The member is stubbed as certified before the wallet opens the recharge sheet.
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        MywalletActivity wallet = Robolectric.buildActivity(MywalletActivity.class).setup().get();
        tap(wallet.findViewById(R.id.tvRecharge));
        AppRun.awaitRequest("play/products/newlist");
        Dialog sheet = CoreRun.dialog(wallet.getSupportFragmentManager()).getDialog();
        AppRun.shown(sheet.findViewById(R.id.ivClose));
        RecyclerView items = sheet.findViewById(R.id.recyclerView);
        // Position 1 holds the second preset, whose 3000 cents show as ¥30. Choosing it turns the
        // buy button into 立即购买30元.
        View preset = items.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppRun.texts(preset).toString(), AppRun.texts(preset).containsAll(List.of("300咖妃", "¥30")));
        AppRun.shown(preset.findViewById(R.id.tvItemPrice));
        tap(preset);
        assertTrue(texts(sheet).toString(), texts(sheet).contains("立即购买30元"));
        // Position 2, after the two presets, is the custom entry that opens RechargeInputDialog.
        View custom = items.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(AppRun.texts(custom).toString(), AppRun.texts(custom).contains("输入金额"));
        tap(custom);
        Dialog input = CoreRun.fragment(wallet.getSupportFragmentManager(), RechargeInputDialog.class).getDialog();
        // The input dialog starts at 0咖妃, with 50元 and 10000元 shown as its limits.
        assertTrue(texts(input).toString(), texts(input).containsAll(List.of("输入金额购买咖妃", "0咖妃", "50元", "10000元", "立即购买")));
        assertEquals("请输入金额", ((EditText) input.findViewById(R.id.etInputMoney)).getHint().toString());
        AppRun.shown(input.findViewById(R.id.ivClose));
        tap(input.findViewById(R.id.tvRMB200));
        // The 200 yuan shortcut previews 2000 coins at the 1:10 scale.
        assertTrue(texts(input).toString(), texts(input).contains("2000咖妃"));
        ((EditText) input.findViewById(R.id.etInputMoney)).setText("12.5");
        tap(input.findViewById(R.id.btnRecharge));
        String body = AppRun.awaitRequest("play/rechargeOrders").body;
        // 12.5 yuan typed in is sent as payAmount 1250, in cents.
        assertTrue(body, body.contains("\"payAmount\":\"1250\""));
    }

    @Test
    public void aLoneDecimalPointInTheRechargeAmountPreviewsZeroCoins() {
        RechargeInputDialog.newInstance(10).show(host.getSupportFragmentManager());
        AppRun.pass(Duration.ofMillis(300));
        Dialog input = CoreRun.fragment(host.getSupportFragmentManager(), RechargeInputDialog.class).getDialog();
        ((EditText) input.findViewById(R.id.etInputMoney)).setText(".");
        // A lone decimal point previews 0 coins.
        assertTrue(texts(input).toString(), texts(input).contains("0咖妃"));
    }

    @Test
    public void aGroupCountdownOverOneDayShowsAllItsHours() {
        // countdownTime 90000 is 25 hours in seconds, and the group still has 2 places left.
        PinOrderStatusBean status = new Gson().fromJson("{\"remainQuota\":2,\"countdownTime\":90000}", PinOrderStatusBean.class);
        PinPaySuccessShareDialog.newInstance(status).show(host.getSupportFragmentManager());
        AppRun.pass(Duration.ofMillis(300));
        Dialog shown = CoreRun.fragment(host.getSupportFragmentManager(), PinPaySuccessShareDialog.class).getDialog();
        // 25 hours minus a moment still reads 24 hours
        assertEquals("24", ((TextView) shown.findViewById(R.id.hour)).getText().toString());
    }
}
