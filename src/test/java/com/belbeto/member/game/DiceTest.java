/*
 * Drives the dice screen reached from the game hall: it picks three dice in the count dialog,
 * shakes them, and checks that exactly the first three dice slots are visible. It then opens the
 * history dialog and expects a single timestamped entry. `setUp` logs in through `Games.loggedIn`
 * before each test.
 */
package com.belbeto.member.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.game.view.DiceActivity;
import com.belbeto.member.game.view.GameHomeActivity;
import com.belbeto.member.match.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Dice from the game hall: choose how many, shake, see the faces and the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiceTest {

    @Before
    public void setUp() {
        // Logs in, stores Xiamen (350200) as the life city and blocks until a device location fix
        // is cached.
        Games.loggedIn();
    }

    @Test
    public void threeDiceAreShakenAndKeptInTheHistory() {
        GameHomeActivity.toActivity(Ui.host());
        GameHomeActivity hall = AppRun.startNext(GameHomeActivity.class);
        hall.findViewById(R.id.btn_dice).performClick();
        DiceActivity dice = AppRun.startNext(DiceActivity.class);

        AppRun.shown(dice.findViewById(R.id.btn_set)).performClick();
        AppRun.shown(Ui.dialog().findViewById(R.id.btn_num_3)).performClick();
        // One second lets the count dialog close before the shake button is pressed.
        AppRun.pass(Duration.ofSeconds(1));
        Ui.click(dice, "摇一摇");
        // The button only reads "再摇一次" after a throw has finished, so waiting for it means the
        // faces are set.
        Ui.awaitText(dice, "再摇一次");
        assertEquals(View.VISIBLE, dice.findViewById(R.id.number_03).getVisibility());
        // With three dice chosen, slot 03 is the last one shown and slot 04 stays gone.
        assertEquals(View.GONE, dice.findViewById(R.id.number_04).getVisibility());

        AppRun.pass(Duration.ofSeconds(1));
        AppRun.shown(dice.findViewById(R.id.btn_history)).performClick();
        View history = Ui.dialog();
        // One string matching the yyyy-MM-dd HH:mm:ss pattern means one history entry for the one
        // throw.
        assertEquals(1, AppRun.texts(history).stream().filter(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")).count());
        // a titled card, the throw's dice in its row
        assertTrue(AppRun.texts(history).contains("历史记录"));
        AppRun.shown(history.findViewById(R.id.dice_layout));
    }
}
