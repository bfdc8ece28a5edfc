/*
 * Robolectric tests for the invite form on the creation screen's LifeCreatePlayFragment. setUp
 * gives a logged-in device and stubs the form's expectation list and the member profile. It then
 * selects the main screen's third tab to start CreateActivity and keeps the resumed form's root
 * view. Each test drives that view with clicks, text and number-pad taps. The create test reads
 * the JSON body posted to the create path, checks the next started activity, and checks that the
 * creation screen finishes. The theme test checks the toasts for a too-short theme and that no
 * create request is sent.
 */
package com.belbeto.member.life;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.create.CreateActivity;
import com.belbeto.member.life.friends.LifeCreatePlayFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The "聚会" page of the creation screen makes a play-together invite. */
@RunWith(RobolectricTestRunner.class)
public class LifeCreatePlayTest {
    /**
     * Root view of the resumed play fragment; setUp fills it again before every test.
     */
    private View form;
    private CreateActivity create;

    @Before
    public void setUp() {
        // True stores a login session, which the form needs before it can create an invite.
        LifeRun.install(true);
        // Two expectations whose ids e1 and e2 come back in the create body's expectIds; the test
        // later checks that the form shows their names.
        BACKEND.put("play/playType/open/expect", "[{\"id\":\"e1\",\"cateName\":\"Board games\"},{\"id\":\"e2\",\"cateName\":\"Hiking\"}]");
        BACKEND.put("play/vip/getVipInfo", "{\"vipId\":\"v1\",\"gender\":1}");
        // the "创建" tab of the main screen
        ((TabLayout) LifeRun.startMain().findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // Selecting the tab launches CreateActivity; startNext takes that launched activity so the
        // test can reach its fragments.
        create = AppRun.startNext(CreateActivity.class);
        // Lets a second pass so the fragment is resumed, because LifeRun.fragment only returns
        // resumed fragments.
        pass(Duration.ofSeconds(1));
        form = LifeRun.fragment(create, LifeCreatePlayFragment.class).requireView();
    }

    @Test
    public void theChosenThemeExpectationAndSizeCreateTheInviteAndOpenIt() {
        BACKEND.put("play/playVipAct/vip/create", "{\"actId\":\"act9\"}");
        assertTrue(AppRun.texts(form).containsAll(java.util.List.of("Board games", "Hiking", "2人", "4人", "其他数量", "AA制", "需要审核")));

        ((RecyclerView) form.findViewById(R.id.recycleViewExpect)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // A preset count is tapped before the custom one, so the 16 sent below shows that the
        // later choice replaces the earlier one.
        AppRun.shown(form.findViewById(R.id.tvNum2)).performClick();
        // 其他数量 opens the number pad: 1, 2, 删除, 6 and 确定 make 16
        AppRun.shown(form.findViewById(R.id.llNum3)).performClick();
        pass(Duration.ofMillis(500));
        // The number pad is the newest dialog, and its keys are found under its window's decor
        // view.
        View pad = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String key : new String[]{"1", "2", "删除", "6", "确定"}) com.belbeto.member.store.ShopRun.tap(pad, key);
        ((EditText) form.findViewById(R.id.edtTheme)).setText(" Sunday hike ");
        AppRun.shown(form.findViewById(R.id.tvCreate)).performClick();

        JsonObject act = LifeTabTest.body("play/playVipAct/vip/create");
        // Adapter position 1 is the second expectation (id e2, Hiking), so only that id is sent.
        assertEquals("[\"e2\"]", act.get("expectIds").toString());
        assertEquals(16, act.get("limitNum").getAsInt());
        // No payment option is tapped, so this checks the form's starting payment choice.
        assertEquals(1, act.get("payMethodType").getAsInt());
        // The theme was typed as " Sunday hike " and is sent without its outer spaces.
        assertEquals("Sunday hike", act.get("themeName").getAsString());
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The greedy pattern strips everything up to the last dot, so "x.y.PinPlayDetailActivity"
        // and ".PinPlayDetailActivity" both compare as the bare class name.
        assertEquals("PinPlayDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(create.isFinishing());
    }

    @Test
    public void anEmptyOrOneLetterThemeIsRefused() {
        // With no theme typed, the click is refused with the first toast.
        form.findViewById(R.id.tvCreate).performClick();
        assertEquals("请输入主题名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtTheme)).setText("a");
        form.findViewById(R.id.tvCreate).performClick();
        assertEquals("主题名称太短了，请重新输入", ShadowToast.getTextOfLatestToast());
        // Gives time for any late request, so the empty check below is not a false pass.
        pass(Duration.ofMillis(300));
        assertTrue(BACKEND.requests("play/playVipAct/vip/create").isEmpty());
        assertFalse(create.isFinishing());
    }
}
