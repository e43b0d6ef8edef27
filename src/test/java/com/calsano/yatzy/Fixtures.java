/*
 * Helpers for the Robolectric board and main-screen tests. They write straight to the app database
 * and build the same intent extras the real screens send. They also drive the latest dialog and
 * then idle the main looper, so posted work has run before the next assertion.
 */
package com.calsano.yatzy;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import database.DatabaseHelper;
import database.PlayerRepository;
import model.Player;

/** Test data and taps shared by the tests: players, and the intents the main screen sends. */
final class Fixtures {
    private Fixtures() {}

    /** Inserts a player as the New player dialog does; returns its id. */
    static int addPlayer(String name) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nombre", name);
        // Every test player gets the colour Red.
        values.put("color", "Red");
        // insert returns the new row id, or -1 on failure; the cast narrows the long to an int.
        int id = (int) db.insert("t_players", null, values);
        db.close();
        return id;
    }

    /** The intent MainActivity sends to start a board with these players. */
    static Intent newGame(Class<?> board, int... ids) {
        PlayerRepository repository = new PlayerRepository(RuntimeEnvironment.getApplication());
        ArrayList<Player> players = new ArrayList<>();
        // An unknown id adds an empty Player whose name is null.
        for (int id : ids) players.add(repository.getPlayer(id));
        // jugadoresJuego carries the players, and esRepeticion false marks a new game rather than
        // a replay.
        return new Intent(RuntimeEnvironment.getApplication(), board)
                .putExtra("jugadoresJuego", players).putExtra("esRepeticion", false);
    }

    /** The intent a finished-games row sends to replay a saved game. */
    static Intent replay(Class<?> board, int gameId) {
        return new Intent(RuntimeEnvironment.getApplication(), board)
                .putExtra("partida", gameId).putExtra("esRepeticion", true);
    }

    /** The AlertDialog shown last. */
    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps item {@code item} of the latest list dialog (a box's points), then lets the turn pass. */
    static void choose(int item) {
        ListView list = latestAlert().getListView();
        // No item view is passed; the position and the id are both item.
        list.performItemClick(null, item, item);
        // Two seconds of main-looper time let the delayed runnables posted by the tap run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest AlertDialog. */
    static void press(int which) {
        latestAlert().getButton(which).performClick();
        // Runs only the tasks already due; the clock does not move.
        ShadowLooper.idleMainLooper();
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;
}
