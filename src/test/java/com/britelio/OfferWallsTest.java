/*
 * Taps each network row of the Offers list and checks what opens. Web-based networks start
 * OfferWall with a URL built from the network's key and the user id. SDK-based networks are
 * checked through the lines their SDKs log under their own tags, read back through ShadowLog.
 * Every test signs in with the demo token, so the user id in each expected URL and log line is 1.
 * shows() searches the window's view tree for the no_offers text, which tells an empty result
 * apart from a shown wall.
 */
package com.britelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Each network row of the Offers list, tapped as the user does, opens that network's wall. */
public class OfferWallsTest extends WithBackend {

    /** Taps the Offers row of network id (rows come in id order). */
    static void tapNetwork(MainActivity main, int id) {
        ((RecyclerViewHolder) row(main, id - 1)).Card.performClick();
        // Lets the click's posted work run before the test looks at started intents or logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the SDK stand-in logged under tag: what it showed. */
    static String logged(String tag) {
        StringBuilder logged = new StringBuilder();
        // Joins every message logged under the tag, one per line, so tests can search the result
        // with contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logged.append(item.msg).append('\n');
        }
        return logged.toString();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof check in the loop condition keeps plain views from being cast. The search
        // is depth first and stops at the first exact match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void webWallsOpenTheUrlBuiltFromKeyAndUser() throws Exception {
        MainActivity main = signedIn("demo-token");
        // The array is indexed by id - 1; the null slots belong to SDK networks that are not
        // opened as web walls here.
        String[] urls = {"http://products.woobi.com/offerwall/mobile.php?aid=woobi-app-42&cid=1", null,
                "http://offers.cpalead.example/wall?pub=77&subid=1", "http://lockwall.adworkmedia.example/wall/31/1",
                null, null, "http://asmwall.adscend.example/adwall/publisher/5?subid1=1"};
        for (int id : new int[] {1, 3, 4, 7}) {
            tapNetwork(main, id);
            OfferWall wall = Robolectric.buildActivity(OfferWall.class, nextStarted()).setup().get();
            assertEquals(urls[id - 1], shadowOf(wall.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void tapjoyShowsItsPlacementOnceConnected() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapNetwork(main, 2);
        // Once connected, network 2 shows its placement and leaves neither the progress dialog nor
        // the no_offers text on screen.
        assertTrue(logged("Tapjoy").contains("Showing placement PTT_PLACEMENT of key tapjoy-sdk-key for user 1"));
        assertFalse(dialog().isShowing());
        assertFalse(shows(main.getWindow().getDecorView(), main.getString(R.string.no_offers)));
    }

    @Test
    public void tapjoyWithoutAKeyHasNoOffers() throws Exception {
        MainActivity main = signedIn("demo-token");
        // Connecting again with an empty key before the tap leaves nothing to show, so the
        // no_offers text appears instead.
        Tapjoy.connect(main, "", new Hashtable<String, Object>());
        tapNetwork(main, 2);
        assertFalse(logged("Tapjoy").contains("Showing placement"));
        assertFalse(dialog().isShowing());
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.no_offers)));
    }

    @Test
    public void nativeXShowsTheAdItsSessionFetched() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapNetwork(main, 5);
        // Network 5 first fetches an ad in a session, and the log line names that ad.
        assertTrue(logged("NativeX").contains("Showing ad Store_Open of app nativex-app-9 for user 1"));
    }

    @Test
    public void superRewardsShowsOffersForKeyAndUser() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapNetwork(main, 6);
        assertTrue(logged("SuperRewards").contains("Showing offers of app sr-app-hash for user 1"));
    }

    @Test
    public void personaLyShowsOffersForKeyAndUser() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapNetwork(main, 8);
        assertTrue(logged("PersonaSdk").contains("Showing offers of app persona-app-hash for user 1"));
    }
}
