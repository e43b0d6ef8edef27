/*
 * Robolectric tests of the statistics screen. Games are stored with ReplayTest.save, then the
 * screen opens for one player through the "jugadorStats" Player extra. assertStats compares nine
 * text views with figures worked out from the saved sheets. The arrows cycle the game type, a list
 * row opens that game's replay on its own board, and the menu renames or deletes the player.
 * Rename and delete start a new activity, whose intent the tests follow.
 */
package com.calsano.yatzy;

import static com.calsano.yatzy.ReplayTest.GENERALA;
import static com.calsano.yatzy.ReplayTest.YACHT;
import static com.calsano.yatzy.ReplayTest.YAHTZEE;
import static com.calsano.yatzy.ReplayTest.YATZY;
import static com.calsano.yatzy.ReplayTest.save;
import static com.calsano.yatzy.ReplayTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import database.PlayerRepository;
import model.Player;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {
    /**
     * The Player comes from PlayerRepository, so the extra carries the stored id and name.
     */
    private static StatsActivity stats(int player) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatsActivity.class)
                .putExtra("jugadorStats", new PlayerRepository(RuntimeEnvironment.getApplication()).getPlayer(player));
        return Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
    }

    // best, worst, average, wins, win rate, then the four category rates
    private static void assertStats(Activity a, String... expected) {
        int[] ids = {R.id.idEditMejor, R.id.idEditPeor, R.id.idEditPrimedio, R.id.idTextWin, R.id.idTextWinRatio,
                R.id.idSmallStats, R.id.idLargeStats, R.id.idFullStats, R.id.idYatzyStats};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(a, ids[i]));
    }

    // The user scrolls the list to the row and taps it.
    private static Intent openRow(StatsActivity a, int row) {
        // scrollToPosition plus a looper idle lay out and bind the row;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        RecyclerView list = a.findViewById(R.id.idRecyclerStats);
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String rename(StatsActivity a, String name) {
        // The name field is the first child of the alert's custom container. Pressing yes submits
        // it, and the outcome is read from the latest toast.
        shadowOf(a).clickMenuItem(R.id.stats_rename_player);
        ((EditText) ((ViewGroup) Fixtures.latestAlert().findViewById(R.id.custom)).getChildAt(0)).setText(name);
        Fixtures.press(Fixtures.YES);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void statsButtonShowsYahtzeeStatsAndRowsOpenTheirReplays() {
        int ana = Fixtures.addPlayer("Ana"), bob = Fixtures.addPlayer("Bob"), cy = Fixtures.addPlayer("Cy");
        // Ana scores 63 + 35 + small 30 + Yahtzee 50 = 178 against Bob's 21. In the tie game both
        // have large 40, and Bob, listed first, wins. In the last game Ana has 1 + large 40 + full
        // 25 = 66, with her empty Yahtzee at 0, beating Cy's 6 + 30 = 36. The Bob and Cy game is
        // not hers.
        save(YAHTZEE, new int[]{ana, bob}, new int[]{3, 6, 9, 12, 15, 18, 0, 0, 30, 0, 0, 0, 50}, new int[]{1, 2, 3, 4, 5, 6, 0, 0, 0, 0, 0, 0, 0});
        save(YAHTZEE, new int[]{bob, cy}, new int[13], new int[13]);
        int tie = save(YAHTZEE, new int[]{bob, ana}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 0, 0, 0}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 0, 0, 0});
        save(YAHTZEE, new int[]{ana, cy}, new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 40, 25, 0, -1}, new int[]{6, 0, 0, 0, 0, 0, 30, 0, 0, 0, 0, 0, 0});
        // The players list's first row is Ana, the first player added.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.idListPlayers)).getChildAt(0).findViewById(R.id.idItemPlayerStats).performClick();
        StatsActivity a = Robolectric.buildActivity(StatsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Ana", a.getSupportActionBar().getTitle());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), a.getSupportParentActivityIntent().getComponent().getClassName());
        assertEquals("Yahtzee", text(a, R.id.idStatsTextType));
        // The average of 284 / 3 truncates to 94, and 2 wins of 3 give 66%. Each category rate
        // counts Ana's games with that box above 0: small 1, large 2, full 1 and Yahtzee 1, each
        // out of 3.
        assertStats(a, "178", "40", "94", "Wins: 2/3", "Win Rate: 66%", "Small: 33%", "Large: 66%", "Full: 33%", "Yatzy: 33%");
        // Row 1 is Ana's second game in save order, the tie, and the intent marks it as a replay.
        Intent replay = openRow(a, 1);
        assertEquals(Game.class.getName(), replay.getComponent().getClassName());
        assertEquals(tie, replay.getIntExtra("partida", 0));
        assertEquals(true, replay.getBooleanExtra("esRepeticion", false));
    }

    @Test
    public void arrowsChangeTheTypeAndEachTypeKeepsItsRule() {
        int ana = Fixtures.addPlayer("Ana"), bob = Fixtures.addPlayer("Bob");
        save(YAHTZEE, new int[]{bob}, new int[13]);
        save(YATZY, new int[]{ana}, new int[]{3, 6, 9, 12, 15, 18, 12, 0, 0, 0, 15, 0, 0, 0, 0});
        save(YACHT, new int[]{ana, bob}, new int[]{3, 6, 9, 12, 15, 18, 0, 0, 0, 0, 0, 50}, new int[12]);
        save(GENERALA, new int[]{bob}, new int[11]);
        // Ana makes 5 + 20 + 30 + 45 + 60 = 160 against Bob's 2, but Bob's served generala wins,
        // so she has 0/1. Of the four rates only full counts here; the straight and generala boxes
        // raise neither small, large nor Yahtzee.
        int generala = save(GENERALA, new int[]{ana, bob}, new int[]{5, 0, 0, 0, 0, 0, 20, 30, 45, 60, -1}, new int[]{2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1});
        StatsActivity a = stats(ana);
        // Ana has no Yahtzee game, so every figure is 0 and the 0/0 win count shows as 0%.
        assertStats(a, "0", "0", "0", "Wins: 0/0", "Win Rate: 0%", "Small: 0%", "Large: 0%", "Full: 0%", "Yatzy: 0%");
        // The back arrow from Yahtzee wraps to Generala, and next from Generala wraps to Yahtzee.
        a.findViewById(R.id.idButStatsBack).performClick();
        assertEquals("Generala", text(a, R.id.idStatsTextType));
        assertStats(a, "160", "160", "160", "Wins: 0/1", "Win Rate: 0%", "Small: 0%", "Large: 0%", "Full: 100%", "Yatzy: 0%");
        Intent replay = openRow(a, 0);
        assertEquals(GameGenerala.class.getName(), replay.getComponent().getClassName());
        assertEquals(generala, replay.getIntExtra("partida", 0));
        a.findViewById(R.id.idButStatsNext).performClick();
        assertEquals("Yahtzee", text(a, R.id.idStatsTextType));
        a.findViewById(R.id.idButStatsNext).performClick();
        assertEquals("Yatzy", text(a, R.id.idStatsTextType));
        // Yatzy gives 63 + bonus 50 + pair 12 + small 15 = 140. Yacht gives 63 with no bonus + 50
        // = 113, beating Bob's 0.
        assertStats(a, "140", "140", "140", "Wins: 1/1", "Win Rate: 100%", "Small: 100%", "Large: 0%", "Full: 0%", "Yatzy: 0%");
        a.findViewById(R.id.idButStatsNext).performClick();
        assertEquals("Yacht", text(a, R.id.idStatsTextType));
        assertStats(a, "113", "113", "113", "Wins: 1/1", "Win Rate: 100%", "Small: 0%", "Large: 0%", "Full: 0%", "Yatzy: 100%");
        assertEquals(GameYacht.class.getName(), openRow(a, 0).getComponent().getClassName());
    }

    @Test
    public void renameKeepsTheNameRulesAndReopensStats() {
        int ana = Fixtures.addPlayer("Ana");
        Fixtures.addPlayer("Bob");
        StatsActivity a = stats(ana);
        // Names under 3 or over 15 characters are refused, as is an existing name in any letter
        // case. "Annabel Lee Ross" has 16 characters, while "Annabel Lee Ros" with 15 and "Ann"
        // with 3 pass. A refused rename leaves the stored name as it was.
        assertEquals(a.getString(R.string.nombre_demasiado_corto), rename(a, "ab"));
        assertEquals(a.getString(R.string.nombre_demasiado_largo), rename(a, "Annabel Lee Ross"));
        assertEquals(a.getString(R.string.ese_jugador_ya_existe), rename(a, "BOB"));
        assertEquals("Ana", new PlayerRepository(a).getPlayer(ana).name);
        assertEquals("Player Annabel Lee Ros renamed!", rename(a, "Annabel Lee Ros"));
        // A successful rename starts StatsActivity again with the renamed Player, and that new
        // screen can rename once more.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("Annabel Lee Ros", ((Player) next.getSerializableExtra("jugadorStats")).name);
        StatsActivity renamed = Robolectric.buildActivity(StatsActivity.class, next).setup().get();
        assertEquals("Annabel Lee Ros", renamed.getSupportActionBar().getTitle());
        assertEquals("Player Ann renamed!", rename(renamed, "Ann"));
        assertEquals("Ann", new PlayerRepository(a).getPlayer(ana).name);
    }

    @Test
    public void deletedPlayerGoesHomeAndKeepsItsNameOnOldGames() {
        int ana = Fixtures.addPlayer("Ana"), bob = Fixtures.addPlayer("Bob");
        // Bob's sheet sums 1 to 6 for 21, and Ana's empty sheet gives 0.
        int game = save(YAHTZEE, new int[]{ana, bob}, new int[13], new int[]{1, 2, 3, 4, 5, 6, 0, 0, 0, 0, 0, 0, 0});
        StatsActivity a = stats(bob);
        shadowOf(a).clickMenuItem(R.id.stats_delete_player);
        Fixtures.press(Fixtures.YES);
        PlayerRepository players = new PlayerRepository(a);
        // One active player remains, while the old game still lists Bob by name and its replay
        // still shows him.
        assertEquals(1, players.getPlayers().size());
        assertEquals("Bob", players.getDeletedPlayer(bob).name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.idListPlayers)).getAdapter().getItemCount());
        assertEquals("Ana 0\nBob 21", text(main, R.id.idItemGamePlayers));
        Game board = Robolectric.buildActivity(Game.class, Fixtures.replay(Game.class, game)).setup().get();
        board.findViewById(R.id.idButPlayerAdelante).performClick();
        assertEquals("Bob", text(board, R.id.idNombrePlayer));
    }
}
