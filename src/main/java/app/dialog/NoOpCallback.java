/*
 * A ResultCallback whose onResult ignores its data, usable wherever a callback is required but no
 * action is wanted.
 */
package app.dialog;

import callback.ResultCallback;
import callback.ResultData;

public final class NoOpCallback extends ResultCallback {
    @Override
    public final void onResult(ResultData data) {
        // Nunca hace nada.
    }
}
