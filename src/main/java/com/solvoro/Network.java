/*
 * Mutable record for one network entry: id, name, description, image, key and an integer active
 * field.
 */
package com.solvoro;

public class Network {
    public int id;
    public String Name;
    public String Description;
    public String Image;
    public String Key;
    public int active;
}
