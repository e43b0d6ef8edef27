/*
 * Last link of the chain that YatzyHideAnimationRunnable posts; it reaches the game's two views
 * through that runnable's gameYatzy field.
 */
package com.calsano.yatzy;

import android.view.View;

/**
 * Last stage. It hides both views so showRoundAnimation can show them again; INVISIBLE keeps their
 * layout space.
 */
public final class YatzyHideViewsRunnable implements Runnable {
    public final YatzyHideAnimationRunnable runnable;

    public YatzyHideViewsRunnable(YatzyHideAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Runs only after both 700 ms slide-outs have ended.
        this.runnable.gameYatzy.animationBackground.setVisibility(View.INVISIBLE);
        this.runnable.gameYatzy.animationText.setVisibility(View.INVISIBLE);
    }
}
