/*
 * Checks that each board's saveGame writes its sheets so GameDao reads them back into the same
 * boxes, and that PlayerRepository keeps active and deleted players apart. The first test fills
 * each board's sheet list by reflection from the BOXES field names, saves twice and loads that
 * type's games. It then compares every int field of PlayerScore, so a box the type does not store
 * must come back empty. The second test deletes a player through the statistics menu and checks
 * both player lists before and after.
 */
package com.calsano.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import database.GameDao;
import database.PlayerRepository;
import model.GameRecord;
import model.Player;
import model.PlayerScore;

/** Sheets saved by each board come back from its table; players come back from theirs. */
@RunWith(RobolectricTestRunner.class)
public class SheetStorageTest {

    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] BOARDS = new Class[]{Game.class, GameYatzy.class, GameYacht.class, GameGenerala.class};
    /**
     * PlayerScore field names in each board's column order, indexed by game type from 0 Yahtzee to
     * 3 Generala. getField needs these to match public fields exactly.
     */
    private static final String UPPER = "ones twos threes fours fives sixes ";
    private static final String[] BOXES = {
            UPPER + "threeOfAKind fourOfAKind smallStraight largeStraight fullHouse chance yatzy",
            UPPER + "pair twoPairs threeOfAKind fourOfAKind smallStraight largeStraight fullHouse chance yatzy",
            UPPER + "fourOfAKind smallStraight largeStraight fullHouse chance yatzy",
            UPPER + "straight fullHouse poker generala doubleGenerala"};

    /** Box k of sheet p in save r: empty (-1), 0 or a value of its own, so a swapped column shows. */
    private static int box(int p, int k, int r) {
        // (k + p + r) % 3 cycles the three kinds along a sheet and shifts them between sheets and
        // saves. For p = 1, k = 3, r = 1 the kind is 2 and the value is 100 + 10 + 4 = 114; for p
        // = 0, k = 0, r = 0 it is -1.
        int kind = (k + p + r) % 3;
        return kind == 0 ? -1 : kind == 1 ? 0 : 100 * r + 10 * p + k + 1;
    }

    @Test
    public void eachBoardsSavedSheetsLoadBackFromItsTable() throws Exception {
        int ann = Fixtures.addPlayer("Ann"), bob = Fixtures.addPlayer("Bob");
        // Bob goes first although Ann was added first, so the loaded order must follow the game
        // and not player ids.
        int[] ids = {bob, ann};
        GameDao dao = new GameDao(RuntimeEnvironment.getApplication());
        for (int t = 0; t < 4; t++) {
            Activity board = Robolectric.buildActivity(BOARDS[t], Fixtures.newGame(BOARDS[t], bob, ann)).setup().get();
            // Each board keeps its sheet list in its own field, chosen by t; saveGame reads these
            // sheets after they are filled.
            ArrayList<PlayerScore> sheets = t == 0 ? ((Game) board).scores : t == 1 ? ((GameYatzy) board).scoreSheets
                    : t == 2 ? ((GameYacht) board).scores : ((GameGenerala) board).scores;
            List<String> boxes = Arrays.asList(BOXES[t].split(" "));
            for (int r = 0; r < 2; r++) {
                for (int p = 0; p < 2; p++) {
                    for (int k = 0; k < boxes.size(); k++) PlayerScore.class.getField(boxes.get(k)).setInt(sheets.get(p), box(p, k, r));
                }
                // Each type is saved twice with values that differ by r, so two rows exist and
                // mixing them up shows.
                if (t == 0) ((Game) board).saveGame();
                else if (t == 1) ((GameYatzy) board).saveGame();
                else if (t == 2) ((GameYacht) board).saveGame();
                else ((GameGenerala) board).saveGame();
            }
            ArrayList<GameRecord> games = t == 0 ? dao.getYahtzeeGames() : t == 1 ? dao.getYatzyGames()
                    : t == 2 ? dao.getYachtGames() : dao.getGeneralaGames();
            assertEquals(2, games.size());
            // games.get(r) must be save r, which holds only if rows come back in ascending id.
            assertTrue("ascending id", games.get(0).id < games.get(1).id);
            for (int r = 0; r < 2; r++) {
                GameRecord game = games.get(r);
                assertTrue(game.label, game.label.matches("\\d\\d-\\d\\d-\\d{4}/\\d\\d:\\d\\d"));
                assertEquals(2, game.results.size());
                for (int p = 0; p < 2; p++) {
                    PlayerScore sheet = game.results.get(p);
                    assertEquals(ids[p], sheet.playerId);
                    // The loaded name is the id as text, not the player's name.
                    assertEquals(String.valueOf(ids[p]), sheet.name);
                    assertEquals(t, sheet.gameType);
                    for (Field f : PlayerScore.class.getFields()) {
                        int k = boxes.indexOf(f.getName());
                        // playerId and gameType are not boxes, so they are skipped. Any other int
                        // field outside this type's list must read -1, such as threeOfAKind for
                        // Yacht.
                        if (f.getType() == int.class && !f.getName().matches("playerId|gameType")) {
                            assertEquals("type " + t + " save " + r + " sheet " + p + " " + f.getName(),
                                    k < 0 ? -1 : box(p, k, r), f.getInt(sheet));
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins id, name and a space for each player, so order and both fields are checked in one
     * string.
     */
    private static String names(ArrayList<Player> players) {
        StringBuilder text = new StringBuilder();
        for (Player player : players) text.append(player.id).append(player.name).append(' ');
        return text.toString();
    }

    @Test
    public void playersInIdOrderMissingIdsGiveEmptyPlayerDeletedPlayersKeepTheirNames() {
        int ann = Fixtures.addPlayer("Ann"), bob = Fixtures.addPlayer("Bob"), cid = Fixtures.addPlayer("Cid");
        PlayerRepository players = new PlayerRepository(RuntimeEnvironment.getApplication());
        assertEquals(ann + "Ann " + bob + "Bob " + cid + "Cid ", names(players.getPlayers()));
        // An unknown id still returns a Player whose name is null, and getDeletedPlayer does the
        // same for a player who is not deleted.
        assertNull(players.getPlayer(cid + 1).name);
        assertNull(players.getDeletedPlayer(bob).name);
        assertEquals("", names(players.getDeletedPlayers()));

        // Delete Bob from his statistics screen's menu.
        Activity stats = Robolectric.buildActivity(StatsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StatsActivity.class).putExtra("jugadorStats", players.getPlayer(bob))).setup().get();
        // Deleting from the statistics menu and confirming with yes moves Bob from the active list
        // to the deleted list, keeping his name.
        shadowOf(stats).clickMenuItem(R.id.stats_delete_player);
        Fixtures.press(Fixtures.YES);

        assertEquals(ann + "Ann " + cid + "Cid ", names(players.getPlayers()));
        assertEquals(bob + "Bob ", names(players.getDeletedPlayers()));
        assertEquals("Bob", players.getDeletedPlayer(bob).name);
        assertNull(players.getPlayer(bob).name);
        assertNull(players.getDeletedPlayer(ann).name);
    }
}
