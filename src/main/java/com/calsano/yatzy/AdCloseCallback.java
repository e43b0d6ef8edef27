/*
 * Runs the same steps in both e() and g(). Each clears MainActivity.interstitialAd on the host's
 * activity, then launches the game matching selectedGame: 0 startGame, 1 startYatzy, 2 startYacht,
 * 3 startGenerala. The other overrides do nothing.
 */
package com.calsano.yatzy;

public final class AdCloseCallback extends androidx.activity.result.c_2 {
    /**
     * The activity is read through host on each call rather than kept here.
     */
    public final MainActivity.InterstitialHost host;

    public AdCloseCallback(final MainActivity.InterstitialHost host){
        this.host = host;
    }

    @Override public void c() {}
    @Override public void i() {}
    @Override public void k() {}

    // drops the shown ad and starts the selected game
    @Override
    public void e() {
        MainActivity act = host.activity;
        act.interstitialAd = null;
        switch (act.selectedGame) {
            case 0: act.startGame(); break;
            case 1: act.startYatzy(); break;
            case 2: act.startYacht(); break;
            case 3: act.startGenerala(); break;
        }
    }

    /**
     * Same body as e(). A selectedGame outside 0 to 3 only nulls interstitialAd and starts no
     * game.
     */
    @Override
    public void g() {
        MainActivity act = host.activity;
        act.interstitialAd = null;
        switch (act.selectedGame) {
            case 0: act.startGame(); break;
            case 1: act.startYatzy(); break;
            case 2: act.startYacht(); break;
            case 3: act.startGenerala(); break;
        }
    }
}
