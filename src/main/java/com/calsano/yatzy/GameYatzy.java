package com.calsano.yatzy;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.dialog.YatzyInfoClickListener;
import app.dialog.YatzyScoreClickOne;
import app.dialog.YatzyScoreClickTwo;
import app.dialog.YatzyScoreClickThree;
import app.dialog.YatzyScoreClickFour;
import app.dialog.YatzyScoreClickFive;
import app.dialog.YatzyScoreClickSix;
import app.dialog.YatzyScoreClickPair;
import app.dialog.YatzyScoreClickTwoPairs;
import app.dialog.YatzyScoreClickThreeOfAKind;
import app.dialog.YatzyScoreClickFourOfAKind;
import app.dialog.DeleteGameClickListener;
import app.dialog.YatzyScoreClickSmall;
import app.dialog.YatzyScoreClickLarge;
import app.dialog.YatzyScoreClickFull;
import app.dialog.YatzyScoreClickChance;
import app.dialog.YatzyScoreClickYatzy;
import app.dialog.NextTurnClickListener;
import app.dialog.PreviousTurnClickListener;
import app.dialog.ExitClickListener;

import androidx.appcompat.app.AppCompatActivity;
import database.DatabaseHelper;
import database.GameDao;
import database.PlayerRepository;
import model.GameRecord;
import model.Player;
import model.PlayerScore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Game screen for one match. It keeps one PlayerScore sheet per player and shows one sheet at a
 * time. A box value of -1 means the box is not filled yet. In replay mode each sheet's name holds
 * the player id as decimal text, and that text is parsed back to look the player up.
 */
public class GameYatzy extends AppCompatActivity {

    /**
     * Builds the share text with one line per sheet, in the given order, ranked from 1. For
     * example, a second entry with total 150 and yatzy 50 gives "2º <name> - 150 _(Yatzy Points:
     * 50)_". Only a yatzy value of exactly 0 leaves out the bracket.
     */
    public static String formatScores(GameYatzy activity, ArrayList<PlayerScore> ordered) {
        String texto = "";
        PlayerRepository pDao = new PlayerRepository(activity);
        for (int i = 0; i < ordered.size(); i++) {
            String nombre = "";
            if (!activity.isReplay) {
                nombre = ordered.get(i).name;
            } else {
                // In replay the name is parsed with Integer.parseInt, so a non-numeric name throws
                // NumberFormatException. If the player found has a null name, getDeletedPlayer
                // with the same id supplies it.
                Player nuevo = pDao.getPlayer(Integer.parseInt(ordered.get(i).name));
                if (nuevo.name == null) {
                    nombre = pDao.getDeletedPlayer(Integer.parseInt(ordered.get(i).name)).name;
                } else {
                    nombre = pDao.getPlayer(Integer.parseInt(ordered.get(i).name)).name;
                }
            }

            //Si puntos de yatzy es 0 no los muestro
            if (ordered.get(i).yatzy == 0) {
                texto += (i + 1) + "\u00BA " + nombre + " - " + ordered.get(i).total() + "\n";
            } else {

                texto += (i + 1) + "\u00BA " + nombre + " - " + ordered.get(i).total() + " _(Yatzy Points: " + ordered.get(i).yatzy + ")_ " + "\n";
            }
        }
        return texto;
    }

    /**
     * Players as passed in the intent. nextPlayer wraps the turn using this list's size, so it
     * needs as many entries as scoreSheets.
     */
    public ArrayList<Player> players;

    // Todos los datos de todos los players
    public ArrayList<PlayerScore> scoreSheets;

    /**
     * Referencia al jugador activo
     */
    public int currentPlayer;
    /**
     * Set only in replay mode, to the record loaded for replayId.
     */
    public GameRecord gameRecord;
    /**
     * Colour resource ids (R.color values, not ARGB colours), kept in the same order as
     * scoreSheets. showPlayerScores reads colors.get(i) for sheet i.
     */
    public ArrayList<Integer> colors;

    // Botones
    public Button backButton;
    public Button nextPlayerButton;
    public Button previousPlayerButton;
    public Button infoButton;
    public Button clearButton;

    // Texview
    public TextView dieOnesText;
    public TextView dieTwosText;
    public TextView dieThreesText;
    public TextView dieFoursText;
    public TextView dieFivesText;
    public TextView dieSixesText;
    public TextView pairText;
    public TextView twoPairsText;
    public TextView threeOfKindText;
    public TextView fourOfKindText;
    public TextView smallStraightText;
    public TextView largeStraightText;
    public TextView fullHouseText;
    public TextView chanceText;
    public TextView yatzyText;
    public TextView playerNameText;
    public TextView totalText;
    public TextView bonusText;
    public TextView animationText;

    // ImageView
    public ImageView animationBackground;
    public ImageView dieOnesImage;
    public ImageView dieTwosImage;
    public ImageView dieThreesImage;
    public ImageView dieFoursImage;
    public ImageView dieFivesImage;
    public ImageView dieSixesImage;
    public ImageView pairImage;
    public ImageView twoPairsImage;
    public ImageView threeOfKindImage;
    public ImageView fourOfKindImage;
    public ImageView smallStraightImage;
    public ImageView largeStraightImage;
    public ImageView fullHouseImage;
    public ImageView chanceImage;
    public ImageView yatzyImage;
    /**
     * True when a saved game is opened. Scoring is then disabled, the delete button is shown and
     * sheet names hold player ids.
     */
    public Boolean isReplay = false;
    /**
     * Set after the finish dialog has been shown once, so nextPlayer does not show it again.
     */
    public Boolean isFinished = false;
    /**
     * Set by saveGame, so the match is inserted at most once from showFinishDialog.
     */
    public Boolean isSaved = false;
    /**
     * Id of the saved game to load. It is 0 when the intent has no "partida" extra.
     */
    public int replayId = 0;

    /**
     * Cargo las puntuaciones de un player
     *
     * @param i Indice del player para el que se quieren cargar las puntuaciones
     */
    public final void showPlayerScores(int i) {

        // Precondition: i must be a valid index into both scoreSheets and colors. Every box, the
        // total and the bonus line are redrawn, so this can be called again after any change to a
        // sheet.
        PlayerRepository pDao = new PlayerRepository(this);

        // Cargo el nombre del player activo
        if (!isReplay) {
            playerNameText.setText(scoreSheets.get(i).name);
        } else {
            // Same id lookup and fallback as in formatScores.
            Player nuevo = pDao.getPlayer(Integer.parseInt(scoreSheets.get(i).name));
            if (nuevo.name == null) {
                playerNameText.setText(pDao.getDeletedPlayer(Integer.parseInt(scoreSheets.get(i).name)).name);
            } else {
                playerNameText.setText(pDao.getPlayer(Integer.parseInt(scoreSheets.get(i).name)).name);
            }
        }

        // Cargo el total del player activo
        totalText.setText(String.valueOf(scoreSheets.get(i).total()));

        // Cargo la puntuacion de cada casilla del player activo
        if (scoreSheets.get(i).ones == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            dieOnesText.setText(R.string.vacio);
            dieOnesImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            dieOnesText.setText(String.valueOf(scoreSheets.get(i).ones));
            // getColor gets a resource id taken from colors. LIGHTEN keeps the lighter of icon and
            // tint in each channel, so only the darker parts of the icon take the player's colour.
            // clearColorFilter in the empty branch brings back the grey icon.
            dieOnesImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).twos == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            dieTwosText.setText(R.string.vacio);
            dieTwosImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            dieTwosText.setText(String.valueOf(scoreSheets.get(i).twos));
            dieTwosImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).threes == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            dieThreesText.setText(R.string.vacio);
            dieThreesImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            dieThreesText.setText(String.valueOf(scoreSheets.get(i).threes));
            dieThreesImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).fours == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            dieFoursText.setText(R.string.vacio);
            dieFoursImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            dieFoursText.setText(String.valueOf(scoreSheets.get(i).fours));
            dieFoursImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).fives == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            dieFivesText.setText(R.string.vacio);
            dieFivesImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            dieFivesText.setText(String.valueOf(scoreSheets.get(i).fives));
            dieFivesImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).sixes == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            dieSixesText.setText(R.string.vacio);
            dieSixesImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            dieSixesText.setText(String.valueOf(scoreSheets.get(i).sixes));
            dieSixesImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        // Upper-section bonus line. Below 63 it shows a bonus of 0 and the gap as a negative
        // number; a sum of 55 gives "Bonus: 55/63 - 0 (-8)". At 63 or more it shows 50.
        if (scoreSheets.get(i).upperSum() < 63) {
            bonusText.setText("Bonus: " + String.valueOf(scoreSheets.get(i).upperSum()) + "/63 - 0 (" + String.valueOf(scoreSheets.get(i).upperSum() - 63) + ")");
        } else {
            bonusText.setText("Bonus: " + String.valueOf(scoreSheets.get(i).upperSum()) + "/63" + " - 50");
        }

        if (scoreSheets.get(i).pair == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            pairText.setText(R.string.vacio);
            pairImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            pairText.setText(String.valueOf(scoreSheets.get(i).pair));
            pairImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).twoPairs == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            twoPairsText.setText(R.string.vacio);
            twoPairsImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            twoPairsText.setText(String.valueOf(scoreSheets.get(i).twoPairs));
            twoPairsImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).threeOfAKind == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            threeOfKindText.setText(R.string.vacio);
            threeOfKindImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            threeOfKindText.setText(String.valueOf(scoreSheets.get(i).threeOfAKind));
            threeOfKindImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).fourOfAKind == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            fourOfKindText.setText(R.string.vacio);
            fourOfKindImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            fourOfKindText.setText(String.valueOf(scoreSheets.get(i).fourOfAKind));
            fourOfKindImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).smallStraight == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            smallStraightText.setText(R.string.vacio);
            smallStraightImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            smallStraightText.setText(String.valueOf(scoreSheets.get(i).smallStraight));
            smallStraightImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).largeStraight == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            largeStraightText.setText(R.string.vacio);
            largeStraightImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            largeStraightText.setText(String.valueOf(scoreSheets.get(i).largeStraight));
            largeStraightImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).fullHouse == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            fullHouseText.setText(R.string.vacio);
            fullHouseImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            fullHouseText.setText(String.valueOf(scoreSheets.get(i).fullHouse));
            fullHouseImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).chance == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            chanceText.setText(R.string.vacio);
            chanceImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            chanceText.setText(String.valueOf(scoreSheets.get(i).chance));
            chanceImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }

        if (scoreSheets.get(i).yatzy == -1) {
            // Si el player no ha rellenado la casilla, dejo la casilla vacia y el icono del dado gris
            yatzyText.setText(R.string.vacio);
            yatzyImage.clearColorFilter();
        } else {
            // Si el player ya ha rellenado la casilla, pongo su puntuacion y el icono en su color
            yatzyText.setText(String.valueOf(scoreSheets.get(i).yatzy));
            yatzyImage.setColorFilter(getResources().getColor(colors.get(i)), PorterDuff.Mode.LIGHTEN);
        }
    }

    // Mostrar animación al pasar de ronda
    public final void showRoundAnimation(int i) {

        // Muestro la imagen que cubre todo y texto
        this.animationBackground.setVisibility(View.VISIBLE);
        // Both views become visible here and are hidden again by YatzyHideViewsRunnable. The timeline
        // is a 700 ms slide-in, a hold until 1200 ms, a 700 ms slide-out, then hiding at about
        // 1900 ms.
        this.animationText.setVisibility(View.VISIBLE);

        // Cambio el texto para que muestre el numero de ronda
        this.animationText.setText(String.valueOf(i));

        // Aplico la animación a AMBAS cosas
        YoYo.with(Techniques.SlideInLeft).duration(700).repeat(0).playOn(this.animationBackground);
        YoYo.with(Techniques.SlideInLeft).duration(700).repeat(0).playOn(this.animationText);

        // Después de 1200ms oculto la imagen y el texto, para poder reutilizarlos la proxima vez
        Handler handler = new Handler();
        // The no-argument Handler binds to the calling thread's Looper, so this must run on the
        // main thread. The 1200 ms delay keeps the number on screen for about 500 ms after the 700
        // ms slide-in ends.
        handler.postDelayed(new YatzyHideAnimationRunnable(this), 1200);
    }

    // Ordenar los jugadores por puntuación total
    public final ArrayList<PlayerScore> sortByTotal(ArrayList<PlayerScore> playerSheet) {
        // Returns a new list sorted by total, highest first, and leaves the argument's order as it
        // was; the clone is shallow, so the elements are shared. Picking with strict greater-than
        // keeps tied players in their original order: totals [120, 180, 120] give [180, first 120,
        // second 120]. The work grows with the square of the player count.
        ArrayList<PlayerScore> clon = (ArrayList<PlayerScore>) playerSheet.clone();
        ArrayList<PlayerScore> ordenado = new ArrayList<>();

        // Voy sacando el de mayor puntuación hasta vaciar la lista
        while (!(clon.size() <= 0)) {
            PlayerScore ganador = clon.get(0);

            // Cojo el ganador actual
            for (int k = 0; k < clon.size(); k++) {
                if (clon.get(k).total() > ganador.total()) {
                    ganador = clon.get(k);
                }
            }

            // Lo añado y lo borro de la lista para no repetir
            ordenado.add(ganador);
            // remove(Object) drops the first element equal to the chosen one.
            clon.remove(ganador);
        }

        return ordenado;
    }

    /**
     * Saves the match first, once, guarded by isSaved. Then it shows a dialog that cannot be
     * cancelled, with up to three podium places. It needs at least one sheet, because clon.get(0)
     * throws IndexOutOfBoundsException on an empty list.
     */
    public final void showFinishDialog() {

        if (!isSaved) {
            saveGame();
        }

        Dialog dialog = new Dialog(this);

        // Enlazar el dialog con su xml
        dialog.setContentView(R.layout.dialog_finish_game);

        // Ajusto el tamaño del dialog para que use todo el ancho
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Quito botón volver atrás
        dialog.setCancelable(false);

        // TextView
        TextView finalName1 = dialog.findViewById(R.id.idFinalName1);
        TextView finalName2 = dialog.findViewById(R.id.idFinalName2);
        TextView finalName3 = dialog.findViewById(R.id.idFinalName3);
        TextView finalPunt1 = dialog.findViewById(R.id.idFinalPunt1);
        TextView finalPunt2 = dialog.findViewById(R.id.idFinalPunt2);
        TextView finalPunt3 = dialog.findViewById(R.id.idFinalPunt3);

        // Botones
        Button finalButBack = dialog.findViewById(R.id.idFinalButBack);
        Button finalButScores = dialog.findViewById(R.id.idFinalButScores);

        // Buscar imagen Whatsapp
        ImageView whatsImage = dialog.findViewById(R.id.idFinishWhats);

        // Saco las puntuaciones de los tres mas altos
        ArrayList<PlayerScore> clon = (ArrayList<PlayerScore>) this.scoreSheets.clone();
        // The podium uses the same strict greater-than pick as sortByTotal, so ties keep turn
        // order.
        ArrayList<PlayerScore> medallas = new ArrayList<>();

        // Medalla oro
        PlayerScore ganador = clon.get(0);

        // Cojo el ganador actual
        for (int k = 0; k < clon.size(); k++) {
            if (clon.get(k).total() > ganador.total()) {
                ganador = clon.get(k);
            }
        }

        // Lo añado y lo borro de la lista para no repetir
        medallas.add(ganador);
        clon.remove(ganador);

        // Si la lista original tiene 1 o menos no hago nada
        if (!(this.scoreSheets.size() == 1)) {

            // Medalla plata
            ganador = clon.get(0);

            // Cojo el ganador actual
            for (int k = 0; k < clon.size(); k++) {
                if (clon.get(k).total() > ganador.total()) {
                    ganador = clon.get(k);
                }
            }

            // Lo añado y lo borro de la lista para no repetir
            medallas.add(ganador);
            clon.remove(ganador);

            // Si la lista original tiene 2 o menos no hago nada
            if (!(this.scoreSheets.size() == 2)) {

                // Medalla bronce
                ganador = clon.get(0);

                // Cojo el ganador actual
                for (int k = 0; k < clon.size(); k++) {
                    if (clon.get(k).total() > ganador.total()) {
                        ganador = clon.get(k);
                    }
                }

                // Lo añado y lo borro de la lista para no repetir
                medallas.add(ganador);
                clon.remove(ganador);

                // Comprobacion por si hay menos de 3 jugadores
                if (this.scoreSheets.size() < 3) {
                    medallas = null;
                }
            }
        }

        // Pongo al fin los nombres y puntuaciones de los ganadores
        if (this.scoreSheets.size() >= 1) {
            // A podium row is filled only when at least that many players exist; the other rows
            // keep their layout text. The sheet's name is shown as stored.
            finalName1.setText(medallas.get(0).name);
            finalPunt1.setText(String.valueOf(medallas.get(0).total()));
        }

        if (this.scoreSheets.size() >= 2) {
            finalName2.setText(medallas.get(1).name);
            finalPunt2.setText(String.valueOf(medallas.get(1).total()));
        }

        if (this.scoreSheets.size() >= 3) {
            finalName3.setText(medallas.get(2).name);
            finalPunt3.setText(String.valueOf(medallas.get(2).total()));
        }

        // Listener boton volver al menu principal
        finalButBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main menu. This activity is not finished here.
                Intent intent = new Intent(GameYatzy.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Listener para cerrar el dialog y seguir viendo puntuaciones
        finalButScores.setOnClickListener(new CancelDialogListener(dialog));

        // Listener para compartir ordenado de puntos por whatsapp
        whatsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share goes only to the package com.whatsapp. If no activity handles it,
                // startActivity throws ActivityNotFoundException, which is caught below and shown
                // as a toast.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");

                // Formateo la fecha como yo quiero
                String shareText = new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault()).format(new Date());
                // The asterisks, and the underscores added in formatScores, are WhatsApp's bold
                // and italic markers.
                shareText = "*Yatzy Game* (" + shareText + "): \n";

                // Sorts a copy, so scoreSheets keeps its turn order.
                ArrayList<PlayerScore> ordenado = sortByTotal(scoreSheets);
                shareText += formatScores(GameYatzy.this, ordenado);

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(view.getContext(), "WhatsApp not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    // Guardar puntuaciones para repetir
    public final void saveGame() {
        if (!isReplay) {
            String players = "", unos = "", doses = "", treses = "", cuatros = "", cincos = "", seises = "", pares = "",
                    parejas = "", three = "", four = "", small = "", large = "", full = "", chance = "", yatzy = "", total = "";

            for (int i = 0; i < scoreSheets.size(); i++) {
                // Stores playerId, not the name.
                players = players + scoreSheets.get(i).playerId + " ";
                unos = unos + scoreSheets.get(i).ones + " ";
                doses = doses + scoreSheets.get(i).twos + " ";
                treses = treses + scoreSheets.get(i).threes + " ";
                cuatros = cuatros + scoreSheets.get(i).fours + " ";
                cincos = cincos + scoreSheets.get(i).fives + " ";
                seises = seises + scoreSheets.get(i).sixes + " ";
                pares = pares + scoreSheets.get(i).pair + " ";
                parejas = parejas + scoreSheets.get(i).twoPairs + " ";
                three = three + scoreSheets.get(i).threeOfAKind + " ";
                four = four + scoreSheets.get(i).fourOfAKind + " ";
                small = small + scoreSheets.get(i).smallStraight + " ";
                large = large + scoreSheets.get(i).largeStraight + " ";
                full = full + scoreSheets.get(i).fullHouse + " ";
                chance = chance + scoreSheets.get(i).chance + " ";
                yatzy = yatzy + scoreSheets.get(i).yatzy + " ";
                total = total + scoreSheets.get(i).total() + " ";
            }

            // Same date format as the shared text.
            String date = new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault()).format(new Date());

            GameDao gDao = new GameDao(this);
            try {
                // The keys must match the column names of t_partidas_yatzy; names such as "un_par"
                // and "dos_pares" belong to the table, not to the PlayerScore fields. Any
                // exception while opening or inserting is caught. isSaved is set afterwards in
                // either case, so showFinishDialog does not call this again.
                SQLiteDatabase db = new DatabaseHelper(gDao.context).getWritableDatabase(); //SQLite
                ContentValues values = new ContentValues();
                values.put("players", players);
                values.put("unos", unos);
                values.put("doses", doses);
                values.put("treses", treses);
                values.put("cuatros", cuatros);
                values.put("cincos", cincos);
                values.put("seises", seises);
                values.put("un_par", pares);
                values.put("dos_pares", parejas);
                values.put("tres_iguales", three);
                values.put("cuatro_iguales", four);
                values.put("small", small);
                values.put("large", large);
                values.put("fullhouse", full);
                values.put("oportunidad", chance);
                values.put("yatzy", yatzy);
                values.put("total", total);
                values.put("date", date);
                db.insert("t_partidas_yatzy", null, values);

                db.close();

            } catch (Exception e) {
                e.toString();
            }
            // Pongo que se ha guardado la partida para no guardarla más veces
            isSaved = true;
        }
    }

    /**
     * True only when no box on any sheet is -1. It returns false at the first sheet with an empty
     * box. An empty scoreSheets list counts as complete.
     */
    public final boolean isGameComplete() {
        for (int i = 0; i < scoreSheets.size(); i++) {
            boolean done = true;
            if (scoreSheets.get(i).ones == -1 ||
                    scoreSheets.get(i).twos == -1 ||
                    scoreSheets.get(i).threes == -1 ||
                    scoreSheets.get(i).fours == -1 ||
                    scoreSheets.get(i).fives == -1 ||
                    scoreSheets.get(i).sixes == -1 ||
                    scoreSheets.get(i).pair == -1 ||
                    scoreSheets.get(i).twoPairs == -1 ||
                    scoreSheets.get(i).threeOfAKind == -1 ||
                    scoreSheets.get(i).fourOfAKind == -1 ||
                    scoreSheets.get(i).fullHouse == -1 ||
                    scoreSheets.get(i).smallStraight == -1 ||
                    scoreSheets.get(i).largeStraight == -1 ||
                    scoreSheets.get(i).chance == -1 ||
                    scoreSheets.get(i).yatzy == -1) {
                done = false;
            }
            if (!done) {
                return false;
            }
        }
        return true;
    }

    /**
     * Left empty so the back key does nothing. The screen is left through backButton or the finish
     * dialog.
     */
    @Override
    public final void onBackPressed() {
        // Desabilito pulsar el botón de volver
    }

    /**
     * Order matters here. The layout must be set before findViewById, the views must be bound
     * before any listener or showPlayerScores uses them, and isReplay must be read from the intent
     * before the sheets are built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_yatzy);

        // Oriéntación portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /////////////////////////////////////////////////////////////////////////////
        // Buscar objetos del layout y asignarlos a variables
        /////////////////////////////////////////////////////////////////////////////

        // ImageView
        dieOnesImage = findViewById(R.id.idYatzyDadoUnos);
        dieTwosImage = findViewById(R.id.idYatzyDadosDoses);
        dieThreesImage = findViewById(R.id.idYatzyDadosTreses);
        dieFoursImage = findViewById(R.id.idYatzyDadoCuatros);
        dieFivesImage = findViewById(R.id.idYatzyDadoCincos);
        dieSixesImage = findViewById(R.id.idYatzyDadoSeises);
        pairImage = findViewById(R.id.idYatzyDadoPar);
        twoPairsImage = findViewById(R.id.idYatzyDadoTwoPar);
        threeOfKindImage = findViewById(R.id.idYatzyDadoTresesIguales);
        fourOfKindImage = findViewById(R.id.idYatzyDadoCuatroIguales);
        smallStraightImage = findViewById(R.id.idYatzyDadoSmall);
        largeStraightImage = findViewById(R.id.idYatzyDadoLarge);
        fullHouseImage = findViewById(R.id.idYatzyDadoFull);
        chanceImage = findViewById(R.id.idYatzyDadoOportunidad);
        yatzyImage = findViewById(R.id.idYatzyDadoYatzy);

        // TextView
        dieOnesText = findViewById(R.id.idYatzyDadoUnosText);
        dieTwosText = findViewById(R.id.idYatzyDadoDosesText);
        dieThreesText = findViewById(R.id.idYatzyDadoTresesText);
        dieFoursText = findViewById(R.id.idYatzyDadoCuatrosText);
        dieFivesText = findViewById(R.id.idYatzyDadoCincosText);
        dieSixesText = findViewById(R.id.idYatzyDadoSeisesText);
        pairText = findViewById(R.id.idYatzyParText);
        twoPairsText = findViewById(R.id.idYatzyTwoParText);
        threeOfKindText = findViewById(R.id.idYatzyDadoTresesIgualesText);
        fourOfKindText = findViewById(R.id.idYatzyDadoCuatroIgualesText);
        smallStraightText = findViewById(R.id.idYatzyDadoSmallText);
        largeStraightText = findViewById(R.id.idYatzyDadoLargeText);
        fullHouseText = findViewById(R.id.idYatzyDadoFullText);
        chanceText = findViewById(R.id.idYatzyDadoOportunidadText);
        yatzyText = findViewById(R.id.idYatzyDadoYatzyText);

        // Player Buttons
        nextPlayerButton = findViewById(R.id.idYatzyButPlayerAdelante);
        previousPlayerButton = findViewById(R.id.idYatzyButPlayerAtras);

        // Botones
        backButton = findViewById(R.id.idYatzyButtonBack);
        infoButton = findViewById(R.id.idYatzyButInfo);

        // TextView
        playerNameText = findViewById(R.id.idYatzyNombrePlayer);
        totalText = findViewById(R.id.idYatzyPuntuacionText);
        bonusText = findViewById(R.id.idYatzyTextBonus);

        // Botón
        clearButton = findViewById(R.id.idYatzyButBorrar);

        // ImageView
        animationBackground = findViewById(R.id.idAnimFondo2);

        // TextView
        animationText = findViewById(R.id.idAnimText2);

        /////////////////////////////////////////////////////////////////////////////
        // Código que no vaya accionado por botones:
        /////////////////////////////////////////////////////////////////////////////

        // Pongo el objeto animación a invisible, hasta que se pase de turno
        animationBackground.setVisibility(View.INVISIBLE);
        animationText.setVisibility(View.INVISIBLE);

        // Poner el player a 0 para empezar ordenados
        currentPlayer = 0;

        Intent i = getIntent();
        // The extra keys "jugadoresJuego", "esRepeticion" and "partida" must match the code that
        // starts this activity.
        players = (ArrayList<Player>) i.getSerializableExtra("jugadoresJuego");

        isReplay = i.getBooleanExtra("esRepeticion", false);
        replayId = i.getIntExtra("partida", 0);

        // Genero un array donde voy a poner todos los datos de la partida de cada usuario
        if (!isReplay) {
            // Creo la nueva lista con hueco para todos los jugadores
            ArrayList<Player> players = this.players;
            scoreSheets = new ArrayList<>();
            for (int j = 0; j < players.size(); j++) {
                PlayerScore plg = new PlayerScore(1);
                plg.name = players.get(j).name;
                plg.playerId = players.get(j).id;
                scoreSheets.add(plg);
            }
        } else {
            // Scans all saved games for replayId. With no break, the last matching record wins. If
            // none matches, a new GameRecord is used as it is.
            int id = replayId;
            GameDao gameDao = new GameDao(this);
            ArrayList<GameRecord> listRecords = gameDao.getYatzyGames();
            GameRecord rec = new GameRecord();
            for (int j = 0; j < listRecords.size(); j++) {
                if (listRecords.get(j).id == id) {
                    rec = listRecords.get(j);
                }
            }
            scoreSheets = rec.results;
            gameRecord = rec;
        }

        // Cargar los colores
        colors = new ArrayList<>();
        // One colour per sheet, looked up by playerId. "Red" is used when the lookup throws or
        // gives a null colour. The null check must stay before the switch, because switching on a
        // null String throws NullPointerException. A colour name that matches no case label gets
        // Red too.
        PlayerRepository pDao = new PlayerRepository(this);
        for (int i1 = 0; i1 < scoreSheets.size(); i1++) {
            String color = "Red";
            try {

                Player nuevo = pDao.getPlayer(scoreSheets.get(i1).playerId);
                color = nuevo.color;
            } catch (Exception e) {

            }
            if (color == null) {
                color = "Red";
            }
            switch (color) {
                case "Red":
                    colors.add(R.color.Red);
                    break;
                case "Tomato":
                    colors.add(R.color.Tomato);
                    break;
                case "Gold":
                    colors.add(R.color.Gold);
                    break;
                case "DodgerBlue":
                    colors.add(R.color.DodgerBlue);
                    break;
                case "Aqua":
                    colors.add(R.color.Aqua);
                    break;
                case "Fuchsia":
                    colors.add(R.color.Fuchsia);
                    break;
                case "Orange":
                    colors.add(R.color.Orange);
                    break;
                case "Green":
                    colors.add(R.color.Green);
                    break;
                case "Yellow":
                    colors.add(R.color.Yellow);
                    break;
                case "Blue":
                    colors.add(R.color.Blue);
                    break;
                case "Teal":
                    colors.add(R.color.Teal);
                    break;
                default:
                    colors.add(R.color.Red);
            }
        }

        // Definir Listeners de botones
        backButton.setOnClickListener(new ExitClickListener(this));
        nextPlayerButton.setOnClickListener(new NextTurnClickListener(this));
        previousPlayerButton.setOnClickListener(new PreviousTurnClickListener(this));

        // Sacar los String del puntajeUnos para poder utilizarlo luego en el listener del icono
        if (!isReplay) {
            // Scoring listeners are attached only outside replay, so a replayed sheet is
            // read-only. Each listener gets its own R.array list of options.
            String puntajeUnos[] = getResources().getStringArray(R.array.punt_unos);
            dieOnesImage.setOnClickListener(new YatzyScoreClickOne(this, puntajeUnos));

            String puntajeDoses[] = getResources().getStringArray(R.array.punt_doses);
            dieTwosImage.setOnClickListener(new YatzyScoreClickTwo(this, puntajeDoses));

            String puntajeTreses[] = getResources().getStringArray(R.array.punt_treses);
            dieThreesImage.setOnClickListener(new YatzyScoreClickThree(this, puntajeTreses));

            String puntajeCuatros[] = getResources().getStringArray(R.array.punt_cuatros);
            dieFoursImage.setOnClickListener(new YatzyScoreClickFour(this, puntajeCuatros));

            String puntajeCincos[] = getResources().getStringArray(R.array.punt_cincos);
            dieFivesImage.setOnClickListener(new YatzyScoreClickFive(this, puntajeCincos));

            String puntajeSeises[] = getResources().getStringArray(R.array.punt_seises);
            dieSixesImage.setOnClickListener(new YatzyScoreClickSix(this, puntajeSeises));

            String puntajePar[] = getResources().getStringArray(R.array.punt_unparyatzy);
            pairImage.setOnClickListener(new YatzyScoreClickPair(this, puntajePar));

            String puntajeDosPares[] = getResources().getStringArray(R.array.punt_dosparesyatzy);
            twoPairsImage.setOnClickListener(new YatzyScoreClickTwoPairs(this, puntajeDosPares));

            String puntajeTresIguales[] = getResources().getStringArray(R.array.punt_tresIgualesyatzy);
            threeOfKindImage.setOnClickListener(new YatzyScoreClickThreeOfAKind(this, puntajeTresIguales));

            String puntajeCuatroIguales[] = getResources().getStringArray(R.array.punt_cuatroIgualesyatzy);
            fourOfKindImage.setOnClickListener(new YatzyScoreClickFourOfAKind(this, puntajeCuatroIguales));

            String puntajeEscalaCorta[] = getResources().getStringArray(R.array.punt_smallyatzy);
            smallStraightImage.setOnClickListener(new YatzyScoreClickSmall(this, puntajeEscalaCorta));

            String puntajeEscalaLarga[] = getResources().getStringArray(R.array.punt_largeyatzy);
            largeStraightImage.setOnClickListener(new YatzyScoreClickLarge(this, puntajeEscalaLarga));

            String puntajeFull[] = getResources().getStringArray(R.array.punt_fullyatzy);
            fullHouseImage.setOnClickListener(new YatzyScoreClickFull(this, puntajeFull));

            String puntajeOportunidad[] = getResources().getStringArray(R.array.punt_oportunidad);
            chanceImage.setOnClickListener(new YatzyScoreClickChance(this, puntajeOportunidad));

            String puntajeYatzy[] = getResources().getStringArray(R.array.punt_yatzyyatzy);
            yatzyImage.setOnClickListener(new YatzyScoreClickYatzy(this, puntajeYatzy));
        }

        // In replay the delete button is bound to replayId; a live game uses the info button
        // instead.
        if (!isReplay) {
            new YatzyInfoClickListener(this).onClick(infoButton);
        } else {
            int id = replayId;
            clearButton.setOnClickListener(new DeleteGameClickListener(this, id));
        }

        // En modo replay quito el boton de info; si no, quito el de borrar
        if (!isReplay) {
            clearButton.setVisibility(View.GONE);
        } else {
            infoButton.setVisibility(View.GONE);
        }

        // Pongo datos del main player
        showPlayerScores(currentPlayer);
    }

    /**
     * Moves to the next player and wraps to 0 after the last one; with 3 players, 2 goes to 0.
     * After redrawing, the finish dialog appears the first time every box is filled, and
     * isFinished keeps it from appearing again.
     */
    public final void nextPlayer() {

        // Paso del playerActivo, cuando sea el último lógicamente volverá al 0
        this.currentPlayer++;
        if (this.currentPlayer >= this.players.size()) {
            this.currentPlayer = 0;
        }

        // Muestro las notas del siguiente player
        this.showPlayerScores(this.currentPlayer);

        // Si ya se han rellenado todas las puntuaciones mostramos algo
        if (isGameComplete() && !isFinished) {
            showFinishDialog();
            isFinished = true;
        }
    }

    /**
     * Runs after onCreate, so it replaces the state built from the intent with the saved values.
     * The keys must mirror onSaveInstanceState. The listeners made in onCreate hold this activity,
     * so they see the restored fields.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {

        // Ejecuto el código de super para que restaure el estado antes de ejecutar mis cambios
        super.onRestoreInstanceState(savedInstanceState);

        // Si el bundle no es null copio los campos
        if (savedInstanceState != null) {
            this.currentPlayer = savedInstanceState.getInt("jugadorActual");
            this.players = (ArrayList<Player>) savedInstanceState.getSerializable("playersNames");
            this.scoreSheets = (ArrayList<PlayerScore>) savedInstanceState.getSerializable("puntuacionPlayer");
            this.colors = savedInstanceState.getIntegerArrayList("colores");
            this.isReplay = savedInstanceState.getBoolean("esRepeticion");
            this.isFinished = savedInstanceState.getBoolean("acabada");
            this.isSaved = savedInstanceState.getBoolean("estaGuardada");
            this.replayId = savedInstanceState.getInt("idRepeticion");

            // Cargo las puntuaciones del player actual
            showPlayerScores(this.currentPlayer);
        }
    }

    /**
     * The keys must match onRestoreInstanceState. putSerializable needs Player and PlayerScore to
     * be Serializable when the bundle is written.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Ejecuto el código de super para que guarde el estado antes de ejecutar mis cambios
        super.onSaveInstanceState(outState);

        // Guardo los campos en el bundle
        outState.putInt("jugadorActual", this.currentPlayer);
        outState.putSerializable("playersNames", this.players);
        outState.putSerializable("puntuacionPlayer", this.scoreSheets);
        outState.putIntegerArrayList("colores", this.colors);
        outState.putBoolean("esRepeticion", this.isReplay);
        outState.putBoolean("acabada", this.isFinished);
        outState.putBoolean("estaGuardada", this.isSaved);
        outState.putInt("idRepeticion", this.replayId);
    }
}
