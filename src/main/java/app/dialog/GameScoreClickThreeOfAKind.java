/*
 * Opens a dialog of score labels for three of a kind. The selection is saved in threeOfAKind on
 * the sheet at currentPlayerIndex, the sheet is redrawn, and nextPlayer is called after a short
 * pause.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.R;

/**
 * Guarda la puntuación elegida en una categoría del juego.
 */
public final class GameScoreClickThreeOfAKind implements View.OnClickListener {
    /**
     * Labels for the dialog items, not the Game's list of sheets. A tapped item's which index
     * reads one of them.
     */
    public final String[] scores;
    public final Game game;

    public GameScoreClickThreeOfAKind(Game game, String[] scores) {
        this.game = game;
        this.scores = scores;
    }

    @Override
    public final void onClick(View v) {

        // Crea un cuadro de diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle(R.string.puntuacion_game_in);

        // Qué hacer al elegir una puntuación
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guarda la puntuación del turno del jugador
                if (scores[which].isEmpty())
                    game.scores.get(game.currentPlayerIndex).threeOfAKind = -1; // Cruz (-1) si se anula la tirada
                else {
                    // A label that is neither empty nor an integer makes parseInt throw before
                    // threeOfAKind is written.
                    game.scores.get(game.currentPlayerIndex).threeOfAKind = Integer.parseInt(scores[which]);
                    game.showPointsAnimation(Integer.parseInt(scores[which])); // Muestra puntos ganados
                }
                game.showPlayerScores(game.currentPlayerIndex); // Muestra la puntuación total
                // Posted from the main-thread dialog callback, so nextPlayer runs on the main
                // thread after 750 ms, and it runs for an empty pick as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        game.nextPlayer(); // Pasa al siguiente turno
                    }
                }, 750); // Espera 750 milisegundos
            }
        };

        builder.setItems(scores, listener); // Muestra la lista de puntuaciones
        builder.show();
    }
}
