/*
 * Holds one reward as ParseRewards fills it: name, id, description, an image path relative to the
 * host, the active flag and the points value.
 */
package com.solvoro;

public class Reward {

    public String Name;
    public int id;
    public String Description;
    public String Image;
    public int active;
    public int Points;
}
