/*
 * Exercises the withdraw screen, the add-card screen and the binding correction screen against
 * server replies in AppRun.BACKEND. setUp gives every test a fresh install, a cached login, a
 * balance of 52000 and a withdraw list of 10000, 20000 and 50000. Tests that need another card or
 * list state overwrite those replies before building the activity. Each test then taps the views a
 * user would, reads the JSON body or query of the request that follows, and checks toasts, dialogs
 * and started activities. The field helper finds an input by its hint, as a user would.
 */
package com.belbeto.member.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.Ui;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Withdraw balance to a bank card; exchange balance for a coupon pack; add a bank card with
 * an SMS code, delete one; correct a rejected Huifu account binding.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Shared card reply; the screens show its last four digits, 5678, after the bank's short name,
     * as (5678) on the withdraw screen and (尾号5678) in the card list and the result.
     */
    private static final String CARD = "{\"id\":\"card-7\",\"bankShort\":\"招商银行\",\"bankCard\":\"6225880112345678\",\"bankUsername\":\"张三\"}";

    @Before
    public void setUp() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
        // The balance is in cents: 52000 shows as 520.00 and is the limit the coupon test runs
        // into.
        AppRun.BACKEND.put("vip/groupLeader/getVipGroupLeaderInfo", "{\"vipId\":\"1001\",\"balance\":52000}");
        // The listed amounts are in cents and show as 100元, 200元 and 500元.
        AppRun.BACKEND.put("vip/wallet/withdrawList", "{\"withdrawSwitch\":{\"switchFlag\":true},\"withdrawCustom\":1,"
                + "\"minWithdrawAmount\":1000,\"withdrawAmountList\":[\"10000\",\"20000\",\"50000\"],\"buyNoteVO\":{\"buyNoteList\":[]}}");
    }

    @Test
    public void withdrawToABankCard() {
        // The controller is kept so the screen can later be stopped and resumed, as when the user
        // comes back from adding a card.
        ActivityController<WithDrawActivity> controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
        WithDrawActivity screen = controller.get();
        AppRun.awaitRequest("vip/wallet/withdrawList");
        View root = screen.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        // With no default card reply, the card row shows 请先添加收款账号.
        assertTrue(texts.toString(), texts.containsAll(List.of("520.00", "100元", "200元", "500元", "请先添加收款账号")));

        // no card yet: the code asks for one
        ((RecyclerView) screen.findViewById(R.id.recycler_view_money)).getChildAt(1).findViewById(R.id.tv_title).performClick();
        screen.findViewById(R.id.tv_with_draw).performClick();
        AppRun.pass(Duration.ofMillis(500));
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        // Without a card the tap stops at a toast, and no withdraw request goes out.
        assertTrue(AppRun.BACKEND.requests("play/withdraw/vip").isEmpty());

        // the user goes to add a card and comes back with one
        screen.findViewById(R.id.tvBankCard).performClick();
        // The tap only starts AddBankCardActivity; the test does not run it, but gives the server
        // a card before the screen comes back.
        assertEquals(AddBankCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppRun.BACKEND.put("vip/wallet/getVipBankDefaultInfo", CARD);
        AppRun.BACKEND.put("vip/wallet/selectVipBankList", "[" + CARD + "]");
        AppRun.BACKEND.clearRequests();
        // Going back through stop, restart and resume makes the screen load again; the
        // withdrawList request awaited next shows the reload happened.
        controller.pause().stop().restart().start().resume();
        AppRun.awaitRequest("vip/wallet/withdrawList");
        assertTrue(AppRun.texts(root).contains("招商银行(5678)"));
        ((EditText) screen.findViewById(R.id.edit_amount)).setText("150");
        AppRun.pass(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_with_draw).performClick();
        JsonObject body = JsonParser.parseString(AppRun.awaitRequest("play/withdraw/vip").body).getAsJsonObject();
        assertEquals("BANK", body.get("type").getAsString());
        assertEquals("card-7", body.get("vipBankId").getAsString());
        assertEquals("15000", body.get("flowAmount").getAsString());
        // A successful withdrawal opens the result screen, which names the card by its last four
        // digits.
        WithdrawResultActivity result = AppRun.startNext(WithdrawResultActivity.class);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("招商银行(尾号5678)"));
    }

    @Test
    public void exchangeBalanceForACouponPack() {
        // This list replaces the default one: pack prices 60000 and 20000 show as ¥600 and ¥200,
        // and coupon amounts 80000 and 30000 as 800元 and 300元 packs.
        AppRun.BACKEND.put("vip/wallet/withdrawList", "{\"withdrawSwitch\":{\"switchFlag\":true},\"withdrawAmountList\":[\"10000\"],"
                + "\"buyNoteVO\":{\"buyNoteList\":[{\"planId\":\"pl1\",\"couponId\":\"c1\",\"packetPurchasePrice\":60000,\"couponAmount\":80000},"
                + "{\"planId\":\"pl2\",\"couponId\":\"c2\",\"packetPurchasePrice\":20000,\"couponAmount\":30000}]}}");
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        AppRun.awaitRequest("vip/wallet/withdrawList");
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).containsAll(List.of("800元抵扣券包", "¥600", "300元抵扣券包", "¥200")));
        // the help mark explains the packs; its close mark dismisses it
        AppRun.shown(screen.findViewById(R.id.iv_coupon_list_help)).performClick();
        AppRun.pass(Duration.ofMillis(300));
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(help.getWindow().getDecorView()).contains("兑换优惠券"));
        AppRun.shown(help.findViewById(R.id.iv_close)).performClick();
        assertFalse(help.isShowing());

        // the first pack (selected at start) costs more than the balance of 520
        screen.findViewById(R.id.tv_with_draw).performClick();
        // The first pack's 600 is above the 520 balance, so the tap only shows 余额不足.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) screen.findViewById(R.id.recycler_view_coupon)).getChildAt(1).findViewById(R.id.tv_title).performClick();
        AppRun.pass(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_with_draw).performClick();
        JsonObject body = JsonParser.parseString(AppRun.awaitRequest("vip/coupon/exchangeCoupon").body).getAsJsonObject();
        assertEquals("pl2", body.get("planId").getAsString());
        assertEquals("c2", body.get("couponId").getAsString());
        // The price goes back in cents, exactly as read from the reply.
        assertEquals(20000, body.get("packetPurchasePrice").getAsInt());
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("兑换成功"));
    }

    @Test
    public void addABankCardWithAnSmsCode() {
        // The tapped bank is row 1, id b2, which must come back as bankManageId when the card is
        // saved.
        AppRun.BACKEND.put("vip/wallet/selectBankManageList", "[{\"id\":\"b1\",\"bankShort\":\"工商银行\"},{\"id\":\"b2\",\"bankShort\":\"招商银行\"}]");
        AddBankCardActivity screen = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        AppRun.awaitRequest("vip/wallet/selectBankManageList");
        // Tapping the bank name field opens a dialog listing the server's banks.
        screen.findViewById(R.id.et_bank_name).performClick();
        AppRun.pass(Duration.ofMillis(300));
        android.app.Dialog banks = ShadowDialog.getLatestDialog();
        RecyclerView list = banks.findViewById(R.id.recycler_view);
        assertTrue(AppRun.texts(list).containsAll(List.of("工商银行", "招商银行")));
        list.getChildAt(1).findViewById(R.id.content).performClick();
        AppRun.pass(Duration.ofMillis(300));

        ((EditText) screen.findViewById(R.id.etName)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_idcard)).setText("33010219900101123X");
        ((EditText) screen.findViewById(R.id.et_bank_card)).setText("6225880112345678");
        ((EditText) screen.findViewById(R.id.et_tel)).setText("13800000000");
        screen.findViewById(R.id.tv_send_code).performClick();
        // The SMS request carries only the typed phone number, as its mobile query parameter.
        assertEquals("13800000000", AppRun.awaitRequest("vip/wallet/addVipBankSendSms").query.replace("mobile=", ""));
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("1234");
        AppRun.pass(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_sure).performClick();
        // The saved card carries the chosen bank's id and the typed code; success ends with a
        // toast.
        JsonObject body = JsonParser.parseString(AppRun.awaitRequest("vip/wallet/saveVipBank").body).getAsJsonObject();
        assertEquals("b2", body.get("bankManageId").getAsString());
        assertEquals("1234", body.get("smsCode").getAsString());
        assertEquals("恭喜您绑卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheShownBankCardShowsTheNextOne() {
        // A second card, ending in 1234, that remains after the first is deleted.
        String other = "{\"id\":\"card-8\",\"bankShort\":\"工商银行\",\"bankCard\":\"6222020112341234\",\"bankUsername\":\"张三\"}";
        AppRun.BACKEND.put("vip/wallet/getVipBankDefaultInfo", CARD);
        AppRun.BACKEND.put("vip/wallet/selectVipBankList", "[" + CARD + "," + other + "]");
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        AppRun.awaitRequest("vip/wallet/selectVipBankList");
        screen.findViewById(R.id.tvBankCard).performClick();
        AppRun.pass(Duration.ofMillis(300));
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertTrue(AppRun.texts(cards).containsAll(List.of("招商银行(尾号5678)", "工商银行(尾号1234)", "添加银行卡")));
        // no row is marked chosen; the add row shows its arrow
        assertFalse(cards.getChildAt(2).findViewById(R.id.iv_select).isShown());
        AppRun.shown(cards.getChildAt(2).findViewById(R.id.iv_arrow));

        // Replies after the deletion: the remaining card becomes both the default and the only
        // card.
        AppRun.BACKEND.put("vip/wallet/getVipBankDefaultInfo", other);
        AppRun.BACKEND.put("vip/wallet/selectVipBankList", "[" + other + "]");
        AppRun.BACKEND.clearRequests();
        // Each row's right view deletes that row's card; row 0 is card-7, sent as bankId.
        cards.getChildAt(0).findViewById(R.id.right).performClick();
        assertEquals("bankId=card-7", AppRun.awaitRequest("vip/wallet/deleteVipBank").query);
        // After the delete the screen asks for the default card again. The list drops the deleted
        // card, and the card row switches to the one ending in 1234.
        AppRun.awaitRequest("vip/wallet/getVipBankDefaultInfo");
        assertFalse(AppRun.texts(cards).contains("招商银行(尾号5678)"));
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("工商银行(1234)"));
    }

    @Test
    public void aRefusedWithdrawalShowsTheServersReasonAndStays() {
        AppRun.BACKEND.put("vip/wallet/getVipBankDefaultInfo", CARD);
        // The withdraw request fails with status 500 and a message, which must reach the user as a
        // toast while no result screen starts.
        AppRun.BACKEND.fail("play/withdraw/vip", 500, "今日提现次数已用完");
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // With a default card already in place, the tap goes straight to the withdraw request.
        AppRun.awaitRequest("vip/wallet/withdrawList");
        screen.findViewById(R.id.tv_with_draw).performClick();
        AppRun.awaitRequest("play/withdraw/vip");
        assertEquals("今日提现次数已用完", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withdrawalsSwitchedOffShowTheServersNotice() {
        AppRun.BACKEND.put("vip/wallet/getVipBankDefaultInfo", CARD);
        // With switchFlag false, the tap asks for the list again instead of withdrawing, and shows
        // offMsg in a dialog.
        AppRun.BACKEND.put("vip/wallet/withdrawList", "{\"withdrawSwitch\":{\"switchFlag\":false,\"offMsg\":\"系统维护中，暂停提现\"},"
                + "\"withdrawAmountList\":[\"10000\"],\"buyNoteVO\":{\"buyNoteList\":[]}}");
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        AppRun.awaitRequest("vip/wallet/withdrawList");
        // Requests are cleared so the withdrawList awaited below is the one made by the tap.
        AppRun.BACKEND.clearRequests();
        screen.findViewById(R.id.tv_with_draw).performClick();
        AppRun.awaitRequest("vip/wallet/withdrawList");
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统维护中，暂停提现"));
        assertTrue(AppRun.BACKEND.requests("play/withdraw/vip").isEmpty());
    }

    @Test
    public void aShortIdNumberIsRefused() {
        AppRun.BACKEND.put("vip/wallet/selectBankManageList", "[{\"id\":\"b1\",\"bankShort\":\"工商银行\"}]");
        AddBankCardActivity screen = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        AppRun.awaitRequest("vip/wallet/selectBankManageList");
        screen.findViewById(R.id.et_bank_name).performClick();
        AppRun.pass(Duration.ofMillis(300));
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.content).performClick();
        ((EditText) screen.findViewById(R.id.etName)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_idcard)).setText("3301021990");
        ((EditText) screen.findViewById(R.id.et_bank_card)).setText("6225880112345678");
        ((EditText) screen.findViewById(R.id.et_tel)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("1234");
        // The button is enabled, so the refusal must come from the check made on the tap.
        assertTrue(screen.findViewById(R.id.tv_sure).isEnabled());
        AppRun.pass(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        AppRun.pass(Duration.ofMillis(300));
        // After the refusal toast no card is saved.
        assertTrue(AppRun.BACKEND.requests("vip/wallet/saveVipBank").isEmpty());
    }

    @Test
    public void aRejectedHuifuBindingIsCorrectedAndSentAgain() {
        // The binding comes back with status 3 and must open showing the reason to retake the
        // photos. The province and area names are joined with a slash, and the empty certEndDate
        // must be sent back empty.
        AppRun.BACKEND.put("play/huifu/vip/bindInfo", "{\"id\":\"hf-3\",\"cardName\":\"张三\",\"cardNo\":\"6225880112345678\",\"cardMobile\":\"13800000000\","
                + "\"idcard\":\"33010219900101123X\",\"openBankId\":\"b2\",\"openBankName\":\"招商银行\",\"provId\":\"33\",\"provName\":\"浙江省\","
                + "\"areaId\":\"3301\",\"areaName\":\"杭州市\",\"certBeginDate\":\"20200315\",\"certEndDate\":\"\",\"bankCardFrontImg\":\"bank/auth/f.png\","
                + "\"bankCardBackImg\":\"bank/auth/b.png\",\"idFrontImg\":\"bank/auth/i.png\",\"idBackImg\":\"bank/auth/j.png\",\"status\":{\"status\":3,\"bankCardFrontImg\":true}}");
        // One province with one area, ids 33 and 3301, matching the binding's provId and areaId.
        AppRun.BACKEND.put("play/vip/getCityTree", "[{\"id\":33,\"label\":\"浙江省\",\"children\":[{\"id\":3301,\"label\":\"杭州市\"}]}]");
        // as the Huifu status dialog of the withdraw screen opens it
        HfAddBankCardActivity screen = Robolectric.buildActivity(HfAddBankCardActivity.class, new Intent().putExtra("tag", "modify")).setup().get();
        AppRun.awaitRequest("play/huifu/vip/bindInfo");
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("招商银行", "浙江省/杭州市", "长期", "因图片拍摄不全、图片模糊不清，请重新上传",
                "银行卡正面", "银行卡反面", "身份证正面", "身份证反面")));
        AppRun.shown(screen.findViewById(R.id.iv_bank_photo_front));
        // the SMS code is still missing
        assertFalse(screen.findViewById(R.id.tv_sure).isEnabled());
        // The code field has no id used here, so it is found by its hint.
        EditText code = field(screen.getWindow().getDecorView(), "请输入短信验证码");
        assertNotNull("no field for the SMS code", code);
        code.setText("1234");
        AppRun.pass(Duration.ofSeconds(1));
        Ui.click(screen, "确认绑定");
        // The resent binding keeps the loaded id, bank and certificate dates, and adds the typed
        // code as cardMobileCode.
        JsonObject body = JsonParser.parseString(AppRun.awaitRequest("play/huifu/vip/bind").body).getAsJsonObject();
        assertEquals("hf-3", body.get("id").getAsString());
        assertEquals("b2", body.get("openBankId").getAsString());
        assertEquals("20200315", body.get("certBeginDate").getAsString());
        assertEquals("", body.get("certEndDate").getAsString());
        assertEquals("1234", body.get("cardMobileCode").getAsString());
        assertEquals("信息已提交", ShadowToast.getTextOfLatestToast());
        // After the 信息已提交 toast the screen closes itself.
        assertTrue(screen.isFinishing());
    }

    /** The shown field whose hint is the given one, as a user finds it; null if there is none. */
    private static EditText field(View view, String hint) {
        // Depth first: a view is checked before its children, so the first match in layout order
        // wins. String.valueOf turns a null hint into the text null, so equals needs no null
        // check.
        if (view instanceof EditText && view.isShown() && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        // The loop condition also guards the cast: a view that is not a ViewGroup runs no
        // iterations and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }
}
