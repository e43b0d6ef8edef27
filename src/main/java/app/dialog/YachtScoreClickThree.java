/*
 * Opens a list dialog over the GameYacht screen when a score cell is tapped, and stores the chosen
 * label as threes on the current player's entry in yacht.scores. After the write it redraws that
 * player with showPlayer, then posts nextPlayer 750 ms later through a Handler. That way the
 * redraw and the optional roll animation come first and the turn change comes last. The same
 * labels array both fills the dialog rows and is read back by the tapped index, so row order and
 * array order always match.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYacht;
import com.calsano.yatzy.R;

// Listener that shows the dialog for choosing a score in GameYacht.
public final class YachtScoreClickThree implements View.OnClickListener {

    /**
     * Tapping item which reads scoreLabels[which]. An empty label stores -1. Any other label must
     * parse as an int or Integer.parseInt throws.
     */
    public final String[] scoreLabels;

    /**
     * The dialog context and owner of the scores list being written.
     */
    public final GameYacht yacht;

    // Constructor: store Yacht game reference and score labels.
    public YachtScoreClickThree(GameYacht yacht, String[] scoreLabels) {
        // Only the reference is kept. onClick reads scoreLabels each time it runs, so any change
        // to the array's contents shows up in the next dialog that opens.
        this.yacht = yacht;
        this.scoreLabels = scoreLabels;
    }

    // Handle click on the score button.
    // Shows a dialog with allowed values to choose the score.
    @Override
    public final void onClick(View v) {
        // Create alert dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(yacht);
        // yacht doubles as the builder's Context, so the dialog belongs to the GameYacht screen,
        // and the rows are added from scoreLabels just before show().
        builder.setTitle(R.string.puntuacion_game_in);

        // Called when user selects one of the score options.
        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {
                    // Writes threes of the sheet at currentPlayerIndex as read at tap time, so it
                    // must still be the player who opened the dialog.
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // If selected position has no label, score is -1.
                        if (scoreLabels[which].isEmpty()) {
                            // -1 marks the slot as used with no points. No animation is shown.
                            yacht.scores.get(yacht.currentPlayerIndex).threes = -1;
                        } else {
                            // Otherwise parse the selected number to int.
                            yacht.scores.get(yacht.currentPlayerIndex).threes =
                                    Integer.parseInt(scoreLabels[which]);

                            // Show small animation with the selected score.
                            yacht.showRollAnimation(Integer.parseInt(scoreLabels[which]));
                        }

                        // Update player scores on the screen.
                        yacht.showPlayer(yacht.currentPlayerIndex);

                        // Delay, then go to the next player.
                        new Handler().postDelayed(
                                new Runnable() {
                                    // The Handler was created inside the dialog callback, which
                                    // runs on the UI thread. So run() executes on that same
                                    // thread, where nextPlayer can update views.
                                    @Override
                                    public final void run() {
                                        // Runs 750 ms after the redraw, so the new score is
                                        // visible before the turn passes.
                                        yacht.nextPlayer();
                                    }
                                },
                                750 // delay in ms
                        );
                    }
                };

        // Add score options to the dialog.
        builder.setItems(scoreLabels, listener);

        // Show the dialog.
        builder.show();
    }
}
