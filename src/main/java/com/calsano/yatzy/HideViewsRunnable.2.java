package com.calsano.yatzy;

import android.view.View;

/**
 * Last step of the roll banner. It makes both views invisible again, ready for the next roll.
 */
public final class HideViewsRunnable implements Runnable {

    public final SlideOutRunnable slideOut;

    public HideViewsRunnable(SlideOutRunnable slideOut) {
        this.slideOut = slideOut;
    }

    @Override
    public final void run() {
        slideOut.generala.animationBackground.setVisibility(View.INVISIBLE);
        slideOut.generala.animationText.setVisibility(View.INVISIBLE);
    }
}
