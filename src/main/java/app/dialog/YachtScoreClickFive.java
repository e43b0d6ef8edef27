/*
 * On a tap, this opens a list dialog of scoreLabels and stores the chosen label as the fives score
 * of yacht's current player. The write happens before showPlayer, so the redraw already includes
 * it. nextPlayer is deferred through a Handler on the tapping thread's looper, so the turn changes
 * only after the new score has been visible. Each tap builds a new dialog over the same array.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYacht;
import com.calsano.yatzy.R;

/**
 * Same flow as the other score dialogs, but writes fives. Tapping item which reads
 * scoreLabels[which]. An empty label stores -1. Any other label must parse as an int or
 * Integer.parseInt throws.
 */
public final class YachtScoreClickFive implements View.OnClickListener {

    /**
     * The activity that owns the score sheets, currentPlayerIndex and turn methods used below; it
     * is also the dialog's Context, so it must still be alive when tapped.
     */
    public final GameYacht yacht;

    /**
     * Kept by reference from the caller. Its entries are both the rows shown and the text parsed
     * into the score, so each row's label is the value that gets stored.
     */
    public final String[] scoreLabels;

    public YachtScoreClickFive(GameYacht yacht, String[] scoreLabels) {
        this.yacht = yacht;
        this.scoreLabels = scoreLabels;
    }

    @Override
    public final void onClick(View v) {
        // Create alert dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.yacht);
        builder.setTitle(R.string.puntuacion_game_in);

        // Called when user selects one of the score options.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            // For scoreLabels {"", "5", "15"}, which 2 stores 15 and animates 15. A "0" label
            // stores 0 and still animates, which keeps it apart from the -1 of an empty label.
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // If selected position has no label, score is -1.
                if (scoreLabels[which].isEmpty()) {
                    // Uses the sheet at currentPlayerIndex as read at tap time. -1 marks the slot
                    // as used with no points, and no animation is shown.
                    yacht.scores.get(yacht.currentPlayerIndex).fives = -1;
                } else {
                    // Otherwise parse the selected number to int.
                    yacht.scores.get(yacht.currentPlayerIndex).fives =
                            Integer.parseInt(scoreLabels[which]);

                    // Show small animation with the selected score.
                    yacht.showRollAnimation(Integer.parseInt(scoreLabels[which]));
                }

                // Update player scores on the screen.
                yacht.showPlayer(yacht.currentPlayerIndex);

                // Delay, then go to the next player.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs 750 ms after the redraw, so the entered score stays visible before
                        // the turn passes.
                        yacht.nextPlayer();
                    }
                }, 750); // delay in ms
            }
        };

        // Add score options to the dialog.
        builder.setItems(scoreLabels, listener);

        // Show the dialog.
        builder.show();
    }
}
