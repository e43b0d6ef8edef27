/*
 * Opens a list dialog of two-pairs score choices over GameYatzy and saves the tapped value in
 * twoPairs on the current player's sheet. It then redraws that player's scores and, 750 ms later,
 * calls nextPlayer, so the new value is on screen before the turn moves on.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYatzy;
import com.calsano.yatzy.R;

/**
 * Guarda la puntuación elegida en una categoría del juego de Yatzy.
 */
public final class YatzyScoreClickTwoPairs implements View.OnClickListener {
    /**
     * These are the dialog rows, indexed by which. An empty entry saves -1; any other entry must
     * be a decimal int, or parseInt throws.
     */
    public final String[] scores;
    public final GameYatzy yatzy;

    public YatzyScoreClickTwoPairs(GameYatzy yatzy, String[] scores) {
        this.yatzy = yatzy;
        this.scores = scores;
    }

    @Override
    public final void onClick(View v) {

        // Crea un cuadro de diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(yatzy);
        builder.setTitle(R.string.puntuacion_game_in);

        // Qué hacer al elegir una puntuación
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guarda la puntuación del turno del jugador
                if (scores[which].isEmpty())
                    yatzy.scoreSheets.get(yatzy.currentPlayer).twoPairs = -1; // Cruz (-1) si se anula la tirada
                else {
                    // Both calls parse the same string, so the stored value and the animated value
                    // are always equal.
                    yatzy.scoreSheets.get(yatzy.currentPlayer).twoPairs = Integer.parseInt(scores[which]);
                    yatzy.showRoundAnimation(Integer.parseInt(scores[which])); // Muestra puntos ganados
                }
                yatzy.showPlayerScores(yatzy.currentPlayer); // Muestra la puntuación total
                // The Handler is created on the UI thread inside the dialog callback, so
                // nextPlayer also runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        yatzy.nextPlayer(); // Pasa al siguiente turno
                    }
                }, 750); // Espera 750 milisegundos
            }
        };

        builder.setItems(scores, listener); // Muestra la lista de puntuaciones
        builder.show();
    }
}
