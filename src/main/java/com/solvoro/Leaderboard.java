/*
 * Plain mutable record for one leaderboard entry: name, country and point total.
 */
package com.solvoro;

public class Leaderboard {
    public String Name;
    public String Country;
    public int Points;
}
