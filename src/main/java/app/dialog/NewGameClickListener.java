/*
 * Handles the new game button by checking the players stored in the repository and the activity's
 * current selection, then opening a non-cancelable dialog to pick one of four game types. With no
 * stored players it shakes the new player button, and with none selected it shows a toast and
 * shakes the player list. Each type image writes its index into activity.selectedGame before
 * dismissing the dialog and starting a game. The image and back button views are also stored in
 * activity fields.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

import database.PlayerRepository;

/**
 * Activa la selección y creación de un nuevo juego.
 */
public final class NewGameClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NewGameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlayerRepository repository = new PlayerRepository(activity);
        // Stored players are checked first: if none exist, the selection cannot matter, so only
        // the new player button is animated.
        if (repository.getPlayers().isEmpty()){
            // Hay que crear usuarios
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(0)
                    .playOn(activity.findViewById(R.id.idButNew));
        }
        else if (activity.selectedPlayers.isEmpty()) {
            // Hay que seleccionar usuarios
            Toast.makeText(activity, R.string.selecciona_al_menos_uno, Toast.LENGTH_SHORT).show();
            // repeat(0) plays the shake once, with the same 700 ms duration as the other branch.
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(0)
                    .playOn(activity.findViewById(R.id.idListPlayers));
        }
        else {
            // Establece los ajustes base del cuadro de diálogo
            Dialog dialog = new Dialog(v.getContext());
            dialog.setContentView(R.layout.dialog_select_type);
            // Stretches the dialog to full screen width while its height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so the back key and touches outside do not close it; only a type
            // image or the back button does.
            dialog.setCancelable(false);
            // Declara los componentes que abrirán juegos iniciales
            activity.yahtzeeTypeImage = dialog.findViewById(R.id.idType1);
            activity.yatzyTypeImage = dialog.findViewById(R.id.idType2);
            activity.yachtTypeImage = dialog.findViewById(R.id.idType3);
            activity.generalaTypeImage = dialog.findViewById(R.id.idType4);
            activity.typeBackButton = dialog.findViewById(R.id.idTypeButBack);

            // Inicia el juego correspondiente al hacer clic en la imagen
            activity.yahtzeeTypeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Indexes run 0 to 3 in the order of the four images. With two or more
                    // completed games the shared startSelectedGame path is used, otherwise the
                    // type-specific method; for example, 1 completed game here calls startGame().
                    activity.selectedGame = 0;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startGame();
                }
            });
            activity.yatzyTypeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same pattern with index 1, and startYatzy when fewer than two games are
                    // completed.
                    activity.selectedGame = 1;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startYatzy();
                }
            });
            activity.yachtTypeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same pattern with index 2, and startYacht as the fallback.
                    activity.selectedGame = 2;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startYacht();
                }
            });
            activity.generalaTypeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same pattern with index 3, and startGenerala as the fallback.
                    activity.selectedGame = 3;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startGenerala();
                }
            });
            // Cancela la selección del juego al hacer clic en el botón "Atrás"
            activity.typeBackButton.setOnClickListener(new DialogDismissListener(dialog));

            // Shown only after every listener is attached.
            dialog.show();
        }
    }
}
