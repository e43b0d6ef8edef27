/*
 * Steps MainActivity's gameCategory back by one, wrapping before the first category, then
 * refreshes the completed label to match.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.MainActivity;

public final class MainActivityPreviousClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityPreviousClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.gameCategory--;
        // Mirrors the next handler: 0 becomes -1, which wraps to 3, the last of the four
        // categories.
        if (activity.gameCategory < 0) {
            activity.gameCategory = 3;
        }
        activity.updateCompletedLabel();
    }
}
