/*
 * Checks that each board's info button, on a new one-player game, shows its rules in an
 * AlertDialog, and that pressing yes closes it. The message must open with the upper-section text
 * shared by all four rules and must contain a box name that only that game's rules mention.
 */
package com.calsano.yatzy;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesDialogTest {

    @Test
    public void infoButtonOfEachBoardShowsItsRules() {
        int player = Fixtures.addPlayer("Ana");
        Class<?>[] boards = {Game.class, GameYatzy.class, GameYacht.class, GameGenerala.class};
        int[] buttons = {R.id.idButInfo, R.id.idYatzyButInfo, R.id.idYachtButInfo, R.id.idGeneralaButInfo};
        // A box that only the rules of that game name.
        int[] marks = {R.string.yahtzee, R.string.one_pair_two_pairs, R.string.yacht, R.string.generala_servida};
        for (int i = 0; i < boards.length; i++) {
            // The cast is unchecked because boards is a Class<?> array, though every entry is an
            // Activity subclass.
            Activity board = Robolectric.buildActivity((Class<? extends Activity>) boards[i],
                    Fixtures.newGame(boards[i], player)).setup().get();
            board.findViewById(buttons[i]).performClick();
            AlertDialog rules = Fixtures.latestAlert();
            assertTrue(boards[i].getSimpleName(), rules.isShowing());
            String message = ((TextView) rules.findViewById(android.R.id.message)).getText().toString();
            assertTrue(message, message.startsWith(board.getString(R.string.one_two_three_four_five_six)));
            assertTrue(message, message.contains(board.getString(marks[i])));
            // Pressing yes must dismiss the same dialog that was checked.
            Fixtures.press(Fixtures.YES);
            assertFalse(rules.isShowing());
        }
    }
}
