/*
 * Moves to the next player in GameYacht. During play this is left to nextPlayer. In replay mode,
 * currentPlayerIndex steps through the saved scores, wrapping to 0 after the last, and that player
 * is shown.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.GameYacht;

public final class YachtNextClickListener implements View.OnClickListener {
    public final GameYacht yacht;

    public YachtNextClickListener(GameYacht yacht) {
        this.yacht = yacht;
    }

    @Override
    public final void onClick(View view) {
        if (!yacht.isReplay) {
            yacht.nextPlayer();
        } else {
            yacht.currentPlayerIndex += 1;
            if (yacht.currentPlayerIndex >= yacht.scores.size()) {
                yacht.currentPlayerIndex = 0;
            }
            yacht.showPlayer(yacht.currentPlayerIndex);
        }
    }
}
