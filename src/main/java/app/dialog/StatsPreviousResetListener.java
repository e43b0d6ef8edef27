/*
 * Mirrors the next-type listener: it moves StatsActivity to the previous of four game types and
 * recomputes best, worst, average, wins, category percentages, game list and title for the current
 * player. The lists and bounds are reset before loading, so values from the old type never mix in.
 * The order of reset, type change, reload and display must match the next-type version, or the two
 * buttons would show different figures for the same type.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.StatsActivity;

import java.util.ArrayList;

import model.GameRecord;

/**
 * Esta clase actualiza los registros mostrados para el anterior tipo de juego
 */
public final class StatsPreviousResetListener implements View.OnClickListener {
    public final StatsActivity activity;

    public StatsPreviousResetListener(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Reinicia
        activity.allGames.clear();
        ArrayList<Integer> scores = activity.scores;
        scores.clear();
        ArrayList<GameRecord> games = activity.games;
        games.clear();
        activity.maxScore = 0;
        // 5000 marks that no score has been seen yet; it is replaced by 0 below if no game lowers
        // it.
        activity.minScore = 5000;
        // Ajusta el tipo al anterior
        activity.gameType--;
        // Going back from 0 gives -1, which wraps to 3.
        if (activity.gameType < 0) activity.gameType = 3;
        // Actualiza estadísticas
        activity.allGames = activity.loadGames();
        activity.loadGamesByType(activity.player.id);
        activity.bestText.setText(String.valueOf(activity.maxScore));
        // With no games of this type, worst shows 0 instead of the marker.
        if (activity.minScore == 5000) activity.minScore = 0;
        activity.worstText.setText(String.valueOf(activity.minScore));
        // Average is computed from the scores list filled during loading.
        activity.averageText.setText(String.valueOf(StatsActivity.averageScore(scores)));
        activity.updateWinStats();
        activity.updateCategoryPercentages();
        activity.populateGames(games);
        activity.updateTitle();
    }
}
