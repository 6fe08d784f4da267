/*
 * Holds one leaderboard row: name, points total and country code.
 */
package com.britelio;

public class Leaderboard {

    public String Name;
    public int Points;
    public String Country;
}
