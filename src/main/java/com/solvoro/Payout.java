/*
 * Holds one payout as ParsePayouts flattens it: the status code, comment and creation date, plus
 * the reward's name, full image URL and points.
 */
package com.solvoro;

public class Payout {

    public int status;
    public String comment;
    public String date;
    public String reward_name;
    public String reward_image;
    public int reward_points;

}
