/*
 * Runs the YahtzeeBoardTest checks on the Yatzy board (GameYatzy) and reuses its tap, text,
 * row-count and finish-dialog helpers. The checks are one player to the finish dialog, two players
 * under the 63 bonus rule, leaving before and after the last box, and a recreate. The sheet has 15
 * boxes, including pair and two pairs, and saves to t_partidas_yatzy.
 */
package com.calsano.yatzy;

import static com.calsano.yatzy.YahtzeeBoardTest.finishDialogButtons;
import static com.calsano.yatzy.YahtzeeBoardTest.finishDialogs;
import static com.calsano.yatzy.YahtzeeBoardTest.rows;
import static com.calsano.yatzy.YahtzeeBoardTest.tap;
import static com.calsano.yatzy.YahtzeeBoardTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Playing, leaving and recreating the Yatzy board (GameYatzy). */
@RunWith(RobolectricTestRunner.class)
public class YatzyBoardTest {
    // Upper boxes 3,6,..,18 (63, bonus 50); lower 2 6 3 4 15 20 7 6 and the 0 of Yatzy (63).
    static final int[] ITEMS = {3, 3, 3, 3, 3, 3, 1, 1, 1, 1, 1, 1, 1, 1, 0};

    /**
     * The order matches ITEMS: pair is index 6 and yatzy, last, is 14.
     */
    static View[] dice(GameYatzy g) {
        return new View[]{g.dieOnesImage, g.dieTwosImage, g.dieThreesImage, g.dieFoursImage, g.dieFivesImage,
                g.dieSixesImage, g.pairImage, g.twoPairsImage, g.threeOfKindImage, g.fourOfKindImage,
                g.smallStraightImage, g.largeStraightImage, g.fullHouseImage, g.chanceImage, g.yatzyImage};
    }

    static GameYatzy start(int... ids) {
        return Robolectric.buildActivity(GameYatzy.class, Fixtures.newGame(GameYatzy.class, ids)).setup().get();
    }

    @Test
    public void onePlayerPlaysToTheFinishDialog() {
        GameYatzy g = start(Fixtures.addPlayer("Ana"));
        View[] dice = dice(g);
        // Pair goes first through tap, so item 1 is seen giving 2 points with the floating text
        // before time passes; the loop later skips index 6.
        dice[6].performClick();
        tap(1);
        assertEquals(View.VISIBLE, g.animationText.getVisibility());
        assertEquals("2", g.animationText.getText().toString());
        assertEquals("2", g.pairText.getText().toString());
        assertEquals(new PorterDuffColorFilter(g.getResources().getColor(R.color.Red), PorterDuff.Mode.LIGHTEN),
                g.pairImage.getColorFilter());
        assertNull(g.twoPairsImage.getColorFilter());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, g.animationText.getVisibility());
        for (int i = 0; i < dice.length; i++) {
            assertEquals(0, finishDialogs());
            // The finish check still runs for index 6 before it is skipped.
            if (i == 6) continue;
            dice[i].performClick();
            Fixtures.choose(ITEMS[i]);
        }
        assertEquals("0", g.yatzyText.getText().toString());
        // Upper 63 plus the 50 bonus makes 113; lower 2 + 6 + 3 + 4 + 15 + 20 + 7 + 6 + 0 = 63; so
        // the total is 176.
        assertEquals("Bonus: 63/63 - 50", g.bonusText.getText().toString());
        assertEquals("176", g.totalText.getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Ana", text(d, R.id.idFinalName1));
        assertEquals("176", text(d, R.id.idFinalPunt1));
        assertEquals(1, rows("t_partidas_yatzy"));

        finishDialogButtons(g, d, g.nextPlayerButton, g.previousPlayerButton, "Yatzy", "176", "t_partidas_yatzy");
    }

    @Test
    public void twoPlayersTakeTurnsAndTheBonusNeeds63() {
        GameYatzy g = start(Fixtures.addPlayer("Ana"), Fixtures.addPlayer("Bob"));
        // With Ana current, previous wraps straight to Bob.
        g.previousPlayerButton.performClick();
        assertEquals("Bob", g.playerNameText.getText().toString());
        g.nextPlayerButton.performClick();
        View[] dice = dice(g);
        dice[0].performClick();
        // Ana's 2 in ones leaves her upper section at 62.
        tap(2);
        assertEquals("Ana", g.playerNameText.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Bob", g.playerNameText.getText().toString());
        for (int i = 0; i < dice.length; i++) { // Bob's box i, then Ana's box i + 1
            dice[i].performClick();
            Fixtures.choose(ITEMS[i]);
            if (i + 1 < dice.length) {
                dice[i + 1].performClick();
                Fixtures.choose(ITEMS[i + 1]);
            }
        }
        assertEquals("Ana", g.playerNameText.getText().toString());
        // Ana has 176 - 1 - 50 = 125, one point short of the bonus.
        assertEquals("Bonus: 62/63 - 0 (-1)", g.bonusText.getText().toString());
        assertEquals("125", g.totalText.getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        // Bob, with 176, ranks first.
        assertEquals("Bob", text(d, R.id.idFinalName1));
        assertEquals("176", text(d, R.id.idFinalPunt1));
        assertEquals("Ana", text(d, R.id.idFinalName2));
        assertEquals("125", text(d, R.id.idFinalPunt2));
        assertEquals(1, finishDialogs());
        assertEquals(1, rows("t_partidas_yatzy"));
    }

    @Test
    public void leavingSavesOnlyAFinishedGame() {
        GameYatzy g = start(Fixtures.addPlayer("Ana"));
        View[] dice = dice(g);
        // Every box but yatzy is filled, so leaving with Yes saves nothing.
        for (int i = 0; i < dice.length - 1; i++) {
            dice[i].performClick();
            Fixtures.choose(ITEMS[i]);
        }
        g.backButton.performClick();
        Fixtures.press(Fixtures.NO);
        assertNull(shadowOf(g).getNextStartedActivity());
        g.backButton.performClick();
        Fixtures.press(Fixtures.YES);
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows("t_partidas_yatzy"));
        // The last box is filled with no time passing, and Yes on Back saves at once; the finish
        // dialog that opens two seconds later adds no second row.
        dice[14].performClick();
        tap(0);
        g.backButton.performClick();
        Fixtures.press(Fixtures.YES);
        assertEquals(1, rows("t_partidas_yatzy"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, finishDialogs());
        assertEquals(1, rows("t_partidas_yatzy"));
    }

    @Test
    public void aRecreatedBoardKeepsItsSheets() {
        ActivityController<GameYatzy> c = Robolectric.buildActivity(GameYatzy.class,
                Fixtures.newGame(GameYatzy.class, Fixtures.addPlayer("Ana"), Fixtures.addPlayer("Bob"))).setup();
        // Ana takes 2 in pair, and the activity is then rebuilt.
        c.get().pairImage.performClick();
        Fixtures.choose(1);
        GameYatzy g = c.recreate().get();
        assertEquals("Bob", g.playerNameText.getText().toString());
        // Item 1 of two pairs is worth 6 to Bob.
        g.twoPairsImage.performClick();
        Fixtures.choose(1);
        assertEquals("Ana", g.playerNameText.getText().toString());
        assertEquals("2", g.pairText.getText().toString());
        // Ana's pair stays tinted after the recreate.
        assertNotNull(g.pairImage.getColorFilter());
        g.nextPlayerButton.performClick();
        assertEquals("6", g.twoPairsText.getText().toString());
        // On Bob's sheet two pairs shows 6 and pair is still empty.
        assertEquals("-", g.pairText.getText().toString());
    }
}
