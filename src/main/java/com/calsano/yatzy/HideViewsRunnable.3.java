package com.calsano.yatzy;

import android.view.View;

/**
 * Last stage. It hides both views so showRoundAnimation can show them again; INVISIBLE keeps their
 * layout space.
 */
public final class HideViewsRunnable implements Runnable {
    public final HideAnimationRunnable runnable;

    public HideViewsRunnable(HideAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.gameYatzy.animationBackground.setVisibility(View.INVISIBLE);
        this.runnable.gameYatzy.animationText.setVisibility(View.INVISIBLE);
    }
}
