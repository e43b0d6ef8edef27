/*
 * Plain JUnit tests, without the Android runner, of PlayerScore.total and GameRecord's two winner
 * picks. lowerBoxes gives every non-upper box a distinct power of two, so a total shows exactly
 * which boxes a game type counts. upper fills the six upper boxes to probe the bonus line at 63. A
 * new PlayerScore totals 0 for every type, so empty boxes add nothing.
 */
package com.calsano.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import model.GameRecord;
import model.PlayerScore;

/** The scoring rules the boards, the podium and the statistics rest on (model only). */
public class ScoreRulesTest {

    /** Every box that any game knows, each a distinct power of two, so a total tells which boxes it counted. */
    private static PlayerScore lowerBoxes(int gameType) {
        PlayerScore s = new PlayerScore(gameType);
        s.pair = 1; s.twoPairs = 2; s.threeOfAKind = 4; s.fourOfAKind = 8; s.smallStraight = 16; s.largeStraight = 32;
        s.fullHouse = 64; s.chance = 128; s.yatzy = 256; s.straight = 512; s.poker = 1024; s.generala = 2048;
        s.doubleGenerala = 4096;
        return s;
    }

    private static PlayerScore upper(int gameType, int ones, int twos, int threes, int fours, int fives, int sixes) {
        PlayerScore s = new PlayerScore(gameType);
        s.ones = ones; s.twos = twos; s.threes = threes; s.fours = fours; s.fives = fives; s.sixes = sixes;
        return s;
    }

    @Test
    public void eachGameCountsItsOwnBoxesAndEmptyBoxesAsZero() {
        // 0 Yahtzee: 13 boxes; 1 Yatzy: those plus pair and two pairs; 2 Yacht: no three of a kind;
        // 3 Generala: straight, full, poker, generala, never the served mark. Upper boxes empty here.
        int[] expected = {4 + 8 + 16 + 32 + 64 + 128 + 256, 1 + 2 + 4 + 8 + 16 + 32 + 64 + 128 + 256,
                8 + 16 + 32 + 64 + 128 + 256, 512 + 64 + 1024 + 2048};
        // Yahtzee sums 4 through 256 for 508. Generala adds straight 512, full 64, poker 1024 and
        // generala 2048 for 3648, leaving out doubleGenerala's 4096.
        for (int type = 0; type < 4; type++) {
            assertEquals("type " + type, expected[type], lowerBoxes(type).total());
            assertEquals("empty sheet, type " + type, 0, new PlayerScore(type).total());
        }
    }

    @Test
    public void upperBonusStartsAt63() {
        // 62 from six filled boxes; 63 with ones still empty (counted 0).
        int[] bonus = {35, 50, 0, 0};
        for (int type = 0; type < 4; type++) {
            assertEquals("62, type " + type, 62, upper(type, 2, 6, 9, 12, 15, 18).total());
            assertEquals("63, type " + type, 63 + bonus[type], upper(type, -1, 6, 12, 12, 15, 18).total());
        }
    }

    @Test
    public void winnerIsHighestTotalFirstOnTieAndServedGeneralaWins() {
        GameRecord game = new GameRecord();
        // Type 0 sheets give the same pick from winner and generalaWinner, since no served mark is
        // present.
        game.results.add(upper(0, 3, 6, 9, 12, 15, 18));   // 63 + 35 = 98
        game.results.add(upper(0, 5, 10, 15, 20, 25, 30)); // 105 + 35 = 140
        game.results.add(upper(0, 5, 10, 15, 20, 25, 30)); // tie: the earlier one wins
        assertSame(game.results.get(1), game.winner());
        assertSame(game.results.get(1), game.generalaWinner());

        GameRecord generala = new GameRecord();
        generala.results.add(upper(3, 5, 10, 15, 20, 25, 30));
        generala.results.add(upper(3, 1, -1, -1, -1, -1, -1));
        assertSame(generala.results.get(0), generala.generalaWinner());
        // Once the 1-point sheet has the served mark, generalaWinner picks it over the 105 total,
        // while winner still goes by total because total leaves the mark out.
        generala.results.get(1).doubleGenerala = 1;
        assertSame(generala.results.get(1), generala.generalaWinner());
        assertSame(generala.results.get(0), generala.winner());
    }
}
