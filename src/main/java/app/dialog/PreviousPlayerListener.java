/*
 * Steps the player shown by GameGenerala back by one on click, wrapping from the first to the
 * last. In a live game the wrap uses the players list and may open the finish dialog once. In
 * replay it wraps over the scores list instead and never checks for completion.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.GameGenerala;

/**
 * Activa la visualización del usuario anterior en el juego con puntuaciones.
 */
public final class PreviousPlayerListener implements View.OnClickListener {
    public final GameGenerala generala;

    public PreviousPlayerListener(GameGenerala generala) {
        this.generala = generala;
    }

    @Override
    public final void onClick(View v) {
        // Pasa al jugador anterior, volviendo al último.
        if (!generala.isReplay) {
            generala.currentPlayerIndex--;
            // With 4 players, index 0 becomes -1 and then 3.
            if (generala.currentPlayerIndex < 0)
                generala.currentPlayerIndex = generala.players.size() - 1;
            generala.showPlayerScores(generala.currentPlayerIndex);
            // Muestra los resultados finales si se completaron todos los turnos
            if (generala.isGameComplete() && !generala.isFinished) {
                generala.showFinishDialog();
                // Set right after showing, so the finish dialog appears at most once even if the
                // user keeps stepping back.
                generala.isFinished = true;
            }
        }
        else {
            generala.currentPlayerIndex--;
            if (generala.currentPlayerIndex < 0)
                generala.currentPlayerIndex = generala.scores.size() - 1;
            generala.showPlayerScores(generala.currentPlayerIndex);
        }
    }
}
