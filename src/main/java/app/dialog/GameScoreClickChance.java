/*
 * Lets the player pick a value for the chance category from a dialog that lists scoreLabels. The
 * pick writes chance on the Game's sheet at currentPlayerIndex, redraws that sheet, and schedules
 * nextPlayer on a Handler. A second pick on the same sheet simply overwrites chance. Every piece
 * of state it touches lives on the Game: the scores list, the index and the display methods.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.R;

// Listener that shows the dialog for choosing a score in a Game.
public final class GameScoreClickChance implements View.OnClickListener {

    /**
     * Item positions in the dialog follow this array, so tapping item which reads
     * scoreLabels[which]. An empty label records -1. Any other label must parse as an int or
     * Integer.parseInt throws.
     */
    public final String[] scoreLabels; // list of possible score values (as strings)

    /**
     * The dialog context and owner of the scores list being written.
     */
    public final Game game;

    // Constructor: store game reference and score labels.
    public GameScoreClickChance(Game game, String[] scoreLabels) {
        // The label array is kept by reference and read again by setItems on each click. Later
        // changes to its contents show up the next time the dialog opens.
        this.game = game;
        this.scoreLabels = scoreLabels;
    }

    // Handle click on the Game score button.
    // Shows a dialog with numeric options to choose the score.
    @Override
    public final void onClick(View v) {
        // Create alert dialog builder with the game context.
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        // The Game activity is the dialog's context, so the list appears over the game screen.
        builder.setTitle(R.string.puntuacion_game_in);

        // Called when the user selects one of the score labels.
        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {
                    // Writes chance of the sheet at currentPlayerIndex as read at tap time, so that
                    // index must still point at the player who opened the dialog.
                    public final void onClick(DialogInterface dialog, int which) {
                        // If chosen item is empty, means "no score" (-1)
                        if (scoreLabels[which].isEmpty()) {
                            // -1 marks the slot as used with no points. The animation is skipped
                            // in this case.
                            game.scores.get(game.currentPlayerIndex).chance = -1;
                        } else {
                            // Otherwise parse the selected number to int
                            game.scores.get(game.currentPlayerIndex).chance =
                                    Integer.parseInt(scoreLabels[which]);

                            // Show small animation with the selected score.
                            game.showPointsAnimation(Integer.parseInt(scoreLabels[which]));
                        }

                        // Update the displayed scores for the current player.
                        game.showPlayerScores(game.currentPlayerIndex);

                        // Wait a bit and then move to the next player.
                        new Handler().postDelayed(
                                new Runnable() {
                                    // new Handler() without a Looper binds to the thread running
                                    // the dialog callback, which is the main thread, so nextPlayer
                                    // runs on the UI thread. It runs even when the pick was empty.
                                    public final void run() {
                                        // Runs 750 ms after the choice and after the redraw, so
                                        // the entered score stays visible before the turn passes.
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
