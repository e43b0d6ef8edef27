/*
 * Middle step of the points animation: slides Game's overlay views out to the right over 700 ms,
 * then posts HideViewsRunnable 700 ms later to hide them.
 */
package com.calsano.yatzy;

import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class SlideOutRunnable implements Runnable {
    public final Game game;
    public SlideOutRunnable(Game game){
        this.game=game;
    }
    @Override
    public final void run() {
        YoYo.with(Techniques.SlideOutRight).duration(700).repeat(0).playOn(game.animBackground);
        YoYo.with(Techniques.SlideOutRight).duration(700).repeat(0).playOn(game.animText);
        Handler handler= new Handler();
        handler.postDelayed(new HideViewsRunnable(this),700);
    }
}
