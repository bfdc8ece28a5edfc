/*
 * Opens the play-order coupon picker over a host activity with one usable coupon and two unusable
 * ones parsed from JSON. It then checks that each tab title carries its list's count, and that
 * switching tabs swaps the coupons listed. The counts follow the list sizes: canUseList has one
 * entry and notUseList has two, which gives 可用优惠券(1) and 不可用优惠券(2).
 */
package com.belbeto.member.cart;

import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.activity.NoticeMainActivity;
import com.belbeto.member.pinplay.bean.CouponChooseVOBean;
import com.belbeto.member.store.ShopRun;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon picker of play orders, with its usable and unusable tabs. */
@RunWith(RobolectricTestRunner.class)
public class CouponPlayListTest {

    @Test
    public void usableAndUnusableCouponsAreShownOnTheirTabs() {
        ShopRun.signedIn();
        // Prices are in cents. For example, couponPrice 2000 against conditionPrice 10000 matches
        // the name's 满100减20.
        CouponChooseVOBean coupons = new Gson().fromJson("{\"canUseList\":[{\"couponName\":\"剧本杀满100减20\",\"couponPrice\":2000,\"conditionPrice\":10000,\"validDateStr\":\"06.30前有效\"}],"
                + "\"notUseList\":[{\"couponName\":\"饮品满50减5\",\"couponPrice\":500,\"conditionPrice\":5000,\"validDateStr\":\"06.15前有效\"},"
                + "{\"couponName\":\"新人券\",\"couponPrice\":1000,\"conditionPrice\":0,\"validDateStr\":\"已过期\"}]}", CouponChooseVOBean.class);
        NoticeMainActivity host = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        // as pinplay's PlayConfirmDialog opens it
        CouponPlayListDialog.newInstance(3, coupons, null).show(host.getSupportFragmentManager());
        // Half a second of simulated time passes so the dialog's views exist and hold their texts
        // before they are read.
        AppRun.pass(java.time.Duration.ofMillis(500));
        View picker = dialog(host);
        assertTrue(AppRun.texts(picker).toString(), shows(picker, "可用优惠券(1)") && shows(picker, "不可用优惠券(2)") && shows(picker, "剧本杀满100减20"));
        tap(picker, "不可用优惠券(2)");
        assertTrue(AppRun.texts(picker).toString(), shows(picker, "饮品满50减5") && !shows(picker, "剧本杀满100减20"));
        // After the tab switch the list shows the two unusable coupons, so its adapter reports 2
        // items rather than the usable tab's 1.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(com.belbeto.member.R.id.recycleView)).getAdapter().getItemCount());
    }
}
