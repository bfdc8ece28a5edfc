/*
 * Shows the info sheet of member 20002 on a bare AppCompatActivity, then follows its invite action
 * through the party picker and the confirm dialog down to the invite request. setUp stores consent
 * and a session and puts the member's profile for every test in the class; the test itself adds
 * the page of parties and the invite answer. Both the sheet and the picker sit in the host's
 * support fragment manager, which is where CoreRun looks them up.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.my.dialog.YueWanWithSomeBodyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A user's info sheet, and inviting that user to one of my parties. */
@RunWith(RobolectricTestRunner.class)
public class PersonDialogsTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
        // Profile read by the sheet: nickname, the short province and city shown joined as 浙江·杭州,
        // and the intro.
        AppRun.BACKEND.put("play/vip/getVip/20002", "{\"id\":\"20002\",\"nickname\":\"小林\",\"gender\":2,\"age\":25,\"province\":\"浙江省\",\"city\":\"杭州市\","
                + "\"province2\":\"浙江\",\"city2\":\"杭州\",\"intro\":\"周末常去爬山\",\"playVipSocial\":{\"followCount\":1,\"fansCount\":2,\"supportCount\":3}}");
    }

    @Test
    public void theInfoSheetInvitesTheUserToMyParty() {
        AppRun.BACKEND.put("play/playVipAct/vip/postVipActPage", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[{\"id\":\"act1\",\"themeName\":\"周六剧本杀\",\"actPlaceName\":\"西湖店\"},"
                + "{\"id\":\"act2\",\"themeName\":\"周日飞盘\",\"actPlaceName\":\"滨江公园\"}]}");
        AppRun.BACKEND.put("play/vip/inviteAct", "\"ok\"");
        // A bare AppCompatActivity hosts the sheet, so no other screen of the app is created
        // around it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PinPlayPersonInfoDialog.newInstance("20002", false).show(host.getSupportFragmentManager(), "info");
        AppRun.awaitRequest("play/vip/getVip/20002");
        Dialog info = CoreRun.dialog(host.getSupportFragmentManager()).getDialog();
        List<String> texts = AppRun.texts(info.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("小林", "浙江·杭州", "周末常去爬山")));

        // The party action on the sheet loads my parties and opens the picker.
        AppRun.shown(info.findViewById(R.id.llYueWan)).performClick();
        AppRun.awaitRequest("play/playVipAct/vip/postVipActPage");
        YueWanWithSomeBodyDialog invite = CoreRun.fragment(host.getSupportFragmentManager(), YueWanWithSomeBodyDialog.class);
        assertTrue(AppRun.texts(invite.getDialog().getWindow().getDecorView()).containsAll(List.of("周六剧本杀", "周日飞盘")));
        RecyclerView acts = invite.getDialog().findViewById(R.id.recycler_view);
        // Position 1 is the second party, act2, so the invite body must carry act2 together with
        // the invitee's id 20002.
        AppRun.shown(acts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSendInvite)).performClick();
        // 300 ms lets the confirm dialog show before getLatestDialog reads it.
        AppRun.pass(Duration.ofMillis(300));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("确定要发出邀请吗？"));
        AppRun.shown(confirm.findViewById(R.id.tv_confirm)).performClick();
        String body = AppRun.awaitRequest("play/vip/inviteAct").body;
        assertTrue(body, body.contains("act2") && body.contains("20002"));
        assertEquals("已发出邀请", ShadowToast.getTextOfLatestToast());
    }
}
