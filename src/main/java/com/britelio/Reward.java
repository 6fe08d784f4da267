/*
 * Data for one reward card, filled by ParseRewards and shown by RewardsAdapter.
 */
package com.britelio;

public class Reward {

    public String Name;
    public String Description;
    public String Image;
    public int id;
    public int active;
    public int Points;

}
