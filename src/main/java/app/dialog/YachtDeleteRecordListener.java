/*
 * Asks for confirmation before deleting one stored Yacht game record, identified by the id given
 * at construction. On yes it opens a writable database, deletes the matching row from the Yacht
 * games table, closes the database and returns to the main activity. On no it only cancels the
 * dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog.Builder;

import com.calsano.yatzy.GameYacht;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

import database.DatabaseHelper;
import database.GameDao;

public final class YachtDeleteRecordListener implements View.OnClickListener {
    public final GameYacht game; public final int recordId;
    public YachtDeleteRecordListener(GameYacht game, int i) { this.game = game; this.recordId = i; }
    public void onClick(View v) {
        Builder builder = new Builder(game);
        builder.setTitle(R.string.seguro_borrar_repeticion);
        builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() { public final void onClick(DialogInterface dialog, int which) {
            GameDao dao = new GameDao(game);
            SQLiteDatabase database = new DatabaseHelper(dao.context).getWritableDatabase();
            try {
                database.execSQL("DELETE FROM t_partidas_yacht WHERE id = '" + recordId + "'");
            } catch (Exception e) {
                e.toString();
            }
            // Closing sits outside the try, so the database is released even when the delete
            // throws.
            database.close();
            // The main activity is started whether or not the delete succeeded.
            Intent intent = new Intent(game, MainActivity.class); intent.putExtra("valorenviado", "text1"); game.startActivity(intent); }});
        builder.setNegativeButton(R.string.no, new DeleteCancelListener());
        builder.show();
}}
