/*
 * Holds one offer network's name, description, image path, key and id.
 */
package com.britelio;

public class Network {

    public String Name, Description, Image, Key;
    public int id, active;
}
