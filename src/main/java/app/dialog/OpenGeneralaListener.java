/*
 * Launches the Generala screen as a replay for a clicked saved-match row.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.MainActivity;

/**
 * Opens the selected saved match in GameGenerala, passing its id under "partida".
 */
public final class OpenGeneralaListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenGeneralaListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isReplay = true;
        Intent intent =new Intent(activity, GameGenerala.class);
        // The row's adapter position in gamesList indexes gamesData, so both must list matches in
        // the same order.
        intent.putExtra("partida", activity.gamesData.get(activity.gamesList.getChildAdapterPosition(v)).id);
        // The activity's replay flag, set just above, travels under esRepeticion.
        intent.putExtra("esRepeticion",activity.isReplay);
        activity.startActivity(intent);
    }
}
