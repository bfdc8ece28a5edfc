/*
 * Opens AddGiftDialog over a started MyPinPlayActivity while the gift page returns an empty list,
 * then checks the dialog's texts: the gift selection area label must be there and the empty-list
 * notice must not.
 */
package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.pinplay.bean.GiftInfoBean;
import com.belbeto.member.pinplay.dialog.AddGiftDialog;
import com.belbeto.member.pinplay.page.MyPinPlayActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dialog for adding gifts to a party. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AddGiftDialogTest {

    @Before
    public void setUp() {
        Play.loggedIn();
    }

    @Test
    public void withNoGiftsToPickTheGiftRowShowsNoEmptyNotice() {
        BACKEND.put("play/playGift/vip/page", "{\"hasNextPage\":false,\"list\":[]}");
        // The host screen's wallet path is answered too, with kfb 20, before the activity is
        // built.
        BACKEND.put("play/vip/getPlayVipWallet", "{\"kfb\":\"20\"}");
        MyPinPlayActivity host = Robolectric.buildActivity(MyPinPlayActivity.class).setup().get();
        GiftInfoBean own = new Gson().fromJson("{\"gifts\":[],\"giftTotal\":0,\"giftTotalPrice\":0}", GiftInfoBean.class);
        // The dialog gets 2, the id a7, a GiftInfoBean parsed with no gifts and zero totals, and
        // null; showing it leads to the gift page request awaited next.
        AddGiftDialog.newInstance(2, "a7", own, null).show(host.getSupportFragmentManager());
        AppRun.awaitRequest("play/playGift/vip/page");
        View dialog = Play.dialog();
        // Both checks print every text found in the dialog when they fail.
        assertTrue(AppRun.texts(dialog).toString(), AppRun.texts(dialog).contains("加送礼物选择区"));
        assertFalse(AppRun.texts(dialog).toString(), AppRun.texts(dialog).contains("暂无数据"));
    }
}
