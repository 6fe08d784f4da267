/*
 * Holds the shared base address string, exposed as an interface constant.
 */
package com.lanlelin;

public interface Constants {
    public static final String
        BASE_URL = "http://api.example";
}
