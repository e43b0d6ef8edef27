/*
 * Plays the YoYo SlideOutRight effect on GameGenerala's banner background and text at the same
 * time, then queues the hide step on a Handler. The hide step gets this runnable and reaches the
 * same GameGenerala through it.
 */
package com.calsano.yatzy;

import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Second step of the roll banner. It slides both views out over 700 ms, then schedules
 * GeneralaHideViewsRunnable.
 */
public final class GeneralaSlideOutRunnable implements Runnable {

    public final GameGenerala generala;

    public GeneralaSlideOutRunnable(GameGenerala generala) {
        this.generala = generala;
    }

    @Override
    public final void run() {
        // repeat(0) plays the slide once, and both views get the same 700 ms so they leave side by
        // side.
        YoYo.with(Techniques.SlideOutRight)
                .duration(700)
                .repeat(0)
                .playOn(generala.animationBackground);

        YoYo.with(Techniques.SlideOutRight)
                .duration(700)
                .repeat(0)
                .playOn(generala.animationText);

        // The new Handler uses the calling thread's looper, so the hide step runs on the same
        // thread as this one.
        Handler handler = new Handler();
        // Waits as long as the slide-out runs, so the views are hidden only after it ends.
        handler.postDelayed(new GeneralaHideViewsRunnable(this), 700);
    }
}
