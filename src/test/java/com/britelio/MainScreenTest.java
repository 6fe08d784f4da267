/*
 * Drives MainActivity, signed in with the demo token through WithBackend's helpers, and checks
 * each drawer section against the data the test backend serves. The drawer positions used are 1
 * Offers, 2 Rewards, 3 Notifications, 4 Leaderboard, 5 Payouts, 6 the tutorial and 8 invitations.
 * Badge 0 carries the points balance and badge 3 the unread count. Screens that open other
 * activities are followed by building the next started intent with Robolectric. idleUntil waits
 * for asynchronous answers, and the last two tests replace the backend with one that is down or
 * answers with fixed bodies.
 */
package com.britelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends WithBackend {

    static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is the
     * flag left of the name, and its corner pixel gives the flag's colour.
     */
    static int flagColour(TextView title) {
        return ((BitmapDrawable) title.getCompoundDrawables()[0]).getBitmap().getPixel(0, 0);
    }

    @Test
    public void offersShowNetworksBalanceAndUnreadCount() throws Exception {
        MainActivity main = signedIn("demo-token");
        // Offers, at position 1, is the section selected right after sign-in.
        assertEquals(1, drawer(main).getCurrentSelection());
        RecyclerViewHolder first = row(main, 0);
        assertEquals("Woobi", text(first.Title));
        assertEquals("Apps, videos and surveys", text(first.Description));
        // Waits for the row image to load, then checks one of its pixels against the colour of the
        // image the backend serves.
        idleUntil(() -> first.imageView.getDrawable() instanceof BitmapDrawable // Woobi's image from the stand-in
                && ((BitmapDrawable) first.imageView.getDrawable()).getBitmap().getPixel(24, 24) == 0xFFF57C00);
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        // The toolbar icon's ic_badge layer must show the same unread count as drawer badge 3.
        assertEquals("450 Points", badge(main, 0));
        assertEquals("2", badge(main, 3));
        LayerDrawable icon = (LayerDrawable) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_notifications).getIcon();
        assertEquals("2", ((MyUtils.BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).count);
    }

    @Test
    public void requestingARewardTakesItsPointsOrShowsWhatIsMissing() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapDrawer(main, 2);
        RecyclerViewHolderReward amazon = row(main, 0);
        assertEquals("Amazon $5 Gift Card", text(amazon.Title));
        assertEquals("Delivered by email", text(amazon.Description));
        assertEquals("400 Points", text(amazon.Points));
        amazon.Card.performClick();
        // A request finishes asynchronously, so the test waits for the dialog text instead of
        // reading it at once.
        idleUntil(() -> dialogMessage().equals("Your request for Amazon $5 Gift Card was received and is pending review."));

        RecyclerViewHolderReward paypal = row(main, 2);
        paypal.Card.performClick();
        // This reward costs more than the balance left, so the dialog reports the shortfall
        // instead of taking points.
        idleUntil(() -> dialogMessage().equals("You need 1950 more points for PayPal $25."));

        tapDrawer(main, 5);
        // The first reward took 400 of the 450 points, leaving 50, and the new request heads the
        // payout list as Pending.
        assertEquals("50 Points", badge(main, 0));
        RecyclerViewHolder newest = row(main, 0);
        assertEquals("Amazon $5 Gift Card", text(newest.Title));
        assertEquals("Pending", text(newest.newalert));
    }

    @Test
    public void notificationsAreWordedByTypeMarkedWhenUnreadAndReadOnce() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapDrawer(main, 3);
        String[] titles = {"You have a new message, tap to read it.",
                "You have a new referral: Sam Rivera signed up with your code.",
                "Your Amazon $5 Gift Card request was approved.",
                "You have earned 120 points from Woobi."};
        // Only the first two notifications are unread, so only they show the mark.
        int[] marks = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < titles.length; i++) {
            RecyclerViewHolder row = row(main, i);
            assertEquals(titles[i], text(row.Title));
            assertEquals(marks[i], row.newalert.getVisibility());
        }
        ((RecyclerViewHolder) row(main, 0)).Card.performClick();
        // Tapping a notification shows its full text in a toast.
        assertEquals("Welcome to Rewards! Complete offers to earn points.", ShadowToast.getTextOfLatestToast());
        ((RecyclerViewHolder) row(main, 3)).Card.performClick();
        assertEquals("You have earned 120 points from Woobi.", ShadowToast.getTextOfLatestToast());

        tapDrawer(main, 1);
        // Once the list has been opened and read, drawer badge 3 reads 0 back on Offers.
        assertEquals("0", badge(main, 3));
    }

    @Test
    public void leaderboardRanksWithTrophyAndFlags() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapDrawer(main, 4);
        RecyclerViewHolderLeaderboard top = row(main, 0);
        assertEquals("Alice Martin", text(top.Title));
        assertEquals("940 Points", text(top.Points));
        // Index 2 is the right-hand drawable, the trophy, which only the top row carries; that
        // row's points also use the primary colour.
        assertNotNull(top.Points.getCompoundDrawables()[2]);
        assertEquals(main.getResources().getColor(R.color.primary), top.Points.getCurrentTextColor());
        assertEquals(0xFFC8102E, flagColour(top.Title));

        RecyclerViewHolderLeaderboard second = row(main, 1);
        assertEquals("Bruno Keller", text(second.Title));
        assertNull(second.Points.getCompoundDrawables()[2]);
        assertFalse(main.getResources().getColor(R.color.primary) == second.Points.getCurrentTextColor());

        RecyclerViewHolderLeaderboard unknown = row(main, 4);
        assertEquals("Sam Rivera", text(unknown.Title));
        assertEquals(0xFF9E9E9E, flagColour(unknown.Title));
    }

    @Test
    public void payoutsShowStatusAndCommentOrDate() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapDrawer(main, 5);
        String[][] rows = {{"Steam $10 Wallet Code", "2026-11-30 11:30:00", "Pending"},
                {"Amazon $5 Gift Card", "Sent to demo@example.com", "Approved"},
                {"PayPal $25", "2026-11-10 16:45:00", "Denied"}};
        // Each status has its own colour: Pending uses accent, Approved primary and Denied
        // monsoon. The middle text is the comment when a row has one, and the request time
        // otherwise.
        int[] colours = {R.color.accent, R.color.primary, R.color.monsoon};
        for (int i = 0; i < rows.length; i++) {
            RecyclerViewHolder row = row(main, i);
            assertEquals(rows[i][0], text(row.Title));
            assertEquals(rows[i][1], text(row.Description));
            assertEquals(rows[i][2], text(row.newalert));
            assertEquals(main.getResources().getColor(colours[i]), row.newalert.getCurrentTextColor());
        }
    }

    @Test
    public void howItWorksOpensTheTutorialAndReselectsOffers() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapDrawer(main, 6);
        Intent intent = nextStarted();
        OfferWall wall = Robolectric.buildActivity(OfferWall.class, intent).setup().get();
        // The tutorial opens in OfferWall, and the drawer goes back to Offers instead of staying
        // on the tutorial entry.
        assertEquals("http://rewards-app.example/tutorial.html", shadowOf(wall.webView).getLastLoadedUrl());
        assertEquals(1, drawer(main).getCurrentSelection());
    }

    @Test
    public void inviteFriendsShowsTheReferralTermsAndSharesTheCode() throws Exception {
        MainActivity main = signedIn("demo-token");
        tapDrawer(main, 8);
        // The invitation screen is built from the intent MainActivity started, so its extras carry
        // the terms and the code.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, nextStarted()).setup().get();
        assertEquals("Earn 50 points for every friend who signs up with your code, and 10% of the points they earn.",
                text((TextView) invite.findViewById(R.id.invite_terms)));
        assertEquals("DEMO1", text((TextView) invite.findViewById(R.id.invite_code)));
        invite.findViewById(R.id.btn_share).performClick();
        Intent chooser = nextStarted();
        // Sharing goes through a chooser whose wrapped ACTION_SEND intent carries the code in its
        // text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("DEMO1"));
    }

    @Test
    public void toolbarButtonOpensNotificationsAndBackClosesTheDrawer() throws Exception {
        MainActivity main = signedIn("demo-token");
        shadowOf(main).clickMenuItem(R.id.action_notifications);
        // The toolbar button loads notifications behind the progress dialog, so waiting for the
        // dialog to close means the list has arrived.
        idleUntil(() -> !dialog().isShowing());
        assertEquals(3, drawer(main).getCurrentSelection());
        assertEquals("You have a new message, tap to read it.", text(((RecyclerViewHolder) row(main, 0)).Title));

        drawer(main).getDrawerLayout().openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        // The closing slide advances as frames are drawn: draw none, run its scroll frames.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer(main).getDrawerLayout().computeScroll();
        }
        // Back only closes the open drawer; the activity must not finish.
        assertFalse(drawer(main).isDrawerOpen());
        assertFalse(main.isFinishing());
    }

    @Test
    public void serverDownOrNotJsonShowsServerErrorAndClosesTheScreen() throws Exception {
        // With the backend stopped the request fails outright: the dialog shows server_error and
        // the screen closes itself within a second.
        backend.stop();
        MainActivity down = signedIn("demo-token");
        assertEquals(down.getString(R.string.server_error), dialogMessage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(down.isFinishing());

        // A 502 with an HTML body exercises the not-JSON path, which ends the same way.
        HttpServer html = serve(502, "<html>Bad gateway</html>");
        MainActivity notJson = signedIn("demo-token");
        html.stop(0);
        assertEquals(notJson.getString(R.string.server_error), dialogMessage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(notJson.isFinishing());
    }

    @Test
    public void offersThatDoNotParseShowNoOffersAndKeepTheScreen() throws Exception {
        // A home answer that is valid except for its networks list, which %s fills in.
        String home = "{\"response\": {\"statuscode\": \"200\", \"points\": \"450\", \"notifications\": \"0\","
                + " \"ref_bonus\": \"50\", \"ref_percentage\": \"10\", \"ref_code\": \"DEMO1\", \"networks\": %s}}";
        String[] networks = {"{\"0\": {\"id\": 1}}", // a keyed object, not an array
                "[{\"id\": 1, \"public_name\": \"Woobi\"}]"}; // a row without its other fields
        // Each bad list must leave the empty-offers text and the balance in place without closing
        // the screen.
        for (String list : networks) {
            HttpServer server = serve(200, String.format(home, list));
            MainActivity main = signedIn("demo-token");
            server.stop(0);
            assertEquals("0 Offers available, please try again later", text((TextView) main.findViewById(R.id.no_results)));
            assertEquals("450 Points", badge(main, 0));
            assertFalse(main.isFinishing());
        }
    }
}
