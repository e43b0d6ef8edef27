/*
 * Wraps the two player tables in list reads and single lookups. Every method opens its own
 * DatabaseHelper and goes through readPlayers, which maps columns by their position.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Player;

/**
 * Reads players from t_players and t_players_deleted. The single lookups never return null: when
 * no row matches they return an empty Player, whose name is null.
 */
public class PlayerRepository {
    public Context context;

    public PlayerRepository(Context context) {
        this.context = context;
    }

    /**
     * All current players, in ascending id.
     */
    public ArrayList<Player> getPlayers() {
        return readPlayers("SELECT id, nombre, color FROM t_players ORDER BY id ASC", null);
    }

    /**
     * All deleted players (id and name; no colour).
     */
    public ArrayList<Player> getDeletedPlayers() {
        // NULL AS color keeps a third column, so readPlayers can read the same three positions;
        // color comes back null.
        return readPlayers("SELECT id, nombre, NULL AS color FROM t_players_deleted", null);
    }

    public Player getPlayer(int id) {
        // The id is bound as a query argument rather than written into the SQL text.
        return firstOrEmpty(readPlayers("SELECT id, nombre, color FROM t_players WHERE id = ?",
                new String[]{String.valueOf(id)}));
    }

    public Player getDeletedPlayer(int id) {
        return firstOrEmpty(readPlayers("SELECT id, nombre, NULL AS color FROM t_players_deleted WHERE id = ?",
                new String[]{String.valueOf(id)}));
    }

    private static Player firstOrEmpty(ArrayList<Player> players) {
        // An unmatched id gives a Player with id 0 and a null name and color.
        return players.isEmpty() ? new Player() : players.get(0);
    }

    private ArrayList<Player> readPlayers(String sql, String[] args) {
        ArrayList<Player> players = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Player player = new Player();
            // Positions 0, 1 and 2 follow the select list of every query here, not the table
            // layout.
            player.id = cursor.getInt(0);
            player.name = cursor.getString(1);
            player.color = cursor.getString(2);
            players.add(player);
        }
        cursor.close();
        db.close();
        return players;
    }
}
