/*
 * Last step of the points animation: it makes Game's animation background and text invisible
 * again.
 */
package com.calsano.yatzy;

import android.view.View;

public final class HideViewsRunnable implements Runnable {
    public final SlideOutRunnable slideOut;
    public HideViewsRunnable(SlideOutRunnable slideOut){
        this.slideOut=slideOut;
    }
    @Override
    public final void run() { slideOut.game.animBackground.setVisibility(View.INVISIBLE);
        slideOut.game.animText.setVisibility(View.INVISIBLE);
    }
}
