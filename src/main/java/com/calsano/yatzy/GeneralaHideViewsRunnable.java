/*
 * Ends GameGenerala's roll banner, reaching its views through the slide-out runnable that
 * scheduled this step.
 */
package com.calsano.yatzy;

import android.view.View;

/**
 * Last step of the roll banner. It makes both views invisible again, ready for the next roll.
 */
public final class GeneralaHideViewsRunnable implements Runnable {

    public final GeneralaSlideOutRunnable slideOut;

    public GeneralaHideViewsRunnable(GeneralaSlideOutRunnable slideOut) {
        this.slideOut = slideOut;
    }

    @Override
    public final void run() {
        // INVISIBLE keeps the views' layout space, so hiding them does not shift the views around
        // them.
        slideOut.generala.animationBackground.setVisibility(View.INVISIBLE);
        slideOut.generala.animationText.setVisibility(View.INVISIBLE);
    }
}
