/*
 * Second stage of GameYatzy's round animation, run from a Handler: it starts the slide-outs on the
 * game's background and text views, then posts YatzyHideViewsRunnable and passes itself, so the
 * last stage reaches the same game.
 */
package com.calsano.yatzy;

import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Second stage of the round animation. It slides both views out over 700 ms, then schedules hiding
 * them.
 */
public final class YatzyHideAnimationRunnable implements Runnable {
    /**
     * Read by YatzyHideViewsRunnable to find the views it hides.
     */
    public final GameYatzy gameYatzy;

    public YatzyHideAnimationRunnable(GameYatzy gameYatzy) {
        this.gameYatzy = gameYatzy;
    }

    @Override
    public final void run() {
        YoYo.with(Techniques.SlideOutRight).duration(700).repeat(0).playOn(gameYatzy.animationBackground);
        YoYo.with(Techniques.SlideOutRight).duration(700).repeat(0).playOn(gameYatzy.animationText);

        // Después de 700ms oculto la imagen y el texto, para poder reutilizarlos la proxima vez
        Handler handler = new Handler();
        // Waits for the 700 ms slide-out to end before hiding the views.
        handler.postDelayed(new YatzyHideViewsRunnable(this), 700);
    }
}
