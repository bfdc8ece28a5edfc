/*
 * Covers the wallet screen: its balances, recharging through the product dialog to the pay screen,
 * typing an amount of one's own, the real-name check before an order, the income and expense
 * records, and the shop-signing prompt. Each test builds MywalletActivity directly after setUp
 * stores consent and a session. dialogView reads the top dialog of the wallet's fragment manager.
 * Prices in the product answers and in PayEty are in cents: a productPrice of 3000 shows as 30元 on
 * the button and travels as orderPrice 3000.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.lifePlayer.view.LifePlayerSignShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The wallet, buying coins through the recharge and pay-platform dialogs,
 * signing a partner shop from it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
    }

    /**
     * Looked up anew on every call, so the caller gets whichever dialog CoreRun.dialog finds in
     * the wallet's fragment manager at that moment.
     */
    private static View dialogView(MywalletActivity wallet) {
        return CoreRun.dialog(wallet.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
    }

    @Test
    public void walletShowsBalancesAndRechargeLeadsToPayment() {
        // Two products; only the second, 300 coins at 3000 cents, is bought.
        AppRun.BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p6\",\"amount\":\"60咖妃\",\"productPrice\":600},{\"id\":\"p30\",\"amount\":\"300咖妃\",\"productPrice\":3000}]}");
        // A true certify answer lets the order go ahead.
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        AppRun.BACKEND.put("play/rechargeOrders", "\"order-6\"");
        AppRun.BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        MywalletActivity wallet = Robolectric.buildActivity(MywalletActivity.class).setup().get();
        AppRun.awaitRequest("play/playerProfit/getPlayerStatistic");
        List<String> texts = AppRun.texts(wallet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("1250"));
        assertTrue(texts.contains("20.00"));
        assertTrue(texts.contains("88.00"));

        AppRun.shown(wallet.findViewById(R.id.tvRecharge)).performClick();
        AppRun.awaitRequest("play/products/newlist");
        View recharge = dialogView(wallet);
        assertTrue(AppRun.texts(recharge).contains("300咖妃"));
        RecyclerView items = recharge.findViewById(R.id.recyclerView);
        // Picking position 1 relabels the buy button with that price in yuan: 3000 / 100 = 30.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("立即购买30元", ((android.widget.TextView) recharge.findViewById(R.id.btnRecharge)).getText().toString());
        AppRun.pass(Duration.ofSeconds(1));
        recharge.findViewById(R.id.btnRecharge).performClick();
        // The order body names the picked product id.
        assertTrue(AppRun.awaitRequest("play/rechargeOrders").body.contains("\"rechargeProductId\":\"p30\""));
        // only WeChat is offered, so the pay-platform dialog picks it by itself
        assertEquals("shopId=", AppRun.awaitRequest("pay/open/queryPayMethodList").query);
        NJPayActivity pay = AppRun.startNext(NJPayActivity.class);
        PayEty ety = (PayEty) pay.getIntent().getSerializableExtra("data");
        // PayEty carries the only pay method 09, order type 6, the order id the rechargeOrders
        // answer returned, and the price 3000.
        assertEquals("09", ety.payPlat);
        assertEquals(6, ety.orderType);
        assertEquals("order-6", ety.orderId);
        assertEquals(3000, ety.orderPrice);
        // the pay screen asks again for the recharge scene; no WeChat app is installed
        AppRun.waitUntil(() -> AppRun.BACKEND.requests("pay/open/queryPayMethodList").size() == 2);
        // The pay screen's own query adds orderType=5, while PayEty itself carries type 6.
        assertEquals("shopId=&orderType=5", AppRun.awaitRequest("pay/open/queryPayMethodList").query);
        // the pay screen reports failure and the wallet, still listening, says the payment was cancelled
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // The pay screen finishes after reporting the failure.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aTypedAmountIsOrderedToTheCent() {
        AppRun.BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p6\",\"amount\":\"60咖妃\",\"productPrice\":600}]}");
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        MywalletActivity wallet = Robolectric.buildActivity(MywalletActivity.class).setup().get();
        AppRun.shown(wallet.findViewById(R.id.tvRecharge)).performClick();
        AppRun.awaitRequest("play/products/newlist");
        // the last cell of the recharge dialog takes an amount of one's own
        RecyclerView items = dialogView(wallet).findViewById(R.id.recyclerView);
        // With one product, position 1 is the last cell, the one that takes a typed amount.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.pass(Duration.ofSeconds(1));
        // Read again after the pick, since the input field is only reached after it.
        View input = dialogView(wallet);
        ((EditText) input.findViewById(R.id.etInputMoney)).setText("19.99");
        input.findViewById(R.id.btnRecharge).performClick();
        String body = AppRun.awaitRequest("play/rechargeOrders").body;
        // The typed 19.99 is sent as payAmount 1999, cents as a string.
        assertTrue(body, body.contains("\"payAmount\":\"1999\""));
    }

    @Test
    public void anUnverifiedUserIsAskedForRealNameFirst() {
        AppRun.BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p6\",\"amount\":\"60咖妃\",\"productPrice\":600}]}");
        AppRun.BACKEND.put("play/imUsers/checkCertify", "false");
        MywalletActivity wallet = Robolectric.buildActivity(MywalletActivity.class).setup().get();
        AppRun.shown(wallet.findViewById(R.id.tvRecharge)).performClick();
        AppRun.awaitRequest("play/products/newlist");
        // Buy is clicked without picking a product; with a false certify answer no order may be
        // posted and the top dialog must be the check dialog.
        dialogView(wallet).findViewById(R.id.btnRecharge).performClick();
        AppRun.awaitRequest("play/imUsers/checkCertify");
        assertTrue(AppRun.BACKEND.requests("play/rechargeOrders").isEmpty());
        assertTrue(CoreRun.dialog(wallet.getSupportFragmentManager()) instanceof com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog);
    }

    @Test
    public void recordsShowTheMonthTotalsAndList() {
        AppRun.BACKEND.put("play/vip/incomeFlow/page", "{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"r1\",\"entries\":\"提现\",\"formatAmount\":\"-10.00\",\"dateStr\":\"2024-05-17 10:00:00\",\"dateFormat\":\"2024年05月\"},"
                + "{\"id\":\"r2\",\"entries\":\"礼物收入\",\"formatAmount\":\"+5.00\",\"dateStr\":\"2024-05-16 09:00:00\",\"dateFormat\":\"2024年05月\"}]}");
        // Month totals in cents: inAmount 500 and outAmount -1000 must read 收入￥5.00 and 支出￥10.00,
        // the sign of the outgoing sum dropped.
        AppRun.BACKEND.put("play/vip/incomeFlow/total", "{\"2024-05\":{\"inAmount\":500,\"outAmount\":-1000}}");
        MywalletActivity wallet = Robolectric.buildActivity(MywalletActivity.class).setup().get();
        AppRun.shown(wallet.findViewById(R.id.tvpamentsDetail)).performClick();
        RevenueListActivity records = AppRun.startNext(RevenueListActivity.class);
        AppRun.awaitRequest("play/vip/incomeFlow/total");
        List<String> texts = AppRun.texts(records.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("2024年05月", "收入￥5.00  |  支出￥10.00", "提现", "-10.00", "礼物收入")));
        RecyclerView list = records.findViewById(R.id.recycler);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 is record r1; its id reaches the detail screen as the extra id.
        assertEquals("r1", AppRun.startNext(com.belbeto.member.group.WithdrawRecordInfoActivity.class).getIntent().getStringExtra("id"));
        AppRun.shown(records.findViewById(R.id.tool_back)).performClick();
        // The records screen's back button finishes it.
        assertTrue(records.isFinishing());
    }

    @Test
    public void aPlayerWithNoPartnerShopGoesToSignOne() {
        // An empty shopShort means no signed shop, so the wallet shows the sign prompt whose
        // button leads to signing.
        AppRun.BACKEND.put("play/playPlayerSign/getSignProviderList", "{\"shopShort\":\"\"}");
        MywalletActivity wallet = Robolectric.buildActivity(MywalletActivity.class).setup().get();
        AppRun.awaitRequest("play/playPlayerSign/getSignProviderList");
        List<String> texts = AppRun.texts(wallet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("当前未签约商户~", "签约合作，享受更好服务，更高收益", "去签约")));
        AppRun.shown(wallet.findViewById(R.id.btn_detail)).performClick();
        AppRun.startNext(LifePlayerSignShopActivity.class);
    }
}
