/*
 * Asks for confirmation and, on yes, deletes the row with id recordId from table t_partidas, then
 * starts MainActivity. The click itself only builds and shows the dialog. Opening the database,
 * the delete, the close and the navigation all run later, inside the positive-button callback. The
 * negative button only cancels.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

import database.DatabaseHelper;
import database.GameDao;

public final class GameDeleteClickListener implements View.OnClickListener {
    
    public final Game game;
    
    public final int recordId;
    
    // constructor
    public GameDeleteClickListener(Game game, int recordId) {
        this.game = game;
        this.recordId = recordId;
    }
    
    // action
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder a = new androidx.appcompat.app.AlertDialog.Builder(this.game);
        a.setTitle(R.string.seguro_borrar_repeticion);
        a.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                GameDao gameDao = new GameDao(game);
                // A new writable connection is opened for each confirmation, through the context
                // that GameDao holds.
                SQLiteDatabase database = new DatabaseHelper(gameDao.context).getWritableDatabase();
                try {
                    database.execSQL("DELETE FROM t_partidas WHERE id = '" + recordId + "'");
                } catch (Exception e) {
                    e.toString();
                }
                // Reached even when the delete throws, because the catch above absorbs the
                // exception.
                database.close();
                
                Intent intent = new Intent(game, MainActivity.class);
                intent.putExtra("valorenviado", "text1");
                
                game.startActivity(intent);
            }
        });
        
        a.setNegativeButton(R.string.no, new CancelDeleteListener());
        a.show();
    }
}
