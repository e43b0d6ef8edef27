/*
 * Records a yatzy score chosen from a dialog for whichever player currentPlayerIndex points at
 * when the item is tapped. After storing the value, it redraws that sheet and posts nextPlayer
 * through a Handler. The turn therefore passes only after the refreshed score has been on screen.
 * All shared state, meaning the sheets, the index and the display methods, belongs to the Game
 * passed in.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.R;

/**
 * Same flow as GameScoreClickChance, but writes yatzy. Tapping item which reads
 * scoreLabels[which]. An empty label stores -1. Any other label must parse as an int or
 * Integer.parseInt throws.
 */
public final class GameScoreClickYahtzee implements View.OnClickListener {

    /**
     * Kept by reference and handed to setItems on every click, so the dialog always lists the
     * array's current contents.
     */
    public final String[] scoreLabels;

    /**
     * Serves as the dialog context and owns the scores list that the pick is written into.
     */
    public final Game game;

    public GameScoreClickYahtzee(Game game, String[] scoreLabels) {
        this.game = game;
        this.scoreLabels = scoreLabels;
    }

    @Override
    public final void onClick(View v) {
        // Create alert dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.game);
        // Shares the title string resource used by every category dialog.
        builder.setTitle(R.string.puntuacion_game_in);

        // Called when user selects one of the score options.
        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {
                    // Uses the sheet at currentPlayerIndex as read at tap time, so it must still
                    // be the player who opened the dialog.
                    public final void onClick(DialogInterface dialog, int which) {
                        // If chosen item is empty, means "no score" (-1)
                        if (scoreLabels[which].isEmpty()) {
                            // -1 marks the slot as used with no points. The animation is skipped.
                            game.scores.get(game.currentPlayerIndex).yatzy = -1;
                        } else {
                            // Otherwise parse the selected number to int
                            game.scores.get(game.currentPlayerIndex).yatzy =
                                    Integer.parseInt(scoreLabels[which]);

                            // Show small animation with the selected score.
                            game.showPointsAnimation(Integer.parseInt(scoreLabels[which]));
                        }

                        // Update the displayed scores for the current player.
                        game.showPlayerScores(game.currentPlayerIndex);

                        // Wait a bit and then move to the next player.
                        new Handler().postDelayed(
                                new Runnable() {
                                    // The Handler was built on the main thread inside the dialog
                                    // callback, so this Runnable runs there as well.
                                    public final void run() {
                                        // Runs 750 ms after the redraw, so the entered score stays
                                        // visible before the turn passes.
                                        game.nextPlayer();
                                    }
                                },
                                750 // delay in ms
                        );
                    }
                };

        // Set the items (score options) in the dialog.
        builder.setItems(scoreLabels, listener);

        // Show the dialog.
        builder.show();
    }
}
