/*
 * Exercises the profile editor. setUp serves a member's info and a completion of 40, which the
 * screen shows as 40%. Gender 1 shows as 男, and province and city are joined by a hyphen. The
 * nickname test walks from the editor to the nickname screen and back by hand: it reads the
 * started intent, builds the nickname activity itself, feeds its result back with receiveResult,
 * and expects the editor to reload the info. The second test checks that the hometown picker opens
 * for a member who has a city but no hometown.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Editing my profile, here the nickname, with the completion shown. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void setUp() {
        CoreRun.consented();
        CoreRun.loggedIn();
        // Each info reply in this file includes vipSecretVO and socialTagList, even when they are
        // empty.
        AppRun.BACKEND.put("play/vip/getVipInfo", "{\"id\":\"10001\",\"nickname\":\"测试会员\",\"idNo\":\"VIP10001\",\"mobileStar\":\"138****0000\",\"gender\":1,"
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"intro\":\"爱好桌游\",\"vipSecretVO\":{},\"socialTagList\":[]}");
        AppRun.BACKEND.put("play/vip/getVipComplete", "40");
    }

    @Test
    public void theNicknameIsCheckedSavedAndShown() {
        EditMyInfoActivity edit = Robolectric.buildActivity(EditMyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditMyInfoActivity.class)).setup().get();
        // The screen fills from both replies, so both requests are awaited before any text is
        // read.
        AppRun.awaitRequest("play/vip/getVipComplete");
        AppRun.awaitRequest("play/vip/getVipInfo");
        List<String> texts = AppRun.texts(edit.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("测试会员", "138****0000", "男", "浙江省-杭州市", "爱好桌游", "40%")));

        // each row shows its name and value
        assertTrue(AppRun.texts(edit.findViewById(R.id.llNickName)).containsAll(List.of("昵称", "测试会员")));
        assertTrue(AppRun.texts(edit.findViewById(R.id.llLocationCity)).containsAll(List.of("常驻城市", "浙江省-杭州市")));
        AppRun.shown(edit.findViewById(R.id.llNickName)).performClick();
        // The nickname row starts the nickname screen with the current name under nickname_tag;
        // this intent is reused below to build that screen and to deliver its result.
        Intent asked = shadowOf(edit).getNextStartedActivity();
        assertEquals("测试会员", asked.getStringExtra("nickname_tag"));
        EditNickNameActivity nick = Robolectric.buildActivity(EditNickNameActivity.class, asked).setup().get();
        ((EditText) nick.findViewById(R.id.etNickName)).setText("小");
        // tool_subtitle is the save action; a one-character name is refused with a toast, and no
        // update is sent.
        nick.findViewById(R.id.tool_subtitle).performClick();
        assertEquals("昵称太短了，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.etNickName)).setText("新昵称");
        AppRun.pass(Duration.ofSeconds(1));
        nick.findViewById(R.id.tool_subtitle).performClick();
        // The update body carries only the changed field.
        assertEquals("{\"nickname\":\"新昵称\"}", AppRun.awaitRequest("play/vip/updateVip").body);
        // Result code 2 is what the editor receives back for a saved nickname.
        assertEquals(2, shadowOf(nick).getResultCode());

        // The reply changes before the result is delivered, so the reload that follows shows the
        // new name.
        AppRun.BACKEND.put("play/vip/getVipInfo", "{\"id\":\"10001\",\"nickname\":\"新昵称\",\"vipSecretVO\":{},\"socialTagList\":[]}");
        shadowOf(edit).receiveResult(asked, 2, shadowOf(nick).getResultIntent());
        AppRun.pass(Duration.ofMillis(300));
        assertTrue(AppRun.texts(edit.getWindow().getDecorView()).contains("新昵称"));
    }

    @Test
    public void aMemberWithACityButNoHometownCanPickOne() {
        // This member has provinceId 1 and cityId 5 but no hometown; the city tree maps 1 to 浙江省
        // and its child 5 to 杭州市.
        AppRun.BACKEND.put("play/vip/getVipInfo", "{\"id\":\"10001\",\"nickname\":\"测试会员\",\"provinceId\":1,\"cityId\":5,\"vipSecretVO\":{},\"socialTagList\":[]}");
        AppRun.BACKEND.put("play/vip/getCityTree", "[{\"id\":1,\"label\":\"浙江省\",\"children\":[{\"id\":5,\"label\":\"杭州市\"}]}]");
        EditMyInfoActivity edit = Robolectric.buildActivity(EditMyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditMyInfoActivity.class)).setup().get();
        AppRun.awaitRequest("play/vip/getCityTree");
        AppRun.awaitRequest("play/vip/getVipInfo");
        // The hometown row opens a picker dialog titled 选择家乡; the 500 ms pass gives it time to
        // show.
        AppRun.shown(edit.findViewById(R.id.llHomeTown)).performClick();
        AppRun.pass(Duration.ofMillis(500));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertTrue(AppRun.texts(picker.getWindow().getDecorView()).contains("选择家乡"));
    }
}
