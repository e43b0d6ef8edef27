/*
 * Final step of the roll animation: once the slide-out has run, it makes the game's background and
 * number views invisible, reaching them through the given HideAnimationRunnable.
 */
package com.calsano.yatzy;

import android.view.View;

final class ClearViewsRunnable implements Runnable {
    
    private final HideAnimationRunnable hideRunnable;

    ClearViewsRunnable(HideAnimationRunnable hideRunnable) {
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void run() {
        hideRunnable.yacht.animBackground.setVisibility(View.INVISIBLE);
        hideRunnable.yacht.animText.setVisibility(View.INVISIBLE);
    }
}
