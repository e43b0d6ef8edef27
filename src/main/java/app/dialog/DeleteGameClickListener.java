package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYatzy;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

import database.DatabaseHelper;
import database.GameDao;

// Listener for the delete button of a saved game.
public final class DeleteGameClickListener implements View.OnClickListener {

    /**
     * Matched against the id column of t_partidas_yatzy when the user confirms.
     */
    public final int gameId;     // ID of the game to delete

    /**
     * Used as the dialog context, as the context for GameDao, and to start the return to
     * MainActivity.
     */
    public final GameYatzy gameYatzy;

    // Constructor: store activity and game ID.
    public DeleteGameClickListener(GameYatzy activity, int gameId) {
        this.gameYatzy = activity;
        this.gameId = gameId;
    }

    // Handle click on the delete button.
    // Show confirmation and delete the game if user agrees.
    @Override
    public final void onClick(View v) {
        // Create confirmation dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(gameYatzy);
        builder.setTitle(R.string.seguro_borrar_repeticion);

        // If user confirms, delete the game from the database.
        builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Delete the game from SQLite.
                GameDao gameDao = new GameDao(gameYatzy);
                // The database is opened only after "yes" is pressed, so cancelling never touches
                // it. close() sits after the try so it runs both after a delete and after a caught
                // exception.
                SQLiteDatabase db = new DatabaseHelper(gameDao.context).getWritableDatabase();
                try {
                    // An id with no matching row deletes nothing and raises no error.
                    db.execSQL("DELETE FROM t_partidas_yatzy WHERE id = '" + gameId + "'");
                } catch (Exception e) {
                    e.toString();
                }
                db.close();

                // Go back to the main menu.
                Intent intent = new Intent(gameYatzy, MainActivity.class);
                // The normal exit dialog sends the same "valorenviado" extra when returning to the
                // menu.
                intent.putExtra("valorenviado", "text1");
                gameYatzy.startActivity(intent);
            }
        });

        // If user cancels, just close the dialog (no changes).
        builder.setNegativeButton(R.string.no, new DeleteGameCancelClickListener());

        // Show the dialog.
        builder.show();
    }
}
