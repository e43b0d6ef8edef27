/*
 * Opens a dialog with one text field for naming a new player and, on the positive button, checks
 * the name before inserting a row into the players table. The name must be 3 to 15 characters long
 * and must not match, ignoring case, any name already in the activity's player list. Each failed
 * check shows a short toast and returns without touching the database. A successful insert shows a
 * confirmation toast and has the activity show the player list again, while the negative button
 * only cancels the dialog.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog.Builder;

import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

import java.util.ArrayList;

import database.DatabaseHelper;
import database.PlayerRepository;
import model.Player;

public final class CreatePlayerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public CreatePlayerClickListener(MainActivity activity) { this.activity = activity; }
    public final void onClick(View v) {
        Builder builder = new Builder(activity);
        builder.setTitle(R.string.crear_nuevo);
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton(R.string.crear, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // Both bounds are inclusive: "Ab" gets the too-short toast, a 16-character name
                // gets the too-long one, and names of 3 or 15 characters pass.
                if (input.getText().toString().length() < 3) {
                    Toast.makeText(activity.getApplicationContext(), R.string.nombre_demasiado_corto, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (input.getText().toString().length() > 15) {
                    Toast.makeText(activity.getApplicationContext(), R.string.nombre_demasiado_largo, Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<Player> players = activity.allPlayers;
                String nombre = input.getText().toString();
                boolean jugador_existe = false;
                // Duplicates are searched in the in-memory list held by the activity, not in the
                // table, so "ana" is rejected when "Ana" is already listed.
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).name.equalsIgnoreCase(nombre)) {
                        jugador_existe = true;
                        break;
                    }
                }
                if (jugador_existe) {
                    Toast.makeText(activity.getApplicationContext(), R.string.ese_jugador_ya_existe, Toast.LENGTH_SHORT).show();
                    return;
                }
                PlayerRepository repository = new PlayerRepository(activity);
                // SQLiteDatabase.insert returns the new row id or -1 on failure, so only a
                // positive value counts as success. Starting at 0 also sends the flow to the error
                // toast when an exception skips the insert.
                long rowId = 0L;
                try {
                    SQLiteDatabase database = new DatabaseHelper(repository.context).getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("nombre", input.getText().toString());
                    // Every new player gets the same fixed colour value.
                    values.put("color", "Red");
                    rowId = database.insert("t_players", null, values);
                    database.close();
                } catch (Exception e) {
                    e.toString();
                }
                boolean confirmar = rowId > 0L;
                if (confirmar) {
                    Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.jugador) + " " + input.getText().toString() + " " + activity.getString(R.string.creado) + "!", Toast.LENGTH_SHORT).show();
                    activity.showPlayersList();
                } else {
                    Toast.makeText(activity.getApplicationContext(),R.string.error_crear_jugador,Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancelar, new CreatePlayerCancelListener());
        builder.show();
    }
}
