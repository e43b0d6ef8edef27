/*
 * Builds the SQLite schema that PlayerRepository and GameDao read, on the first open of scores.db.
 * Every score column is TEXT because it holds a space-separated list rather than one number. Each
 * game table also stores a total and a date text next to its boxes.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: the players, the deleted players (kept so that old games still show
 * their names) and one table of finished games per game type. A game column holds one value per
 * player, each followed by a space, in the order of the players column.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The version is 1. onCreate runs only when the file does not exist yet, so a later edit
        // to onCreate never reaches a database that is already installed.
        super(context, "scores.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE t_players (id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, color TEXT)");
        // This table has no primary key or AUTOINCREMENT, so each id is whatever the inserting
        // code supplies.
        db.execSQL("CREATE TABLE t_players_deleted (id INTEGER, nombre TEXT)");
        // Yahtzee's 13 boxes, which GameDao reads with gameType 0.
        db.execSQL("CREATE TABLE t_partidas (id INTEGER PRIMARY KEY AUTOINCREMENT, players TEXT, "
                + "unos TEXT, doses TEXT, treses TEXT, cuatros TEXT, cincos TEXT, seises TEXT, "
                + "tres_iguales TEXT, cuatro_iguales TEXT, small TEXT, large TEXT, fullhouse TEXT, "
                + "oportunidad TEXT, yatzy TEXT, total TEXT, date TEXT)");
        // Yatzy adds un_par and dos_pares, for 15 boxes.
        db.execSQL("CREATE TABLE t_partidas_yatzy (id INTEGER PRIMARY KEY AUTOINCREMENT, players TEXT, "
                + "unos TEXT, doses TEXT, treses TEXT, cuatros TEXT, cincos TEXT, seises TEXT, "
                + "un_par TEXT, dos_pares TEXT, tres_iguales TEXT, cuatro_iguales TEXT, small TEXT, "
                + "large TEXT, fullhouse TEXT, oportunidad TEXT, yatzy TEXT, total TEXT, date TEXT)");
        // Yacht drops tres_iguales, leaving 12 boxes.
        db.execSQL("CREATE TABLE t_partidas_yacht (id INTEGER PRIMARY KEY AUTOINCREMENT, players TEXT, "
                + "unos TEXT, doses TEXT, treses TEXT, cuatros TEXT, cincos TEXT, seises TEXT, "
                + "cuatro_iguales TEXT, small TEXT, large TEXT, fullhouse TEXT, oportunidad TEXT, "
                + "yatzy TEXT, total TEXT, date TEXT)");
        // generala_servida holds Generala's served mark, not points.
        db.execSQL("CREATE TABLE t_partidas_generala (id INTEGER PRIMARY KEY AUTOINCREMENT, players TEXT, "
                + "unos TEXT, doses TEXT, treses TEXT, cuatros TEXT, cincos TEXT, seises TEXT, "
                + "escalera TEXT, fullhouse TEXT, poker TEXT, generala TEXT, generala_servida TEXT, "
                + "total TEXT, date TEXT)");
    }

    /**
     * The body is empty, so raising the version above 1 would leave the old tables exactly as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }
}
