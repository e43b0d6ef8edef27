/*
 * Runs the scoring board for a Generala dice game, either as a live game or as a read-only replay
 * of a stored game. onCreate builds the per-player score list, either fresh from the intent's
 * players or from the stored record whose id matches the replay id, and a parallel list of tint
 * colours, then hands this activity to the click listeners. showPlayerScores redraws the board for
 * one index. nextPlayer advances that index and, once every player has filled every box except
 * double generala, opens the finish dialog, which saves a live game once and offers a podium and a
 * share action. scores, colors and currentPlayerIndex are shared by all of these and are carried
 * across recreation through the instance-state bundle.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.dialog.DeleteRepetitionClickListener;
import app.dialog.GeneralaExitClickListener;
import app.dialog.GeneralaScoreClickFive;
import app.dialog.GeneralaScoreClickFour;
import app.dialog.GeneralaScoreClickFull;
import app.dialog.GeneralaScoreClickPoker;
import app.dialog.GeneralaScoreClickOne;
import app.dialog.GeneralaScoreClickGenerala;
import app.dialog.GeneralaServedListener;
import app.dialog.GeneralaScoreClickSix;
import app.dialog.GeneralaScoreClickStraight;
import app.dialog.GeneralaScoreClickThree;
import app.dialog.GeneralaScoreClickTwo;
import app.dialog.NextPlayerListener;
import app.dialog.PreviousPlayerListener;
import app.dialog.RulesInfoClickListener;

import base.BaseActivity;

import database.DatabaseHelper;
import database.GameDao;
import database.PlayerRepository;
import model.GameRecord;
import model.Player;
import model.PlayerScore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GameGenerala extends BaseActivity {

    /**
     * One entry per player in turn order, and each box holds -1 until it is filled. Display,
     * completion check, saving and sharing all read this list, and index i is the same player as
     * colors.get(i).
     */
    public ArrayList<PlayerScore> scores;
    /**
     * Colour resource ids rather than resolved colour values, parallel to scores; getColor
     * resolves one only when a filled box is tinted.
     */
    public ArrayList<Integer> colors;
    /**
     * Players passed in the intent; nextPlayer wraps currentPlayerIndex by the size of this list.
     */
    public ArrayList<Player> players;
    /**
     * Index into scores and colors of the player whose board is shown.
     */
    public int currentPlayerIndex;

    /**
     * True when a stored game is shown. It leaves the scoring listeners off, skips saving and
     * makes name fields be read as player ids.
     */
    public Boolean isReplay = false;
    /**
     * Set once the finish dialog has been shown, so nextPlayer opens it only once.
     */
    public Boolean isFinished = false;
    /**
     * Guards saveGame against inserting the same game twice.
     */
    public Boolean isSaved = false;
    /**
     * Id of the stored game to load when isReplay is true; it is 0 when the intent carries none.
     */
    public int replayId = 0;

    /**
     * The stored record a replay was loaded from; onCreate assigns it only in replay mode.
     */
    public GameRecord savedGame;


    public Button backButton;
    public Button nextPlayerButton;
    public Button previousPlayerButton;
    public Button deleteButton;
    public Button infoButton;

    /**
     * One dice image per box. In a live game, clicking it runs that box's listener, and the image
     * is tinted once the box is filled.
     */
    public ImageView onesDice;
    public ImageView twosDice;
    public ImageView threesDice;
    public ImageView foursDice;
    public ImageView fivesDice;
    public ImageView sixesDice;

    public ImageView straightDice;
    public ImageView fullHouseDice;
    public ImageView pokerDice;
    public ImageView generalaDice;
    public ImageView doubleGeneralaDice;

    public ImageView animationBackground;

    /**
     * Value text under each box; it shows the empty string resource while the box is -1.
     */
    public TextView onesText;
    public TextView twosText;
    public TextView threesText;
    public TextView foursText;
    public TextView fivesText;
    public TextView sixesText;

    public TextView straightText;
    public TextView fullHouseText;
    public TextView pokerText;
    public TextView generalaText;
    public TextView doubleGeneralaText;

    public TextView playerNameText;
    public TextView scoreText;
    public TextView animationText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_generala);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        onesDice = findViewById(R.id.idGeneralaDadoUnos);
        twosDice = findViewById(R.id.idGeneralaDadosDoses);
        threesDice = findViewById(R.id.idGeneralaDadosTreses);
        foursDice = findViewById(R.id.idGeneralaDadoCuatros);
        fivesDice = findViewById(R.id.idGeneralaDadoCincos);
        sixesDice = findViewById(R.id.idGeneralaDadoSeises);

        straightDice = findViewById(R.id.idGeneralaDadoEscalera);
        fullHouseDice = findViewById(R.id.idGeneralaDadoFull);
        pokerDice = findViewById(R.id.idGeneralaDadoPoker);
        generalaDice = findViewById(R.id.idGeneralaDadoGenerala);
        doubleGeneralaDice = findViewById(R.id.idGeneralaDadoGeneralaDoble);

        onesText = findViewById(R.id.idGeneralaDadoUnosText);
        twosText = findViewById(R.id.idGeneralaDadoDosesText);
        threesText = findViewById(R.id.idGeneralaDadoTresesText);
        foursText = findViewById(R.id.idGeneralaDadoCuatrosText);
        fivesText = findViewById(R.id.idGeneralaDadoCincosText);
        sixesText = findViewById(R.id.idGeneralaDadoSeisesText);

        straightText = findViewById(R.id.idGeneralaDadoEscaleraText);
        fullHouseText = findViewById(R.id.idGeneralaDadoFullText);
        pokerText = findViewById(R.id.idGeneralaDadoPokerText);
        generalaText = findViewById(R.id.idGeneralaDadoGeneralaText);
        doubleGeneralaText = findViewById(R.id.idGeneralaDadoGeneralaDobleText);

        nextPlayerButton = findViewById(R.id.idGeneralaButPlayerAdelante);
        previousPlayerButton = findViewById(R.id.idGeneralaButPlayerAtras);
        backButton = findViewById(R.id.idGeneralaButtonBack);
        infoButton = findViewById(R.id.idGeneralaButInfo);

        playerNameText = findViewById(R.id.idGeneralaNombrePlayer);
        scoreText = findViewById(R.id.idGeneralaPuntuacionText);
        deleteButton = findViewById(R.id.idGeneralaButBorrar);

        animationBackground = findViewById(R.id.idAnimFondo4);
        animationText = findViewById(R.id.idAnimText4);

        // The banner stays hidden until showRollAnimation makes it visible.
        animationBackground.setVisibility(View.INVISIBLE);
        animationText.setVisibility(View.INVISIBLE);

        currentPlayerIndex = 0;

        Intent intent = getIntent();
        // The extra is cast without a check, so it must be an ArrayList of Player.
        players = (ArrayList<Player>) intent.getSerializableExtra("jugadoresJuego");

        isReplay = intent.getBooleanExtra("esRepeticion", false);
        // Defaults to 0 when the caller sends no game id.
        replayId = intent.getIntExtra("partida", 0);

        if (!isReplay){
            // Live game: one empty score sheet per player, in the same order as players, copying
            // each player's name and id.
            scores = new ArrayList<>();
            for (int i = 0; i < players.size(); i++){
                PlayerScore playerScore = new PlayerScore(3);
                playerScore.name = players.get(i).name;
                playerScore.playerId = players.get(i).id;
                scores.add(playerScore);
            }
        } else {
            // Replay: load every stored Generala game and keep the one whose id equals replayId.
            // With duplicate ids the last match wins; with no match, scores comes from a
            // default-constructed GameRecord.
            GameDao gameDao = new GameDao(this);
            ArrayList<GameRecord> game = gameDao.getGeneralaGames();
            GameRecord gameRecord = new GameRecord();

            for(int i=0; i<game.size(); i++){
                if (game.get(i).id==replayId){
                    gameRecord = game.get(i);
                }
            }

            // The stored results become the scores list, so the same display code serves both
            // modes.
            scores = gameRecord.results;
            savedGame = gameRecord;
        }

        // Build one colour per score entry, keyed by that player's stored colour name.
        this.colors = new ArrayList<>();
        int count = 0;
        PlayerRepository repository = new PlayerRepository(GameGenerala.this);

        while (count<scores.size()){
            String color = "Red";
            try{
                // A lookup that throws keeps the Red default, and so does a null colour below.
                color = repository.getPlayer(scores.get(count).playerId).color;
            } catch (Exception e){}

            if (color==null)
                color = "Red";

            // Example: a player stored with the colour "Gold" adds R.color.Gold at the same index
            // as their score.
            switch (color){
                case "Red":
                    colors.add(R.color.Red);
                    break;

                case "Tomato":
                    colors.add(R.color.Tomato);
                    break;

                case "DodgerBlue":
                    colors.add(R.color.DodgerBlue);
                    break;

                case "Gold":
                    colors.add(R.color.Gold);
                    break;

                case "Green":
                    colors.add(R.color.Green);
                    break;

                case "Teal":
                    colors.add(R.color.Teal);
                    break;

                case "Blue":
                    colors.add(R.color.Blue);
                    break;

                case "Aqua":
                    colors.add(R.color.Aqua);
                    break;

                case "Yellow":
                    colors.add(R.color.Yellow);
                    break;

                case "Fuchsia":
                    colors.add(R.color.Fuchsia);
                    break;

                case "Orange":
                    colors.add(R.color.Orange);
                    break;

                // An unknown colour name gets Red.
                default:
                    colors.add(R.color.Red);
                    break;
            }

            count++;


        }

        // LISTENERS //

        backButton.setOnClickListener(new GeneralaExitClickListener(this));

        // Both navigation listeners stay active in replays, so stored boards can be paged through.
        nextPlayerButton.setOnClickListener(new NextPlayerListener(this));
        previousPlayerButton.setOnClickListener(new PreviousPlayerListener(this));

        // Scoring listeners are attached only in a live game, so clicks cannot change a replay's
        // boxes. Each listener gets the activity and the string array of choices for its box from
        // resources.
        if (!isReplay){
            String[] unos = getResources().getStringArray(R.array.punt_unos);
            onesDice.setOnClickListener(new GeneralaScoreClickOne(this, unos));
            String[] doses = getResources().getStringArray(R.array.punt_doses);
            twosDice.setOnClickListener(new GeneralaScoreClickTwo(this, doses));
            String[] treses = getResources().getStringArray(R.array.punt_treses);
            threesDice.setOnClickListener(new GeneralaScoreClickThree(this, treses));
            String[] cuatros = getResources().getStringArray(R.array.punt_cuatros);
            foursDice.setOnClickListener(new GeneralaScoreClickFour(this, cuatros));
            String[] cincos = getResources().getStringArray(R.array.punt_cincos);
            fivesDice.setOnClickListener(new GeneralaScoreClickFive(this, cincos));
            String[] seises = getResources().getStringArray(R.array.punt_seises);
            sixesDice.setOnClickListener(new GeneralaScoreClickSix(this, seises));

            String[] escalera = getResources().getStringArray(R.array.punt_escaleraGenerala);
            straightDice.setOnClickListener(new GeneralaScoreClickStraight(this, escalera));
            String[] full = getResources().getStringArray(R.array.punt_fullGenerala);
            fullHouseDice.setOnClickListener(new GeneralaScoreClickFull(this, full));
            String[] poker = getResources().getStringArray(R.array.punt_pokerGenerala);
            pokerDice.setOnClickListener(new GeneralaScoreClickPoker(this, poker));
            String[] generala = getResources().getStringArray(R.array.punt_Generala);
            generalaDice.setOnClickListener(new GeneralaScoreClickGenerala(this, generala));
            // The double generala box gets a listener without a choices array.
            doubleGeneralaDice.setOnClickListener(new GeneralaServedListener(this));
        }

        if (isReplay){
            // A replay gets a delete action bound to its stored game id.
            deleteButton.setOnClickListener(new DeleteRepetitionClickListener(this, replayId));
        } else {
            // In a live game the rules listener is run once straight away instead of being
            // attached to infoButton, so the rules appear at the start.
            new RulesInfoClickListener(this).onClick(infoButton);
        }

        // END - LISTENERS //

        findViewById(isReplay ? R.id.idGeneralaButInfo : R.id.idGeneralaButBorrar).setVisibility(View.GONE);

        // The first board is drawn only after colors is filled, because filled boxes index into
        // it.
        this.showPlayerScores(currentPlayerIndex);

    } //oncreate

    public GameGenerala() {
    }

    /**
     * Redraws the whole board for scores.get(index): the name, the running total, and each box
     * either as its value with the player's tint or as the empty text with no tint. index must be
     * valid for both scores and colors.
     */
    public final void showPlayerScores(int index) {

        PlayerRepository repository = new PlayerRepository(GameGenerala.this);

        // In a replay, name holds the player id as text, so it is parsed to an int before the
        // lookup. The non-null result of getPlayer is used; otherwise getDeletedPlayer is used.
        if (!isReplay)
            playerNameText.setText(scores.get(index).name);
        else{
            if(repository.getPlayer(
                    Integer.parseInt(scores.get(index).name)).name==null)
                playerNameText.setText(repository.getDeletedPlayer(
                        Integer.parseInt(scores.get(index).name)).name);
            else
                playerNameText.setText(repository.getPlayer(
                        Integer.parseInt(scores.get(index).name)).name);
        }

        // The total comes from PlayerScore.total() on every redraw rather than from a stored
        // field.
        scoreText.setText(String.valueOf(scores.get(index).total()));


        // -1 marks an unfilled box. The empty string resource is shown and any tint left from the
        // previous player's board is cleared, because the same views are reused for every player.
        if (scores.get(index).ones == -1){
            onesText.setText(R.string.vacio);
            onesDice.clearColorFilter();
        } else {
            onesText.setText(String.valueOf(scores.get(index).ones));
            // LIGHTEN keeps the lighter of image and tint for each pixel, so a filled box is
            // washed with the player's colour.
            onesDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).twos == -1){
            twosText.setText(R.string.vacio);
            twosDice.clearColorFilter();
        } else {
            twosText.setText(String.valueOf(scores.get(index).twos));
            twosDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).threes == -1){
            threesText.setText(R.string.vacio);
            threesDice.clearColorFilter();
        } else {
            threesText.setText(String.valueOf(scores.get(index).threes));
            threesDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).fours == -1){
            foursText.setText(R.string.vacio);
            foursDice.clearColorFilter();
        } else {
            foursText.setText(String.valueOf(scores.get(index).fours));
            foursDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).fives == -1){
            fivesText.setText(R.string.vacio);
            fivesDice.clearColorFilter();
        } else {
            fivesText.setText(String.valueOf(scores.get(index).fives));
            fivesDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).sixes == -1){
            sixesText.setText(R.string.vacio);
            sixesDice.clearColorFilter();
        } else {
            sixesText.setText(String.valueOf(scores.get(index).sixes));
            sixesDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).straight == -1){
            straightText.setText(R.string.vacio);
            straightDice.clearColorFilter();
        } else {
            straightText.setText(String.valueOf(scores.get(index).straight));
            straightDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).fullHouse == -1){
            fullHouseText.setText(R.string.vacio);
            fullHouseDice.clearColorFilter();
        } else {
            fullHouseText.setText(String.valueOf(scores.get(index).fullHouse));
            fullHouseDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).poker == -1){
            pokerText.setText(R.string.vacio);
            pokerDice.clearColorFilter();
        } else {
            pokerText.setText(String.valueOf(scores.get(index).poker));
            pokerDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        if (scores.get(index).generala == -1){
            generalaText.setText(R.string.vacio);
            generalaDice.clearColorFilter();
        } else {
            generalaText.setText(String.valueOf(scores.get(index).generala));
            generalaDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }

        // Once set, the double generala box shows a fixed word instead of a number.
        if (scores.get(index).doubleGenerala == -1) {
            doubleGeneralaText.setText(R.string.vacio);
            doubleGeneralaDice.clearColorFilter();
        }else {
            doubleGeneralaText.setText("WoW");
            doubleGeneralaDice.setColorFilter(getResources().getColor(colors.get(index)), PorterDuff.Mode.LIGHTEN);
        }
    }

    /**
     * Moves to the next player in turn order, wrapping to 0 after the last; for example, with 3
     * players index 2 becomes 0.
     */
    public final void nextPlayer(){

        currentPlayerIndex++;
        if (currentPlayerIndex >= players.size())
            currentPlayerIndex = 0;

        // The board is redrawn before the completion check, so it is already current under the
        // finish dialog.
        showPlayerScores(currentPlayerIndex);

        // The dialog opens the first time all regular boxes are filled for every player;
        // isFinished stops later turns from opening it again.
        if (isGameComplete() && !isFinished) {
            showFinishDialog();
            isFinished = true;
        }
    }

    /**
     * Shows roll in a banner. It slides in over 700 ms. GeneralaSlideOutRunnable starts the slide-out at
     * 1200 ms, and the views are hidden about 700 ms after that.
     */
    public final void showRollAnimation(int roll){
        animationBackground.setVisibility(View.VISIBLE);
        animationText.setVisibility(View.VISIBLE);

        animationText.setText(String.valueOf(roll));

        YoYo.with(Techniques.SlideInLeft)
                .duration(700)
                .repeat(0)
                .playOn(animationBackground);

        YoYo.with(Techniques.SlideInLeft)
                .duration(700)
                .repeat(0)
                .playOn(animationText);

        // The no-argument Handler binds to the calling thread's looper, so this must run on the UI
        // thread for the delayed slide-out to touch the views.
        Handler handler = new Handler();
        handler.postDelayed(new GeneralaSlideOutRunnable(this), 1200);
    }

    /**
     * Saves a live game first, once thanks to isSaved, then shows a modal dialog with up to three
     * top totals and actions to leave, close the dialog or share.
     */
    public final void showFinishDialog(){

        if (!this.isSaved)
            this.saveGame();

        Dialog finishDialog = new Dialog(GameGenerala.this);
        finishDialog.setContentView(R.layout.dialog_finish_game);
        finishDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back and outside touches cannot dismiss it; only the scores button cancels it.
        finishDialog.setCancelable(false);
        TextView idNombreDialog1 = finishDialog.findViewById(R.id.idFinalName1);
        TextView idNombreDialog2 = finishDialog.findViewById(R.id.idFinalName2);
        TextView idNombreDialog3 = finishDialog.findViewById(R.id.idFinalName3);

        TextView idPuntuacionDialog1 = finishDialog.findViewById(R.id.idFinalPunt1);
        TextView idPuntuacionDialog2 = finishDialog.findViewById(R.id.idFinalPunt2);
        TextView idPuntuacionDialog3 = finishDialog.findViewById(R.id.idFinalPunt3);

        Button idBackButtonDialog = finishDialog.findViewById(R.id.idFinalButBack);
        Button idScoresButtonDialog = finishDialog.findViewById(R.id.idFinalButScores);
        ImageView idWhatsImg = finishDialog.findViewById(R.id.idFinishWhats);

        // clone() makes a shallow copy: the PlayerScore objects are shared, but removing entries
        // from copy leaves this.scores intact.
        ArrayList<PlayerScore> copy = (ArrayList<PlayerScore>) this.scores.clone();
        ArrayList<PlayerScore> list = new ArrayList<>();

        // The highest total is found by a linear scan, and the strict > keeps the earliest of tied
        // players. Example: totals [40, 55, 55] pick the 55 at index 1 first.
        PlayerScore max1 = copy.get(0);
        for (int i = 0; i < copy.size(); i++){
            if (copy.get(i).total() > max1.total())
                max1 = copy.get(i);
        }
        list.add(max1);
        // Removing the winner lets the next scan find second place. Each later scan is skipped
        // when there are not enough players.
        copy.remove(max1);

        if (scores.size() != 1){
            PlayerScore max2 = copy.get(0);
            for (int i = 0; i < copy.size(); i++){
                if (copy.get(i).total() > max2.total()) {
                    max2 = copy.get(i);
                }
            }
            list.add(max2);
            copy.remove(max2);

            if (scores.size() != 2){
                PlayerScore max3 = copy.get(0);
                for (int i = 0; i < copy.size(); i++){
                    if (copy.get(i).total() > max3.total()) {
                        max3 = copy.get(i);
                    }
                }
                list.add(max3);
                copy.remove(max3);
                if (scores.size() < 3){
                    list = null;
                }
            }
        }

        // Only the podium rows that have a player are filled; rows beyond scores.size() keep their
        // layout text.
        if (scores.size()>=1){
            idNombreDialog1.setText(list.get(0).name);
            idPuntuacionDialog1.setText(String.valueOf(list.get(0).total()));
        }
        if (scores.size()>=2){
            idNombreDialog2.setText(list.get(1).name);
            idPuntuacionDialog2.setText(String.valueOf(list.get(1).total()));
        }
        if (scores.size()>=3){
            idNombreDialog3.setText(list.get(2).name);
            idPuntuacionDialog3.setText(String.valueOf(list.get(2).total()));
        }

        // Opens MainActivity; this activity is not finished here.
        idBackButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(GameGenerala.this, MainActivity.class);
                startActivity(i);
            }
        });

        // Closes only the dialog, so the final board stays on screen.
        idScoresButtonDialog.setOnClickListener(new DialogCancelListener(finishDialog));

        idWhatsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text send intent aimed at one messaging app package. The body is
                // a dated header plus every player, highest total first.
                Intent whatsapp = new Intent(android.content.Intent.ACTION_SEND);
                whatsapp.setType("text/plain");
                whatsapp.setPackage("com.whatsapp");

                // Day-month-year and 24-hour time, formatted in the device locale.
                String date = new SimpleDateFormat("dd-MM-yyyy/HH:mm",
                        Locale.getDefault()).format(new Date());

                String scoresString = "*Generala Game* (" + date + "): \n";

                scoresString += formatScores(GameGenerala.this, sortScoresDescending(scores));

                whatsapp.putExtra(Intent.EXTRA_TEXT, scoresString);

                // If that app is not installed, startActivity throws ActivityNotFoundException,
                // which becomes a short toast instead of a crash.
                try {
                    startActivity(whatsapp);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(v.getContext(),"WhatsApp not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        finishDialog.show();
    }

    /**
     * One line per entry in the given order, e.g. "1º Ana - 215". A generala note is added when
     * generala is neither 0 nor -1. In a replay the name field is parsed as a player id, as
     * in showPlayerScores.
     */
    public static String formatScores(GameGenerala gameGenerala, ArrayList<PlayerScore> scores) {
        String scoresString = "";
        PlayerRepository playerRepository = new PlayerRepository(gameGenerala);
        for (int i = 0; i < scores.size(); i++){
            String p_name;

            if (!gameGenerala.isReplay){
                p_name = scores.get(i).name;
            }else{
                p_name = playerRepository.getPlayer(Integer.parseInt(scores.get(i).name)).name;
                if (p_name==null)
                    p_name = playerRepository.getDeletedPlayer(
                            Integer.parseInt(scores.get(i).name)).name;
            }

            // The rank is the position in the given list plus one, so callers pass a list that is
            // already sorted by total.
            scoresString += (i+1)+ "º " + p_name + " - " + scores.get(i).total();

            // Lines without a generala note still end in a newline, so the text has one line per
            // player.
            if (scores.get(i).generala != 0 && scores.get(i).generala != -1) {
                scoresString += " _(Generala Points: " + scores.get(i).generala + ")_ \n";
            } else {
                scoresString += "\n";
            }
        }
        return scoresString;
    }

    /**
     * Returns a new list ordered by total, highest first, by repeatedly selecting the maximum from
     * a shallow copy; the input list is not changed. Ties keep input order because only a strictly
     * larger total replaces max. Example: totals [10, 30, 30] give [30 (2nd entry), 30 (3rd
     * entry), 10].
     */
    public final ArrayList<PlayerScore> sortScoresDescending(ArrayList<PlayerScore> list){
        ArrayList<PlayerScore> copy = (ArrayList<PlayerScore>) list.clone();
        ArrayList<PlayerScore> ordered_list = new ArrayList<>();

        PlayerScore max;
        while(copy.size() > 0){
            max = copy.get(0);
            for (int i=0; i < copy.size(); i++){
                if (copy.get(i).total() > max.total())
                    max = copy.get(i);
            }
            ordered_list.add(max);
            copy.remove(max);
        }

        return ordered_list;
    }

    /**
     * True only when every player has all ten regular boxes filled, meaning none is -1.
     * doubleGenerala is not checked, so it can stay empty at the end. An empty scores list counts
     * as complete.
     */
    public final boolean isGameComplete(){
        for (int i=0; i<scores.size(); i++){
            PlayerScore score = scores.get(i);
            if (!(score.ones!=-1 && score.twos!=-1 && score.threes!=-1 && score.fours!=-1 && score.fives!=-1 && score.sixes!=-1
                    && score.straight!=-1 && score.fullHouse!=-1 && score.poker!=-1 && score.generala!=-1)){
                return false;
            }
        }
        return true;
    }

    /**
     * Writes a live game as one row of t_partidas_generala; replays are never written.
     */
    public final void saveGame(){
        if (!isReplay){
            String stringPlayer = "";
            String stringPuntuacionTotal = "";
            String stringUnos = "";
            String stringDoses = "";
            String stringTreses = "";
            String stringCuatros = "";
            String stringCincos = "";
            String stringSeises = "";
            String stringEscalera = "";
            String stringFull = "";
            String stringPoker = "";
            String stringGenerala = "";
            String stringGeneralaDoble = "";

            // Each column is a string with one space-terminated token per player in scores order,
            // so index i in every column is the same player. Example: two players with ones 3 and
            // -1 give "3 -1 ".
            for (int i=0; i<scores.size(); i++){
                stringPlayer += scores.get(i).playerId + " ";

                stringUnos += scores.get(i).ones + " ";
                stringDoses += scores.get(i).twos + " ";
                stringTreses += scores.get(i).threes + " ";
                stringCuatros += scores.get(i).fours + " ";
                stringCincos += scores.get(i).fives + " ";
                stringSeises += scores.get(i).sixes + " ";

                stringEscalera += scores.get(i).straight + " ";
                stringFull += scores.get(i).fullHouse + " ";
                stringPoker += scores.get(i).poker + " ";
                stringGenerala += scores.get(i).generala + " ";
                stringGeneralaDoble += scores.get(i).doubleGenerala + " ";

                // The total is stored as well, computed at save time.
                stringPuntuacionTotal += scores.get(i).total() + " ";
            }

            String date = new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault()).format(new Date());

            GameDao partidaDao = new GameDao(this);

            // Any exception from opening or writing the database is caught, so a failed save does
            // not stop the finish dialog from showing.
            try {
                DatabaseHelper gameDBHelper = new DatabaseHelper(partidaDao.context);
                SQLiteDatabase db_w = gameDBHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("players", stringPlayer);
                values.put("unos", stringUnos);
                values.put("doses", stringDoses);
                values.put("treses", stringTreses);
                values.put("cuatros", stringCuatros);
                values.put("cincos", stringCincos);
                values.put("seises", stringSeises);
                values.put("escalera", stringEscalera);
                values.put("fullhouse", stringFull);
                values.put("poker", stringPoker);
                values.put("generala", stringGenerala);
                values.put("generala_servida", stringGeneralaDoble);
                values.put("total", stringPuntuacionTotal);
                values.put("date", date);

                db_w.insert("t_partidas_generala", null, values);

                db_w.close();

            } catch (Exception e) {
                e.toString();
            }

            // This is set after the try, so the game is not written again later even when the
            // write threw.
            this.isSaved = true;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null){
            this.currentPlayerIndex = savedInstanceState.getInt("jugadorActual");
            this.players = (ArrayList<Player>) savedInstanceState.getSerializable("playersNames");
            this.scores = (ArrayList<PlayerScore>) savedInstanceState.getSerializable("puntuacionPlayer");
            this.colors = savedInstanceState.getIntegerArrayList("colores");
            this.isReplay = savedInstanceState.getBoolean("esRepeticion");
            this.isFinished = savedInstanceState.getBoolean("acabada");
            this.isSaved = savedInstanceState.getBoolean("estaGuardada");
            this.replayId = savedInstanceState.getInt("idRepeticion");

            // Redraw, because onCreate drew player 0 from the intent data.
            this.showPlayerScores(currentPlayerIndex);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("jugadorActual", this.currentPlayerIndex);
        outState.putSerializable("playersNames", this.players);
        outState.putSerializable("puntuacionPlayer", this.scores);
        outState.putIntegerArrayList("colores", this.colors);
        outState.putBoolean("esRepeticion", isReplay);
        outState.putBoolean("acabada", isFinished);
        outState.putBoolean("estaGuardada", isSaved);
        outState.putInt("idRepeticion", replayId);
    }

    @Override
    public final void onBackPressed() {

    }
}
