package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.R;

/**
 * Guarda la puntuación elegida en una categoría del juego de Generala.
 */
public final class GeneralaScoreClickOne implements View.OnClickListener {
    public final String[] scores;
    public final GameGenerala generala;

    public GeneralaScoreClickOne(GameGenerala generala, String[] scores) {
        this.generala = generala;
        this.scores = scores;
    }

    @Override
    public final void onClick(View v) {

        // Crea un cuadro de diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(generala);
        builder.setTitle(R.string.puntuacion_game_in);

        // Qué hacer al elegir una puntuación
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guarda la puntuación del turno del jugador
                if (scores[which].isEmpty())
                    generala.scores.get(generala.currentPlayerIndex).ones = -1; // Cruz (-1) si se anula la tirada
                else {
                    generala.scores.get(generala.currentPlayerIndex).ones = Integer.parseInt(scores[which]);
                    generala.showRollAnimation(Integer.parseInt(scores[which])); // Muestra puntos ganados
                }
                generala.showPlayerScores(generala.currentPlayerIndex); // Muestra la puntuación total
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        generala.nextPlayer(); // Pasa al siguiente turno
                    }
                }, 750); // Espera 750 milisegundos
            }
        };

        builder.setItems(scores, listener); // Muestra la lista de puntuaciones
        builder.show();
    }
}
