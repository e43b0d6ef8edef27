/*
 * Drives MainActivity under Robolectric with real database rows: players come in through
 * Fixtures.addPlayer or the New player dialog, and finished games through addGame. Each check taps
 * a view and idles the main looper. It then reads the screen text, the latest dialog or toast, or
 * the next started intent, so the assertions see the state after all posted work has run. Expected
 * strings are the English texts, except in the language test.
 */
package com.calsano.yatzy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import database.DatabaseHelper;
import model.Player;

/** A tall screen, so that every row of both lists is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    private static MainActivity main(Intent intent) {
        // setup() brings the activity to resumed, and the extra idle lets the work it posted
        // finish before the lists are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * A null intent stands for a plain launch.
     */
    private static MainActivity main() { return main(null); }

    /** Inserts a finished game of these players, every box 0, as the boards' saveGame writes it. */
    private static int addGame(String table, int... ids) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Queried only for its column names, so the same code fills any of the four game tables.
        Cursor cursor = db.query(table, null, null, null, null, null, null);
        String players = "", zeros = "";
        // This uses the same token format as saved games: ids 1 and 2 give "1 2 " and "0 0 ".
        for (int id : ids) { players += id + " "; zeros += "0 "; }
        ContentValues values = new ContentValues();
        // total and date also get the zeros string, and date is overwritten below.
        for (String column : cursor.getColumnNames()) if (!column.equals("id")) values.put(column, zeros);
        cursor.close();
        values.put("players", players);
        values.put("date", table + " game");
        // The new row id is returned so tests can match it against the replay intent.
        int id = (int) db.insert(table, null, values);
        db.close();
        return id;
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * getChildAt counts only laid-out rows, so index i is list row i only while every row is on
     * screen, which the tall screen ensures.
     */
    private static void tapRow(RecyclerView list, int i) { tap(list.getChildAt(i)); }

    private static String text(MainActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth-first and returns the first view of the given type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps New, types the name and taps Create; returns the toast. */
    private static String create(MainActivity a, String name) {
        tap(a.newButton);
        AlertDialog dialog = Fixtures.latestAlert();
        // The name field is found by its type in the dialog's view tree.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        Fixtures.press(Fixtures.YES);
        // Every outcome, whether a refusal or a creation, ends in a toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps select and unselect rows, in tap order; none selected shows the prompt. */
    @Test
    public void tapsSelectPlayersInTapOrder() {
        // Ana becomes row 0 and Bob row 1, in insert order.
        Fixtures.addPlayer("Ana");
        Fixtures.addPlayer("Bob");
        MainActivity a = main();
        assertEquals("Add or select players", text(a, R.id.idPlayersSel));
        assertEquals("Bob", rowText(a.playersList, 1, R.id.idItemPlayerName));
        tapRow(a.playersList, 1);
        tapRow(a.playersList, 0);
        // Selection keeps tap order, not list order: Bob was tapped first.
        assertEquals("[Bob] [Ana] ", text(a, R.id.idPlayersSel));
        // A selected row's background is fully opaque at 255, and an unselected one is 0.
        assertEquals(255, a.playersList.getChildAt(1).getBackground().getAlpha());
        tapRow(a.playersList, 1);
        assertEquals("[Ana] ", text(a, R.id.idPlayersSel));
        assertEquals(0, a.playersList.getChildAt(1).getBackground().getAlpha());
        tapRow(a.playersList, 0);
        assertEquals("Add or select players", text(a, R.id.idPlayersSel));
    }

    /** New player and its name rules: 3..15 characters, no existing name in any case, a toast for each refusal. */
    @Test
    public void newPlayerNameRules() {
        Fixtures.addPlayer("Ana");
        MainActivity a = main();
        // "Al" has 2 characters, below the minimum of 3, and the next name has 16, above the
        // maximum of 15.
        assertEquals("Name too short", create(a, "Al"));
        assertEquals("Name too long", create(a, "Abcdefghijklmnop"));
        // The duplicate check ignores case, so aNA matches Ana.
        assertEquals("That player already exists", create(a, "aNA"));
        assertEquals("Player Bob created!", create(a, "Bob"));
        assertEquals("That player already exists", create(a, "BOB"));
        // A name of exactly 15 characters is accepted.
        assertEquals("Player Abcdefghijklmno created!", create(a, "Abcdefghijklmno"));
        assertEquals(3, a.playersList.getAdapter().getItemCount());
        // New players join the list after the existing ones.
        assertEquals("Bob", rowText(a.playersList, 1, R.id.idItemPlayerName));
        assertEquals("Abcdefghijklmno", rowText(a.playersList, 2, R.id.idItemPlayerName));
    }

    /** No players -> nothing opens; none selected -> toast; else each type opens its board, also past two finished games. */
    @Test
    public void startOpensTheChosenBoard() {
        MainActivity a = main();
        // With no players at all, Start does nothing visible.
        tap(a.startButton);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        create(a, "Ana");
        create(a, "Bob");
        tap(a.startButton);
        assertEquals("Select at least one player", ShadowToast.getTextOfLatestToast());
        // No dialog is left showing, so no type chooser opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapRow(a.playersList, 1);
        // Bob is tapped first, so he comes first in the intent's player list.
        tapRow(a.playersList, 0);
        int[] types = {R.id.idType1, R.id.idType2, R.id.idType3, R.id.idType4};
        Class<?>[] boards = {Game.class, GameYatzy.class, GameYacht.class, GameGenerala.class};
        for (int round = 0; round < 2; round++) {
            // The second round repeats the checks with finished games stored for players 1 and 2.
            if (round == 1) { addGame("t_partidas", 1); addGame("t_partidas_yacht", 2); }
            for (int t = 0; t < 4; t++) {
                tap(a.startButton);
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                // Choosing a type closes the chooser and starts that board as a new game.
                tap(dialog.findViewById(types[t]));
                assertFalse(dialog.isShowing());
                Intent intent = shadowOf(a).getNextStartedActivity();
                assertEquals(boards[t].getName(), intent.getComponent().getClassName());
                assertFalse(intent.getBooleanExtra("esRepeticion", true));
                ArrayList<Player> players = (ArrayList<Player>) intent.getSerializableExtra("jugadoresJuego");
                assertEquals("Bob", players.get(0).name);
                assertEquals("Ana", players.get(1).name);
            }
        }
        tap(a.startButton);
        // The chooser's Back button closes it without starting anything.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.idTypeButBack));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The type with most games first (tie -> highest index, none -> Yahtzee), arrows wrap, a row opens its replay. */
    @Test
    public void finishedGamesListAndArrows() {
        int ana = Fixtures.addPlayer("Ana");
        // With no finished games, the list starts on Yahtzee.
        assertEquals("Yahtzee completed:", text(main(), R.id.idTextPartidasAcabadas));
        // The counts are Yahtzee 1, Yatzy 2, Yacht 2 and Generala 1. newest holds each type's last
        // inserted id, so the Yatzy and Yacht entries are set after their second insert.
        int[] newest = {addGame("t_partidas", ana), 0, 0, addGame("t_partidas_generala", ana)};
        addGame("t_partidas_yatzy", ana);
        newest[1] = addGame("t_partidas_yatzy", ana);
        addGame("t_partidas_yacht", ana);
        newest[2] = addGame("t_partidas_yacht", ana);
        MainActivity a = main();
        // Yatzy and Yacht tie on two games, and the higher index, Yacht, wins.
        assertEquals("Yacht completed:", text(a, R.id.idTextPartidasAcabadas));
        assertEquals(2, a.gamesList.getAdapter().getItemCount());
        // A row shows the player's name and a number, here Ana with 0 from her all-zero sheet.
        assertEquals("Ana 0", rowText(a.gamesList, 0, R.id.idItemGamePlayers));
        String[] names = {"Yahtzee", "Yatzy", "Yacht", "Generala"};
        Class<?>[] boards = {Game.class, GameYatzy.class, GameYacht.class, GameGenerala.class};
        // t starts on Yacht, and Next wraps after Generala: 2, 3, 0, 1, 2, then 3 after the fifth
        // tap.
        for (int step = 0, t = 2; step < 5; step++, t = (t + 1) % 4) {
            assertEquals(names[t] + " completed:", text(a, R.id.idTextPartidasAcabadas));
            // Row 0 opens the newest game of the shown type as a replay of that id.
            tapRow(a.gamesList, 0);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(boards[t].getName(), intent.getComponent().getClassName());
            assertEquals(newest[t], intent.getIntExtra("partida", -1));
            assertTrue(intent.getBooleanExtra("esRepeticion", false));
            tap(a.nextButton);
        }
        // back from Generala (3): 2, 1, 0, then 0 wraps to 3
        for (int t : new int[]{2, 1, 0, 3}) {
            tap(a.backButton);
            assertEquals(names[t] + " completed:", text(a, R.id.idTextPartidasAcabadas));
        }
    }

    /** Each flag switches the language, reopens the main screen and keeps the choice; Back only closes. */
    @Test
    public void flagsSwitchAndKeepTheLanguage() {
        MainActivity a = main();
        // Back closes the options without starting anything or changing the language.
        tap(a.optionsButton);
        Dialog options = ShadowDialog.getLatestDialog();
        tap(options.findViewById(R.id.idOptionsButBack));
        assertFalse(options.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Yahtzee completed:", text(a, R.id.idTextPartidasAcabadas));
        int[] flags = {R.id.idFlagEsp, R.id.idFlagFra, R.id.idFlagFinland, R.id.idFlagHoland, R.id.idFlagSuecia, R.id.idFlagIng};
        String[] codes = {"es", "fr", "fi", "nl", "sv", "en"};
        String[] words = {"completados", "terminés", "pelatut", "voltooid", "avslutade", "completed"};
        for (int i = 0; i < flags.length; i++) {
            tap(a.optionsButton);
            options = ShadowDialog.getLatestDialog();
            tap(options.findViewById(flags[i]));
            assertFalse(options.isShowing());
            // The chosen code is stored under Lang in CommonPrefs.
            assertEquals(codes[i], a.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Lang", ""));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // Each flag restarts MainActivity, and the test opens the new instance from that
            // intent.
            a = main(intent);
            assertEquals("Yahtzee " + words[i] + ":", text(a, R.id.idTextPartidasAcabadas));
            // A plain launch with no intent is also Spanish, which shows the choice was kept and
            // not just passed along.
            if (i == 0) assertEquals("Yahtzee completados:", text(main(), R.id.idTextPartidasAcabadas));
        }
    }

    /** Tapping the title shows the credits; Back closes them. */
    @Test
    public void titleShowsCredits() {
        MainActivity a = main();
        // The title text is tappable and opens an AlertDialog.
        tap(a.titleText);
        AlertDialog credits = Fixtures.latestAlert();
        assertTrue(credits.isShowing());
        // Checks only that the message mentions Version, not its number.
        assertTrue(((TextView) credits.findViewById(android.R.id.message)).getText().toString().contains("Version"));
        // The positive button is the Back button that closes the credits.
        Fixtures.press(Fixtures.YES);
        assertFalse(credits.isShowing());
    }
}
