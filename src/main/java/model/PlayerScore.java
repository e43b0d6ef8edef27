/*
 * Holds one sheet's boxes as public ints and computes its totals on demand. Each rule adds
 * points() of its own boxes only. Boxes that a game type lacks stay -1 and add nothing, and an
 * unfilled box counts as 0. total() dispatches on gameType, so a sheet read back from the database
 * is totalled by its game's rule.
 */
package model;

import java.io.Serializable;

/**
 * One player's sheet. Every category holds its points, or -1 while the box is empty. gameType
 * (0 Yahtzee, 1 Yatzy, 2 Yacht, 3 Generala) picks the rule that total() applies.
 */
public class PlayerScore implements Serializable {
    /**
     * The player's name in a live game; in a game loaded from the database, the player id as text.
     */
    public String name;
    /**
     * For loaded games this is parsed from the players column.
     */
    public int playerId;
    public int gameType;

    public int ones, twos, threes, fours, fives, sixes;
    public int pair, twoPairs, threeOfAKind, fourOfAKind, smallStraight, largeStraight, fullHouse, chance, yatzy;
    public int straight, poker, generala;
    /**
     * Generala's served-generala mark (1 when served), not points.
     */
    public int doubleGenerala;

    public PlayerScore(int gameType) {
        this.gameType = gameType;
        // -1 marks an empty box, so a box scored 0 stays distinct from one that has not been
        // played.
        ones = twos = threes = fours = fives = sixes = -1;
        pair = twoPairs = threeOfAKind = fourOfAKind = smallStraight = largeStraight = fullHouse = chance = yatzy = -1;
        straight = poker = generala = doubleGenerala = -1;
    }

    // An empty box counts 0.
    private static int points(int box) {
        // A box of -1 gives 0, and a box of 25 gives 25.
        return box == -1 ? 0 : box;
    }

    /**
     * ones to sixes.
     */
    public int upperSum() {
        return points(ones) + points(twos) + points(threes) + points(fours) + points(fives) + points(sixes);
    }

    /**
     * The 13 Yahtzee boxes, plus 35 when the upper sum reaches 63.
     */
    public int yahtzeeScore() {
        int sum = upperSum() + points(threeOfAKind) + points(fourOfAKind) + points(smallStraight)
                + points(largeStraight) + points(fullHouse) + points(chance) + points(yatzy);
        // For example, three of each face gives 3+6+9+12+15+18 = 63 and earns the bonus, while 62
        // does not.
        return upperSum() >= 63 ? sum + 35 : sum;
    }

    /**
     * The 15 Yatzy boxes, plus 50 when the upper sum reaches 63.
     */
    public int yatzyScore() {
        int sum = upperSum() + points(pair) + points(twoPairs) + points(threeOfAKind) + points(fourOfAKind)
                + points(smallStraight) + points(largeStraight) + points(fullHouse) + points(chance) + points(yatzy);
        return upperSum() >= 63 ? sum + 50 : sum;
    }

    /**
     * The 12 Yacht boxes; Yacht has no bonus.
     */
    public int yachtScore() {
        return upperSum() + points(fourOfAKind) + points(smallStraight) + points(largeStraight)
                + points(fullHouse) + points(chance) + points(yatzy);
    }

    /**
     * ones to sixes, straight, full house, poker and generala.
     */
    public int generalaScore() {
        // doubleGenerala is left out, so a served generala adds no points.
        return upperSum() + points(straight) + points(fullHouse) + points(poker) + points(generala);
    }

    /**
     * The total by the rule of gameType.
     */
    public int total() {
        switch (gameType) {
            case 1: return yatzyScore();
            case 2: return yachtScore();
            case 3: return generalaScore();
            // Any gameType other than 1, 2 or 3 is totalled as Yahtzee.
            default: return yahtzeeScore();
        }
    }
}
