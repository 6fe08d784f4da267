// Stand-in for the NativeX SDK (ad service, not rebuilt): a session succeeds for a non-empty app
// id, fetchAd readies a placement of a live session, and showAd logs the ad of a fetched placement.
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.SessionListener;

import java.util.EnumSet;

public class MonetizationManager {
    static String appId;
    static String userId;
    static final EnumSet<NativeXAdPlacement> fetched = EnumSet.noneOf(NativeXAdPlacement.class);

    public static void createSession(Context context, String id, String publisherUserId, SessionListener listener) {
        boolean success = id != null && !id.isEmpty();
        appId = success ? id : null;
        userId = publisherUserId;
        fetched.clear();
        listener.createSessionCompleted(success, success, success ? "session-" + id + "-" + publisherUserId : "no app id");
    }

    /** The listener argument is not used: the app passes null. */
    public static void fetchAd(Activity activity, NativeXAdPlacement placement, Object listener) {
        if (appId != null) {
            fetched.add(placement);
        }
    }

    public static void showAd(Activity activity, NativeXAdPlacement placement) {
        if (fetched.remove(placement)) {
            Log.i("NativeX", "Showing ad " + placement + " of app " + appId + " for user " + userId);
        } else {
            Log.i("NativeX", "No ad fetched for " + placement);
        }
    }
}
