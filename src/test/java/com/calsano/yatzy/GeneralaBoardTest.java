/*
 * Plays Generala on the real board through its dialogs, then checks the screen, the finish dialog
 * and the saved row. The saved players column is expected to read "1 2 ", so each test relies on a
 * fresh database in which the two new players get ids 1 and 2. The row and shown helpers come from
 * YachtBoardTest.
 */
package com.calsano.yatzy;

import static com.calsano.yatzy.YachtBoardTest.row;
import static com.calsano.yatzy.YachtBoardTest.shown;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GeneralaBoardTest {
    /** The 10 boxes that end a game: die, and the item the first player chooses (the second chooses item 0). */
    static final int[][] BOXES = {{R.id.idGeneralaDadoUnos, 5}, {R.id.idGeneralaDadosDoses, 5},
            {R.id.idGeneralaDadosTreses, 5}, {R.id.idGeneralaDadoCuatros, 5}, {R.id.idGeneralaDadoCincos, 5},
            {R.id.idGeneralaDadoSeises, 5}, {R.id.idGeneralaDadoEscalera, 2}, {R.id.idGeneralaDadoFull, 2},
            {R.id.idGeneralaDadoPoker, 2}, {R.id.idGeneralaDadoGenerala, 1}};

    static String text(Object in, int id) {
        // Reads a TextView from either a dialog or the board activity.
        TextView v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((GameGenerala) in).findViewById(id);
        return v.getText().toString();
    }

    static GameGenerala start() {
        return Robolectric.buildActivity(GameGenerala.class,
                Fixtures.newGame(GameGenerala.class, Fixtures.addPlayer("Ana"), Fixtures.addPlayer("Bob"))).setup().get();
    }

    @Test
    public void fullGameTotalsFinishesAndSavesOnce() {
        GameGenerala game = start();
        // Step s fills box s / 2; even steps are Ana's turns and odd steps are Bob's.
        for (int s = 0; s < 2 * BOXES.length; s++) {
            // No finish dialog may appear before the last box is filled.
            assertEquals(0, shown(R.id.idFinalName1).length);
            game.findViewById(BOXES[s / 2][0]).performClick();
            // Ana takes the box's listed item and Bob takes item 0. At s = 0 Ana picks item 5 of
            // the ones dialog, and at s = 1 Bob picks item 0.
            Fixtures.choose((1 - s % 2) * BOXES[s / 2][1]);
            if (s == 0) {
                // After Ana's first box the turn has passed to Bob, and idAnimText4 shows the 5
                // she scored. Bob's ones box is still open, so no filter tints it.
                assertEquals("Bob 5", text(game, R.id.idGeneralaNombrePlayer) + " " + text(game, R.id.idAnimText4));
                assertNull(((ImageView) game.findViewById(R.id.idGeneralaDadoUnos)).getColorFilter());
            }
        }
        // Ana: 105 + straight 25 + full 35 + poker 45 + generala 60; the served box stays empty.
        Dialog finish = shown(R.id.idFinalName2)[0];
        assertEquals("Ana 270 Bob 0", text(finish, R.id.idFinalName1) + " " + text(finish, R.id.idFinalPunt1) + " "
                + text(finish, R.id.idFinalName2) + " " + text(finish, R.id.idFinalPunt2));
        // The board shows Ana's sheet, where - marks the empty served box.
        assertEquals("270 5 60 -", text(game, R.id.idGeneralaPuntuacionText) + " " + text(game, R.id.idGeneralaDadoUnosText)
                + " " + text(game, R.id.idGeneralaDadoGeneralaText) + " " + text(game, R.id.idGeneralaDadoGeneralaDobleText));
        assertNotNull(((ImageView) game.findViewById(R.id.idGeneralaDadoUnos)).getColorFilter());
        // A tap and a choice after the end must still leave exactly one finish dialog.
        game.findViewById(R.id.idGeneralaDadoUnos).performClick();
        Fixtures.choose(1);
        assertEquals(1, shown(R.id.idFinalName1).length);
        String[] row = row("SELECT players, unos, generala, generala_servida, total FROM t_partidas_generala");
        // Every column keeps a trailing space. The empty served box is stored as -1, and Bob's
        // boxes and total as 0.
        assertArrayEquals(new String[] {"1 2 ", "5 0 ", "60 0 ", "-1 -1 ", "270 0 "}, row);
    }

    @Test
    public void servedGeneralaEndsGameForThatPlayerOnceAndReplayIsReadOnly() {
        GameGenerala game = start();
        // Ana scores item 5 on sixes, which is 30 points, and the turn passes to Bob.
        game.findViewById(R.id.idGeneralaDadoSeises).performClick();
        Fixtures.choose(5);
        // Bob, behind 0 to 30: "no" changes nothing.
        game.findViewById(R.id.idGeneralaDadoGeneralaDoble).performClick();
        Fixtures.press(Fixtures.NO);
        assertEquals("Bob - 0", text(game, R.id.idGeneralaNombrePlayer) + " "
                + text(game, R.id.idGeneralaDadoGeneralaDobleText) + " " + text(game, R.id.idGeneralaPuntuacionText));
        // Saying no opens no finish dialog and saves no row.
        assertEquals(0, shown(R.id.idFinalName1).length);
        assertEquals(0, row("SELECT * FROM t_partidas_generala").length);
        // "yes" ends the game at once with Bob as winner; the mark is not points.
        game.findViewById(R.id.idGeneralaDadoGeneralaDoble).performClick();
        Fixtures.press(Fixtures.YES);
        Dialog[] finish = shown(R.id.idFinalName1);
        assertEquals(1, finish.length);
        // The finish dialog lists only the player who served.
        assertNull(finish[0].findViewById(R.id.idFinalName2));
        assertEquals("Bob WoW", text(finish[0], R.id.idFinalName1) + " " + text(finish[0], R.id.idFinalPunt1));
        // The served box shows WoW, while the total stays 0.
        assertEquals("WoW 0", text(game, R.id.idGeneralaDadoGeneralaDobleText) + " " + text(game, R.id.idGeneralaPuntuacionText));
        game.findViewById(R.id.idGeneralaDadoGeneralaDoble).performClick();
        // After the end, tapping the served box opens nothing new.
        assertSame(finish[0], ShadowDialog.getLatestDialog());
        String[] row = row("SELECT id, players, seises, generala_servida, total FROM t_partidas_generala");
        // Bob's -1 on sixes is his empty box. The row keeps totals of 30 and 0 even though Bob
        // wins on 0.
        assertArrayEquals(new String[] {row[0], "1 2 ", "30 -1 ", "-1 1 ", "30 0 "}, row);

        // The replay opens the saved row by its id.
        GameGenerala replay = Robolectric.buildActivity(GameGenerala.class,
                Fixtures.replay(GameGenerala.class, Integer.parseInt(row[0]))).setup().get();
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals("Ana 30", text(replay, R.id.idGeneralaNombrePlayer) + " " + text(replay, R.id.idGeneralaDadoSeisesText));
        // The forward arrow switches the shown sheet to Bob.
        replay.findViewById(R.id.idGeneralaButPlayerAdelante).performClick();
        assertEquals("Bob WoW", text(replay, R.id.idGeneralaNombrePlayer) + " " + text(replay, R.id.idGeneralaDadoGeneralaDobleText));
        // A replay is read-only: tapping a box opens no dialog, and Bob's empty sixes still shows
        // -.
        for (int[] box : BOXES) replay.findViewById(box[0]).performClick();
        replay.findViewById(R.id.idGeneralaDadoGeneralaDoble).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("-", text(replay, R.id.idGeneralaDadoSeisesText));
    }
}
