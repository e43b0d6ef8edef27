/*
 * Drives the two-player Yacht board (GameYacht) under Robolectric by tapping a die and picking an
 * item in the points alert. It checks the box, the score, the tint, the floating score and the
 * delayed turn change. A second game is played to the end with fixed choices; then the finish
 * dialog, the single saved row in t_partidas_yacht and a read-only replay of that row are checked.
 */
package com.calsano.yatzy;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class YachtBoardTest {
    /** The 12 boxes: die, and the item the second player chooses (the first chooses item 0). */
    static final int[][] BOXES = {{R.id.idYachtDadoUnos, 5}, {R.id.idYachtDadosDoses, 5}, {R.id.idYachtDadosTreses, 5},
            {R.id.idYachtDadoCuatros, 5}, {R.id.idYachtDadoCincos, 5}, {R.id.idYachtDadoSeises, 5},
            {R.id.idYachtDadoCuatroIguales, 6}, {R.id.idYachtDadoSmall, 1}, {R.id.idYachtDadoLarge, 1},
            {R.id.idYachtDadoFull, 1}, {R.id.idYachtDadoOportunidad, 0}, {R.id.idYachtDadoYatzy, 1}};

    /**
     * Expects a Dialog or a GameYacht holding a TextView with this id; any other object or view
     * fails a cast, and a missing view fails with a NullPointerException.
     */
    static String text(Object in, int id) {
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((GameYacht) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The shown dialogs that hold view {@code id}. */
    static Dialog[] shown(int id) {
        // ShadowDialog keeps every dialog shown during the test, closed ones too, so this counts
        // dialogs opened so far rather than those still on screen.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).toArray(Dialog[]::new);
    }

    /**
     * Reads through a new helper on the application and closes both the cursor and the database
     * before returning.
     */
    static String[] row(String sql) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        // moveToFirst runs only when there is exactly one row; with zero or several rows the array
        // is empty, so row[0] below throws and a missing or duplicated save fails the test.
        String[] row = new String[c.getCount() == 1 && c.moveToFirst() ? c.getColumnCount() : 0];
        for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
        c.close();
        db.close();
        return row;
    }

    /**
     * After Ana takes 3 in ones, the board keeps her sheet for exactly 750 ms, then shows Bob's
     * empty, untinted sheet; the floating text is hidden two seconds later.
     */
    @Test
    public void tapChoosePointsTintAndPassTurn() {
        GameYacht game = Robolectric.buildActivity(GameYacht.class,
                Fixtures.newGame(GameYacht.class, Fixtures.addPlayer("Ana"), Fixtures.addPlayer("Bob"))).setup().get();
        ImageView ones = game.findViewById(R.id.idYachtDadoUnos);
        assertEquals("Ana", text(game, R.id.idYachtNombrePlayer));
        assertEquals("-", text(game, R.id.idYachtDadoUnosText));
        assertNull(ones.getColorFilter());
        ones.performClick();
        Fixtures.latestAlert().getListView().performItemClick(null, 3, 3);
        assertEquals(View.VISIBLE, game.findViewById(R.id.idAnimText3).getVisibility());
        assertEquals("3", text(game, R.id.idAnimText3));
        assertEquals("3", text(game, R.id.idYachtDadoUnosText));
        assertEquals("3", text(game, R.id.idYachtPuntuacionText));
        assertEquals(new PorterDuffColorFilter(game.getColor(R.color.Red), PorterDuff.Mode.LIGHTEN), ones.getColorFilter());
        // 749 ms and then 1 ms more pin the turn change to 750 ms: one millisecond early, the
        // board still shows Ana.
        ShadowLooper.idleMainLooper(749, TimeUnit.MILLISECONDS);
        assertEquals("Ana", text(game, R.id.idYachtNombrePlayer));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("Bob", text(game, R.id.idYachtNombrePlayer));
        assertEquals("-", text(game, R.id.idYachtDadoUnosText));
        assertNull(ones.getColorFilter());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.idAnimText3).getVisibility());
    }

    @Test
    public void fullGameTotalsWithoutBonusFinishesAndSavesOnceReplayIsReadOnly() {
        GameYacht game = Robolectric.buildActivity(GameYacht.class,
                Fixtures.newGame(GameYacht.class, Fixtures.addPlayer("Ana"), Fixtures.addPlayer("Bob"))).setup().get();
        // Turns alternate, so step s fills box s / 2. Ana takes item 0 on even steps and Bob the
        // item from BOXES on odd ones; for example, s = 13 is Bob on four of a kind with item 6.
        for (int s = 0; s < 2 * BOXES.length; s++) {
            assertEquals(0, shown(R.id.idFinalName2).length);
            game.findViewById(BOXES[s / 2][0]).performClick();
            Fixtures.choose(s % 2 * BOXES[s / 2][1]);
        }
        // Bob: upper 105 (>= 63), 24 + 30 + 30 + 7 + 5 + 50 and no bonus; Ana only the lowest chance, 5.
        Dialog finish = shown(R.id.idFinalName2)[0];
        assertEquals("Bob 251 Ana 5", text(finish, R.id.idFinalName1) + " " + text(finish, R.id.idFinalPunt1) + " "
                + text(finish, R.id.idFinalName2) + " " + text(finish, R.id.idFinalPunt2));
        assertEquals("5", text(game, R.id.idYachtPuntuacionText));
        // Another box after the end: no second finish dialog, no second row.
        game.findViewById(R.id.idYachtDadoUnos).performClick();
        Fixtures.choose(1);
        assertEquals(1, shown(R.id.idFinalName2).length);
        String[] row = row("SELECT id, players, unos, seises, oportunidad, total FROM t_partidas_yacht");
        // Each column holds one space-ended value per player, Ana first: ones 0 and 5, sixes 0 and
        // 30, chance 5 and 5, totals 5 and 251. The id is compared with itself.
        assertArrayEquals(new String[] {row[0], "1 2 ", "0 5 ", "0 30 ", "5 5 ", "5 251 "}, row);

        GameYacht replay = Robolectric.buildActivity(GameYacht.class,
                Fixtures.replay(GameYacht.class, Integer.parseInt(row[0]))).setup().get();
        // The latest dialog is noted first, so any alert a tap on the replay opened would replace
        // it.
        Dialog last = ShadowDialog.getLatestDialog();
        replay.findViewById(R.id.idYachtButPlayerAdelante).performClick();
        assertEquals("Bob 251 30", text(replay, R.id.idYachtNombrePlayer) + " "
                + text(replay, R.id.idYachtPuntuacionText) + " " + text(replay, R.id.idYachtDadoSeisesText));
        // Every box on Bob's replayed sheet must open no alert and leave sixes at 30.
        for (int[] box : BOXES) replay.findViewById(box[0]).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("30", text(replay, R.id.idYachtDadoSeisesText));
    }
}
