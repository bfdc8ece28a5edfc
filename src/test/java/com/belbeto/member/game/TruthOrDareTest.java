/*
 * Drives a truth-or-dare game end to end under Robolectric. The game hall opens the game screen,
 * which seeds three players into the Room database and shows them on the wheel. Start spins the
 * wheel, and its dialog names the picked player. Choosing truth sends a question request, and the
 * server's text appears in a dialog. The reply for the question path is registered first, so the
 * request made after the tap already has an answer.
 */
package com.belbeto.member.game;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.game.view.GameHomeActivity;
import com.belbeto.member.game.view.TruthOrDareActivity;
import com.belbeto.member.match.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Truth or dare; the players live in the app's Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TruthOrDareTest {

    @Before
    public void setUp() {
        Games.loggedIn();
    }

    @Test
    public void theWheelPicksAPlayerWhoGetsATruthFromTheServer() {
        BACKEND.put("play/gameQuestion/randomOne", "{\"question\":\"What is your secret talent?\"}");
        // toActivity only asks for the start; startNext hands back the started hall so its truth
        // button can be pressed.
        GameHomeActivity.toActivity(Ui.host());
        GameHomeActivity hall = AppRun.startNext(GameHomeActivity.class);
        hall.findViewById(R.id.btn_truth).performClick();
        TruthOrDareActivity game = AppRun.startNext(TruthOrDareActivity.class);
        // the first game seeds three players into the database
        AppRun.waitUntil(() -> AppDatabase.getInstance().DareGameUserDao().getPlayerList().size() == 3);
        // and the wheel shows them
        AppRun.waitUntil(() -> ((RecyclerView) game.findViewById(R.id.recyclerview)).getAdapter().getItemCount() >= 3);
        assertTrue(Ui.texts(game).containsAll(java.util.List.of("真心话大冒险", "当前使用默认题库", "自定义题库", "编辑玩家")));

        Ui.click(game, "开始");
        // Six seconds pass after Start before the player dialog is looked for.
        AppRun.pass(Duration.ofSeconds(6));
        View choose = Ui.dialog();
        // The wheel's pick is not fixed, so the pattern accepts any of the three seeded players.
        assertTrue(AppRun.texts(choose).stream().anyMatch(t -> t.matches("请 (安欣|高启强|孟钰) 选择惩罚")));
        choose.findViewById(R.id.ivTypeTruth).performClick();
        // Truth is requested as gameType 1 in the JSON body.
        assertEquals("{\"gameType\":1}", AppRun.awaitRequest("play/gameQuestion/randomOne").body);
        Ui.awaitDialogText("What is your secret talent?");
    }
}
