package com.britelio;

/* Permission names declared in the manifest. */
public final class Manifest {
    /**
     * The permission string must equal the one declared in the app manifest.
     */
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.britelio.permission.C2D_MESSAGE";
    };
}
