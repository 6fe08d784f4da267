/*
 * Holds one notification as ParseNotifications fills it: a numeric type, a read flag, the message
 * text and the creation date string.
 */
package com.solvoro;

public class Notification {

    public int type;
    public int read;
    public String message;
    public String date;

}
