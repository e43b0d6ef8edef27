/*
 * Runs one Yacht scoring sheet on screen: either a new game built from a player list, or a replay
 * of a stored game chosen by ID whose category views get no score listeners. onCreate binds the
 * views and builds the scores list plus a colors list with one entry per score. It also wires
 * listeners that receive this activity and act on its public fields. showPlayer paints the sheet
 * for currentPlayerIndex, and nextPlayer advances that index; once every category of every player
 * is filled, it calls showFinishDialog, which saves a new game through saveGame and shows a
 * ranking. Player, score and flag state is written to the instance-state bundle and read back
 * under matching keys.
 */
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

import app.dialog.YachtDeleteRecordListener;
import app.dialog.YachtExitListener;
import app.dialog.YachtInfoClickListener;
import app.dialog.YachtNextClickListener;
import app.dialog.YachtPreviousClickListener;
import app.dialog.YachtScoreClickChance;
import app.dialog.YachtScoreClickFive;
import app.dialog.YachtScoreClickFour;
import app.dialog.YachtScoreClickFourOfAKind;
import app.dialog.YachtScoreClickFull;
import app.dialog.YachtScoreClickLarge;
import app.dialog.YachtScoreClickOne;
import app.dialog.YachtScoreClickSix;
import app.dialog.YachtScoreClickSmall;
import app.dialog.YachtScoreClickTwo;
import app.dialog.YachtScoreClickThree;
import app.dialog.YachtScoreClickYacht;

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
 * The public fields are the shared state that the listener classes reach through the activity they
 * are built with; scores and colors are parallel lists indexed by currentPlayerIndex.
 */
public class GameYacht extends AppCompatActivity {

    /**
     * Index into scores and colors of the player on screen; nextPlayer wraps it to 0 at
     * players.size(), and it is kept across recreation under the key jugadorActual.
     */
    public int currentPlayerIndex;
    public ArrayList<Player> players;
    /**
     * One PlayerScore per player; a category value of -1 means not yet filled, which showPlayer,
     * allScoresFilled and saveGame all rely on. In a replay the name field holds the player ID as
     * digits that Integer.parseInt must be able to read.
     */
    public ArrayList<PlayerScore> scores;
    /**
     * Color resource IDs rather than color values, one per entry of scores and in the same order;
     * showPlayer resolves them with getColor.
     */
    public ArrayList<Integer> colors;

    /**
     * In a new game the category images double as score buttons, and showPlayer tints each one
     * with the player's color once its category is filled.
     */
    public ImageView unosDice, dosesDice, tresesDice, cuatrosDice, cincosDice, seisesDice, cuatroIgualesDice, smallDice,
            largeDice, fullDice, oportunidadDice, yatzyDice, animBackground;

    public TextView unosScore, dosesScore, tresesScore, cuatrosScore, cincosScore, seisesScore, cuatroIgualesScore, smallScore,
            largeScore, fullScore, oportunidadScore, yatzyScore, playerName, totalScore, animText;

    public Button nextPlayerButton, previousPlayerButton, backButton, infoButton, deleteButton;

    /**
     * Set only in a replay, to the GameRecord found for gameId; it is not written to the
     * instance-state bundle, so only onCreate fills it.
     */
    public GameRecord savedGame;

    /**
     * Boxed Booleans, unboxed wherever they are tested. isFinished lets the finish dialog open
     * from nextPlayer once, and isSaved keeps showFinishDialog from calling saveGame a second
     * time.
     */
    public Boolean isReplay = false, isFinished = false, isSaved = false;

    /**
     * ID of the stored game to replay; it stays 0 when the intent carries no partida extra.
     */
    public int gameId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_yacht);

        // Locks the sheet to portrait, so rotating the device does not change the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        unosDice = findViewById(R.id.idYachtDadoUnos);
        dosesDice = findViewById(R.id.idYachtDadosDoses);
        tresesDice = findViewById(R.id.idYachtDadosTreses);
        cuatrosDice = findViewById(R.id.idYachtDadoCuatros);
        cincosDice = findViewById(R.id.idYachtDadoCincos);
        seisesDice = findViewById(R.id.idYachtDadoSeises);
        cuatroIgualesDice = findViewById(R.id.idYachtDadoCuatroIguales);
        smallDice = findViewById(R.id.idYachtDadoSmall);
        largeDice = findViewById(R.id.idYachtDadoLarge);
        fullDice = findViewById(R.id.idYachtDadoFull);
        oportunidadDice = findViewById(R.id.idYachtDadoOportunidad);
        yatzyDice = findViewById(R.id.idYachtDadoYatzy);

        unosScore = findViewById(R.id.idYachtDadoUnosText);
        dosesScore = findViewById(R.id.idYachtDadoDosesText);
        tresesScore = findViewById(R.id.idYachtDadoTresesText);
        cuatrosScore = findViewById(R.id.idYachtDadoCuatrosText);
        cincosScore = findViewById(R.id.idYachtDadoCincosText);
        seisesScore = findViewById(R.id.idYachtDadoSeisesText);
        cuatroIgualesScore = findViewById(R.id.idYachtDadoCuatroIgualesText);
        smallScore = findViewById(R.id.idYachtDadoSmallText);
        largeScore = findViewById(R.id.idYachtDadoLargeText);
        fullScore = findViewById(R.id.idYachtDadoFullText);
        oportunidadScore = findViewById(R.id.idYachtDadoOportunidadText);
        yatzyScore = findViewById(R.id.idYachtDadoYatzyText);

        nextPlayerButton = findViewById(R.id.idYachtButPlayerAdelante);
        previousPlayerButton = findViewById(R.id.idYachtButPlayerAtras);
        backButton = findViewById(R.id.idYachtButtonBack);
        infoButton = findViewById(R.id.idYachtButInfo);
        playerName = findViewById(R.id.idYachtNombrePlayer);
        totalScore = findViewById(R.id.idYachtPuntuacionText);
        deleteButton = findViewById(R.id.idYachtButBorrar);
        // animBackground and animText are the two views the roll animation runnables reach through
        // this activity.
        animBackground = findViewById(R.id.idAnimFondo3);
        animText = findViewById(R.id.idAnimText3);

        // The animation views stay hidden until showRollAnimation reveals them.
        animBackground.setVisibility(View.INVISIBLE);
        animText.setVisibility(View.INVISIBLE);

        currentPlayerIndex = 0;

        //Obtenemos nombres jugadores para rellenar scores

        Intent intent = getIntent();
        // Unchecked cast: the extra must be an ArrayList of Player, and in a new game scores is
        // built from it one entry per player.
        players = (ArrayList<Player>) intent.getSerializableExtra("jugadoresJuego");
        // A missing esRepeticion extra means a new game.
        isReplay = intent.getBooleanExtra("esRepeticion", false);
        gameId = intent.getIntExtra("partida", 0);    //Solo tiene valor si viene el ID de partida

        if (!isReplay)  //Partida nueva
        {
            scores = new ArrayList<>();
            for (int i = 0; i<players.size(); i++)
            {
                // Each new player starts from PlayerScore(2) carrying only the name and player ID;
                // the score listeners fill the categories later.
                PlayerScore playerScore = new PlayerScore(2);
                playerScore.name = players.get(i).name;   //Le pasamos el nombre solamente
                playerScore.playerId = players.get(i).id;   //Pasamos ID de Player
                scores.add(playerScore);
            }
        }
        else    //Replay, recuperando partida en base a la ID
        {
            GameDao gameDao = new GameDao(this);    //Accedemos al DAO de las partidas
            ArrayList<GameRecord> allGames = gameDao.getYachtGames();   //Obtenemos todos los registros
            GameRecord gameRecord = new GameRecord();   //Creamos una partida inicial a la que le daremos los atributos de la buscada
            // Linear scan over every stored Yacht game. If several share the ID the last one wins,
            // and if none matches, gameRecord stays the fresh GameRecord built above and its
            // results become the scores.
            for (int i = 0; i<allGames.size(); i++) //Mientras haya partidas en el array
            {
                if (allGames.get(i).id == gameId)    //Si IDs coinciden
                {
                    gameRecord = allGames.get(i);   //Añadimos la partida completa a gameRecord
                }
            }
            scores = gameRecord.results;  //Pasamos las score a scores
            savedGame = gameRecord; //Pasamos la partida entera a partida guardada
        }

        //Rellenamos array de colores de players para asignar color a score una vez conocidos nombres de jugadores

        colors = new ArrayList<>();
        PlayerRepository playerRepository = new PlayerRepository(this);
        // Builds colors in lockstep with scores, so each index matches; every path through the
        // loop body adds exactly one entry.
        for (int i = 0; i<scores.size(); i++)
        {
            String color = "Red";

            // Any exception from the player lookup is swallowed, and the player keeps the Red
            // default.
            try
            {
                color = playerRepository.getPlayer(scores.get(i).playerId).color;    //Cogemos de la tabla de players el color asociado al jugador en cuestion
            } catch (Exception e) {
                //Ignora
            }

            // A player found with a null color also falls back to Red here; without this check the
            // switch below would throw a NullPointerException on the null string.
            if (color == null)
            {
                color = "Red"; //Players sin color asignado
            }

            //Pasa el nombre de color del String a su valor en colors.xml (asociado a un int)

            int finalColor = 0;
            // Maps the stored color name to its resource ID, so Tomato becomes R.color.Tomato;
            // matching is case-sensitive because a switch on a String compares with equals.
            switch (color) {
                case "Red":
                    finalColor = R.color.Red;
                    break;

                case "Tomato":
                    finalColor = R.color.Tomato;
                    break;

                case "Orange":
                    finalColor = R.color.Orange;
                    break;

                case "Gold":
                    finalColor = R.color.Gold;
                    break;

                case "Yellow":
                    finalColor = R.color.Yellow;
                    break;

                case "Green":
                    finalColor = R.color.Green;
                    break;

                case "Teal":
                    finalColor = R.color.Teal;
                    break;

                case "Aqua":
                    finalColor = R.color.Aqua;
                    break;

                case "DodgerBlue":
                    finalColor = R.color.DodgerBlue;
                    break;

                case "Blue":
                    finalColor = R.color.Blue;
                    break;

                case "Fuchsia":
                    finalColor = R.color.Fuchsia;
                    break;

                default:
                    // An unrecognised name gets Red, so colors keeps one entry per score.
                    finalColor = R.color.Red;   //Color desconocido, rojo
            }

            colors.add(finalColor); //Añadimos los colores, pasados a int (asociados a los Strings), al array colors (asociado con el resto de arrays)
        }

        // The navigation listeners are set in both new games and replays.
        backButton.setOnClickListener(new YachtExitListener(this));
        nextPlayerButton.setOnClickListener(new YachtNextClickListener(this));
        previousPlayerButton.setOnClickListener(new YachtPreviousClickListener(this));

        // Score listeners are attached only in a new game, so in a replay the category views get
        // no click listener from here. Each listener receives this activity and the string array
        // for its category, read from resources.
        if (!isReplay)
        {
            String[] unos = getResources().getStringArray(R.array.punt_unos);
            unosDice.setOnClickListener(new YachtScoreClickOne(this, unos));

            String[] doses = getResources().getStringArray(R.array.punt_doses);
            dosesDice.setOnClickListener(new YachtScoreClickTwo(this, doses));

            String[] treses = getResources().getStringArray(R.array.punt_treses);
            tresesDice.setOnClickListener(new YachtScoreClickThree(this, treses));

            String[] cuatros = getResources().getStringArray(R.array.punt_cuatros);
            cuatrosDice.setOnClickListener(new YachtScoreClickFour(this, cuatros));

            String[] cincos = getResources().getStringArray(R.array.punt_cincos);
            cincosDice.setOnClickListener(new YachtScoreClickFive(this, cincos));

            String[] seises = getResources().getStringArray(R.array.punt_seises);
            seisesDice.setOnClickListener(new YachtScoreClickSix(this, seises));

            String[] cuatroiguales = getResources().getStringArray(R.array.punt_cuatroIgualesyatzy);
            cuatroIgualesDice.setOnClickListener(new YachtScoreClickFourOfAKind(this, cuatroiguales));

            // The small and large straights read the same array, punt_straightyacht.
            String[] smalls = getResources().getStringArray(R.array.punt_straightyacht);
            smallDice.setOnClickListener(new YachtScoreClickSmall(this, smalls));

            String[] larges = getResources().getStringArray(R.array.punt_straightyacht);
            largeDice.setOnClickListener(new YachtScoreClickLarge(this, larges));

            String[] fulls = getResources().getStringArray(R.array.punt_fullyatzy);
            fullDice.setOnClickListener(new YachtScoreClickFull(this, fulls));

            String[] oportunidades = getResources().getStringArray(R.array.punt_oportunidad);
            oportunidadDice.setOnClickListener(new YachtScoreClickChance(this, oportunidades));

            String[] yatzyes = getResources().getStringArray(R.array.punt_yatzyyatzy);
            yatzyDice.setOnClickListener(new YachtScoreClickYacht(this, yatzyes));
        }

        if (!isReplay)
        {
            // In a new game the info listener's onClick is called directly, so its action runs
            // once at start as if the info button had been tapped, and the delete button is
            // removed.
            new YachtInfoClickListener(this).onClick(infoButton);
            deleteButton.setVisibility(View.GONE);
        }
        else
        {
            // In a replay, GONE takes the info button out of the layout, and delete is wired to
            // the stored game's ID.
            infoButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(new YachtDeleteRecordListener(this, gameId));
        }

        // Paints the first player; this must come after scores and colors are built, because
        // showPlayer indexes both.
        showPlayer(currentPlayerIndex);
    }

    /**
     * The back key is swallowed, so leaving the game goes through the back button's
     * YachtExitListener or through the finish dialog.
     */
    @Override
    public void onBackPressed()
    {
        //Ignora el botón atrás
    }

    /**
     * Paints the sheet for scores[index]: the name, the total and, for each category, either the
     * empty-cell string with no tint when the value is -1, or the number with the player's color
     * in LIGHTEN mode. index must be valid in both scores and colors. For example, ones = 3 shows
     * 3 and a tinted ones image, while fours = -1 shows R.string.vacio and an untinted image.
     */
    public void showPlayer(int index)
    {
        // A fresh repository per call; in a replay it turns the player ID kept in the name field
        // into a display name.
        PlayerRepository repo = new PlayerRepository(this);

        if (!isReplay)  //Si es partida nueva
        {
            playerName.setText(scores.get(index).name);
        }
        else    //Si es replay
        {
            //En las Score de partidas viejas solo se anota el ID del player, no el nombre
            if (repo.getPlayer(Integer.parseInt(scores.get(index).name)).name == null) //Si ha sido borrado
            {
                // A null name from getPlayer is taken as a deleted player, whose name comes from
                // getDeletedPlayer; the name field must parse as an int, or parseInt throws
                // NumberFormatException.
                playerName.setText(repo.getDeletedPlayer(Integer.parseInt(scores.get(index).name)).name);  //Nombre borrado
            }
            else
            {
                playerName.setText(repo.getPlayer(Integer.parseInt(scores.get(index).name)).name);  //Nombre actual no borrado
            }
        }

        // total() is computed by PlayerScore, and the header shows it for the player on screen.
        totalScore.setText(String.valueOf(scores.get(index).total()));

        // The same pattern repeats for all twelve categories. clearColorFilter is needed because
        // the views are shared by all players, so without it a tint left by a previous player
        // would stay on an unfilled cell.
        if (scores.get(index).ones == -1)
        {
            unosScore.setText(R.string.vacio);
            unosDice.clearColorFilter();
        }
        else
        {
            unosScore.setText(String.valueOf(scores.get(index).ones));
            // getColor turns the resource ID from colors into a color value, and LIGHTEN keeps the
            // lighter of image and tint per channel.
            unosDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).twos == -1)
        {
            dosesScore.setText(R.string.vacio);
            dosesDice.clearColorFilter();
        }
        else
        {
            dosesScore.setText(String.valueOf(scores.get(index).twos));
            dosesDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).threes == -1)
        {
            tresesScore.setText(R.string.vacio);
            tresesDice.clearColorFilter();
        }
        else
        {
            tresesScore.setText(String.valueOf(scores.get(index).threes));
            tresesDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).fours == -1)
        {
            cuatrosScore.setText(R.string.vacio);
            cuatrosDice.clearColorFilter();
        }
        else
        {
            cuatrosScore.setText(String.valueOf(scores.get(index).fours));
            cuatrosDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).fives == -1)
        {
            cincosScore.setText(R.string.vacio);
            cincosDice.clearColorFilter();
        }
        else
        {
            cincosScore.setText(String.valueOf(scores.get(index).fives));
            cincosDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).sixes == -1)
        {
            seisesScore.setText(R.string.vacio);
            seisesDice.clearColorFilter();
        }
        else
        {
            seisesScore.setText(String.valueOf(scores.get(index).sixes));
            seisesDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).fourOfAKind == -1)
        {
            cuatroIgualesScore.setText(R.string.vacio);
            cuatroIgualesDice.clearColorFilter();
        }
        else
        {
            cuatroIgualesScore.setText(String.valueOf(scores.get(index).fourOfAKind));
            cuatroIgualesDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).smallStraight == -1)
        {
            smallScore.setText(R.string.vacio);
            smallDice.clearColorFilter();
        }
        else
        {
            smallScore.setText(String.valueOf(scores.get(index).smallStraight));
            smallDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).largeStraight == -1)
        {
            largeScore.setText(R.string.vacio);
            largeDice.clearColorFilter();
        }
        else
        {
            largeScore.setText(String.valueOf(scores.get(index).largeStraight));
            largeDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).fullHouse == -1)
        {
            fullScore.setText(R.string.vacio);
            fullDice.clearColorFilter();
        }
        else
        {
            fullScore.setText(String.valueOf(scores.get(index).fullHouse));
            fullDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).chance == -1)
        {
            oportunidadScore.setText(R.string.vacio);
            oportunidadDice.clearColorFilter();
        }
        else
        {
            oportunidadScore.setText(String.valueOf(scores.get(index).chance));
            oportunidadDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).yatzy == -1)
        {
            yatzyScore.setText(R.string.vacio);
            yatzyDice.clearColorFilter();
        }
        else
        {
            yatzyScore.setText(String.valueOf(scores.get(index).yatzy));
            yatzyDice.setColorFilter(this.getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }
    }

    /**
     * Advances in a cycle: with three players, index 2 goes to 3, which equals players.size(), so
     * it wraps to 0.
     */
    public void nextPlayer()
    {
        currentPlayerIndex += 1;    //Avanza a siguiente jugador

        if (currentPlayerIndex >= players.size())  //Si ha llegado al final, vuelve al primero
        {
            currentPlayerIndex = 0;
        }

        // The sheet is redrawn before the end check, so the finish dialog opens over the new
        // player's sheet.
        showPlayer(currentPlayerIndex);     //Muestra el jugador actual

        // isFinished is set after the dialog opens, so later turns do not reopen it; a replay
        // whose scores are all filled also reaches this on the first move forward, and saveGame
        // does nothing there.
        if (allScoresFilled() && !isFinished)  //Si ya se han rellenado todas las Scores
        {
            showFinishDialog();     //Mostramos mensaje final Dialog
            isFinished = true;
        }
    }

    /**
     * Saves the game if needed, then shows a non-cancellable dialog with the top three players by
     * total, a button back to MainActivity, a scores button and a share image. At least one score
     * is required, because the ranking starts with tempScores.get(0).
     */
    public void showFinishDialog()
    {
        if (!isSaved)    //Si la partida no ha sido guardada con anterioridad
        {
            // In a new game saveGame sets isSaved, so if this dialog is shown again no second row
            // is inserted.
            saveGame();
        }

        Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.dialog_finish_game);

        // The size is set after setContentView, so the dialog spans the screen width and wraps its
        // content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Back presses and outside touches do not close the dialog; the listeners set below handle
        // leaving it.
        dialog.setCancelable(false);

        TextView idName1 = dialog.findViewById(R.id.idFinalName1);
        TextView idName2 = dialog.findViewById(R.id.idFinalName2);
        TextView idName3 = dialog.findViewById(R.id.idFinalName3);
        TextView idPunt1 = dialog.findViewById(R.id.idFinalPunt1);
        TextView idPunt2 = dialog.findViewById(R.id.idFinalPunt2);
        TextView idPunt3 = dialog.findViewById(R.id.idFinalPunt3);

        Button backButton = dialog.findViewById(R.id.idFinalButBack);
        Button scoresButton = dialog.findViewById(R.id.idFinalButScores);
        ImageView whatsImage = dialog.findViewById(R.id.idFinishWhats);

        //Ordenación en base a puntuación

        //Realiza una copia del arrayList original, para no modificar el original

        ArrayList<PlayerScore> tempScores = (ArrayList<PlayerScore>) scores.clone();    //Clonar es importante, porque sin clonar, al modificar el array se afectaría al original

        //Rellenado arrays ordenados en orden puntuación jugadores

        ArrayList<PlayerScore> orderScores = new ArrayList<>();

            // Picks the highest total by strict comparison, so on a tie the earlier player wins;
            // removing that score from the copy lets the next pass find the runner-up. For totals
            // 90, 120, 120 the first pass takes the first 120, the second pass the other 120, and
            // the third pass 90.
            PlayerScore maxScore = tempScores.get(0);   //Primera posición como máxima
            for (int i = 0; i<tempScores.size(); i++)
            {
                if (tempScores.get(i).total() > maxScore.total())   //Si la puntuación es superior a la anterior mayor
                {
                    maxScore = tempScores.get(i);   //Cambia la máxima
                }
            }
            orderScores.add(maxScore);
            tempScores.remove(maxScore);

        // Second and third places are taken only when there are enough scores: one score fills
        // place one only, and two scores fill places one and two.
        if (scores.size() != 1)     //Si hay 2 o más valores
        {
            maxScore = tempScores.get(0);    //Primera posición como máxima
            for (int i = 0; i < tempScores.size(); i++)
            {
                if (tempScores.get(i).total() > maxScore.total())   //Si la puntuación es superior a la anterior mayor
                {
                    maxScore = tempScores.get(i);   //Cambia la máxima
                }
            }
            orderScores.add(maxScore);
            tempScores.remove(maxScore);

            if (scores.size() != 2) //Si hay 3 o más valores
            {
                maxScore = tempScores.get(0);   //Primera posición como máxima
                for (int i = 0; i<tempScores.size(); i++)
                {
                    if (tempScores.get(i).total() > maxScore.total())   //Si la puntuación es superior a la anterior mayor
                    {
                        maxScore = tempScores.get(i);   //Cambia la máxima
                    }
                }
                orderScores.add(maxScore);
                tempScores.remove(maxScore);

                if (scores.size() < 3)
                {
                    orderScores = null;
                }
            }
        }

        //Imprime los resultados finales

        if (scores.size() >= 1)
        {
            // At most the top three are written, even with more players, and each name is printed
            // as stored in its score.
            idName1.setText(orderScores.get(0).name);
            idPunt1.setText(String.valueOf(orderScores.get(0).total()));
        }
        if (scores.size() >= 2)
        {
            idName2.setText(orderScores.get(1).name);
            idPunt2.setText(String.valueOf(orderScores.get(1).total()));
        }

        if (scores.size() >= 3)
        {
            idName3.setText(orderScores.get(2).name);
            idPunt3.setText(String.valueOf(orderScores.get(2).total()));
        }

        // Goes back to MainActivity by starting it with a plain intent.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameYacht.this, MainActivity.class);
                startActivity(intent);
            }
        });

        scoresButton.setOnClickListener(new DialogCancelListener(dialog));

        // Shares the ranking as plain text through the single app package named by setPackage; if
        // that package is not installed, startActivity throws ActivityNotFoundException, which is
        // caught below and shown as a toast.
        whatsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                sendIntent.setPackage("com.whatsapp");

                //Fecha con hora
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault());
                // The timestamp uses the pattern day-month-year, a slash, then hour:minute in the
                // default locale, the same pattern saveGame stores.
                Date date = new Date();
                String saveDate = dateFormat.format(date);

                // The text is an asterisk-wrapped header with the timestamp, followed by
                // buildScoreText over the full ranking from sortByScore, so unlike the dialog it
                // lists every player.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "*Yacht Game* (" + saveDate + "): \n" + buildScoreText(GameYacht.this, sortByScore(scores)));

                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(v.getContext(), "WhatsApp not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Muestra el dialog

        dialog.show();
    }

    /**
     * Writes a new game as one row of t_partidas_yacht, each category column holding one
     * space-separated token per player in scores order; replays are never written. For two players
     * with ones 3 and -1, the unos column becomes "3 -1 " with a trailing space, and the players
     * column holds their IDs in the same way.
     */
    public void saveGame()
    {
        //No guarda si la partida es repetición
        if (!isReplay)
        {
            // This local players shadows the field of the same name; here it collects player IDs.
            String players = "";
            String unos = "";
            String doses = "";
            String treses = "";
            String cuatros = "";
            String cincos = "";
            String seises = "";
            String cuatroiyatzy = "";
            String small = "";
            String large = "";
            String full = "";
            String oportunity = "";
            String yatzy = "";
            String totals = "";

            // Empty categories are stored as -1, and totals as total() returns them.
            for (int i = 0; i < scores.size(); i++) {
                // Appending per player keeps position i in every column tied to the same player,
                // and every column ends with a space.
                players += scores.get(i).playerId + " ";
                unos += scores.get(i).ones + " ";
                doses += scores.get(i).twos + " ";
                treses += scores.get(i).threes + " ";
                cuatros += scores.get(i).fours + " ";
                cincos += scores.get(i).fives + " ";
                seises += scores.get(i).sixes + " ";
                cuatroiyatzy += scores.get(i).fourOfAKind + " ";
                small += scores.get(i).smallStraight + " ";
                large += scores.get(i).largeStraight + " ";
                full += scores.get(i).fullHouse + " ";
                oportunity += scores.get(i).chance + " ";
                yatzy += scores.get(i).yatzy + " ";
                totals += scores.get(i).total() + " ";
            }

            //Fecha con hora
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault());
            Date date = new Date();
            String saveDate = dateFormat.format(date);

            // The GameDao is used here only for its context, from which DatabaseHelper opens the
            // writable database.
            GameDao gameDao = new GameDao(this);
            try
            {
                SQLiteDatabase db = new DatabaseHelper(gameDao.context).getWritableDatabase();
                // The keys are column names and must match the columns of t_partidas_yacht.
                ContentValues valores = new ContentValues();

                valores.put("players", players);
                valores.put("unos", unos);
                valores.put("doses", doses);
                valores.put("treses", treses);
                valores.put("cuatros", cuatros);
                valores.put("cincos", cincos);
                valores.put("seises", seises);
                valores.put("cuatro_iguales", cuatroiyatzy);
                valores.put("small", small);
                valores.put("large", large);
                valores.put("fullhouse", full);
                valores.put("oportunidad", oportunity);
                valores.put("yatzy", yatzy);
                valores.put("total", totals);
                valores.put("date", saveDate);

                db.insert("t_partidas_yacht", null, valores);
                db.close();
            }
            catch(Exception ex)
            {
                ex.toString();
            }

            // Set after the attempt whatever its outcome, including a caught exception, so the
            // dialog path inserts at most one row per game.
            isSaved = true;
        }
    }

    /**
     * Builds the ranked share text, one line per score in the given order: the position with º,
     * the name, a dash and the total, plus an underscore-wrapped Yacht Points note when yatzy is
     * not 0. It is static and takes the activity for its context and its isReplay flag. For a
     * score named P with total 150 and yatzy 50 in first place, the line is "1º P - 150 _(Yacht
     * Points: 50)_ " followed by a newline.
     */
    public static String buildScoreText(GameYacht yacht, ArrayList<PlayerScore> orderScores)
    {
        String sendedText = "";

        PlayerRepository playerRepository = new PlayerRepository(yacht);

        for (int i = 0; i<orderScores.size(); i++)
        {
            String printedName;

            // In a new game the display name sits directly in PlayerScore.name.
            if (!yacht.isReplay)    //Si la game no es repetición de antigua, el nombre se coge de la puntuación
            {
                printedName = orderScores.get(i).name;
            }
            else    //En cambio, si es repetición de antigua, el nombre se busca en repositorio de players con la ID de la puntuación
            {
                Player tempPlayer;

                // In a replay the name field holds a player ID; a null name from getPlayer is
                // treated as a deleted player and looked up with getDeletedPlayer, while a live
                // player is looked up with getPlayer a second time.
                if (playerRepository.getPlayer(Integer.parseInt(orderScores.get(i).name)).name == null) //Si ha sido borrado
                {
                    tempPlayer = playerRepository.getDeletedPlayer(Integer.parseInt(orderScores.get(i).name));
                }
                else
                {
                    tempPlayer = playerRepository.getPlayer(Integer.parseInt(orderScores.get(i).name));
                }
                printedName = tempPlayer.name;
            }

            sendedText = sendedText + (i+1) + "º " + printedName + " - " + orderScores.get(i).total();

            // Only exactly 0 gets a bare newline; any other value, including -1 for an unfilled
            // yacht cell, takes the Yacht Points branch.
            if (orderScores.get(i).yatzy == 0)
            {
                sendedText += "\n";
            }
            else
            {
                sendedText = sendedText + " _(Yacht Points: " + orderScores.get(i).yatzy + ")_ \n";
            }
        }

        return sendedText;
    }

    /**
     * Returns false at the first player with any category at -1, and true only when every category
     * of every player is filled; an empty scores list returns true. The twelve checks cover the
     * same fields that showPlayer paints and saveGame stores.
     */
    public boolean allScoresFilled()
    {
        for (int i = 0; i<scores.size(); i++)
        {
            boolean filled = true;  //Si alguna vale -1, es que está vacía

            if (scores.get(i).ones == -1) { filled = false; }
            if (scores.get(i).twos == -1) { filled = false; }
            if (scores.get(i).threes == -1) { filled = false; }
            if (scores.get(i).fours == -1) { filled = false; }
            if (scores.get(i).fives == -1) { filled = false; }
            if (scores.get(i).sixes == -1) { filled = false; }
            if (scores.get(i).fourOfAKind == -1) { filled = false; }
            if (scores.get(i).smallStraight == -1) { filled = false; }
            if (scores.get(i).largeStraight == -1) { filled = false; }
            if (scores.get(i).fullHouse == -1) { filled = false; }
            if (scores.get(i).chance == -1) { filled = false; }
            if (scores.get(i).yatzy == -1) { filled = false; }

            if (!filled) { return false; } //Si una score no ha sido rellenada, retornará false
        }

        return true;    //Si todas lo fueron, retorna true
    }

    /**
     * Shows the roll number over a background and slides both in from the left over 700 ms, then
     * schedules HideAnimationRunnable 1200 ms later, which slides them out and hides them.
     * Timeline: visible at 0, in place by 700, slide-out starts at 1200, invisible at about 1900
     * ms.
     */
    public void showRollAnimation(int roll) {

        //Muestra imágenes

        animBackground.setVisibility(View.VISIBLE);
        animText.setVisibility(View.VISIBLE);
        String animNum = String.valueOf(roll);
        animText.setText(animNum);

        // Both views get the same technique and duration, so they move as one.
        YoYo.with(Techniques.SlideInLeft).duration(700).repeat(0).playOn(animBackground);
        YoYo.with(Techniques.SlideInLeft).duration(700).repeat(0).playOn(animText);


        // The no-argument Handler binds to the calling thread's Looper, so the hide step runs on
        // that thread; a second call within 1200 ms posts another hide without cancelling the
        // first.
        new Handler().postDelayed(new HideAnimationRunnable(this), 1200);

    }

    /**
     * Returns a new list with the same PlayerScore objects ordered by total, highest first, by
     * repeatedly taking the maximum out of a shallow copy, so the argument list keeps its order.
     * Ties keep input order, because only a strictly greater total replaces the current maximum.
     * For totals 40, 75, 40 the result is 75, 40, 40, with the first 40 ahead.
     */
    public ArrayList<PlayerScore> sortByScore(ArrayList<PlayerScore> scoresForSort)
    {
        //Realiza una copia del arrayList original, para no modificar el original

        ArrayList<PlayerScore> tempScores = (ArrayList<PlayerScore>) scoresForSort.clone();    //Clonar es importante, porque sin clonar, al modificar el array se afectaría al original

        //Rellenado arrays ordenados en orden puntuación jugadores

        ArrayList<PlayerScore> orderScores = new ArrayList<>();

        // Each pass removes one element, so the loop runs once per score, and an empty input
        // returns an empty list.
        while (tempScores.size() > 0)   //Mientras queden scores (a cada paso se quita una score)
        {
            PlayerScore maxScore = tempScores.get(0);    //Primera posición como máxima
            for (int i = 0; i<tempScores.size(); i++)
            {
                if (tempScores.get(i).total() > maxScore.total())   //Si la puntuación es superior a la anterior mayor
                {
                    maxScore = tempScores.get(i);   //Cambia la máxima
                }
            }
            orderScores.add(maxScore);
            // remove(Object) drops the first element equal to maxScore, not an element by index.
            tempScores.remove(maxScore);
        }

        return orderScores;
    }

    /**
     * Runs after onCreate, so it overwrites the state rebuilt from the intent with what
     * onSaveInstanceState stored; the keys must stay identical to the ones written there.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // getInt and getBoolean return 0 or false for a missing key.
            currentPlayerIndex = savedInstanceState.getInt("jugadorActual");
            players = (ArrayList<Player>) savedInstanceState.getSerializable("playersNames");
            scores = (ArrayList<PlayerScore>) savedInstanceState.getSerializable("puntuacionPlayer");
            colors = savedInstanceState.getIntegerArrayList("colores");
            isReplay = savedInstanceState.getBoolean("esRepeticion");
            isFinished = savedInstanceState.getBoolean("acabada");
            isSaved = savedInstanceState.getBoolean("estaGuardada");
            gameId = savedInstanceState.getInt("idRepeticion");

            // Repaints, because onCreate's showPlayer call drew the sheet from the state as it was
            // before the restore.
            showPlayer(currentPlayerIndex);
        }
    }

    /**
     * Stores what is needed to redraw and continue: the index, players, scores, colors, the three
     * flags and gameId. Player and PlayerScore objects must be Serializable for putSerializable to
     * keep them.
     */
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);

        saveInstanceState.putInt("jugadorActual", currentPlayerIndex);
        saveInstanceState.putSerializable("playersNames", players);
        saveInstanceState.putSerializable("puntuacionPlayer", scores);
        saveInstanceState.putIntegerArrayList("colores", colors);
        saveInstanceState.putBoolean("esRepeticion", isReplay);
        saveInstanceState.putBoolean("acabada", isFinished);
        saveInstanceState.putBoolean("estaGuardada", isSaved);
        saveInstanceState.putInt("idRepeticion", gameId);
    }
}
