/*
 * Declares one shared string constant holding a base web address; interface fields are implicitly
 * public static final.
 */
package com.solvoro;

public interface Constants {
    String BASE_URL = "http://api.example";
}
