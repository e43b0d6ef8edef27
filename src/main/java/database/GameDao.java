/*
 * Turns each row of a game table into a GameRecord of PlayerScore sheets. The four public getters
 * differ only in the table, the gameType and the category columns they read. readGames does the
 * work: it builds one sheet per token of the players column, then splits each listed column and
 * hands the i-th value to setBox for the i-th sheet. The total column is never read, because
 * PlayerScore.total() recomputes it from the boxes by gameType.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.GameRecord;
import model.PlayerScore;

/**
 * Reads the finished games of each type back into sheets, in ascending id. The i-th token of the
 * players column is the i-th sheet: its name is that token (the player id as text) and its
 * playerId the same number; each category is the i-th token of its column.
 */
public class GameDao {
    /**
     * Used only to open a DatabaseHelper on each read.
     */
    public Context context;

    public GameDao(Context context) {
        this.context = context;
    }

    /**
     * gameType 0 makes total() apply the Yahtzee rule.
     */
    public ArrayList<GameRecord> getYahtzeeGames() {
        return readGames("t_partidas", 0, new String[]{"unos", "doses", "treses", "cuatros", "cincos", "seises",
                "tres_iguales", "cuatro_iguales", "small", "large", "fullhouse", "oportunidad", "yatzy"});
    }

    public ArrayList<GameRecord> getYatzyGames() {
        return readGames("t_partidas_yatzy", 1, new String[]{"unos", "doses", "treses", "cuatros", "cincos", "seises",
                "un_par", "dos_pares", "tres_iguales", "cuatro_iguales", "small", "large", "fullhouse", "oportunidad", "yatzy"});
    }

    public ArrayList<GameRecord> getYachtGames() {
        return readGames("t_partidas_yacht", 2, new String[]{"unos", "doses", "treses", "cuatros", "cincos", "seises",
                "cuatro_iguales", "small", "large", "fullhouse", "oportunidad", "yatzy"});
    }

    public ArrayList<GameRecord> getGeneralaGames() {
        return readGames("t_partidas_generala", 3, new String[]{"unos", "doses", "treses", "cuatros", "cincos", "seises",
                "escalera", "fullhouse", "poker", "generala", "generala_servida"});
    }

    private ArrayList<GameRecord> readGames(String table, int gameType, String[] columns) {
        ArrayList<GameRecord> games = new ArrayList<>();
        // Each call opens a new helper, and the database is closed again before this method
        // returns.
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // Null columns select every column, and the rows come back in ascending id.
        Cursor cursor = db.query(table, null, null, null, null, null, "id ASC");
        while (cursor.moveToNext()) {
            GameRecord game = new GameRecord();
            game.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            game.label = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            // split drops trailing empty strings, so the stored trailing space does no harm: "1 2
            // " gives ["1", "2"]. An empty column gives one empty token, which parseInt rejects.
            String[] players = cursor.getString(cursor.getColumnIndexOrThrow("players")).split(" ");
            for (int i = 0; i < players.length; i++) {
                PlayerScore sheet = new PlayerScore(gameType);
                sheet.name = players[i];
                sheet.playerId = Integer.parseInt(players[i]);
                game.results.add(sheet);
            }
            // For example, players "1 2 " and unos "5 0 " give sheet 1 ones 5 and sheet 2 ones 0.
            // Each column needs at least as many tokens as there are players, or values[i] falls
            // out of range. A -1 token comes back as an empty box.
            for (String column : columns) {
                String[] values = cursor.getString(cursor.getColumnIndexOrThrow(column)).split(" ");
                for (int i = 0; i < game.results.size(); i++) {
                    setBox(game.results.get(i), column, Integer.parseInt(values[i]));
                }
            }
            games.add(game);
        }
        cursor.close();
        db.close();
        return games;
    }

    // Column name -> PlayerScore category.
    private static void setBox(PlayerScore sheet, String column, int value) {
        // A column name that matches no case leaves the sheet unchanged.
        switch (column) {
            case "unos": sheet.ones = value; break;
            case "doses": sheet.twos = value; break;
            case "treses": sheet.threes = value; break;
            case "cuatros": sheet.fours = value; break;
            case "cincos": sheet.fives = value; break;
            case "seises": sheet.sixes = value; break;
            case "un_par": sheet.pair = value; break;
            case "dos_pares": sheet.twoPairs = value; break;
            case "tres_iguales": sheet.threeOfAKind = value; break;
            case "cuatro_iguales": sheet.fourOfAKind = value; break;
            case "small": sheet.smallStraight = value; break;
            case "large": sheet.largeStraight = value; break;
            case "fullhouse": sheet.fullHouse = value; break;
            case "oportunidad": sheet.chance = value; break;
            case "yatzy": sheet.yatzy = value; break;
            case "escalera": sheet.straight = value; break;
            case "poker": sheet.poker = value; break;
            case "generala": sheet.generala = value; break;
            case "generala_servida": sheet.doubleGenerala = value; break;
        }
    }
}
