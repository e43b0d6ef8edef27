/*
 * Turns GameRecord entries into RecyclerView rows inflated from item_game. Each bind sets the
 * record's label. It then joins one name-and-total line per entry of game.results, in list order,
 * into the second text view. Names come from playerName, which matches by id. Every row shares the
 * one clickListener, which receives only the row view and not its position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsano.yatzy.R;

import java.util.ArrayList;

import model.GameRecord;
import model.Player;
import model.PlayerScore;

/**
 * Finished game rows: the game's date label, then one line per sheet with the player's name and
 * total, e.g. "Ana 250". A player no longer in players is looked up in deletedPlayers.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {
    private final ArrayList<GameRecord> games;
    private final ArrayList<Player> players, deletedPlayers;
    /**
     * Read at bind time, so it must be assigned before rows bind. Rows bound earlier keep whatever
     * value was current then, which may be null.
     */
    public View.OnClickListener clickListener;

    // Each sheet's total() follows its own gameType, so the list's gameType is not needed here.
    public GameListAdapter(int gameType, ArrayList<GameRecord> games, ArrayList<Player> players, ArrayList<Player> deletedPlayers) {
        this.games = games;
        this.players = players;
        this.deletedPlayers = deletedPlayers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GameRecord game = games.get(position);
        holder.labelText.setText(game.label);
        String text = "";
        for (int i = 0; i < game.results.size(); i++) {
            final PlayerScore score = game.results.get(i);
            // The newline goes before every entry but the first. Two sheets give exactly two lines
            // with no trailing newline, and an empty results list leaves the text empty.
            if (i > 0) text += "\n";
            text += playerName(score.playerId) + " " + score.total();
        }
        holder.playersText.setText(text);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    private String playerName(int playerId) {
        // Active players are searched first, so if an id appears in both lists the current name
        // wins. Within one list the first match wins.
        for (int i = 0; i < players.size(); i++) if (players.get(i).id == playerId) return players.get(i).name;
        for (int i = 0; i < deletedPlayers.size(); i++) if (deletedPlayers.get(i).id == playerId) return deletedPlayers.get(i).name;
        // An id found in neither list yields an empty name, so that line starts with a space
        // before the total.
        return "";
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelText, playersText;

        public ViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.idItemGameLabel);
            playersText = itemView.findViewById(R.id.idItemGamePlayers);
        }
    }
}
