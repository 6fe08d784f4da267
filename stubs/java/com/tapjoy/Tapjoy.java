// Stand-in for the Tapjoy SDK (ad service, not rebuilt): only the members the app calls. It keeps
// the key given to connect and the user id; placements have content only once connected.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    static String sdkKey;
    static String userId;

    public static boolean connect(Context context, String key, Hashtable<String, Object> flags) {
        sdkKey = key;
        TapjoyLog.i("Tapjoy", "Connected with key " + key);
        return isConnected();
    }

    static boolean isConnected() {
        return sdkKey != null && !sdkKey.isEmpty();
    }

    public static void setUserID(String id) {
        userId = id;
    }

    /**
     * Empty here; Tapjoy tracks sessions through these calls.
     */
    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
