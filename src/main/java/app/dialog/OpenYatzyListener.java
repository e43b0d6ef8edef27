/*
 * Opens the clicked saved match in the Yatzy screen as a replay, passing its id under partida and
 * the replay flag under esRepeticion.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.calsano.yatzy.GameYatzy;
import com.calsano.yatzy.MainActivity;

public final class OpenYatzyListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenYatzyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isReplay = true;
        Intent intent =new Intent(activity, GameYatzy.class);
        // The clicked view must be an item of gamesList, because its adapter position picks the
        // entry in gamesData.
        intent.putExtra("partida", activity.gamesData.get(activity.gamesList.getChildAdapterPosition(v)).id);
        intent.putExtra("esRepeticion",activity.isReplay);
        activity.startActivity(intent);
    }
}
