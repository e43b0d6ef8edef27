/*
 * Shares the final scores of a GameGenerala game as plain text through a send intent limited to
 * the com.whatsapp package. The text opens with a header stamped with the current local date and
 * time. The scores follow, sorted descending and formatted by GameGenerala.formatScores. If no
 * activity can take the intent, a short toast is shown instead.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.view.View;
import android.widget.Toast;

import com.calsano.yatzy.GameGenerala;

import java.util.Date;
import java.util.Locale;

/**
 * Comparte los resultados de la partida por WhatsApp.
 */
public final class ShareResultListener implements View.OnClickListener {

    public final GameGenerala generala;

    public ShareResultListener(GameGenerala generala) {
        this.generala = generala;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Limiting the intent to one package skips the chooser; if that app is missing,
        // startActivity throws ActivityNotFoundException, which is caught below.
        intent.setPackage("com.whatsapp");

        // Obtener la fecha y hora actual
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault());
        String formattedDate = sdf.format(new Date());

        String whatsAppText = "*Generala Game* (" + formattedDate + "): \n";
        // Scores are sorted descending before formatting, so the highest total comes first in the
        // shared text.
        intent.putExtra(Intent.EXTRA_TEXT, whatsAppText + GameGenerala.formatScores(generala, generala.sortScoresDescending(generala.scores)));

        try {
            // Started from the game activity itself, so no new-task flag is needed.
            generala.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // WhatsApp no está instalado
            Toast.makeText(view.getContext(), "WhatsApp not found", Toast.LENGTH_SHORT).show();
        }
    }
}
