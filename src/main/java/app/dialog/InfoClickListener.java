/*
 * Shows a rules dialog for the Game activity. Its message is built from localized strings: a
 * heading line for each scoring category, followed by that category's description. The dialog's
 * only button, labelled back, closes it through InfoCloseClickListener.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.R;

public final class InfoClickListener implements View.OnClickListener {
    public final Game game;

    public InfoClickListener(Game game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle(R.string.info);

        // Each heading ends with " \n" and each description with " \n \n", which leaves an empty
        // line between categories. The last description has no trailing break, so the message does
        // not end with blank space.
        String infoText = game.getString(R.string.one_two_three_four_five_six) + " \n" +
                game.getString(R.string.the_sum_of_dice_with_the_number) + " \n \n" +
                game.getString(R.string.three_of_a_kind_four_of_a_kind) + " \n" +
                game.getString(R.string.at_least_three_four_dice_the_same_sum_of_all_dice) + " \n \n" +
                game.getString(R.string.full_house) + " \n" +
                game.getString(R.string.three_of_one_number_and_two_of_another) + " \n \n" +
                game.getString(R.string.small_straight_large_straight) + " \n" +
                game.getString(R.string.four_five_sequential_dice) + " \n \n" +
                game.getString(R.string.chance) + " \n" +
                game.getString(R.string.any_combination_sum_of_all_dice) + " \n \n" +
                game.getString(R.string.yahtzee) + " \n" +
                game.getString(R.string.all_five_dice_the_same);

        builder.setMessage(infoText);

        builder.setPositiveButton(R.string.back, new InfoCloseClickListener());
        builder.show();
    }
}
