// Stand-in for the Persona.ly SDK (ad service, not rebuilt): init keeps the app hash and user,
// showOffers logs the offers it shows for them.
package ly.persona.sdk;

import android.content.Context;
import android.util.Log;

public class PersonaSdk {
    static String appHash;
    static String userId;

    public static void init(Context context, String hash, String user) {
        appHash = hash;
        userId = user;
    }

    public static void showOffers() {
        if (appHash == null) {
            Log.i("PersonaSdk", "Not initialised: no offers to show");
            return;
        }
        Log.i("PersonaSdk", "Showing offers of app " + appHash + " for user " + userId);
    }
}
