/*
 * Shows one player's statistics for a single dice-game type chosen by gameType (0 Yahtzee, 1
 * Yatzy, 2 Yacht, 3 Generala). onCreate reads the player from the "jugadorStats" extra and loads
 * every stored game of the type into allGames. loadGamesByType then copies the player's games into
 * games and their scores into scores, tracking the best and worst score. Wins, average, category
 * percentages and the tappable game list are all derived from those two shared lists. The options
 * menu renames or deletes the player directly in the database, then opens another activity.
 */
package com.calsano.yatzy;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import adapters.GameListAdapter;
import database.DatabaseHelper;
import database.GameDao;
import database.PlayerRepository;
import app.dialog.NoOpCallback;
import app.dialog.StatsNextResetListener;
import app.dialog.StatsPreviousResetListener;
import model.GameRecord;
import model.Player;

import java.util.ArrayList;

import w3.e;

public class StatsActivity extends androidx.appcompat.app.AppCompatActivity {
    public TextView bestText, worstText, averageText, winsText, winRateText, smallStatsText, largeStatsText, fullStatsText, yatzyStatsText, typeText;
    /**
     * minScore starts at 5000 as a sentinel so any real score below it replaces it; onCreate shows
     * 0 when it is still 5000, meaning no score was found.
     */
    public int maxScore = 0, minScore = 5000;
    public Player player;
    /**
     * All players, loaded once in onCreate and used only to refuse a rename to a name already
     * taken.
     */
    public ArrayList<Player> players;
    /**
     * Every game of the current type before filtering; games and scores below hold the player's
     * subset.
     */
    public ArrayList<GameRecord> allGames;
    /**
     * Parallel to games: one score is appended per matching result, in the same loop that appends
     * the game.
     */
    public final ArrayList<Integer> scores = new ArrayList<>();
    public final ArrayList<GameRecord> games = new ArrayList<>();
    public Button nextButton, backButton;
    /**
     * Drives loading, scoring, win counting, the list's click target and the title; it is 0 when
     * onCreate starts.
     */
    public int gameType = 0;
    public RecyclerView gamesRecycler;
    public AdView adView;

    /**
     * Order matters: player must be set before setupSupportActionBar reads its name, and
     * loadGamesByType must fill scores, maxScore and minScore before any figure is written to the
     * views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        player = (Player) getIntent().getSerializableExtra("jugadorStats");
        players = new PlayerRepository(this).getPlayers();
        // gameType is still 0 here, so this loads the Yahtzee games.
        allGames = loadGames();
        setupSupportActionBar();

        // Encontrar vistas
        bestText = findViewById(R.id.idEditMejor);
        worstText = findViewById(R.id.idEditPeor);
        averageText = findViewById(R.id.idEditPrimedio);
        winsText = findViewById(R.id.idTextWin);
        winRateText = findViewById(R.id.idTextWinRatio);
        smallStatsText = findViewById(R.id.idSmallStats);
        largeStatsText = findViewById(R.id.idLargeStats);
        fullStatsText = findViewById(R.id.idFullStats);
        yatzyStatsText = findViewById(R.id.idYatzyStats);
        nextButton = findViewById(R.id.idButStatsNext);
        backButton = findViewById(R.id.idButStatsBack);
        typeText = findViewById(R.id.idStatsTextType);
        gamesRecycler = findViewById(R.id.idRecyclerStats);
        gamesRecycler.setLayoutManager(new LinearLayoutManager(StatsActivity.this));
        adView = findViewById(R.id.adView);

        // Calcular y mostrar estadísticas
        loadGamesByType(player.id);
        bestText.setText(String.valueOf(maxScore));
        // With no matching score the sentinel is still there, so 0 is shown instead of 5000.
        if (minScore == 5000) minScore = 0;
        worstText.setText(String.valueOf(minScore));
        // Integer mean, e.g. scores 150, 200 and 201 give 551 / 3 = 183.
        averageText.setText(String.valueOf(averageScore(scores)));
        updateWinStats();
        updateCategoryPercentages();
        populateGames(games);

        // Listeners de botones
        nextButton.setOnClickListener(new StatsNextResetListener(this));
        backButton.setOnClickListener(new StatsPreviousResetListener(this));
        updateTitle();

        e adRequest = new e(new e.a_2());
        adView.a(adRequest);
        adView.setAdListener(new NoOpCallback());
    }

    @Override public final boolean onCreateOptionsMenu(final Menu menu) { getMenuInflater().inflate(R.menu.menu_stats, menu); return true; }

    /**
     * Each menu case only builds a dialog, and both share the single show() after the switch; any
     * other item returns through the superclass before a dialog exists.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        AlertDialog.Builder alertdialogbuilder;
        switch (item.getItemId()) {
            case R.id.stats_rename_player:
                alertdialogbuilder = new AlertDialog.Builder(this);
                alertdialogbuilder.setTitle(R.string.renombrar_usuario);
                final EditText input = new EditText(this);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                // the name field becomes the dialog's content view
                alertdialogbuilder.setView(input);
                alertdialogbuilder.setPositiveButton(R.string.modificar, (dialog, which) -> {
                    // A name must be 3 to 15 characters long and must not match an existing name
                    // ignoring case; each failure only shows a toast and leaves the stored name
                    // unchanged.
                    if(input.getText().toString().length() < 3) Toast.makeText(getApplicationContext(), R.string.nombre_demasiado_corto, Toast.LENGTH_SHORT).show();
                    else if (input.getText().toString().length() > 15) Toast.makeText(getApplicationContext(), R.string.nombre_demasiado_largo, Toast.LENGTH_SHORT).show();
                    else if (isPlayerInList(players, input.getText().toString())) Toast.makeText(getApplicationContext(), R.string.ese_jugador_ya_existe, Toast.LENGTH_SHORT).show();
                    else {
                        final PlayerRepository db = new PlayerRepository(this);
                        final int playerId = player.id;
                        final String newName = input.getText().toString();
                        // A writable connection is opened just for this update and closed in the
                        // finally block whether or not the update succeeds.
                        final SQLiteDatabase database = new DatabaseHelper(db.context).getWritableDatabase();
                        boolean isUpdated = true;
                        try {
                            // the new name is passed as a bound argument
                            database.execSQL("UPDATE t_players SET nombre = ? WHERE id='" + playerId + "' ", new Object[]{newName});
                        } catch (Exception ex) {
                            // The exception text is discarded; isUpdated alone records the failure
                            // and selects the error toast below.
                            ex.toString();
                            isUpdated = false;
                        } finally {
                            database.close();
                        }

                        if (isUpdated) {
                            Toast.makeText(getApplicationContext(), getString(R.string.jugador) + " " + input.getText().toString() + " " + getString(R.string.renombrado) + "!", Toast.LENGTH_SHORT).show();
                            final Intent newIntent = new Intent(StatsActivity.this, StatsActivity.class);
                            // The player is read back by id after the update, and that record is
                            // passed to the new StatsActivity.
                            newIntent.putExtra("jugadorStats", db.getPlayer(player.id));
                            startActivity(newIntent);
                        } else Toast.makeText(getApplicationContext(), R.string.error_crear_jugador, Toast.LENGTH_SHORT).show();
                    }
                });
                alertdialogbuilder.setNegativeButton(R.string.cancelar, new CancelRenameListener());
                break;
            case R.id.stats_delete_player:
                alertdialogbuilder = new AlertDialog.Builder(this);
                alertdialogbuilder.setTitle(R.string.seguro_borrar_jugador);
                alertdialogbuilder.setPositiveButton(R.string.si, (dialog, which) -> {
                    final PlayerRepository db = new PlayerRepository(this);
                    final int playerId = player.id;
                    final SQLiteDatabase database = new DatabaseHelper(db.context).getWritableDatabase();
                    // the removed player is kept in t_players_deleted
                    final ContentValues values = new ContentValues();
                    // Id and name are read from the repository while building values, before the
                    // DELETE runs and the row still exists.
                    values.put("id", Integer.valueOf(db.getPlayer(playerId).id));
                    values.put("nombre", db.getPlayer(playerId).name);
                    // If the DELETE throws, the insert is skipped; in both cases the connection is
                    // closed and MainActivity is started.
                    try {
                        database.execSQL("DELETE FROM t_players WHERE id = '" + playerId + "'");
                        database.insert("t_players_deleted", null, values);
                    } catch (Exception ex) {
                        ex.toString();
                    }
                    database.close();
                    startActivity(new Intent(StatsActivity.this, MainActivity.class));
                });
                alertdialogbuilder.setNegativeButton(R.string.no, new CancelDeleteListener());
                break;
            default: return super.onOptionsItemSelected(item);
        }
        // Only the two dialog cases reach this line, so alertdialogbuilder is always assigned
        // here.
        alertdialogbuilder.show();
        return true;
    }

    /**
     * Scans every result of every game in allGames. Each result whose playerId matches adds its
     * game to games and its type-specific score to scores, and moves maxScore and minScore; the
     * four cases differ only in which score method they call. A game is appended once per matching
     * result, and a gameType outside 0 to 3 adds nothing.
     */
    public final void loadGamesByType(int playerId) {
        switch (gameType) {
            case 0: // Yahtzee
                for (int i = 0; i < allGames.size(); i++) {
                    for (int j = 0; j < allGames.get(i).results.size(); j++) {
                        // Result ids are ints, parsed from the players column when the
                        // game was loaded.
                        if (allGames.get(i).results.get(j).playerId == playerId) {
                            games.add(allGames.get(i));
                            int score = allGames.get(i).results.get(j).yahtzeeScore();
                            scores.add(score);
                            // Both bounds are checked for every score, so a single score sets
                            // both; e.g. scores 180, 240 and 150 leave maxScore 240 and minScore
                            // 150.
                            if (score > maxScore) maxScore = score;
                            if (score < minScore) minScore = score;
                        }
                    }
                }
                break;
            case 1: // Yatzy
                for (int i = 0; i < allGames.size(); i++) {
                    for (int j = 0; j < allGames.get(i).results.size(); j++) {
                        if (allGames.get(i).results.get(j).playerId == playerId) {
                            games.add(allGames.get(i));
                            int score = allGames.get(i).results.get(j).yatzyScore();
                            scores.add(score);
                            if (score > maxScore) maxScore = score;
                            if (score < minScore) minScore = score;
                        }
                    }
                }
                break;
            case 2: // Yacht
                for (int i = 0; i < allGames.size(); i++) {
                    for (int j = 0; j < allGames.get(i).results.size(); j++) {
                        if (allGames.get(i).results.get(j).playerId == playerId) {
                            games.add(allGames.get(i));
                            int score = allGames.get(i).results.get(j).yachtScore();
                            scores.add(score);
                            if (score > maxScore) maxScore = score;
                            if (score < minScore) minScore = score;
                        }
                    }
                }
                break;
            case 3: // Generala
                for (int i = 0; i < allGames.size(); i++) {
                    for (int j = 0; j < allGames.get(i).results.size(); j++) {
                        if (allGames.get(i).results.get(j).playerId == playerId) {
                            games.add(allGames.get(i));
                            int score = allGames.get(i).results.get(j).generalaScore();
                            scores.add(score);
                            if (score > maxScore) maxScore = score;
                            if (score < minScore) minScore = score;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Uses the player's result in each game of games. It counts results with at least one point in
     * small straight, large straight, full house and yatzy, then turns each count into a whole
     * percentage of games.size().
     */
    public final void updateCategoryPercentages() {
        int small = 0, large = 0, full = 0, yatzy = 0;
        for (int i = 0; i < games.size(); i++) {
            for (int j = 0; j < games.get(i).results.size(); j++) {
                if (games.get(i).results.get(j).playerId == player.id) {
                    if (games.get(i).results.get(j).smallStraight >= 1) small++;
                    if (games.get(i).results.get(j).largeStraight >= 1) large++;
                    if (games.get(i).results.get(j).fullHouse >= 1) full++;
                    if (games.get(i).results.get(j).yatzy >= 1) yatzy++;
                }
            }
        }

        int smallPct = 0, largePct = 0, fullPct = 0, yatzyPct = 0;
        // With no games the first division throws ArithmeticException, which is caught so all four
        // stay 0; otherwise it truncates, e.g. 1 full house in 3 games gives 100 / 3 = 33.
        try {
            smallPct = (small * 100) / games.size();
            largePct = (large * 100) / games.size();
            fullPct = (full * 100) / games.size();
            yatzyPct = (yatzy * 100) / games.size();
        } catch (Exception ignored) {}

        smallStatsText.setText("Small: " + smallPct + "%");
        largeStatsText.setText("Large: " + largePct + "%");
        fullStatsText.setText("Full: " + fullPct + "%");
        yatzyStatsText.setText("Yatzy: " + yatzyPct + "%");
    }

    /**
     * Counts the games whose winner has the player's id; Generala (type 3) picks the winner with
     * generalaWinner() instead of winner().
     */
    public final void updateWinStats() {
        int counterWins = 0;
        if(gameType != 3) {
            for (int i = 0; i < games.size(); i++) if (games.get(i).winner().playerId == player.id) counterWins++;
        } else {
            for (int i = 0; i < games.size(); i++) if (games.get(i).generalaWinner().playerId == player.id) counterWins++;
        }
        int winRatio = 0;
        // Zero games makes the division throw and the ratio stays 0; e.g. 2 wins in 7 games gives
        // 200 / 7 = 28, shown with "Wins: 2/7".
        try { winRatio = (100 * counterWins) / games.size(); } catch (Exception ignored) {}

        winsText.setText("Wins: " + counterWins + "/" + games.size());
        winRateText.setText("Win Rate: " + winRatio + "%");
    }

    /**
     * Fetches all games of the current type through GameDao; a gameType outside 0 to 3 returns
     * null.
     */
    public final ArrayList<GameRecord> loadGames() {
        final GameDao db = new GameDao(this);
        switch (gameType) {
            case 0: return db.getYahtzeeGames();
            case 1: return db.getYatzyGames();
            case 2: return db.getYachtGames();
            case 3: return db.getGeneralaGames();
        }
        return null;
    }

    /**
     * An empty list returns 0 instead of dividing by zero; otherwise the sum is divided by the
     * count and the remainder dropped.
     */
    public static int averageScore(final ArrayList<Integer> scores) {
        if (scores.isEmpty()) return 0;
        int sum = 0;
        for (int i = 0; i < scores.size(); i++) sum += scores.get(i);
        return sum / scores.size();
    }

    /**
     * Builds the adapter from the current type, the given games and both current and deleted
     * players. It then attaches a click handler that opens the type's game screen with "partida"
     * set to the tapped game's id and "esRepeticion" set to true.
     */
    public final void populateGames(final ArrayList<GameRecord> games) {
        final PlayerRepository db = new PlayerRepository(this);
        final GameListAdapter adapter = new GameListAdapter(this.gameType, games, db.getPlayers(), db.getDeletedPlayers());

        View.OnClickListener click = null;
        switch (gameType) {
            case 0:
                // A row opens the game at its position in the shown list.
                click = v -> { final Intent intent = new Intent(StatsActivity.this, Game.class);
                    // getChildAdapterPosition gives the tapped row's index, which matches games
                    // because the adapter was built from that same list.
                    intent.putExtra("partida", games.get(gamesRecycler.getChildAdapterPosition(v)).id);
                    intent.putExtra("esRepeticion", true);
                    startActivity(intent);
                };
                break;
            case 1:
                click = v -> { final Intent intent = new Intent(StatsActivity.this, GameYatzy.class);
                    intent.putExtra("partida", games.get(gamesRecycler.getChildAdapterPosition(v)).id);
                    intent.putExtra("esRepeticion", true);
                    startActivity(intent);
                };
                break;
            case 2:
                click = v -> { final Intent intent = new Intent(StatsActivity.this, GameYacht.class);
                    intent.putExtra("partida", games.get(gamesRecycler.getChildAdapterPosition(v)).id);
                    intent.putExtra("esRepeticion", true);
                    startActivity(intent);
                };
                break;
            case 3:
                click = v -> { final Intent intent = new Intent(StatsActivity.this, GameGenerala.class);
                    intent.putExtra("partida", games.get(gamesRecycler.getChildAdapterPosition(v)).id);
                    intent.putExtra("esRepeticion", true);
                    startActivity(intent);
                };
                break;
            // An unknown type returns before setAdapter, so the list gets no adapter and stays
            // empty.
            default:
                return;
        }
        adapter.clickListener = click;
        gamesRecycler.setAdapter(adapter);
    }

    /**
     * Needs player already set, since the toolbar title is its name. The up and home buttons go on
     * the action bar that setSupportActionBar has just installed.
     */
    private void setupSupportActionBar() {
        final Toolbar toolbar = findViewById(R.id.idToolbar);
        setSupportActionBar(toolbar);
        final Player text = this.player;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(text.name);
    }

    /**
     * Linear, case-insensitive match, so renaming to "ABC" is refused when "abc" exists.
     */
    private static boolean isPlayerInList(final ArrayList<Player> list, final String newPlayer) {
        for (int i = 0; i < list.size(); i++) if(list.get(i).name.equalsIgnoreCase(newPlayer)) return true;
        return false;
    }

    /**
     * Types 0 to 2 use fixed labels and Generala a string resource; any other value leaves the
     * text as it was.
     */
    public final void updateTitle() {
        switch (gameType) {
            case 0: this.typeText.setText("Yahtzee"); break;
            case 1: this.typeText.setText("Yatzy"); break;
            case 2: this.typeText.setText("Yacht"); break;
            case 3: this.typeText.setText(R.string.generala); break;
        }
    }
}
