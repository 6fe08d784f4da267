/*
 * Plain public-field record for one network entry, with no behaviour of its own.
 */
package com.lanlelin;

public class Network {


    public int id;
    public int active;
    public String Image;
    public String Name;
    public String Description;
    public String Key;
}
