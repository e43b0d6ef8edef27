/*
 * Moves the GameGenerala scores view to the next player on click. Outside replay it defers to
 * generala.nextPlayer(). In replay it steps currentPlayerIndex itself, wraps over the size of
 * scores, and redraws that player.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.GameGenerala;

/**
 * Activa la visualización del siguiente usuario en el juego con puntuaciones.
 */
public final class NextPlayerListener implements View.OnClickListener {
    public final GameGenerala generala;

    public NextPlayerListener(GameGenerala generala) {
        this.generala = generala;
    }

    @Override
    public final void onClick(View v) {
        // Pasa al siguiente jugador, volviendo al primero.
        if (!generala.isReplay) generala.nextPlayer();
        else {
            generala.currentPlayerIndex++;
            // Wraps to 0 past the last entry: with 3 score entries, index 2 becomes 3 and then 0.
            if (generala.currentPlayerIndex >= generala.scores.size())
                generala.currentPlayerIndex = 0;
            generala.showPlayerScores(generala.currentPlayerIndex);
        }
    }
}
