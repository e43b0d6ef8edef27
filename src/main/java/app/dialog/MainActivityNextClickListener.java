/*
 * Advances MainActivity's gameCategory by one, wrapping past the last category, then refreshes the
 * completed label to match.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.MainActivity;

public final class MainActivityNextClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityNextClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.gameCategory++;
        // Only values 0 to 3 are used: for example 3 becomes 4, which resets to 0.
        if (activity.gameCategory >= 4) {
            activity.gameCategory = 0;
        }
        activity.updateCompletedLabel();
    }
}
