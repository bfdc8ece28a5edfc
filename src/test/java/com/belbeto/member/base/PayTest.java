/*
 * Runs NJPayActivity through an Alipay payment. setUp records consent and login, installs the
 * Alipay package so the app hands the payment off to it, and offers one pay method. payAndReturn
 * starts the pay screen, checks the pay request and the Alipay intent, then stops and restarts the
 * activity as if the user came back. Coming back leads to the pay-status query, and the status
 * answer decides which toast shows and which screen comes next.
 */
package com.belbeto.member.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belbeto.member.AppRun;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.my.CoreRun;
import com.belbeto.member.order.MultiOrderActivity;
import com.belbeto.member.web.ActWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Paying with Alipay, coming back, and the pay-status poll that decides the result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
        // the user has the Alipay app: the pay screen hands the pay URL to it
        PackageInfo alipay = new PackageInfo();
        // Only the package name is set; installing a package with this name is what makes Alipay
        // count as present.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        // A single method, "03" with type ALI_H5, which the pay request body is then expected to
        // carry.
        AppRun.BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"03\",\"payType\":\"ALI_H5\"}]");
    }

    /** Starts the pay screen, lets it hand off to Alipay, and brings the user back. */
    private static ActivityController<NJPayActivity> payAndReturn(PayEty ety, String payPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NJPayActivity.class).putExtra("data", ety);
        ActivityController<NJPayActivity> pay = Robolectric.buildActivity(NJPayActivity.class, intent).setup();
        String body = AppRun.awaitRequest(payPath).body;
        // The pay request takes its method from that list, sent as payMethod and payTypeId.
        assertTrue(body, body.contains("\"payMethod\":\"03\"") && body.contains("\"payTypeId\":\"ALI_H5\""));
        Intent toAlipay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Alipay intent opens the URL that the backend returned for the pay path.
        assertEquals("alipays://platformapi/startapp?appId=1", toAlipay.getDataString());
        // Stopping and then restarting the activity stands for leaving to Alipay and coming back.
        pay.pause().stop();
        pay.restart().start().resume();
        return pay;
    }

    @Test
    public void anH5SignUpPaidInAlipayOpensTheResultPage() {
        AppRun.BACKEND.put("play/pay/unifiedPayment", "\"alipays://platformapi/startapp?appId=1\"");
        // Status 1 lets the first status query already report success.
        AppRun.BACKEND.put("pay/open/order/queryStatus", "{\"orderPayStatus\":1}");
        PayEty ety = PayEtyUtil.createPlay(NJPayActivity.PAY_PLAT_ALI, NJPayActivity.TYPE_H5_SITE, "act7", "o7", 1990, "shop3", false);
        ActivityController<NJPayActivity> pay = payAndReturn(ety, "play/pay/unifiedPayment");
        // The status query names the order o7 with order type 6.
        assertEquals("{\"orderId\":\"o7\",\"orderType\":6}", AppRun.awaitRequest("pay/open/order/queryStatus").body);
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertTrue(pay.get().isFinishing());
        String url = AppRun.startNext(ActWebView.class).getIntent().getStringExtra("url");
        // The result page URL carries the activity id act7 that was passed to createPlay.
        assertTrue(url, url.contains("liveEventResult?cityId=330100&id=act7&vipId=10001&token=stub-token-10001"));
    }

    @Test
    public void anOrderStillPendingAfterTwoChecksCountsAsUnpaid() {
        AppRun.BACKEND.put("vip/pay/unifiedApiPayment", "\"alipays://platformapi/startapp?appId=1\"");
        // Status 2 never settles the order, so the screen keeps checking.
        AppRun.BACKEND.put("pay/open/order/queryStatus", "{\"orderPayStatus\":2}");
        PayEty ety = PayEtyUtil.create(NJPayActivity.PAY_PLAT_ALI, NJPayActivity.TYPE_ONLINE, "o1", "shop3", 2500, "12:00");
        ActivityController<NJPayActivity> pay = payAndReturn(ety, "vip/pay/unifiedApiPayment");
        // Three seconds cover both status checks; after the second one the order counts as unpaid,
        // the failure toast shows and the order list opens.
        AppRun.pass(Duration.ofSeconds(3));
        assertEquals(2, AppRun.BACKEND.requests("pay/open/order/queryStatus").size());
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(pay.get().isFinishing());
        AppRun.startNext(MultiOrderActivity.class);
    }
}
