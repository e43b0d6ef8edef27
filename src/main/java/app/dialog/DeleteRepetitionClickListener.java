/*
 * A view click opens a yes/no confirmation before one saved game is deleted from the
 * t_partidas_generala table. On yes, the row whose id equals repetitionId is deleted. The database
 * is then closed, and MainActivity is started with the extra "valorenviado" set to "text1". On no,
 * DeleteCancelClickListener cancels the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

import database.DatabaseHelper;
import database.GameDao;

public final class DeleteRepetitionClickListener implements View.OnClickListener {
    public final GameGenerala game;
    /**
     * Id of the saved game row to delete; the SQL statement compares it with the id column.
     */
    public final int repetitionId;


    public DeleteRepetitionClickListener(GameGenerala game, int repetitionId) {
        this.game = game;
        this.repetitionId = repetitionId;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle(R.string.seguro_borrar_repeticion);

        builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The DAO is used only for its context, from which a new helper opens a writable
                // database.
                GameDao gameDao = new GameDao(game);
                int idToDelete = repetitionId;
                SQLiteDatabase db = new DatabaseHelper(gameDao.context).getWritableDatabase();
                try {
                    String sql = "DELETE FROM t_partidas_generala WHERE id = '" + idToDelete + "'";
                    db.execSQL(sql);
                } catch (Exception error) {
                    error.toString();
                }
                // Sits after the try/catch, so the database is closed whether or not the delete
                // threw.
                db.close();
                Intent intent2 = new Intent(game, MainActivity.class);
                intent2.putExtra("valorenviado", "text1");
                game.startActivity(intent2);
            }
        });

        builder.setNegativeButton(R.string.no, new DeleteCancelClickListener());
        builder.show();
    }
}
