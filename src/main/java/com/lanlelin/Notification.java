/*
 * Holds one notification as ParseNotifications reads it from JSON; read stays 0 while the
 * notification is unread.
 */
package com.lanlelin;

public class Notification {
    public int type;
    public String date;
    public String message;
    public int read;
}
