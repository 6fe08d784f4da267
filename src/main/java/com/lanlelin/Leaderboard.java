/*
 * Plain public-field record for one leaderboard row: name, country code and points.
 */
package com.lanlelin;

public class Leaderboard {
    public String Name;
    public String Country;
    public int Points;
}
