/*
 * Robolectric tests of replay mode on the four score boards. Finished games are written straight
 * into their tables by save, using the column layout the boards' saveGame uses. A board is then
 * opened with the game's id, either from the home list or through Fixtures.replay. The tests read
 * the board's views, step between players, tap the exit dialog's no, share and yes buttons, and
 * delete a game, then use rows to see which table lost it. The type arrays and save, text and DATE
 * are also used by StatsActivityTest.
 */
package com.calsano.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ReplayTest {
    /**
     * Each array holds a table name, then that table's box columns in sheet order, separated by
     * spaces. save reads every sheet in this order, so a sheet needs 13 values for YAHTZEE, 15 for
     * YATZY, 12 for YACHT and 11 for GENERALA.
     */
    static final String[] YAHTZEE = {"t_partidas", "unos doses treses cuatros cincos seises tres_iguales cuatro_iguales small large fullhouse oportunidad yatzy"},
            YATZY = {"t_partidas_yatzy", "unos doses treses cuatros cincos seises un_par dos_pares tres_iguales cuatro_iguales small large fullhouse oportunidad yatzy"},
            YACHT = {"t_partidas_yacht", "unos doses treses cuatros cincos seises cuatro_iguales small large fullhouse oportunidad yatzy"},
            GENERALA = {"t_partidas_generala", "unos doses treses cuatros cincos seises escalera fullhouse poker generala generala_servida"};
    /**
     * Every saved game gets this label, so share texts can be compared with it exactly.
     */
    static final String DATE = "02-03-2024/11:00";

    /** Inserts a finished game as the boards' saveGame writes it: players = ids, each column one value per sheet and a space. */
    static int save(String[] type, int[] ids, int[]... sheets) {
        ContentValues values = new ContentValues();
        String[] columns = ("players " + type[1]).split(" ");
        for (int c = 0; c < columns.length; c++) {
            String text = "";
            // Column 0 takes the ids, and column c takes sheets[p][c - 1] for each player p. For
            // ids {4, 7} with ones of 2 and 3, this writes players "4 7 " and unos "2 3 ", each
            // with its trailing space. A sheet shorter than the column list throws
            // ArrayIndexOutOfBoundsException.
            for (int p = 0; p < ids.length; p++) text += (c == 0 ? ids[p] : sheets[p][c - 1]) + " ";
            values.put(columns[c], text);
        }
        values.put("date", DATE);
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // insert returns the new row id, which the tests pass on as the replay's game id; the
        // value is -1 if the insert fails.
        int id = (int) db.insert(type[0], null, values);
        db.close();
        return id;
    }

    /**
     * Counts the rows of the type's table, opening and closing its own connection as save does.
     */
    static long rows(String[] type) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        long n = DatabaseUtils.queryNumEntries(db, type[0]);
        db.close();
        return n;
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void tap(Dialog d, int id) { d.findViewById(id).performClick(); }

    @Test
    public void replayShowsSavedSheetsStepsThroughThemAndOffersHomeStayOrShare() {
        // Cy's game is saved first, so the three-player game is the later row and is the one the
        // first home row must open.
        int ana = Fixtures.addPlayer("Ana"), bob = Fixtures.addPlayer("Bob"), cy = Fixtures.addPlayer("Cy");
        save(YAHTZEE, new int[]{cy, ana}, new int[13], new int[13]);
        // Ana's upper sum is 2+4+…+12 = 42, below 63, so she gets no bonus. Bob's 63 earns bonus
        // 35, and 20+30+40+25+22 adds 137, for 235. Cy has 21 + chance 20 + Yahtzee 50 = 91.
        int game = save(YAHTZEE, new int[]{ana, bob, cy}, new int[]{2, 4, 6, 8, 10, 12, 0, 0, 0, 0, 0, 0, 0},
                new int[]{3, 6, 9, 12, 15, 18, 20, 0, 30, 40, 25, 22, 0}, new int[]{1, 2, 3, 4, 5, 6, 0, 0, 0, 0, 0, 20, 50});
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.idListPartidas)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Game.class.getName(), intent.getComponent().getClassName());
        assertEquals(game, intent.getIntExtra("partida", 0));

        Game board = Robolectric.buildActivity(Game.class, intent).setup().get();
        assertEquals("Ana", text(board, R.id.idNombrePlayer));
        assertEquals("42", text(board, R.id.idPuntuacionText));
        // In replay the rules button is hidden, and tapping a box opens no dialog.
        assertEquals(View.GONE, board.findViewById(R.id.idButInfo).getVisibility());
        board.findViewById(R.id.idDadoUnos).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        board.findViewById(R.id.idButPlayerAdelante).performClick();
        assertEquals("Bob", text(board, R.id.idNombrePlayer));
        assertEquals("235", text(board, R.id.idPuntuacionText));
        assertEquals("Bonus: 63/63 - 35", text(board, R.id.idTextBonus));
        assertEquals("22", text(board, R.id.idDadoOportunidadText));
        // Two forward steps from Bob pass Cy and wrap to Ana; one back step from Ana wraps to Cy.
        board.findViewById(R.id.idButPlayerAdelante).performClick();
        board.findViewById(R.id.idButPlayerAdelante).performClick();
        assertEquals("Ana", text(board, R.id.idNombrePlayer));
        board.findViewById(R.id.idButPlayerAtras).performClick();
        assertEquals("Cy", text(board, R.id.idNombrePlayer));

        // Each back press opens the exit dialog; no closes it and starts nothing, so it is opened
        // again for the share.
        board.findViewById(R.id.idButtonBack).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        tap(exit, R.id.idRepButNo);
        assertFalse(exit.isShowing());
        assertNull(shadowOf(board).getNextStartedActivity());
        board.findViewById(R.id.idButtonBack).performClick();
        exit = ShadowDialog.getLatestDialog();
        tap(exit, R.id.idWhats);
        Intent share = shadowOf(board).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        // The share ranks players by total, highest first, and adds Yahtzee points only after Cy,
        // the one sheet with a nonzero Yahtzee box.
        assertEquals("*Yahtzee Game* (" + DATE + "): \n1º Bob - 235\n2º Cy - 91 _(Yahtzee Points: 50)_ \n3º Ana - 42\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // yes, on the same dialog that already shared, leaves for the home screen.
        tap(exit, R.id.idRepButSi);
        assertEquals(MainActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteFromReplayAsksThenGoesHomeWithoutIt() {
        // The later game is replayed and deleted; the earlier one, worth 1+2+…+6 = 21, is what the
        // home list must still show.
        int ana = Fixtures.addPlayer("Ana");
        save(YAHTZEE, new int[]{ana}, new int[]{1, 2, 3, 4, 5, 6, 0, 0, 0, 0, 0, 0, 0});
        int gone = save(YAHTZEE, new int[]{ana}, new int[]{5, 10, 15, 20, 25, 30, 0, 0, 0, 0, 0, 0, 0});
        Game board = Robolectric.buildActivity(Game.class, Fixtures.replay(Game.class, gone)).setup().get();
        board.findViewById(R.id.idButBorrar).performClick();
        // no must keep both rows; yes removes only the replayed game and starts the home screen.
        Fixtures.press(Fixtures.NO);
        assertEquals(2, rows(YAHTZEE));
        board.findViewById(R.id.idButBorrar).performClick();
        Fixtures.press(Fixtures.YES);
        assertEquals(1, rows(YAHTZEE));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.idListPartidas)).getAdapter().getItemCount());
        assertEquals("Ana 21", text(main, R.id.idItemGamePlayers));
    }

    @Test
    public void eachBoardReplaysItsTypeAndDeletesFromItsOwnTable() {
        int ana = Fixtures.addPlayer("Ana"), bob = Fixtures.addPlayer("Bob");
        int[] players = {ana, bob};
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("UPDATE t_players SET color = 'Purple' WHERE id = ?", new Object[]{ana}); // no case names it: Red, as a missing one
        db.close();
        // Ana's totals are 148 on Yahtzee (63 + bonus 35 + 50) and 125 on Yatzy (63 + bonus 50 +
        // pair 12). On Yacht she has 113, since 63 earns no bonus, plus 50. On Generala she has 5,
        // because empty boxes count 0 and the served mark is not counted. Bob's only values are
        // chance 20 in Yatzy and chance 30 in Yacht.
        save(YAHTZEE, players, new int[]{3, 6, 9, 12, 15, 18, 0, 0, 0, 0, 0, 0, 50}, new int[13]);
        save(YATZY, players, new int[]{3, 6, 9, 12, 15, 18, 12, 0, 0, 0, 0, 0, 0, 0, 0}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 20, 0});
        save(YACHT, players, new int[]{3, 6, 9, 12, 15, 18, 0, 0, 0, 0, 0, 50}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, 0});
        save(GENERALA, players, new int[]{5, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1}, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        List<Class<? extends Activity>> boards = Arrays.asList(Game.class, GameYatzy.class, GameYacht.class, GameGenerala.class);
        String[][] types = {YAHTZEE, YATZY, YACHT, GENERALA};
        String[] names = {"Yahtzee", "Yatzy", "Yacht", "Generala"}, totals = {"148", "125", "113", "5"}, bobTotals = {"0", "20", "30", "0"};
        // For each board: the view ids of name, total, forward, back, delete and the twos box,
        // read as v[0] to v[5].
        int[][] ids = {{R.id.idNombrePlayer, R.id.idPuntuacionText, R.id.idButPlayerAdelante, R.id.idButtonBack, R.id.idButBorrar, R.id.idDadosDoses},
                {R.id.idYatzyNombrePlayer, R.id.idYatzyPuntuacionText, R.id.idYatzyButPlayerAdelante, R.id.idYatzyButtonBack, R.id.idYatzyButBorrar, R.id.idYatzyDadosDoses},
                {R.id.idYachtNombrePlayer, R.id.idYachtPuntuacionText, R.id.idYachtButPlayerAdelante, R.id.idYachtButtonBack, R.id.idYachtButBorrar, R.id.idYachtDadosDoses},
                {R.id.idGeneralaNombrePlayer, R.id.idGeneralaPuntuacionText, R.id.idGeneralaButPlayerAdelante, R.id.idGeneralaButtonBack, R.id.idGeneralaButBorrar, R.id.idGeneralaDadosDoses}};
        for (int b = 0; b < 4; b++) {
            // Each table holds a single game, which the loop replays as id 1.
            Activity board = Robolectric.buildActivity(boards.get(b), Fixtures.replay(boards.get(b), 1)).setup().get();
            int[] v = ids[b];
            assertEquals("Ana", text(board, v[0]));
            assertEquals(totals[b], text(board, v[1]));
            // Tapping the twos box must open no dialog, so the latest dialog stays the same
            // object.
            Dialog last = ShadowDialog.getLatestDialog();
            board.findViewById(v[5]).performClick();
            assertSame(last, ShadowDialog.getLatestDialog());
            board.findViewById(v[3]).performClick();
            tap(ShadowDialog.getLatestDialog(), R.id.idWhats);
            String share = shadowOf(board).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
            // The share text doubles as the failure message, so a mismatch prints what was
            // actually sent.
            assertEquals(share, true, share.startsWith("*" + names[b] + " Game* (" + DATE + "): \n1º Ana - " + totals[b]));
            board.findViewById(v[2]).performClick();
            assertEquals("Bob", text(board, v[0]));
            assertEquals(bobTotals[b], text(board, v[1]));
            board.findViewById(v[4]).performClick();
            Fixtures.press(Fixtures.YES);
            // After deleting from board b, tables 0 to b are empty and the later tables still hold
            // their game, which shows each board deletes only from its own table.
            for (int t = 0; t < 4; t++) assertEquals(types[t][0], t <= b ? 0 : 1, rows(types[t]));
            assertEquals(MainActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
