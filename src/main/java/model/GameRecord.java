/*
 * One loaded game, with two rules for picking its winner from the sheets.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One finished game as loaded from its table: one sheet per player, in the saved order.
 */
public class GameRecord implements Serializable {
    public int id;
    /**
     * The saved date text, "dd-MM-yyyy/HH:mm".
     */
    public String label;
    public ArrayList<PlayerScore> results = new ArrayList<>();

    /**
     * The sheet with the highest total(); the first one on a tie.
     */
    public PlayerScore winner() {
        PlayerScore best = null;
        for (int i = 0; i < results.size(); i++) {
            // The strict > keeps the earlier sheet on equal totals, so totals of 30 and 30 pick
            // the first sheet. An empty list returns null.
            if (best == null || results.get(i).total() > best.total()) best = results.get(i);
        }
        return best;
    }

    /**
     * A served generala wins outright; otherwise the highest total.
     */
    public PlayerScore generalaWinner() {
        for (int i = 0; i < results.size(); i++) {
            // Any sheet whose mark is not -1 wins, taking the first such sheet in list order,
            // whatever the totals are.
            if (results.get(i).doubleGenerala != -1) return results.get(i);
        }
        return winner();
    }
}
