/*
 * Exposes the app's custom permission name as a constant in a nested class.
 */
package com.solvoro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.solvoro.permission.C2D_MESSAGE";
    }
}
