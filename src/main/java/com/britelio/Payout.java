/*
 * Plain data for one payout row, filled by ParsePayouts and shown by PayoutAdapter.
 */
package com.britelio;

public class Payout {
    public int status;
    public String date;
    public String comment;
    public String reward_name;
    public String reward_image;
    public int reward_points;
}
