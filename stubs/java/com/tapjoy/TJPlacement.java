// Stand-in for a Tapjoy placement (ad service, not rebuilt). A request succeeds and readies
// content only when Tapjoy.connect got a key; otherwise it fails. showContent logs what it shows.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentAvailable;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    /**
     * Listeners run at once here; Tapjoy reports after a network request.
     */
    public void requestContent() {
        if (!Tapjoy.isConnected()) {
            listener.onRequestFailure(this, new TJError("Tapjoy is not connected"));
            return;
        }
        contentAvailable = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        if (!contentAvailable) {
            return;
        }
        TapjoyLog.i("Tapjoy", "Showing placement " + name + " of key " + Tapjoy.sdkKey + " for user " + Tapjoy.userId);
        listener.onContentShow(this);
    }
}
