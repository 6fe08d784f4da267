/*
 * Holds one notification: type code, read flag, message text and date string.
 */
package com.britelio;

public class Notification {

    public int type, read;
    public String message, date;
}
