/*
 * Runs the scorecard screen of a Yahtzee game, either for a live game or for a stored game being
 * replayed. onCreate reads the players and the replay flag from the intent, builds one PlayerScore
 * and one color per player, and passes this activity to the listener classes for scoring, moving
 * between players, info, delete and exit. showPlayerScores redraws the card for
 * currentPlayerIndex, and -1 marks an unfilled category. nextPlayer cycles through the players;
 * once every category is filled it opens the finish dialog, which saves the game one time and
 * shows a podium and a share option. showPointsAnimation starts an overlay that SlideOutRunnable
 * and HideViewsRunnable finish through the public animation views.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.dialog.GameExitClickListener;
import app.dialog.GameScoreClickFive;
import app.dialog.GameScoreClickFour;
import app.dialog.GameScoreClickTwo;
import app.dialog.GameDeleteClickListener;
import app.dialog.InfoClickListener;
import app.dialog.GameNextClickListener;
import app.dialog.GamePreviousClickListener;
import app.dialog.GameScoreClickSix;
import app.dialog.GameScoreClickThree;
import app.dialog.GameScoreClickOne;
import app.dialog.GameScoreClickYahtzee;
import app.dialog.GameScoreClickFourOfAKind;
import app.dialog.GameScoreClickFull;
import app.dialog.GameScoreClickLarge;
import app.dialog.GameScoreClickChance;
import app.dialog.GameScoreClickSmall;
import app.dialog.GameScoreClickThreeOfAKind;

import database.DatabaseHelper;
import database.GameDao;
import database.PlayerRepository;
import model.GameRecord;
import model.Player;
import model.PlayerScore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Game extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Builds the share text with one line per entry, in the order given: the position with a º
     * mark, the player name, a dash and total(). When the yatzy field is not 0, it is added in
     * brackets. For example, a first entry named P with total 180 and yatzy 50 gives "1º P - 180
     * _(Yahtzee Points: 50)_ " and a newline. The caller passes a list already sorted high to low,
     * so the positions follow that order.
     */
    public static String formatScoreList(Game game, ArrayList<PlayerScore> scores) {
            int i;
            StringBuilder str= new StringBuilder();
            // The repository is read only in the replay branch, where each entry's name field
            // holds a player id.
            PlayerRepository dbJ = new PlayerRepository(game);
            for (i = 0; i < scores.size() ; i++) {
                String topPlayer;
                if (!game.isReplay)
                    topPlayer = scores.get(i).name;
                else {
                    // In replay mode the name field holds a numeric player id as text, so it is
                    // parsed here. A value that is not a number throws NumberFormatException. When
                    // the stored player has no name, the deleted player record for that id
                    // supplies it.
                    if (dbJ.getPlayer(Integer.parseInt(scores.get(i).name)).name == null)
                        topPlayer = dbJ.getDeletedPlayer(Integer.parseInt(scores.get(i).name)).name;
                    else
                        topPlayer = dbJ.getPlayer(Integer.parseInt(scores.get(i).name)).name;
                }

                str.append(i + 1).append("º ").append(topPlayer).append(" - ").append(scores.get(i).total()) ;
                if (scores.get(i).yatzy == 0) {
                    str.append("\n");
                }
                else{
                    str.append(" _(Yahtzee Points: ").append(scores.get(i).yatzy).append(")_ \n");
                }

            }
            return str.toString();
        }

    /**
     * Views found in onCreate. Each die image pairs with the text view of the same category, and
     * the anim pair is the overlay that showPointsAnimation uses.
     */
    public TextView playerNameText, onesText, twosText, threesText, foursText, fivesText, sixesText, totalText, bonusText,
            threeOfAKindText, fourOfAKindText, smallStraightText, largeStraightText, fullHouseText, chanceText, yahtzeeText, animText;
    public ImageView onesDie, twosDie, threesDie, foursDie, fivesDie, sixesDie, threeOfAKindDie, fourOfAKindDie, smallStraightDie,
            largeStraightDie, fullHouseDie, chanceDie, yahtzeeDie, animBackground;
    public Button backButton, nextPlayerButton, previousPlayerButton, eraseButton, infoButton;
    /**
     * Index into scores and colorIds of the player whose card is on screen. nextPlayer wraps it
     * back to 0.
     */
    public int currentPlayerIndex;
    /**
     * Players passed in by the intent. nextPlayer wraps by this list's size, so it is expected to
     * have the same length as scores.
     */
    public ArrayList<Player> playerNames;
    /**
     * One PlayerScore per player, in turn order. A category value of -1 means not yet filled,
     * which is what showPlayerScores and allCategoriesFilled test for.
     */
    public ArrayList<PlayerScore> scores;
    /**
     * Color resource ids parallel to scores: entry i tints player i's filled dice.
     */
    public ArrayList<Integer> colorIds;
    /**
     * isReplay skips the scoring listeners, isFinished stops the finish dialog from opening twice,
     * and isSaved stops showFinishDialog from running saveGame again.
     */
    public Boolean isReplay=false,isFinished=false,isSaved=false;
    /**
     * Id of the stored game to replay, read from the "partida" extra, or 0 when the extra is
     * absent.
     */
    public int replayId;

    /**
     * Stored game picked in onCreate when replaying. Its results become scores.
     */
    public GameRecord replayGame;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onesDie = findViewById(R.id.idDadoUnos); twosDie = findViewById(R.id.idDadosDoses);
        threesDie = findViewById(R.id.idDadosTreses);foursDie = findViewById(R.id.idDadoCuatros); fivesDie = findViewById(R.id.idDadoCincos);
        sixesDie = findViewById(R.id.idDadoSeises);

        threeOfAKindDie = findViewById(R.id.idDadoTresesIguales);fourOfAKindDie = findViewById(R.id.idDadoCuatroIguales);
        smallStraightDie = findViewById(R.id.idDadoSmall);largeStraightDie = findViewById(R.id.idDadoLarge);
        fullHouseDie = findViewById(R.id.idDadoFull);chanceDie= findViewById(R.id.idDadoOportunidad);
        yahtzeeDie= findViewById(R.id.idDadoYatzy);

        onesText= findViewById(R.id.idDadoUnosText);twosText= findViewById(R.id.idDadoDosesText);
        threesText= findViewById(R.id.idDadoTresesText);foursText= findViewById(R.id.idDadoCuatrosText);
        fivesText= findViewById(R.id.idDadoCincosText);sixesText= findViewById(R.id.idDadoSeisesText);
        threeOfAKindText= findViewById(R.id.idDadoTresesIgualesText);fourOfAKindText= findViewById(R.id.idDadoCuatroIgualesText);
        smallStraightText= findViewById(R.id.idDadoSmallText);largeStraightText= findViewById(R.id.idDadoLargeText);
        fullHouseText= findViewById(R.id.idDadoFullText);chanceText= findViewById(R.id.idDadoOportunidadText);
        yahtzeeText= findViewById(R.id.idDadoYatzyText);

        nextPlayerButton = findViewById(R.id.idButPlayerAdelante); previousPlayerButton = findViewById(R.id.idButPlayerAtras);
        backButton= findViewById(R.id.idButtonBack);infoButton=findViewById(R.id.idButInfo);
        playerNameText = findViewById(R.id.idNombrePlayer); totalText = findViewById(R.id.idPuntuacionText);
        bonusText = findViewById(R.id.idTextBonus);eraseButton= findViewById(R.id.idButBorrar);

        animBackground = findViewById(R.id.idAnimFondo); animText = findViewById(R.id.idAnimText);
        // The points overlay starts hidden. showPointsAnimation shows it and the runnables hide it
        // again.
        animBackground.setVisibility(View.INVISIBLE); animText.setVisibility(View.INVISIBLE);
        currentPlayerIndex = 0;
        final Intent i = getIntent();
        // The player list arrives as a Serializable extra and is cast unchecked. A live game
        // copies each player's name and id into scores.
        playerNames = (ArrayList<Player>)i.getSerializableExtra("jugadoresJuego");
        isReplay=i.getBooleanExtra("esRepeticion", false);
        replayId =i.getIntExtra("partida",0);
        if(!isReplay) {
            // One blank score per player, in player order. name holds the name for display, and
            // playerId is what saveGame stores.
            scores = new ArrayList<>();
            for (int j = 0; j < playerNames.size(); j++) {
                PlayerScore newPuntuacion = new PlayerScore(0);
                newPuntuacion.name = playerNames.get(j).name;
                newPuntuacion.playerId=playerNames.get(j).id;
                scores.add(newPuntuacion);
            }
        }
        else{
            // Replay mode loads every stored game and keeps the one whose id equals replayId. If
            // several match, the last one wins. If none match, the empty GameRecord built here is
            // used.
            GameDao db = new GameDao(this);
            GameRecord aux=new GameRecord();
            ArrayList<GameRecord> gameArrayList = db.getYahtzeeGames();
            for(int l=0; l<gameArrayList.size();l++){
                if(gameArrayList.get(l).id==replayId){
                    aux =gameArrayList.get(l);
                }
            }
            scores= aux.results;
            replayGame=aux;

        }
        // Builds one color id per score from the player's stored color name. It falls back to Red
        // when the lookup throws or returns null.
        String defaultC="Red";
        colorIds= new ArrayList<>();

        PlayerRepository dbPlayer = new PlayerRepository(this);

        for(int j=0; j<scores.size(); j++) {


            try{
                defaultC=dbPlayer.getPlayer(scores.get(j).playerId).color;

            }catch(Exception e){
                defaultC="Red";
            }
            if(defaultC==null){defaultC="Red";}
            // k stays 4 (Red) for a name not listed below, so every entry gets a color.
            int k=4;
            // The mapping takes two steps: the name becomes an index, then the index becomes a
            // color resource. For example, "Teal" gives 8 and then R.color.Teal.
            switch(defaultC){
                case "Orange": k=0;  break;case "Tomato": k=1; break;case "Yellow": k=2;  break;case "DodgerBlue": k=3;  break;
                case "Red": k=4;  break;case "Aqua": k=5;  break; case "Blue": k=6;  break;case "Gold": k=7;  break;
                case "Teal": k=8;  break;case "Green": k=9;  break;case "Fuchsia": k=10;  break;
            }
            switch (k){
                case 0:     colorIds.add(R.color.Orange);    break;
                case 1:     colorIds.add(R.color.Tomato);    break;
                case 2:     colorIds.add(R.color.Yellow);    break;
                case 3:     colorIds.add(R.color.DodgerBlue);    break;
                case 4:     colorIds.add(R.color.Red);    break;
                case 5:     colorIds.add(R.color.Aqua);    break;
                case 6:     colorIds.add(R.color.Blue);    break;
                case 7:     colorIds.add(R.color.Gold);    break;
                case 8:     colorIds.add(R.color.Teal);    break;
                case 9:     colorIds.add(R.color.Green);    break;
                case 10:    colorIds.add(R.color.Fuchsia);    break;

            }

        }
        // Navigation and exit listeners are attached in both modes, and each is given this
        // activity.
        backButton.setOnClickListener(new GameExitClickListener(this));
        nextPlayerButton.setOnClickListener(new GameNextClickListener(this));
        previousPlayerButton.setOnClickListener(new GamePreviousClickListener(this));
        // Scoring listeners are attached only for a live game, so a replay has no scoring handlers
        // on the dice. Each listener also receives the string array resource for its category.
        if(!isReplay) {



            onesDie.setOnClickListener(new GameScoreClickOne(this, getResources().getStringArray(R.array.punt_unos)));
            twosDie.setOnClickListener(new GameScoreClickTwo(this, getResources().getStringArray(R.array.punt_doses)));
            threesDie.setOnClickListener(new GameScoreClickThree(this, getResources().getStringArray(R.array.punt_treses)));
            foursDie.setOnClickListener(new GameScoreClickFour(this, getResources().getStringArray(R.array.punt_cuatros)));
            fivesDie.setOnClickListener(new GameScoreClickFive(this, getResources().getStringArray(R.array.punt_cincos)));
            sixesDie.setOnClickListener(new GameScoreClickSix(this, getResources().getStringArray(R.array.punt_seises)));
            threeOfAKindDie.setOnClickListener(new GameScoreClickThreeOfAKind(this, getResources().getStringArray(R.array.punt_tresIguales)));
            fourOfAKindDie.setOnClickListener(new GameScoreClickFourOfAKind(this, getResources().getStringArray(R.array.punt_cuatroIguales)));
            smallStraightDie.setOnClickListener(new GameScoreClickSmall(this, getResources().getStringArray(R.array.punt_small)));
            largeStraightDie.setOnClickListener(new GameScoreClickLarge(this, getResources().getStringArray(R.array.punt_large)));
            fullHouseDie.setOnClickListener(new GameScoreClickFull(this, getResources().getStringArray(R.array.punt_full)));
            chanceDie.setOnClickListener(new GameScoreClickChance(this, getResources().getStringArray(R.array.punt_oportunidad)));
            yahtzeeDie.setOnClickListener(new GameScoreClickYahtzee(this, getResources().getStringArray(R.array.punt_yatzy)));
        }
        // The info button belongs to live games and the erase button to replays. The erase button
        // passes replayId to the delete listener, and whichever button is not used is set to GONE.
        if(!isReplay) {
            infoButton.setOnClickListener(new InfoClickListener(this));
            eraseButton.setVisibility(View.GONE);
        }else {
            infoButton.setVisibility(View.GONE);
            eraseButton.setOnClickListener(new GameDeleteClickListener(this,replayId));
        }
        showPlayerScores(currentPlayerIndex);
    }

    /**
     * Redraws the whole card for scores[index]: the name, the total, each category and the upper
     * bonus line. index must be valid for both scores and colorIds. A category that is -1 shows
     * the vacio string with no tint; otherwise it shows its number, with the player's color
     * blended over the die in LIGHTEN mode.
     */
    public final void showPlayerScores(int index) {
        PlayerRepository dbJ = new PlayerRepository(this);
        if(!isReplay) {
            playerNameText.setText(scores.get(index).name); //Jugador que muestras las puntuaciones

        }
        else{
            // Same replay name lookup as in formatScoreList: the name field is parsed as an id,
            // and the deleted player record is used when the stored player has no name.
            if(dbJ.getPlayer(Integer.parseInt(scores.get(index).name)).name==null){
                playerNameText.setText(dbJ.getDeletedPlayer(Integer.parseInt(scores.get(index).name)).name);
            }else{
                playerNameText.setText(dbJ.getPlayer(Integer.parseInt(scores.get(index).name)).name);
            }
        }
        totalText.setText(String.valueOf(scores.get(index).total())); //Total De Todas las casillas


        if (scores.get(index).ones == -1) { //Cada dato de la matriz y su color correspondiente
            onesText.setText(R.string.vacio);
            onesDie.clearColorFilter(); } else {onesText.setText(String.valueOf(scores.get(index).ones));
            onesDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).twos == -1) {
            twosText.setText(R.string.vacio);
            twosDie.clearColorFilter();} else {twosText.setText(String.valueOf(scores.get(index).twos));
            twosDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).threes == -1) {
            threesText.setText(R.string.vacio);
            threesDie.clearColorFilter();} else {threesText.setText(String.valueOf(scores.get(index).threes));
            threesDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).fours == -1) {
            foursText.setText(R.string.vacio);
            foursDie.clearColorFilter();} else {foursText.setText(String.valueOf(scores.get(index).fours));
            foursDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).fives == -1) {
            fivesText.setText(R.string.vacio);
            fivesDie.clearColorFilter();} else {fivesText.setText(String.valueOf(scores.get(index).fives));
            fivesDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).sixes == -1) {
            sixesText.setText(R.string.vacio);
            sixesDie.clearColorFilter();} else {sixesText.setText(String.valueOf(scores.get(index).sixes));
            sixesDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        // Below 63, the upper bonus line shows the sum, a bonus of 0 and the signed gap; a sum of
        // 50 gives "Bonus: 50/63 - 0 (-13)". At 63 or more, it shows a bonus of 35.
        if (scores.get(index).upperSum() < 63) {bonusText.setText("Bonus: "+String.valueOf(scores.get(index).upperSum())+"/63 - "+0+" ("+String.valueOf(scores.get(index).upperSum()-63)+")");}

        else{bonusText.setText("Bonus: "+String.valueOf(scores.get(index).upperSum())+"/63 - 35");}

        if (scores.get(index).threeOfAKind == -1) {
            threeOfAKindText.setText(R.string.vacio);
            threeOfAKindDie.clearColorFilter();} else {threeOfAKindText.setText(String.valueOf(scores.get(index).threeOfAKind));
            threeOfAKindDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).fourOfAKind == -1) {fourOfAKindText.setText(R.string.vacio);fourOfAKindDie.clearColorFilter();} else {fourOfAKindText.setText(String.valueOf(scores.get(index).fourOfAKind));
            fourOfAKindDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).smallStraight == -1) {
            smallStraightText.setText(R.string.vacio);
            smallStraightDie.clearColorFilter();} else {smallStraightText.setText(String.valueOf(scores.get(index).smallStraight));
            smallStraightDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).largeStraight == -1) {
            largeStraightText.setText(R.string.vacio);
            largeStraightDie.clearColorFilter();} else {largeStraightText.setText(String.valueOf(scores.get(index).largeStraight));
            largeStraightDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).fullHouse == -1) {
            fullHouseText.setText(R.string.vacio);
            fullHouseDie.clearColorFilter();} else {fullHouseText.setText(String.valueOf(scores.get(index).fullHouse));
            fullHouseDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).chance == -1) {
            chanceText.setText(R.string.vacio);
            chanceDie.clearColorFilter();} else {chanceText.setText(String.valueOf(scores.get(index).chance));
            chanceDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}

        if (scores.get(index).yatzy == -1) {
            yahtzeeText.setText(R.string.vacio);
            yahtzeeDie.clearColorFilter();} else {yahtzeeText.setText(String.valueOf(scores.get(index).yatzy));
            yahtzeeDie.setColorFilter(getResources().getColor(colorIds.get(index)), PorterDuff.Mode.LIGHTEN);}
        // When the shown name equals one fixed string, ignoring case, a space is appended and an
        // end drawable is set. Any other name clears the compound drawables, so the icon does not
        // carry over to the next player's card.
        if(playerNameText.getText().toString().equalsIgnoreCase("Oriol")){playerNameText.setText(playerNameText.getText()+" ");
        playerNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.snail, 0);}
        else{playerNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);}


    }

    /**
     * Moves to the next player, wrapping at the end (with 3 players, index 2 goes to 0), and
     * redraws the card. Once every category of every player is filled, the finish dialog opens;
     * isFinished then blocks later openings.
     */
    public final void nextPlayer() {
        currentPlayerIndex++;
        if (currentPlayerIndex >= playerNames.size()) { currentPlayerIndex = 0; }
        showPlayerScores(currentPlayerIndex);
        if (allCategoriesFilled() && !isFinished) {
            showFinishDialog();
            isFinished =true;
        }

    }

    /**
     * Overriding without calling super means a system Back press does not close this activity.
     */
    @Override
    public final void onBackPressed() { }
    /**
     * Shows the overlay with the given number and slides both views in over 700 ms. After 1200 ms
     * it posts SlideOutRunnable, which slides the views out and then hides them. The no-argument
     * Handler is bound to the calling thread's looper.
     */
    public final void showPointsAnimation(int points){
        animBackground.setVisibility(View.VISIBLE); animText.setVisibility(View.VISIBLE);
        animText.setText(String.valueOf(points));
        YoYo.with(Techniques.SlideInLeft).duration(700).repeat(0).playOn(animBackground);
        YoYo.with(Techniques.SlideInLeft).duration(700).repeat(0).playOn(animText);
        android.os.Handler handler= new android.os.Handler();
        handler.postDelayed(new SlideOutRunnable(this),1200);
    }
    /**
     * Returns a new list ordered by total() from high to low, built by repeatedly selecting the
     * maximum. It works on a shallow clone, so the input list keeps its order. Ties keep their
     * input order, because only a strictly greater total replaces the current maximum. For
     * example, totals 120, 200, 120 give 200, then the first 120, then the second 120.
     */
    public final ArrayList<PlayerScore> sortScoresDescending(ArrayList<PlayerScore> scores) {
        ArrayList<PlayerScore> temp = (ArrayList<PlayerScore>) scores.clone();
        ArrayList<PlayerScore> ordered= new ArrayList<>();

        while (temp.size()>0) {
            PlayerScore maxPlayer= temp.get(0);
            for(int i=0; i <temp.size(); i++){
                if(temp.get(i).total()> maxPlayer.total()){
                    maxPlayer =temp.get(i);
                }
            }
            ordered.add(maxPlayer);
            temp.remove(maxPlayer);
        }
        return ordered;
    }
    /**
     * Saves the game if it is not yet saved, then builds the finish dialog with a podium of up to
     * three places, a button that starts MainActivity, a button that only closes the dialog so the
     * scores stay visible, and a share button. scores must not be empty, because the first
     * selection reads temp.get(0).
     */
    public final void showFinishDialog() {
        if(!isSaved){saveGame();}
        Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.dialog_finish_game);
        dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog or pressing Back does not close it.
        dialog1.setCancelable(false);
        TextView n1= dialog1.findViewById(R.id.idFinalName1); TextView n2= dialog1.findViewById(R.id.idFinalName2); TextView n3 =dialog1.findViewById(R.id.idFinalName3); //TextViews del podio del 1,2,3r
        TextView nP1= dialog1.findViewById(R.id.idFinalPunt1); TextView nP2= dialog1.findViewById(R.id.idFinalPunt2); TextView nP3 =dialog1.findViewById(R.id.idFinalPunt3); // Puntuaciones de del 1,2, y 3r
        Button back= dialog1.findViewById(R.id.idFinalButBack); Button scoresButton= dialog1.findViewById(R.id.idFinalButScores); ImageView whats= dialog1.findViewById(R.id.idFinishWhats);  //Botones para volver atras o saltar a las puntuaciones o compartir en whats
        // Picks the top three with the same strict-greater selection as sortScoresDescending,
        // stopping after one place for one player or two places for two players.
        ArrayList<PlayerScore> temp= (ArrayList<PlayerScore>) scores.clone();
        ArrayList<PlayerScore> ordered= new ArrayList<>();
        PlayerScore maxPlayer= temp.get(0);
        for(int i=0; i <temp.size(); i++){
            if(temp.get(i).total()> maxPlayer.total()){
                maxPlayer =temp.get(i);
            }
        }

        ordered.add(maxPlayer);
        temp.remove(maxPlayer);

        if(scores.size()!=1){
            PlayerScore maxPlayer2= temp.get(0);
            for(int i=0; i <temp.size(); i++){
                if(temp.get(i).total()> maxPlayer2.total()){
                    maxPlayer2 =temp.get(i);
                }
            }
            ordered.add(maxPlayer2);
            temp.remove(maxPlayer2);
            if(scores.size()!=2){
                PlayerScore maxPlayer3= temp.get(0);
                for(int i=0; i <temp.size(); i++){
                    if(temp.get(i).total()> maxPlayer3.total()){
                        maxPlayer3 =temp.get(i);
                    }
                }
                ordered.add(maxPlayer3);
                temp.remove(maxPlayer3);
                if(scores.size()<3){ordered=null;}
            }
        }

        // Only the podium rows that have a player are filled in; the other rows are left as they
        // are.
        if(scores.size()>=1){
            n1.setText(ordered.get(0).name);
            nP1.setText(String.valueOf(ordered.get(0).total()));
        }

        if(scores.size()>=2){
            n2.setText(ordered.get(1).name);
            nP2.setText(String.valueOf(ordered.get(1).total()));
        }
        if(scores.size()>=3){
            n3.setText(ordered.get(2).name);
            nP3.setText(String.valueOf(ordered.get(2).total()));
        }
        back.setOnClickListener(v -> { //Boton atras
            final Intent intentBack = new Intent(this, MainActivity.class);
            startActivity(intentBack); });
        scoresButton.setOnClickListener(new CancelDialogListener(dialog1)); //Puntuaciones
        // Shares plain text aimed at one messaging app package: a header with the current date and
        // time, then formatScoreList over all scores sorted high to low. If that app is not
        // installed, startActivity throws ActivityNotFoundException and a short toast is shown
        // instead.
        whats.setOnClickListener(v -> {

            Intent intentN = new Intent(android.content.Intent.ACTION_SEND);
            intentN.setType("text/plain");
            intentN.setPackage("com.whatsapp");
            intentN.putExtra(android.content.Intent.EXTRA_TEXT,"*Yahtzee Game* ("+ new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault()).format(new Date())+"): \n" + formatScoreList(this
                    ,sortScoresDescending(this.scores)));
            try{
                startActivity(intentN);
            } catch (ActivityNotFoundException notFoundException)
            { Toast.makeText(v.getContext(),"WhatsApp not found",Toast.LENGTH_SHORT).show(); } });
        dialog1.show();
    }
    /**
     * Returns true when every player has all thirteen categories set, with none at -1, and false
     * at the first player with a gap. An empty scores list gives true.
     */
    public final boolean allCategoriesFilled() {
        for(int i=0;i<scores.size();i++){
            boolean hasScore = scores.get(i).ones != -1 && scores.get(i).twos != -1
                    && scores.get(i).threes != -1 && scores.get(i).fours != -1
                    && scores.get(i).fives != -1 && scores.get(i).sixes != -1
                    && scores.get(i).threeOfAKind != -1 && scores.get(i).fourOfAKind != -1
                    && scores.get(i).fullHouse != -1 && scores.get(i).smallStraight != -1
                    && scores.get(i).largeStraight != -1 && scores.get(i).chance != -1
                    && scores.get(i).yatzy != -1;
            if(!hasScore){return false;}
        }return true;
    }

    /**
     * Runs after onCreate, so the values rebuilt from the intent are replaced by the saved ones,
     * and then the saved player's card is drawn. Its keys must match those written in
     * onSaveInstanceState.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
                if (savedInstanceState != null) {
                    currentPlayerIndex = savedInstanceState.getInt("jugadorActual");
                    playerNames = (ArrayList<Player>) savedInstanceState.getSerializable("playersNames");
                    scores= (ArrayList<PlayerScore>) savedInstanceState.getSerializable("puntuacionPlayer");
                    colorIds=savedInstanceState.getIntegerArrayList("colores");
                    isReplay=savedInstanceState.getBoolean("esRepeticion");
                    isFinished=savedInstanceState.getBoolean("acabada");
                    isSaved=savedInstanceState.getBoolean("estaGuardada");
                    replayId = savedInstanceState.getInt("idRepeticion");
                    showPlayerScores(currentPlayerIndex);
                }
    }
    /**
     * Stores the turn, players, scores, colors and flags under fixed keys. playerNames and scores
     * go in as Serializable, so their elements must be serializable when the bundle is written.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {    super.onSaveInstanceState(outState);
        outState.putInt("jugadorActual", currentPlayerIndex); outState.putSerializable("playersNames", playerNames); outState.putSerializable("puntuacionPlayer", scores);
        outState.putIntegerArrayList("colores",colorIds);outState.putBoolean("esRepeticion",isReplay);outState.putBoolean("acabada",isFinished);
        outState.putBoolean("estaGuardada",isSaved);outState.putInt("idRepeticion",replayId);
    } //Función que guarda todos los datos importantes de la partida en un variable

    /**
     * Inserts one row into t_partidas for a live game and does nothing in a replay. Each column is
     * a space-separated list with one value per player, in scores order, and a trailing space. For
     * example, two players with ones of 3 and -1 give "3 -1 "; the totals column is built the same
     * way from total().
     */
    public final void saveGame() {
        if(!isReplay){
            String name = "";  String unos="";  String doses="";  String treses="";
            String cuatros="";String cincos="";    String seises="";  String tresIguales="";
            String cuatroIguales="";    String small="";   String large="";  String fullHouse="";
            String chance="";  String yatzy="";String puntFinal="";

            for (int puntTr=0; puntTr<scores.size(); puntTr++) {

                // The players column stores ids rather than names, which is why replay mode parses
                // the name field as an int.
                name=name + scores.get(puntTr).playerId + " "; unos=unos+scores.get(puntTr).ones+ " ";doses=doses+scores.get(puntTr).twos+" ";
                treses=treses+scores.get(puntTr).threes+" ";cuatros=cuatros+scores.get(puntTr).fours+" ";cincos=cincos+scores.get(puntTr).fives+" ";
                seises=seises+scores.get(puntTr).sixes+" ";tresIguales=tresIguales+scores.get(puntTr).threeOfAKind+" ";
                cuatroIguales=cuatroIguales+scores.get(puntTr).fourOfAKind+" ";small=small+scores.get(puntTr).smallStraight+" ";
                large=large+scores.get(puntTr).largeStraight+" ";fullHouse=fullHouse+scores.get(puntTr).fullHouse+" ";
                chance=chance+scores.get(puntTr).chance+" ";yatzy=yatzy+scores.get(puntTr).yatzy+" ";
                puntFinal=puntFinal+scores.get(puntTr).total()+" ";

            }
            String date;
            // The date column is written as day-month-year, a slash, then 24-hour time, in the
            // default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy/HH:mm", Locale.getDefault());
            date = dateFormat.format(new Date());

            GameDao db = new GameDao(this);
            try {
                // A DatabaseHelper built from the DAO's context supplies a writable database for a
                // direct insert, and the connection is closed afterwards.
                DatabaseHelper dbH=new DatabaseHelper(db.context);
                SQLiteDatabase SqlL=dbH.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("players",name); values.put("unos",unos); values.put("doses",doses);
                values.put("treses",treses); values.put("cuatros",cuatros); values.put("cincos",cincos);
                values.put("seises",seises); values.put("tres_iguales",tresIguales); values.put("cuatro_iguales",cuatroIguales);
                values.put("small",small); values.put("large",large); values.put("fullhouse",fullHouse);
                values.put("oportunidad",chance); values.put("yatzy",yatzy); values.put("total",puntFinal);
                values.put("date",date);

                SqlL.insert("t_partidas",null, values);
                SqlL.close();}catch (Exception e){e.toString();
            }
            // Set at the end so that showFinishDialog does not insert the game again.
            isSaved =true;
        }
    }

}
