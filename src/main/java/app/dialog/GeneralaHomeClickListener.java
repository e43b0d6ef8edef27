/*
 * Click listener that leaves the game screen by starting MainActivity with an explicit Intent
 * built from the GameGenerala activity it holds.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.MainActivity;

public final class GeneralaHomeClickListener implements View.OnClickListener {
    public final GameGenerala game;

    public GeneralaHomeClickListener(GameGenerala game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the exit button, this returns to MainActivity at once, with no confirmation, no
        // save and no extra.
        Intent i = new Intent(game, MainActivity.class);
        // game serves as the Context here, so it must be a running activity when the view is
        // tapped.
        game.startActivity(i);
    }
}
