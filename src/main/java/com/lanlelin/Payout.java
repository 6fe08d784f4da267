/*
 * Holds one payout request with its reward copied into the reward_ fields; PayoutAdapter labels
 * status 0, 1 and 2 as Pending, Approved and Denied.
 */
package com.lanlelin;

public class Payout {
    public int status;
    public String comment;
    public String date;
    public String reward_name;
    public String reward_image;
    public int reward_points;
}
