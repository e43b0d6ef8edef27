/*
 * Shows the Yatzy rules dialog in two steps. A click on this listener's view only installs a
 * second handler on yatzy.infoButton. That second handler is what builds and shows the dialog, so
 * the rules appear only when infoButton is tapped after this listener has run. Each run replaces
 * whatever handler infoButton had before.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYatzy;
import com.calsano.yatzy.R;

public final class YatzyInfoClickListener implements View.OnClickListener {
    public final GameYatzy yatzy;

    public YatzyInfoClickListener(GameYatzy yatzy) {
        this.yatzy = yatzy;
    }

    @Override
    public final void onClick(View view) {
        // Only installs the listener that shows the rules dialog on the info button
        yatzy.infoButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(yatzy);
                alertDialog.setTitle(R.string.info);

                // The text follows the same pattern as the Game rules: a heading ending in " \n",
                // then its description ending in " \n \n" to leave a blank line, except after the
                // last. The Yatzy text adds pair categories and uses a yatzy heading.
                String infoText = yatzy.getString(R.string.one_two_three_four_five_six) + " \n" +
                        yatzy.getString(R.string.the_sum_of_dice_with_the_number) + " \n \n" +
                        yatzy.getString(R.string.one_pair_two_pairs) + " \n" +
                        yatzy.getString(R.string.two_dice_showing_the_same_number_two_different_pairs_of_dice_sum_of_those_dice_pairs) + " \n \n" +
                        yatzy.getString(R.string.three_of_a_kind_four_of_a_kind) + " \n" +
                        yatzy.getString(R.string.at_least_three_four_dice_the_same_sum_of_those_three_four_dice) + " \n \n" +
                        yatzy.getString(R.string.full_house) + " \n" +
                        yatzy.getString(R.string.three_of_one_number_and_two_of_another_sum_of_all_the_dice) + " \n \n" +
                        yatzy.getString(R.string.small_straight_large_straight) + " \n" +
                        yatzy.getString(R.string.the_combination_1_2_3_4_5_2_3_4_5_6) + " \n \n" +
                        yatzy.getString(R.string.chance) + " \n" +
                        yatzy.getString(R.string.any_combination_sum_of_all_dice) + " \n \n" +
                        yatzy.getString(R.string.yatzy) + " \n" +
                        yatzy.getString(R.string.all_five_dice_the_same);

                alertDialog.setMessage(infoText);

                // The back button cancels the dialog through YatzyInfoCloseClickListener and
                // leaves the game screen as it was.
                alertDialog.setPositiveButton(R.string.back, new YatzyInfoCloseClickListener());
                alertDialog.show();
            }
        });
    }
}
