/*
 * Connects the rules dialog of a Generala game to its info button. A click on the view this
 * listener is attached to only registers an inner listener on game.infoButton. The dialog then
 * appears on later taps of that info button. Its message pairs each category title with its
 * scoring description from string resources, and a back button closes it.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog.Builder;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.R;

public final class RulesInfoClickListener implements View.OnClickListener {
    public final GameGenerala game;
    public RulesInfoClickListener(GameGenerala game) { this.game = game; }
    public final void onClick(View v) {
        // The click only installs the listener that shows the rules dialog on the info button.
        game.infoButton.setOnClickListener(new View.OnClickListener () {
            public final void onClick(View v) {
                Builder dialogBuilder = new Builder(game);
                dialogBuilder.setTitle(R.string.info);
                // Each pair is title then description, with a blank line between pairs so every
                // category reads as its own paragraph.
                dialogBuilder.setMessage(game.getString(R.string.one_two_three_four_five_six) + " \n" + game.getString(R.string.the_sum_of_dice_with_the_number) + " \n" +
                        " \n" + game.getString(R.string.escalera) + " \n" + game.getString(R.string.combinacion_de_1_2_3_4_5_2_3_4_5_6_3_4_5_6_1_20_puntos_25_si_es_servida) + " \n" +
                        " \n" + game.getString(R.string.full_house) + " \n" + game.getString(R.string.trio_y_pareja_30_puntos_35_si_es_servida) + " \n" +
                        " \n" + game.getString(R.string.poker) + " \n" + game.getString(R.string.cuatro_dados_iguales_40_puntos_45_si_es_servida) + " \n" +
                        " \n" + game.getString(R.string.generala) + " \n" + game.getString(R.string.cinco_dados_iguales_en_2_o_3_tiradas_60_puntos) + " \n" +
                        " \n" + game.getString(R.string.generala_servida) + " \n" + game.getString(R.string.cinco_dados_en_una_tirada_se_gana_el_juego_al_momento));
                dialogBuilder.setPositiveButton(R.string.back, new RulesInfoCancelListener());
                dialogBuilder.show();
            }
        });
    }
}
