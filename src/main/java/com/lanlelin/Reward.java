/*
 * Holds one reward as ParseRewards reads it; Image is a path relative to the backend, and
 * RewardsAdapter passes id to MainActivity.RequestReward when the reward's card is tapped.
 */
package com.lanlelin;

public class Reward {
    public String Name;
    public String Description;
    public String Image;
    public int id;
    public int active;
    public int Points;
}
