package com.britelio;

/**
 * Backend root that NetworksAdapter prefixes to each image path.
 */
public interface Constants {
    // Base URL for Backend
    public static String BASE_URL = "https://rewards-backend.example";
}
