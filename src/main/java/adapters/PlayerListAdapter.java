/*
 * Binds each Player to an item_player row that shows its name and is painted light gray when the
 * matching selected flag is set. The row's Stats button opens StatsActivity for that player. After
 * the constructor creates the flags, the adapter never writes them; it only reads them while
 * binding.
 */
package adapters;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsano.yatzy.R;
import com.calsano.yatzy.StatsActivity;

import java.util.ArrayList;

import model.Player;

/**
 * Player rows of the main screen. A selected row is shown highlighted; the screen flips selected[i]
 * and calls notifyItemChanged(i). The Stats button opens that player's statistics.
 */
public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {
    private final ArrayList<Player> players;
    /**
     * Sized once from players.size() in the constructor and indexed by position on bind. It must
     * hold at least as many entries as players whenever rows bind, so it has to be replaced if the
     * list grows.
     */
    public boolean[] selected;
    public View.OnClickListener clickListener;

    public PlayerListAdapter(ArrayList<Player> players) {
        this.players = players;
        this.selected = new boolean[players.size()];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Player player = players.get(position);
        holder.nameText.setText(player.name);
        holder.itemView.setBackgroundColor(selected[position] ? Color.LTGRAY : Color.TRANSPARENT);
        // One shared listener serves all rows, and it gets only the clicked view.
        holder.itemView.setOnClickListener(clickListener);
        // A new lambda is set on every bind and captures that bind's player, so a recycled holder
        // never opens stats for the player it showed before.
        holder.statsButton.setOnClickListener(v -> {
            final Intent intent = new Intent(v.getContext(), StatsActivity.class);
            // StatsActivity has to read the player back under this same key.
            intent.putExtra("jugadorStats", player);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final Button statsButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.idItemPlayerName);
            statsButton = itemView.findViewById(R.id.idItemPlayerStats);
        }
    }
}
