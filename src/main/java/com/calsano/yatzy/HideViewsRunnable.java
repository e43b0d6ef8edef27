package com.calsano.yatzy;

import android.view.View;

/**
 * Hides the overlay so it stays out of view until the next showPointsAnimation.
 */
public final class HideViewsRunnable implements Runnable {
    public final SlideOutRunnable ob;
    public HideViewsRunnable(SlideOutRunnable ob){
        this.ob=ob;
    }
    @Override
    public final void run() { ob.game.animBackground.setVisibility(View.INVISIBLE);
        ob.game.animText.setVisibility(View.INVISIBLE);
    }
}
