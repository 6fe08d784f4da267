// Stand-in for the SuperRewards SDK (ad service, not rebuilt): showOffers logs the offers it
// shows for the app hash and user given.
package com.playerize.superrewards;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

public class SuperRewards {
    private final String packageName;

    public SuperRewards(Resources resources, String packageName) {
        this.packageName = packageName;
    }

    public void showOffers(Activity activity, String appHash, String userId) {
        Log.i("SuperRewards", "Showing offers of app " + appHash + " for user " + userId + " in " + packageName);
    }
}
