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
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(0)
                    .playOn(activity.findViewById(R.id.idListPlayers));
        }
        else {
            // Establece los ajustes base del cuadro de diálogo
            Dialog dialog = new Dialog(v.getContext());
            dialog.setContentView(R.layout.dialog_select_type);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            // Declara los componentes que abrirán juegos iniciales
            activity.decorImage1 = dialog.findViewById(R.id.idType1);
            activity.decorImage2 = dialog.findViewById(R.id.idType2);
            activity.decorImage3 = dialog.findViewById(R.id.idType3);
            activity.decorImage4 = dialog.findViewById(R.id.idType4);
            activity.extraButton1 = dialog.findViewById(R.id.idTypeButBack);

            // Inicia el juego correspondiente al hacer clic en la imagen
            activity.decorImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.selectedGame = 0;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startGame();
                }
            });
            activity.decorImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.selectedGame = 1;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startYatzy();
                }
            });
            activity.decorImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.selectedGame = 2;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startYacht();
                }
            });
            activity.decorImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.selectedGame = 3;
                    if(activity.countCompletedGames() >= 2)
                        activity.startSelectedGame();
                    else activity.startGenerala();
                }
            });
            // Cancela la selección del juego al hacer clic en el botón "Atrás"
            activity.extraButton1.setOnClickListener(new DialogDismissListener(dialog));

            dialog.show();
        }
    }
}
