package com.lanlelin;

/**
 * Permission name strings used by the application.
 */
public final class Manifest {
    /**
     * Permissions declared by the application.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanlelin.permission.C2D_MESSAGE";
    }
}
