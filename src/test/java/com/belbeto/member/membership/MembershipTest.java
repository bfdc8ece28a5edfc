/*
 * Tests the member-level screen: the current level and its rights, buying growth value through a
 * product dialog into payment, buying the next level's growth value at a fixed or typed amount,
 * this month's growth history, and choosing an avatar frame. setUp logs in user 1001 and serves
 * level 1 with 1200 growth and 800 still missing, plus the rights of two levels. open starts the
 * screen and waits for the rights. Each test puts further answers just before the tap that needs
 * them.
 */
package com.belbeto.member.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.match.Ui;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.membership.view.MembershipDetailActivity;
import com.belbeto.member.membership.view.MembershipDressActivity;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * My member level with its rights; buying growth value goes to payment (which stays
 * unpaid); the growth value history of a month; dressing up with an avatar frame.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Before
    public void setUp() {
        AppRun.freshInstall();
        // The session is stored for user 1001 directly, rather than through Ui.loggedIn, which
        // uses u1.
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
        // nextGrowthValue 800 is the remainder shown in the distance line, not the next level's
        // total.
        AppRun.BACKEND.put("play/vip/getCurrentLevel", "{\"levelId\":\"1\",\"levelName\":\"白银会员\",\"levelNo\":1,"
                + "\"currGrowthValue\":1200,\"nextGrowthLvName\":\"黄金会员\",\"nextGrowthValue\":800}");
        // Two levels are served: level 1 at growth 0 with two rights, and level 2 with id 2 at
        // 2000 with one right. growthValue comes as a string here.
        AppRun.BACKEND.put("play/vip/getLevelAllRights", "[{\"id\":\"1\",\"levelName\":\"白银会员\",\"levelNo\":1,\"growthValue\":\"0\","
                + "\"levelRightsVOS\":[{\"id\":\"r1\",\"rightName\":\"专属头像框\",\"rightDesc\":\"a frame\"},{\"id\":\"r2\",\"rightName\":\"生日礼包\",\"rightDesc\":\"a gift\"}]},"
                + "{\"id\":\"2\",\"levelName\":\"黄金会员\",\"levelNo\":2,\"growthValue\":\"2000\","
                + "\"levelRightsVOS\":[{\"id\":\"r3\",\"rightName\":\"专属客服\",\"rightDesc\":\"a helper\"}]}]");
    }

    /**
     * The screen opens with an empty levelId extra. It waits for the rights request and then lets
     * 500ms pass so the list has rendered before any test reads it.
     */
    private static MembershipActivity open() {
        MembershipActivity screen = Robolectric.buildActivity(MembershipActivity.class,
                new Intent().putExtra("levelId", "")).setup().get();
        AppRun.awaitRequest("play/vip/getLevelAllRights");
        AppRun.pass(Duration.ofMillis(500));
        return screen;
    }

    @Test
    public void myLevelAndItsRights() {
        View root = open().getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        // The list of texts doubles as the failure message, so a failure shows what the screen
        // held.
        assertTrue(texts.toString(), texts.containsAll(List.of("当前成长值：1200", "白银会员", "黄金会员", "当前等级",
                "距离黄金会员还需 800 成长值", "专属头像框", "生日礼包")));
    }

    @Test
    public void buyGrowthValueGoesToPayment() {
        // productPrice 1000 pairs with the shown price 10, so prices are sent in hundredths of the
        // shown unit.
        AppRun.BACKEND.put("play/products/growlist", "[{\"id\":\"p1\",\"amount\":\"100\",\"productPrice\":1000,\"productPriceStr\":\"10\"},"
                + "{\"id\":\"p2\",\"amount\":\"600\",\"productPrice\":5000,\"productPriceStr\":\"50\"}]");
        // The order answer is a JSON string, and it becomes the order id.
        AppRun.BACKEND.put("play/rechargeOrders/createVipGrow", "\"order-55\"");
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        // An empty pay-method list is what makes the payment screen close unpaid at the end.
        AppRun.BACKEND.put("pay/open/queryPayMethodList", "[]");
        MembershipActivity screen = open();
        View root = screen.getWindow().getDecorView();
        root.findViewById(R.id.btn_buy).performClick();
        AppRun.awaitRequest("play/products/growlist");
        // The product dialog is a DialogFragment tagged free_open that sits in a fragment's child
        // manager, which is why dialogView is used.
        View dialog = dialogView(screen, "free_open");
        // The first product is preselected, so the pay button already reads ¥10 before any tap.
        assertTrue(AppRun.texts(dialog).containsAll(List.of("100", "¥10", "600", "¥50", "确认协议并支付 ¥10")));
        RecyclerView products = dialog.findViewById(R.id.recycler_view);
        // Tapping the second row picks p2. The order then carries p2, payAmount 5000 and
        // rechargeProductNum 600 as a number, although the answer gave "600" as a string.
        products.getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_buy).performClick();

        JsonObject order = JsonParser.parseString(AppRun.awaitRequest("play/rechargeOrders/createVipGrow").body).getAsJsonObject();
        assertEquals("p2", order.get("rechargeProductId").getAsString());
        assertEquals(5000, order.get("payAmount").getAsInt());
        assertEquals(600, order.get("rechargeProductNum").getAsInt());
        // The certification check is awaited before the payment screen is taken.
        AppRun.awaitRequest("play/imUsers/checkCertify");
        NJPayActivity pay = AppRun.startNext(NJPayActivity.class);
        // The payment screen gets its PayEty from the intent extra "data", carrying the order id
        // and the member-recharge type.
        PayEty ety = (PayEty) pay.getIntent().getSerializableExtra("data");
        assertEquals("order-55", ety.orderId);
        assertEquals(NJPayActivity.TYPE_MEMBER_RECHARGE, ety.orderType);
        // no pay method answers: the payment screen closes unpaid
        AppRun.awaitRequest("pay/open/queryPayMethodList");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void becomingAHigherLevelBuysItsGrowthValueAtItsPrice() {
        // The level costs payAmount 80000 for growthValue 800. Because rechargeAmountLimit 100000
        // is at or above that price, the dialog offers the fixed purchase with no field to type
        // in.
        AppRun.BACKEND.put("play/rechargeOrders/level", "{\"levelName\":\"黄金会员\",\"growthValue\":800,\"payAmount\":80000,\"rechargeAmountLimit\":100000}");
        AppRun.BACKEND.put("play/rechargeOrders/createVipGrow", "\"order-56\"");
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        MembershipActivity screen = open();
        Ui.click(screen, "成为该会员");
        // The level request names level 2, whose id comes from the rights answer.
        assertEquals("levelId=2", AppRun.awaitRequest("play/rechargeOrders/level").query);
        // at or under the limit the price is fixed: no amount to type
        View dialog = Ui.awaitDialogText("是否直接花费 800 元购买800成长值提升为黄金会员会员");
        assertFalse(dialog.findViewById(R.id.edit).isShown());
        Ui.click(dialog, "确认购买");
        JsonObject order = JsonParser.parseString(AppRun.awaitRequest("play/rechargeOrders/createVipGrow").body).getAsJsonObject();
        // The order carries the level's growth value and price unchanged.
        assertEquals(800, order.get("rechargeProductNum").getAsInt());
        assertEquals(80000, order.get("payAmount").getAsInt());
    }

    @Test
    public void aGrowthValueTypedOverTheLimitIsPaidAtItsPrice() {
        // Here the limit of 50000 is below the price of 80000, so the dialog asks for an amount to
        // be typed.
        AppRun.BACKEND.put("play/rechargeOrders/level", "{\"levelName\":\"黄金会员\",\"growthValue\":800,\"payAmount\":80000,\"rechargeAmountLimit\":50000}");
        AppRun.BACKEND.put("play/rechargeOrders/createVipGrow", "\"order-57\"");
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        AppRun.BACKEND.put("pay/open/queryPayMethodList", "[]");
        MembershipActivity screen = open();
        Ui.click(screen, "成为该会员");
        View dialog = Ui.awaitDialogText("还需购买 800 成长值提升为黄金会员会员");
        ((EditText) dialog.findViewById(R.id.edit)).setText("30");
        Ui.click(dialog, "确认购买");
        assertEquals(3000, JsonParser.parseString(AppRun.awaitRequest("play/rechargeOrders/createVipGrow").body).getAsJsonObject().get("payAmount").getAsInt());
        AppRun.awaitRequest("play/imUsers/checkCertify");
        PayEty ety = (PayEty) AppRun.startNext(NJPayActivity.class).getIntent().getSerializableExtra("data");
        assertEquals("order-57", ety.orderId);
        assertEquals(3000, ety.orderPrice);
    }

    @Test
    public void aLimitUnderOneYuanRefusesATypedGrowthValue() {
        // A limit of 50 is below the 100 that one typed unit costs. Typing 5 is refused with a
        // toast and the field is emptied.
        AppRun.BACKEND.put("play/rechargeOrders/level", "{\"levelName\":\"黄金会员\",\"growthValue\":800,\"payAmount\":80000,\"rechargeAmountLimit\":50}");
        MembershipActivity screen = open();
        Ui.click(screen, "成为该会员");
        EditText edit = Ui.awaitDialogText("还需购买 800 成长值提升为黄金会员会员").findViewById(R.id.edit);
        edit.setText("5");
        assertEquals("不能大于0", ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());
    }

    /** The view of the dialog fragment shown under tag by a fragment of the screen. */
    private static View dialogView(MembershipActivity screen, String tag) {
        // Searches the child manager of each top-level fragment for the tag and returns the first
        // match's dialog window. It fails if no fragment holds the tag.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            Fragment d = f.getChildFragmentManager().findFragmentByTag(tag);
            if (d != null) return ((DialogFragment) d).getDialog().getWindow().getDecorView();
        }
        throw new AssertionError("no dialog " + tag);
    }

    @Test
    public void growthValueHistoryOfThisMonth() {
        // sumGrow 700 feeds the month's growth total, and each entry's amount is shown with a plus
        // sign.
        AppRun.BACKEND.put("play/vip/getVipGrowOrder", "{\"sumGrow\":700,\"vipGrowOrderVOs\":["
                + "{\"amount\":100,\"createTime\":\"2024-05-02 10:00\"},{\"amount\":600,\"createTime\":\"2024-05-20 18:30\"}]}");
        MembershipActivity screen = open();
        // Tapping the growth amount opens the history screen.
        screen.findViewById(R.id.tv_amount).performClick();
        MembershipDetailActivity history = AppRun.startNext(MembershipDetailActivity.class);
        JsonObject query = JsonParser.parseString(AppRun.awaitRequest("play/vip/getVipGrowOrder").body).getAsJsonObject();
        // The expected month is formatted from new Date() as yyyy-MM at run time, and it has to
        // match the createTime the screen sends.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date()), query.get("createTime").getAsString());
        List<String> texts = AppRun.texts(history.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("当前成长值：1200", "增长700", "购买", "+100", "2024-05-20 18:30", "+600")));
    }

    @Test
    public void dressUpWithAnAvatarFrame() {
        // The user currently wears frame d1 of dress type 1.
        AppRun.BACKEND.put("play/vip/getVipDressRelaVO", "[{\"dressType\":1,\"currLevelDressId\":\"d1\",\"dressName\":\"银色头像框\"}]");
        // d3 belongs to level 2, which is above the user's level 1. It is therefore shown with the
        // higher-level note and cannot be chosen.
        AppRun.BACKEND.put("play/vip/getLevelDressRelaList/1", "[{\"id\":\"d1\",\"levelId\":\"1\",\"levelName\":\"白银会员\",\"dressName\":\"银色头像框\"},"
                + "{\"id\":\"d2\",\"levelId\":\"1\",\"levelName\":\"白银会员\",\"dressName\":\"星光头像框\"},"
                + "{\"id\":\"d3\",\"levelId\":\"2\",\"levelName\":\"黄金会员\",\"dressName\":\"金色头像框\"}]");
        open().findViewById(R.id.btn_dress).performClick();
        MembershipDressActivity dress = AppRun.startNext(MembershipDressActivity.class);
        AppRun.awaitRequest("play/vip/getLevelDressRelaList/1");
        View root = dress.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).containsAll(List.of("银色头像框", "星光头像框", "金色头像框", "黄金会员以上可用")));

        // the gold frame needs a higher level than silver
        RecyclerView frames = root.findViewById(R.id.recycler);
        // Row 2 is d3, and tapping this locked frame shows a toast.
        frames.getChildAt(2).performClick();
        assertEquals("未激活不可进行装扮", ShadowToast.getTextOfLatestToast());
        // Row 1 is d2, a frame of the user's own level. Saving then sends d2 as currLevelDressId
        // with dressType 1.
        frames.getChildAt(1).performClick();
        root.findViewById(R.id.btn_choose).performClick();
        JsonObject body = JsonParser.parseString(AppRun.awaitRequest("play/vip/updateVipDressRela").body).getAsJsonObject();
        assertEquals("d2", body.get("currLevelDressId").getAsString());
        assertEquals(1, body.get("dressType").getAsInt());
    }

    @Test
    public void aRefusedLockedFrameIsNotShownAfterSaving() {
        AppRun.BACKEND.put("play/vip/getVipDressRelaVO", "[{\"dressType\":1,\"currLevelDressId\":\"d1\",\"dressName\":\"银色头像框\"}]");
        // Only d1 and the locked d3 are offered here.
        AppRun.BACKEND.put("play/vip/getLevelDressRelaList/1", "[{\"id\":\"d1\",\"levelId\":\"1\",\"levelName\":\"白银会员\",\"dressName\":\"银色头像框\"},"
                + "{\"id\":\"d3\",\"levelId\":\"2\",\"levelName\":\"黄金会员\",\"dressName\":\"金色头像框\"}]");
        open().findViewById(R.id.btn_dress).performClick();
        MembershipDressActivity dress = AppRun.startNext(MembershipDressActivity.class);
        AppRun.awaitRequest("play/vip/getLevelDressRelaList/1");
        View root = dress.getWindow().getDecorView();
        ((RecyclerView) root.findViewById(R.id.recycler)).getChildAt(1).performClick();
        assertEquals("未激活不可进行装扮", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.btn_choose).performClick();
        assertTrue(AppRun.awaitRequest("play/vip/updateVipDressRela").body.contains("\"currLevelDressId\":\"d1\""));
        AppRun.pass(Duration.ofMillis(500));
        // After 500ms the name field still shows d1's name.
        assertEquals("银色头像框", ((TextView) root.findViewById(R.id.tv_name)).getText().toString());
    }
}
