/*
 * Runs the home screen. Before the layout is inflated it applies any saved language, then it
 * starts the ads SDK, opens the database and fills two RecyclerViews: players to pick and finished
 * games of the current category. The category shown first is the one with the most stored games.
 * Player clicks build selectedPlayers, and the buttons get listener objects that receive this
 * activity. startSelectedGame either shows a loaded interstitial or launches the chosen game
 * activity with the selected players in the intent.
 */
package com.calsano.yatzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.internal.ads.b20;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.s10;
import com.google.android.gms.internal.ads.us;
import com.google.android.gms.internal.ads.xk;

import app.dialog.CreatePlayerClickListener;
import app.dialog.CreditsClickListener;
import app.dialog.MainActivityNextClickListener;
import app.dialog.MainActivityPreviousClickListener;
import app.dialog.NewGameClickListener;
import app.dialog.OpenGeneralaListener;
import app.dialog.OpenYachtListener;
import app.dialog.OpenYatzyListener;
import app.dialog.OptionsMenuClickListener;

import d4.p2_2;
import d4.q2_2;
import d4.r2_2;
import d4.r_2;
import d4.s2_2;

import adapters.GameListAdapter;
import adapters.PlayerListAdapter;

import database.DatabaseHelper;
import database.GameDao;
import database.PlayerRepository;

import model.GameRecord;
import model.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import w3.e;
import w3.i_2;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    //listas de jugadores
    public ArrayList<Player> allPlayers;
    /**
     * Players toggled on in the list, in click order; this list is what the start methods send to
     * the game activity, and showPlayersList empties it.
     */
    public ArrayList<Player> selectedPlayers;

    //repetir última partida
    public Boolean isReplay = false;

    /**
     * Game that startSelectedGame launches, using the same 0 to 3 numbering as gameCategory.
     */
    public int selectedGame=0;

    /**
     * Rows behind gamesList in display order, reversed from GameDao's order; click handlers index
     * it by adapter position, so it is replaced together with the adapter.
     */
    public ArrayList<GameRecord> gamesData;

    //tipo de juego: 0->Yahtzee, 1->Yatzy, 2->Yacht, 3->Generala
    public int gameCategory=0;

    //Listar jugadores
    public PlayerListAdapter playerAdapter;
    public RecyclerView playersList;
    public RecyclerView gamesList;

    //texto para mostrar jugadores seleccionados
    public TextView selectedPlayersText;

    public Button newButton, startButton, nextButton, backButton, optionsButton, typeBackButton, optionsBackButton;
    public TextView titleText, completedText;
    public ImageView yahtzeeTypeImage, yatzyTypeImage,yachtTypeImage, generalaTypeImage, englishFlag, spanishFlag, frenchFlag, finnishFlag, dutchFlag, swedishFlag;

    //Anuncios
    public g4.a_2 interstitialAd;
    public com.google.ads.consent.ConsentForm consentForm;


    /*código que muestra la lista y el texto de partidas completadas del juego seleccionado */
    public void updateCompletedLabel() {
        // Each non-Yahtzee branch fetches its category's games, reverses them and rebuilds the
        // adapter with current and deleted players; Yahtzee and any unknown category go through
        // showGamesList, which refreshes gamesData the same way.
        PlayerRepository playerRepository = new PlayerRepository(MainActivity.this);
        GameDao gameDao= new GameDao(MainActivity.this);

        switch (gameCategory){
            case 0: //yahtzee
                showGamesList();
                completedText.setText("Yahtzee "+ getString(R.string.completados)+":");
                break;
            case 1: //yatzy
                gamesData= gameDao.getYatzyGames();
                // Reversed in place, so gamesData and the adapter share one order and a clicked
                // position maps to the same record.
                Collections.reverse(gamesData);
                GameListAdapter adapterGamesY= new GameListAdapter(gameCategory, gamesData,
                        playerRepository.getPlayers(), playerRepository.getDeletedPlayers());
                // Each category gets its own listener type built with this activity, so clicks on
                // finished games are handled per category.
                adapterGamesY.clickListener = new OpenYatzyListener(this);
                gamesList.setAdapter(adapterGamesY);
                completedText.setText("Yatzy "+ getString(R.string.completados)+":");
                break;
            case 2: //yacht
                gamesData= gameDao.getYachtGames();
                Collections.reverse(gamesData);
                GameListAdapter adapterGamesYa= new GameListAdapter(gameCategory, gamesData,
                        playerRepository.getPlayers(), playerRepository.getDeletedPlayers());
                adapterGamesYa.clickListener = new OpenYachtListener(this);
                gamesList.setAdapter(adapterGamesYa);
                completedText.setText("Yacht "+ getString(R.string.completados)+":");
                break;
            case 3: //generala
                gamesData= gameDao.getGeneralaGames();
                Collections.reverse(gamesData);
                GameListAdapter adapterGamesG= new GameListAdapter(gameCategory, gamesData,
                        playerRepository.getPlayers(), playerRepository.getDeletedPlayers());
                adapterGamesG.clickListener = new OpenGeneralaListener(this);
                gamesList.setAdapter(adapterGamesG);
                completedText.setText("Generala "+ getString(R.string.completados)+":");
                break;
            // Out-of-range categories fall back to the Yahtzee list rather than keeping the
            // previous adapter.
            default:
                showGamesList();
                completedText.setText("Yahtzee "+ getString(R.string.completados)+":");
                break;
        }
    }

    /**
     * Stores the language code under CommonPrefs/Lang with a synchronous commit, makes it the
     * default Locale and pushes it into the base context's resources, so strings and layouts
     * loaded afterwards use it.
     */
    public void setLanguage(String language){

        // The empty default read in onCreate means no language has been saved yet; returning here
        // keeps the device locale and writes nothing.
        if(language.equalsIgnoreCase("")) {
            return;
        }

        Locale myLocale = new Locale(language);
        SharedPreferences.Editor editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Lang", language);
        editor.commit();
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.setLocale(myLocale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        //establecer idioma
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String theLanguage = prefs.getString("Lang", "");
        // Applied before super.onCreate and setContentView so the inflated layout and later
        // getString calls already use the saved language.
        setLanguage(theLanguage);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //inicializar anuncios
        InitCompleteListener initListener = new InitCompleteListener();
        // The first lock decides whether this call runs the ad initialization itself or only
        // queues initListener.
        s2_2 adsManager = s2_2.c();
        boolean startInitialization = false;
        synchronized (adsManager.a) {
            if (adsManager.c) {
                adsManager.b.add(initListener);
            } else if (!adsManager.d) {
                // adsManager.c is set before the lock is released, so a later caller arriving
                // while setup is under way takes the first branch and only queues its listener.
                adsManager.c = true;
                adsManager.b.add(initListener);
                startInitialization = true;
            } else {
                adsManager.b();
            }
        }
        // Runs outside the first lock but under adsManager.e; only the caller that set the flag
        // above reaches this block.
        if (startInitialization) {
            synchronized (adsManager.e) {
                try {
                    adsManager.a(this);
                    adsManager.f.z0(new r2_2(adsManager));
                    adsManager.f.R0(new us());
                } catch (RemoteException ex) {
                    b20.h("MobileAdsSettingManager initialization failed", ex);
                }
                oj.a(this);
                // Two flag pairs pick where the final setup step runs: the s10.a executor, then
                // s10.b, otherwise directly on the calling main thread through e(this).
                if ((Boolean) xk.a.e() && (Boolean) r_2.d.c.a(oj.J8)) {
                    b20.b("Initializing on bg thread");
                    s10.a.execute(new p2_2(adsManager, this));
                } else if ((Boolean) xk.b.e() && (Boolean) r_2.d.c.a(oj.J8)) {
                    s10.b.execute(new q2_2(adsManager, this));
                } else {
                    b20.b("Initializing on calling thread");
                    adsManager.e(this);
                }
            }
        }

        //poner pantalla en vertical siempre....
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //inicializar listView de jugadores
        playersList= findViewById(R.id.idListPlayers);
        playersList.setLayoutManager(new LinearLayoutManager(this));
        gamesList= findViewById(R.id.idListPartidas);
        gamesList.setLayoutManager(new LinearLayoutManager(this));

        allPlayers= new ArrayList<>();
        selectedPlayers= new ArrayList<>();
        gamesData= new ArrayList<>();

        //label con los jugadores seleccionados
        selectedPlayersText = findViewById(R.id.idPlayersSel);

        //botón de nuevo jugador
        newButton= findViewById(R.id.idButNew);

        //botón para comenzar partida nueva
        startButton= findViewById(R.id.idButStart);

        //botón para resetear título
        titleText= findViewById(R.id.idTitulo);

        //botón para listar siguiente juego completado
        nextButton= findViewById(R.id.idButListaNext);

        //botón para listar juego completado anterior
        backButton= findViewById(R.id.idButListaBack);

        optionsButton=findViewById(R.id.idButOptions);

        //texto que muestra número de partidas terminadas
        completedText = findViewById(R.id.idTextPartidasAcabadas);

        //inicializa la base de datos dbhelper (tabla de jugadores)
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        if(db== null) {
            Toast.makeText(this, "Error creando Base de Datos", Toast.LENGTH_SHORT).show();
        }
        else { db.close(); }

        // Fills the player list and resets the selection label before any games are listed.
        showPlayersList();

        //al pulsar el botón para listar el siguiente juego acabado
        nextButton.setOnClickListener(new MainActivityNextClickListener(this));

        //al pulsar el botón para listar juego acabado anterior
        backButton.setOnClickListener(new MainActivityPreviousClickListener(this));

        GameDao gameDao = new GameDao(this);

        //actualizar variables de juegos completados completados
        ArrayList<GameRecord> allGamesY= gameDao.getYahtzeeGames();
        ArrayList<GameRecord> allGamesYa= gameDao.getYatzyGames();
        ArrayList<GameRecord> allGamesYac= gameDao.getYachtGames();
        ArrayList<GameRecord> allGamesG= gameDao.getGeneralaGames();


        // Picks the category with the most stored games. Each later test overwrites earlier ones,
        // so ties go to the later category: with 3 Yahtzee, 5 Yatzy, 5 Yacht and 1 Generala, Yatzy
        // sets 1 and then Yacht sets 2.
        if(allGamesY.size()>=allGamesYa.size() && allGamesY.size()>=allGamesYac.size() && allGamesY.size()>=allGamesG.size())
            gameCategory= 0;

        if(allGamesYa.size()>=allGamesY.size() && allGamesYa.size()>=allGamesYac.size() && allGamesYa.size()>=allGamesG.size())
            gameCategory= 1;

        if(allGamesYac.size()>=allGamesY.size() && allGamesYac.size()>=allGamesYa.size() && allGamesYac.size()>=allGamesG.size())
            gameCategory= 2;

        if(allGamesG.size()>=allGamesY.size() && allGamesG.size()>=allGamesYa.size() && allGamesG.size()>=allGamesYac.size())
            gameCategory= 3;

        // With no games at all every test above passes and Generala would win with 3, so this puts
        // the choice back to Yahtzee.
        if(allGamesY.size()==0 && allGamesYa.size()==0 && allGamesYac.size()==0 && allGamesG.size()==0)
            gameCategory= 0;

        //Mostrar el número de todas las partidas completadas en el main juego
        updateCompletedLabel();

        //cuando se pulse el botón de nuevo jugador, redirigir a vista de crear jugador
        newButton.setOnClickListener(new CreatePlayerClickListener(this));

        //cuando se pulse el botón de empezar juego, redirigir a vista de seleccionar jugadores y jugar
        startButton.setOnClickListener(new NewGameClickListener(this));

        //cuando se pulse el botón del título, mostrar créditos
        titleText.setOnClickListener(new CreditsClickListener(this));

        //Obtener consentimientos GDPR necesarios para los anuncios
        ConsentInformation consentInformation = ConsentInformation.d(this);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};

        // ConsentUpdateListener receives the result of this request along with the activity and
        // consentInformation.
        consentInformation.i(publisherIds, new ConsentUpdateListener(this, consentInformation));

        //mostrar menú de opciones en overflow menu
        optionsButton.setOnClickListener(new OptionsMenuClickListener(this));

        //establecer idioma
        SharedPreferences prefs2 = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String theLanguage2 = prefs2.getString("Lang", "");
        // Reads CommonPrefs/Lang again and re-applies it after the ad and consent setup above.
        setLanguage(theLanguage2);
    }

    /**
     * Total of stored games over the four categories, 0 when none; each call runs four DAO
     * queries.
     */
    public int countCompletedGames(){
        int completedGames=0;

        GameDao gameDao = new GameDao(this);

        //actualizar variables de juegos completados completados
        ArrayList<GameRecord> allGamesY= gameDao.getYahtzeeGames();
        ArrayList<GameRecord> allGamesYa= gameDao.getYatzyGames();
        ArrayList<GameRecord> allGamesYac= gameDao.getYachtGames();
        ArrayList<GameRecord> allGamesG= gameDao.getGeneralaGames();

        completedGames=completedGames+allGamesY.size();
        completedGames=completedGames+allGamesYa.size();
        completedGames=completedGames+allGamesYac.size();
        completedGames=completedGames+allGamesG.size();

        return completedGames;
    }

    /**
     * Carga el anuncio intersticial.
     * @param canRequestAds  true para pedir anuncios personalizados; false para pedir anuncios no personalizados (npa).
     */
    public void loadInterstitial(boolean canRequestAds){
        e adRequest;

        if(canRequestAds){
            adRequest = new e(new e.a_2());
        }
        else {
            // The non-personalized path puts npa=1 into an extras bundle on the builder; the
            // personalized path builds the request with no extras.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            e.a_2 builder = new e.a_2();
            builder.a(extras);
            adRequest = new e(builder);
        }

        // The load is asynchronous: interstitialAd keeps its old value until one of the two
        // callbacks below runs.
        g4.a_2.b(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialHost(MainActivity.this) {
                    @Override
                    public void j(Object loadedAd) {
                        g4.a_2 interstitialAd = (g4.a_2) loadedAd;
                        MainActivity.this.interstitialAd = interstitialAd;
                        // Here this is the InterstitialHost, not the activity; AdCloseCallback
                        // reaches the activity through its activity field.
                        interstitialAd.c(new AdCloseCallback(this));

                    }
                    @Override
                    public void f(i_2 loadAdError) {
                        // Cleared on failure so startSelectedGame launches the game directly
                        // instead of trying to show an ad.
                        MainActivity.this.interstitialAd = null;
                    }
                });
    }

    /**
     * Interstitial load callback that holds the activity, which AdCloseCallback reads.
     */
    public static class InterstitialHost extends g4.b_2 {
        public final MainActivity activity;

        public InterstitialHost(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Yahtzee list. A click opens the stored game data as a replay. The position from
     * gamesList.getChildAdapterPosition(view) indexes gamesData, which matches the rows because the adapter was built
     * from this same reversed list.
     */
    public void showGamesList(){
        PlayerRepository playerRepository = new PlayerRepository(this);
        GameDao gameDao= new GameDao(this);

        gamesData= gameDao.getYahtzeeGames();
        Collections.reverse(gamesData);
        GameListAdapter adapterGames= new GameListAdapter(gameCategory, gamesData,
                playerRepository.getPlayers(), playerRepository.getDeletedPlayers());

        class OpenYahtzeeListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // Marks the launch as a replay, and the game activity gets the stored game's id
                // under partida instead of a player list; the flag stays true until one of the
                // start methods resets it.
                isReplay=true;
                Intent intent=
                        new Intent(MainActivity.this, Game.class);
                intent.putExtra("partida", gamesData.get(gamesList.getChildAdapterPosition(view)).id);
                intent.putExtra("esRepeticion", isReplay);
                startActivity(intent);
            }
        }

        adapterGames.clickListener = new OpenYahtzeeListener();
        gamesList.setAdapter(adapterGames);
    }

    public void showPlayersList(){
        // Both lists are cleared first so a refresh drops earlier selections, and the label goes
        // back to its prompt.
        allPlayers.clear();
        selectedPlayers.clear();
        selectedPlayersText.setText(R.string.add_or_select_players);

        PlayerRepository playerRepository = new PlayerRepository(this);
        // The adapter and allPlayers come from two separate getPlayers() calls; clicks use one
        // adapter position to index allPlayers and the adapter's selected array together.
        playerAdapter= new PlayerListAdapter(playerRepository.getPlayers());

        allPlayers= playerRepository.getPlayers();

        class OpenGameListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // Toggles membership: a player not yet selected is appended, otherwise removed,
                // with contains and remove comparing through Player's equals. The selected flag at
                // the same position is flipped either way.
                if(!selectedPlayers.contains(allPlayers.get(playersList.getChildAdapterPosition(view)))){
                    selectedPlayers.add(allPlayers.get(playersList.getChildAdapterPosition(view)));
                    playerAdapter.selected[playersList.getChildAdapterPosition(view)]=!(playerAdapter.selected[playersList.getChildAdapterPosition(view)]);
                }else{
                    selectedPlayers.remove(allPlayers.get(playersList.getChildAdapterPosition(view)));
                    playerAdapter.selected[playersList.getChildAdapterPosition(view)]=!(playerAdapter.selected[playersList.getChildAdapterPosition(view)]);
                }

                // Redraws only the clicked row so its highlight follows the flag.
                playerAdapter.notifyItemChanged(playersList.getChildAdapterPosition(view));
                if(selectedPlayers.isEmpty())
                    selectedPlayersText.setText(R.string.add_or_select_players);
                else{
                    String txtPlayersSel= "";
                    // Builds the label in selection order, e.g. players A then B give "[A] [B] "
                    // with a trailing space.
                    for(int i= 0; i<selectedPlayers.size(); i++){
                        txtPlayersSel= txtPlayersSel+"["+ selectedPlayers.get(i).name+ "] ";
                    }
                    selectedPlayersText.setText(txtPlayersSel);
                }

            }
        }
        playerAdapter.clickListener = new OpenGameListener();
        playersList.setAdapter(playerAdapter);
    }

    public void startSelectedGame(){
        // A loaded interstitial is shown instead of launching a game, and this method starts
        // nothing in that case.
        if(interstitialAd!=null){
            interstitialAd.e(this);
        }else{
            // selectedGame values outside 0 to 3 match no case and nothing starts.
            switch (selectedGame){
                case 0: //yahtzee
                    this.startGame();
                    break;
                case 1: //yatzy
                    this.startYatzy();
                    break;
                case 2: //yacht
                    this.startYacht();
                    break;
                case 3: //generala
                    this.startGenerala();
                    break;
            }
        }
    }

    /**
     * isReplay is reset so a flag left true by a replay click is not passed on; startGenerala,
     * startYacht and startYatzy do the same for their own activities.
     */
    public void startGame(){
        isReplay=false;
        Intent intent=
                new Intent(MainActivity.this, Game.class);
        // The ArrayList goes in as a Serializable extra, so each Player in it must be serializable
        // too.
        intent.putExtra("jugadoresJuego", selectedPlayers);
        intent.putExtra("esRepeticion", isReplay);
        startActivity(intent);
    }

    public void startGenerala(){
        isReplay=false;
        Intent intent=
                new Intent(MainActivity.this, GameGenerala.class);
        intent.putExtra("jugadoresJuego", selectedPlayers);
        intent.putExtra("esRepeticion", isReplay);
        startActivity(intent);
    }

    public void startYacht(){
        isReplay=false;
        Intent intent=
                new Intent(MainActivity.this, GameYacht.class);
        intent.putExtra("jugadoresJuego", selectedPlayers);
        intent.putExtra("esRepeticion", isReplay);
        startActivity(intent);
    }

    public void startYatzy(){
        isReplay=false;
        Intent intent=
                new Intent(MainActivity.this, GameYatzy.class);
        intent.putExtra("jugadoresJuego", selectedPlayers);
        intent.putExtra("esRepeticion", isReplay);
        startActivity(intent);
    }

    /**
     * Empty override that skips super.onBackPressed, so Back never closes this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
