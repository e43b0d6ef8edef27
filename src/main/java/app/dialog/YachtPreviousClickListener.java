/*
 * Moves to the previous player in GameYacht, wrapping from the first back to the last, and shows
 * that player.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.GameYacht;

public final class YachtPreviousClickListener implements View.OnClickListener {
    public final GameYacht yacht;

    public YachtPreviousClickListener(GameYacht yacht) {
        this.yacht = yacht;
    }

    @Override
    public final void onClick(View view) {
        if (!yacht.isReplay) {
            yacht.currentPlayerIndex--;
            if (yacht.currentPlayerIndex < 0) {
                // During play the wrap uses the players list: with 3 players, index -1 becomes 2.
                // In replay mode the size of scores is used instead.
                yacht.currentPlayerIndex = yacht.players.size() - 1;
            }
            yacht.showPlayer(yacht.currentPlayerIndex);
            // The finish dialog appears at most once, because isFinished is set right after it.
            // Later clicks with all scores filled skip it.
            if (yacht.allScoresFilled() && !yacht.isFinished) {
                yacht.showFinishDialog();
                yacht.isFinished = true;
            }
        } else {
            yacht.currentPlayerIndex--;
            if (yacht.currentPlayerIndex < 0) {
                yacht.currentPlayerIndex = yacht.scores.size() - 1;
            }
            yacht.showPlayer(yacht.currentPlayerIndex);
        }
    }
}
