/*
 * Drives the Yahtzee board (Game) under Robolectric through its public view fields. A die tap
 * opens a points alert, and the chosen item fills the current player's box and sets the tint and
 * the floating score. The tests cover one player to the finish dialog and its buttons, and two
 * players where one point below 63 loses the bonus. They also cover leaving with and without a
 * full sheet, and an activity recreate. YatzyBoardTest reuses the static helpers here.
 */
package com.calsano.yatzy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import database.DatabaseHelper;

/** Playing, leaving and recreating the Yahtzee board (Game). */
@RunWith(RobolectricTestRunner.class)
public class YahtzeeBoardTest {
    // Items chosen per die: upper boxes 3,6,..,18 (63, bonus), lower 5 5 30 40 25 6 and the 0 of Yahtzee.
    static final int[] ITEMS = {3, 3, 3, 3, 3, 3, 1, 1, 1, 1, 1, 1, 0};

    /**
     * Sheet order with the upper boxes first; the index matches ITEMS, and the yahtzee die is
     * last, at index 12.
     */
    static View[] dice(Game g) {
        return new View[]{g.onesDie, g.twosDie, g.threesDie, g.foursDie, g.fivesDie, g.sixesDie, g.threeOfAKindDie,
                g.fourOfAKindDie, g.smallStraightDie, g.largeStraightDie, g.fullHouseDie, g.chanceDie, g.yahtzeeDie};
    }

    /**
     * setup() takes the activity through create, start and resume, so views and listeners are
     * ready.
     */
    static Game start(int... ids) {
        return Robolectric.buildActivity(Game.class, Fixtures.newGame(Game.class, ids)).setup().get();
    }

    /** Taps a points item without letting time pass. */
    static void tap(int item) {
        // The position and the id are both the item index.
        Fixtures.latestAlert().getListView().performItemClick(null, item, item);
        // Runs only tasks already due and moves no clock, so the delayed turn change and the
        // finish dialog stay pending until a test idles for a set time.
        ShadowLooper.idleMainLooper();
    }

    static long rows(String table) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        long n = DatabaseUtils.queryNumEntries(db, table);
        db.close();
        return n;
    }

    static int finishDialogs() {
        int n = 0;
        // ShadowDialog keeps dismissed dialogs in its shown list, so a finish dialog closed with
        // Scores still counts; a result of 1 means no second one opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.idFinishWhats) != null) n++;
        return n;
    }

    /** The finish dialog of a one-player game: share (or its toast), Scores closes it once for good, Back goes home. */
    static void finishDialogButtons(Activity g, Dialog d, View next, View previous, String title, String total, String table) {
        // The first share starts ACTION_SEND aimed at the WhatsApp package; its text opens with
        // the game title and ends with the ranking line, for example "1º Ana - 209".
        d.findViewById(R.id.idFinishWhats).performClick();
        Intent share = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("*" + title + " Game* ("));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("1º Ana - " + total + "\n"));
        // With checkActivities(true), startActivity throws when nothing resolves the intent, as no
        // WhatsApp is installed here, so the second share must end in the toast.
        shadowOf(g.getApplication()).checkActivities(true);
        d.findViewById(R.id.idFinishWhats).performClick();
        assertEquals("WhatsApp not found", ShadowToast.getTextOfLatestToast());

        // Scores only hides the dialog; switching sheets afterwards must not reopen it or save a
        // second row.
        d.findViewById(R.id.idFinalButScores).performClick();
        assertFalse(d.isShowing());
        next.performClick();
        previous.performClick();
        assertEquals(1, finishDialogs());
        assertEquals(1, rows(table));
        d.findViewById(R.id.idFinalButBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The first box goes through tap, so the floating 3 and the red LIGHTEN tint are seen before
     * any time passes; two seconds later the text is hidden.
     */
    @Test
    public void onePlayerPlaysToTheFinishDialog() {
        Game g = start(Fixtures.addPlayer("Ana"));
        View[] dice = dice(g);
        assertNull(g.onesDie.getColorFilter());
        dice[0].performClick();
        tap(3);
        assertEquals(View.VISIBLE, g.animText.getVisibility());
        assertEquals("3", g.animText.getText().toString());
        assertEquals("3", g.onesText.getText().toString());
        assertEquals(new PorterDuffColorFilter(g.getResources().getColor(R.color.Red), PorterDuff.Mode.LIGHTEN),
                g.onesDie.getColorFilter());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, g.animText.getVisibility());
        // Starts at 1 because ones is filled; the finish dialog must stay closed until the last
        // box.
        for (int i = 1; i < dice.length; i++) {
            assertEquals(0, finishDialogs());
            dice[i].performClick();
            Fixtures.choose(ITEMS[i]);
        }
        // The 0 of the last box fills it: the game ends.
        assertEquals("0", g.yahtzeeText.getText().toString());
        // Upper 3, 6, .., 18 makes 63 and earns 35; lower 5 + 5 + 30 + 40 + 25 + 6 + 0 = 111; so
        // the total is 63 + 35 + 111 = 209.
        assertEquals("Bonus: 63/63 - 35", g.bonusText.getText().toString());
        assertEquals("209", g.totalText.getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Ana", text(d, R.id.idFinalName1));
        assertEquals("209", text(d, R.id.idFinalPunt1));
        // The game is saved as it ends, before any dialog button is used.
        assertEquals(1, rows("t_partidas"));

        finishDialogButtons(g, d, g.nextPlayerButton, g.previousPlayerButton, "Yahtzee", "209", "t_partidas");
    }

    @Test
    public void twoPlayersTakeTurnsAndTheBonusNeeds63() {
        Game g = start(Fixtures.addPlayer("Ana"), Fixtures.addPlayer("Bob"));
        g.nextPlayerButton.performClick();
        assertEquals("Bob", g.playerNameText.getText().toString());
        g.previousPlayerButton.performClick();
        // From Bob, two steps back give Ana and then Bob again: previous wraps past the first
        // player.
        g.previousPlayerButton.performClick();
        assertEquals("Bob", g.playerNameText.getText().toString());
        g.nextPlayerButton.performClick();
        View[] dice = dice(g);
        dice[0].performClick();
        tap(2);
        // Right after the tap the board still shows Ana; Bob's sheet appears only once the delay
        // has passed.
        assertEquals("Ana", g.playerNameText.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Bob", g.playerNameText.getText().toString());
        assertEquals("-", g.onesText.getText().toString());
        for (int i = 0; i < dice.length; i++) { // Bob's box i, then Ana's box i + 1
            dice[i].performClick();
            Fixtures.choose(ITEMS[i]);
            if (i + 1 < dice.length) {
                dice[i + 1].performClick();
                Fixtures.choose(ITEMS[i + 1]);
            }
        }
        // Ana: 62 in the upper boxes, no bonus; Bob: 63 and the bonus.
        assertEquals("Ana", g.playerNameText.getText().toString());
        // Ana has Bob's 209 less one point in ones and less the 35 bonus, which is 173; "(-1)" is
        // her shortfall to 63.
        assertEquals("Bonus: 62/63 - 0 (-1)", g.bonusText.getText().toString());
        assertEquals("173", g.totalText.getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        // Bob, with the higher total, is listed first.
        assertEquals("Bob", text(d, R.id.idFinalName1));
        assertEquals("209", text(d, R.id.idFinalPunt1));
        assertEquals("Ana", text(d, R.id.idFinalName2));
        assertEquals("173", text(d, R.id.idFinalPunt2));
        // Showing Bob's sheet after the end shows his bonus and opens no further dialog or save.
        g.nextPlayerButton.performClick();
        assertEquals("Bonus: 63/63 - 35", g.bonusText.getText().toString());
        assertEquals(1, finishDialogs());
        assertEquals(1, rows("t_partidas"));
    }

    @Test
    public void leavingSavesOnlyAFinishedGame() {
        Game g = start(Fixtures.addPlayer("Ana"));
        View[] dice = dice(g);
        // Fills every box but yahtzee, so the game is one move short of its end.
        for (int i = 0; i < dice.length - 1; i++) {
            dice[i].performClick();
            Fixtures.choose(ITEMS[i]);
        }
        g.backButton.performClick();
        Fixtures.press(Fixtures.NO);
        assertNull(shadowOf(g).getNextStartedActivity());
        g.backButton.performClick();
        Fixtures.press(Fixtures.YES);
        // Yes leaves for MainActivity but saves nothing while a box is empty.
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows("t_partidas"));
        // Leaving before the finish dialog opens saves the finished game, and the dialog does not save it again.
        dice[12].performClick();
        // tap lets no time pass, so Back is used before the delayed finish dialog has opened.
        tap(0);
        g.backButton.performClick();
        Fixtures.press(Fixtures.YES);
        assertEquals(1, rows("t_partidas"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, finishDialogs());
        // The dialog that opens later does not add a second row.
        assertEquals(1, rows("t_partidas"));
    }

    @Test
    public void aRecreatedBoardKeepsItsSheets() {
        // The controller is kept so that recreate() can destroy and rebuild the activity, as on a
        // configuration change.
        ActivityController<Game> c = Robolectric.buildActivity(Game.class,
                Fixtures.newGame(Game.class, Fixtures.addPlayer("Ana"), Fixtures.addPlayer("Bob"))).setup();
        c.get().onesDie.performClick();
        Fixtures.choose(3);
        Game g = c.recreate().get();
        // After the recreate the board still knows it is Bob's turn.
        assertEquals("Bob", g.playerNameText.getText().toString());
        g.twosDie.performClick();
        Fixtures.choose(1);
        assertEquals("Ana", g.playerNameText.getText().toString());
        assertEquals("3", g.onesText.getText().toString());
        // Ana's filled ones box is tinted again on the rebuilt board.
        assertNotNull(g.onesDie.getColorFilter());
        g.nextPlayerButton.performClick();
        assertEquals("2", g.twosText.getText().toString());
        // Bob's sheet shows his 2 in twos and his ones still empty.
        assertEquals("-", g.onesText.getText().toString());
    }
}
