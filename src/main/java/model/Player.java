/*
 * A plain Serializable record, so lists of players can travel in intent extras; PlayerRepository
 * fills its fields.
 */
package model;

import java.io.Serializable;

/**
 * A player as stored in t_players (or t_players_deleted, which keeps no colour). An empty Player
 * (name null) stands for "no such row".
 */
public class Player implements Serializable {
    public int id;
    public String name;
    /**
     * A colour name such as "Red", matched by the boards against their colour list.
     */
    public String color;
}
