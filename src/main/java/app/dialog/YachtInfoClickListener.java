/*
 * Installs a click handler on GameYacht's infoButton that shows a dialog listing the scoring
 * categories, each followed by its rule.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.GameYacht;
import com.calsano.yatzy.R;

public final class YachtInfoClickListener implements View.OnClickListener {
    
    public final GameYacht game;
    
    // constructor
    public YachtInfoClickListener(GameYacht game) {
        this.game = game;
    }
    
    // action
    public final void onClick(View view) {
        // A click on this listener's view shows nothing by itself. It only replaces infoButton's
        // listener, so the dialog appears on infoButton's next click and on every click after
        // that.
        this.game.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String text;
                
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(game);
                alertDialogBuilder.setTitle(R.string.info);
                // Each title line is followed by its rule text on the next line, with a blank line
                // between categories; all texts come from string resources.
                text = game.getString(R.string.one_two_three_four_five_six) + " \n" + game.getString(R.string.the_sum_of_dice_with_the_number) + " \n \n" + game.getString(R.string.four_of_a_kind) + " \n" + game.getString(R.string.at_least_four_dice_the_same_sum_of_those_four_dice) + " \n \n" + game.getString(R.string.full_house) + " \n" + game.getString(R.string.three_of_one_number_and_two_of_another_sum_of_all_dice) + " \n \n" + game.getString(R.string.small_straight_large_straight) + " \n" + game.getString(R.string.the_combination_1_2_3_4_5_2_3_4_5_6) + " \n \n" + game.getString(R.string.chance) + " \n" + game.getString(R.string.any_combination_sum_of_all_dice) + " \n \n" + game.getString(R.string.yacht) + " \n" + game.getString(R.string.all_five_dice_the_same);
                alertDialogBuilder.setMessage(text);
                // The single button cancels the dialog through BackButtonListener.
                alertDialogBuilder.setPositiveButton(R.string.back, new BackButtonListener());
                alertDialogBuilder.show();
            }
        });
    }
}
