// Stand-in for the Tapjoy SDK's logger (ad service, not rebuilt): writes to android.util.Log.
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
