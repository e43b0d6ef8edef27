/*
 * Second step of the roll animation: it slides the game's background and number views out to the
 * right over 700 ms, then posts ClearViewsRunnable to make them invisible.
 */
package com.calsano.yatzy;

import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

final class HideAnimationRunnable implements Runnable {

    final GameYacht yacht;

    HideAnimationRunnable(GameYacht yacht) {
        this.yacht = yacht;
    }

    @Override
    public void run() {
        YoYo.with(Techniques.SlideOutRight).duration(700).repeat(0).playOn(yacht.animBackground);
        YoYo.with(Techniques.SlideOutRight).duration(700).repeat(0).playOn(yacht.animText);

        // The 700 ms delay matches the slide-out duration above.
        new Handler().postDelayed(new ClearViewsRunnable(this), 700);

    }
}
