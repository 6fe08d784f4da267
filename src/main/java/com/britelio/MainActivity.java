/*
 * Runs the signed-in main screen of a points-and-rewards app: a navigation drawer, one shared
 * RecyclerView that shows whichever list was loaded last, and launchers for several offer walls.
 * Login data arrives through intent extras. Each loading drawer entry shows the shared progress
 * dialog and calls one API method with the token; on success that method reads fields from the
 * response, refreshes the points and notification badges, and hands a JSON array to a Set method
 * that installs a new adapter. On failure the error goes to onTokenError (status 401: clears
 * preferences, returns to login), onServerError (closes the activity after one second) or
 * onMessage. Tapjoy must see the activity start and stop through the lifecycle callbacks.
 */
package com.britelio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.SessionListener;
import com.playerize.superrewards.SuperRewards;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import java.util.ArrayList;
import java.util.List;

import ly.persona.sdk.PersonaSdk;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The activity implements the NativeX SessionListener itself, so a session it is registered for
 * runs the createSessionCompleted below, which fetches the Store_Open ad.
 */
public class MainActivity extends AppCompatActivity implements SessionListener {

    private Toolbar toolbar;

    /**
     * Login values are copied from the launching intent in onCreate. API_TOKEN is the token
     * argument of every API call, and USER_ID goes into every offer wall request here except the
     * Persona and NativeX ones.
     */
    String API_TOKEN;
    String USER_NAME;
    String USER_ID;
    String USER_EMAIL;
    /**
     * The referral values are set only by a successful APIHome response. The Invite Friends entry
     * forwards them to InviteActivity, so they are still null if that entry is picked before the
     * first response arrives.
     */
    String REF_BONUS;
    String REF_PERCENTAGE;
    String REF_CODE;
    /**
     * One dialog is shared by every API call: drawer branches and RequestReward show it, success
     * paths dismiss it, and onTokenError, onServerError and onMessage reuse it to display text.
     */
    ProgressDialog progressDialog;

    /**
     * APICONTROL issues the Retrofit calls, and ResponseFieldParser pulls one named field out of a
     * JSON text; every callback below uses both.
     */
    RestClient MyRestClient;

    /**
     * One list is shared by offers, rewards, notifications, leaderboard and payouts, and each Set
     * method replaces its adapter. NoResults is made visible when the parsed list is empty.
     */
    RecyclerView recyclerView;
    TextView NoResults;
    /**
     * Anchor view for the snackbars that ShowTapJoyOffers shows when no offers come back.
     */
    RelativeLayout coordinatorLayout;

    /**
     * Unread count drawn on the toolbar bell. Only updateNotificationsBadge writes it and
     * onCreateOptionsMenu reads it, so it stays 0 until the first response that carries a count.
     */
    private int mNotificationsCount = 0;
    /**
     * InitDrawer builds it in onCreate, before any request can start. Badge updates address it by
     * identifier: 0 is Balance and 3 is Notifications.
     */
    private Drawer MainDrawer = null;
    boolean drawer_ready = false;
    /**
     * Holds the latest Tapjoy placement; each ShowTapJoyOffers call replaces it with a new one.
     */
    private TJPlacement offerwallPlacement;


    /**
     * Separate session callback that only logs and never fetches an ad. SetNetworks hands the
     * activity itself to ParseNetworks instead, so its createSessionCompleted fetches the ad.
     */
    private SessionListener sessionListener = new SessionListener() {
        @Override
        public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String sessionId) {
            // The flag only chooses which console message is printed; isOfferWallEnabled and
            // sessionId are ignored.
            if (success) {
                // We are now ready to show an ad!
                System.out.println("Wahoo! Now I'm ready to show an ad.");
            } else {
                System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for some help - https://selfservice.nativex.com/Help");
            }
        }

    };

    /**
     * Reads the extras and builds the views before InitDrawer. The drawer header needs USER_NAME
     * and USER_EMAIL, and the drawer's initial selection starts a request that needs the token,
     * MyRestClient and progressDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getExtras() returns null when the intent carries no extras, so this activity has to be
        // started with the token, user_id, user_email and user_name keys.
        Bundle extras = getIntent().getExtras();

        API_TOKEN = extras.getString("token");
        USER_ID = extras.getString("user_id");
        USER_EMAIL = extras.getString("user_email");
        USER_NAME = extras.getString("user_name");

        // A single client instance serves every call made from this activity.
        MyRestClient = new RestClient();

        coordinatorLayout = (RelativeLayout) findViewById(R.id.cordi);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        NoResults = (TextView) findViewById(R.id.no_results);
        // A vertical linear layout lists the rows of every adapter the Set methods install.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The spinner is indeterminate and does not close on a tap outside, so a request's message
        // stays up until its callback dismisses it or replaces the text.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // Called last because the initial selection inside it fires a request.
        InitDrawer(savedInstanceState);
    }

    /**
     * Builds the account header from the user name and email, then the drawer with fixed
     * identifiers: 0 Balance, 1 Offers, 2 Rewards, 3 Notifications, 4 Leaderboard, 5 Payouts, 6
     * How it works, 8 Invite Friends. Click handling goes by list position, while badge updates
     * and setSelection go by identifier.
     */
    public void InitDrawer (Bundle savedInstanceState)
    {

        // A compact header with one profile and no images; the profile selection list is turned
        // off, so tapping the header does not open an account switcher.
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.color.primary_dark)
                .withCompactStyle(true)
                .withAccountHeader(R.layout.material_drawer_header)
                .withProfileImagesVisible(false)
                .addProfiles(
                    new ProfileDrawerItem().withName(USER_NAME).withEmail(USER_EMAIL)
                )
                .withSelectionListEnabledForSingleProfile(false)
                .build();


        // withRootView places the drawer inside drawer_container rather than the activity's
        // content root, and withToolbar links the hamburger toggle to the toolbar set in onCreate.
        MainDrawer = new DrawerBuilder(this)
            .withRootView(R.id.drawer_container)
            .withToolbar(toolbar)
            .withDisplayBelowStatusBar(false)
            .withAccountHeader(headerResult)
            .withActionBarDrawerToggleAnimated(true)
            .addDrawerItems(
                new CustomPrimaryDrawerItem().withName("Balance").withIdentifier(0).withSelectable(false).withBadge("- Points").withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.accent)),
                new DividerDrawerItem(),
                new PrimaryDrawerItem().withName("Offers").withIcon(FontAwesome.Icon.faw_gamepad).withIdentifier(1),
                new PrimaryDrawerItem().withName("Rewards").withIcon(FontAwesome.Icon.faw_gift).withIdentifier(2),
                new PrimaryDrawerItem().withName("Notifications").withBadge("0").withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColorRes(R.color.accent)).withIcon(FontAwesome.Icon.faw_bell).withIdentifier(3),
                new PrimaryDrawerItem().withName("Leaderboard").withIcon(FontAwesome.Icon.faw_trophy).withIdentifier(4),
                new PrimaryDrawerItem().withName("Payouts").withIcon(FontAwesome.Icon.faw_paypal).withIdentifier(5),
                new PrimaryDrawerItem().withName("How it works").withIcon(FontAwesome.Icon.faw_life_ring).withIdentifier(6),
                new PrimaryDrawerItem().withName("Invite Friends").withIcon(FontAwesome.Icon.faw_users).withIdentifier(8)
            )
            .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                // The branches match the list order when the header row counts as position 0: 1
                // Balance, 2 divider, 3 Offers, 4 Rewards, 5 Notifications, 6 Leaderboard, 7
                // Payouts, 8 How it works, 9 Invite Friends. Adding or removing an item shifts
                // every branch after it. Returning true marks the click as consumed, so the drawer
                // does not close on its own; each branch closes it itself.
                @Override
                public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                    // Balance and the divider only log. Balance is also built non-selectable, so
                    // it does not change the highlighted entry.
                    if (position == 1)
                    {
                        Log.e("Pos 1 Clicked", "True");
                    }
                    else if (position == 2)
                    {
                        Log.e("Pos 2 Clicked", "True");
                    }
                    else if (position == 3)
                    {
                        // Offers: APIHome reloads the networks and also refreshes points, both
                        // notification badges and the referral values.
                        MainDrawer.closeDrawer();
                        progressDialog.setMessage(getString(R.string.fetch_offers));
                        progressDialog.show();
                        APIHome("application/json", API_TOKEN);
                    }
                    else if (position == 4)
                    {
                        // Rewards: the list loads through APIRewards, and each reward row can
                        // later call RequestReward.
                        MainDrawer.closeDrawer();
                        progressDialog.setMessage(getString(R.string.fetch_rewards));
                        progressDialog.show();
                        APIRewards("application/json", API_TOKEN);
                    }
                    else if (position == 5)
                    {
                        // Notifications: the same drawer entry that the toolbar bell selects.
                        MainDrawer.closeDrawer();
                        progressDialog.setMessage("Fetching Notifications...");
                        progressDialog.show();
                        APINotifications("application/json", API_TOKEN);
                    }
                    else if (position == 6)
                    {
                        // Leaderboard: it refreshes the badges just as Offers and Rewards do.
                        Log.e("inside", "inside");
                        MainDrawer.closeDrawer();
                        progressDialog.setMessage("Fetching Leaderboard");
                        progressDialog.show();
                        APILeaderboard("application/json", API_TOKEN);
                    }
                    else if (position == 7)
                    {
                        // Payouts: only points are refreshed on success.
                        MainDrawer.closeDrawer();
                        progressDialog.setMessage("Fetching Payouts");
                        progressDialog.show();
                        APIPayouts("application/json", API_TOKEN);
                    }
                    else if (position == 8)
                    {
                        // How it works: opens the tutorial page in OfferWall, then moves the
                        // selection back to Offers (identifier 1). setSelection fires the click
                        // listener by default, so this also reloads the offers list.
                        Intent intent = new Intent(MainActivity.this, OfferWall.class);
                        intent.putExtra("url", "http://rewards-app.example/tutorial.html" );
                        startActivity(intent);
                        MainDrawer.closeDrawer();
                        MainDrawer.setSelection(1);
                    }
                    else if (position == 9)
                    {
                        // Invite Friends: passes the referral values from the last APIHome
                        // response, then returns the selection to Offers just as How it works
                        // does.
                        Intent intent = new Intent(MainActivity.this, InviteActivity.class);
                        intent.putExtra("ref_bonus",REF_BONUS);
                        intent.putExtra("ref_percentage", REF_PERCENTAGE);
                        intent.putExtra("ref_code", REF_CODE);
                        startActivity(intent);
                        MainDrawer.closeDrawer();
                        MainDrawer.setSelection(1);
                    }
                    return true;
                }
            })
            .build();
        // Selecting identifier 1 (Offers) with the default click firing runs the position 3
        // branch. This loads the first screen after login.
        MainDrawer.setSelection(1);
    }

    /**
     * On a 200 status, reads points, the notification count, the networks array and the three
     * referral fields, then dismisses the dialog and shows the networks. The rewards,
     * notifications, payouts and leaderboard calls below follow the same success and failure
     * pattern with a different list field.
     */
    public void APIHome(String content_type, String token)
    {
        MyRestClient.APICONTROL.home(content_type, token, new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {


                // getAsJsonObject requires the body to be a JSON object. The tree is turned back
                // into text because ResponseFieldParser takes a string.
                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();


                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");


                Log.e("RegisterResponse", StatusCode);

                // matches() tests the whole string as a regex, so only the exact text "200"
                // passes. Any other status is reported as a server error.
                if(StatusCode.matches("200"))
                {
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);

                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // The notifications field must be integer text such as "4". It is parsed for
                    // the toolbar bell badge and passed unchanged to the drawer badge with
                    // identifier 3.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3,new StringHolder(Notif_Count));

                    String networks_response = MyRestClient.ResponseFieldParser(strObj, "networks");
                    // networks_array stays empty when "networks" is not a JSON array text, and
                    // SetNetworks then shows "0 Offers".
                    JSONArray networks_array = new JSONArray();
                    try {
                        networks_array = new JSONArray(networks_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // Only this call sets the three fields that the Invite Friends entry forwards.
                    REF_BONUS = MyRestClient.ResponseFieldParser(strObj, "ref_bonus");
                    REF_PERCENTAGE = MyRestClient.ResponseFieldParser(strObj, "ref_percentage");
                    REF_CODE = MyRestClient.ResponseFieldParser(strObj, "ref_code");

                    // Dismissed only on the success path; the error paths leave the dialog to
                    // onServerError or onTokenError, which close it after one second.
                    progressDialog.dismiss();

                    SetNetworks(networks_array);

                }
                else
                {


                    Log.e("Register Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Reads the error body as raw bytes. getResponse() is null when no HTTP response
                // arrived, and the cast needs the body to be a TypedByteArray, so both cases end
                // in the catch.
                System.out.println("Failure, retrofitError" + retrofitError);

                /** EXTRACTING THE RESPONSE AND USING IT IN KNOWING THE REASON OF FAILURE **/
                retrofitError.printStackTrace();

                // If there is a JSON formatted response from the server
                String StatusCode = null;
                String Message = null;

                try{
                    String GetResponse = new String(((TypedByteArray)retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                }
                catch (Exception e)
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                // Response Json is formatted
                if(StatusCode != null && Message != null) {
                    // A token error, or another error with the server's message
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
                else
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Same flow as APIHome, with the rewards array going to SetRewards. It refreshes points and
     * both notification badges but leaves the referral fields unchanged.
     */
    public void APIRewards(String content_type, String token)
    {
        MyRestClient.APICONTROL.rewards(content_type, token, new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {


                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();


                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");


                Log.e("Response", StatusCode);

                if(StatusCode.matches("200"))
                {
                    String rewards_response = MyRestClient.ResponseFieldParser(strObj, "rewards");

                    JSONArray rewards_array = new JSONArray();
                    try {
                        rewards_array = new JSONArray(rewards_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);

                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // As in APIHome, the count must be integer text, because the same field feeds
                    // both the parsed and the raw badge.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3,new StringHolder(Notif_Count));

                    progressDialog.dismiss();

                    SetRewards(rewards_array);

                }
                else
                {


                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);

                /** EXTRACTING THE RESPONSE AND USING IT IN KNOWING THE REASON OF FAILURE **/
                retrofitError.printStackTrace();

                String StatusCode = null;
                String Message = null;

                try{
                    String GetResponse = new String(((TypedByteArray)retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                }
                catch (Exception e)
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                // Response Json is formatted
                if(StatusCode != null && Message != null) {
                    // A token error, or another error with the server's message
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
                else
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Asks the server to redeem reward rewardId. Unlike the list calls, it keeps the dialog open
     * and swaps in the server's message, on 200 and on a 400 failure, so the user reads the
     * outcome. A 401 still logs the user out.
     */
    public void APIRequestReward(int rewardId, String content_type, String token)
    {
        MyRestClient.APICONTROL.request_reward(rewardId, content_type, token, new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {


                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();


                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                // The message is read before the status check because the 200 branch shows it.
                String Message = MyRestClient.ResponseFieldParser(strObj, "message");


                Log.e("Response", StatusCode);

                if(StatusCode.matches("200"))
                {
                    // The list on screen is not reloaded, so the points badge keeps its old value
                    // until a later call refreshes it.
                    onMessage(Message);
                }
                else
                {


                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);

                /** EXTRACTING THE RESPONSE AND USING IT IN KNOWING THE REASON OF FAILURE **/
                retrofitError.printStackTrace();

                String StatusCode = null;
                String Message = null;

                try{
                    String GetResponse = new String(((TypedByteArray)retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                }
                catch (Exception e)
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                // Response Json is formatted
                if(StatusCode != null && Message != null) {
                    // This could be a Token Error or a message for the user
                    if (StatusCode.matches("400")) {
                        Log.e("Error", Message);
                        onMessage(Message);
                    } else if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
                else
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Here the notifications field is read as an array, while the other success paths read a field
     * of the same name as a count. Only points are refreshed, so both notification badges keep
     * their last values.
     */
    public void APINotifications(String content_type, String token)
    {
        MyRestClient.APICONTROL.notifications(content_type, token, new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {


                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();


                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");


                Log.e("Response", StatusCode);

                if(StatusCode.matches("200"))
                {


                    String notifications_response = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    JSONArray array = new JSONArray();
                    try {
                        array = new JSONArray(notifications_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    // Refreshes the Balance badge from this response as well.
                    setPoints(User_Points);

                    progressDialog.dismiss();

                    SetNotifications(array);

                }
                else
                {


                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);

                /** EXTRACTING THE RESPONSE AND USING IT IN KNOWING THE REASON OF FAILURE **/
                retrofitError.printStackTrace();

                String StatusCode = null;
                String Message = null;

                try{
                    String GetResponse = new String(((TypedByteArray)retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                }
                catch (Exception e)
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                // Response Json is formatted
                if(StatusCode != null && Message != null) {
                    // A token error, or another error with the server's message
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
                else
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Loads the payouts list and refreshes the points badge.
     */
    public void APIPayouts(String content_type, String token)
    {
        // Like APINotifications, it leaves both notification badges as they were.
        MyRestClient.APICONTROL.payouts(content_type, token, new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {


                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();


                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");


                Log.e("Response", StatusCode);

                if(StatusCode.matches("200"))
                {


                    String payouts_response = MyRestClient.ResponseFieldParser(strObj, "payouts");
                    JSONArray array = new JSONArray();
                    try {
                        array = new JSONArray(payouts_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    // Points are refreshed before the list is replaced, on the same success path.
                    setPoints(User_Points);

                    progressDialog.dismiss();

                    SetPayouts(array);

                }
                else
                {


                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);

                /** EXTRACTING THE RESPONSE AND USING IT IN KNOWING THE REASON OF FAILURE **/
                retrofitError.printStackTrace();

                String StatusCode = null;
                String Message = null;

                try{
                    String GetResponse = new String(((TypedByteArray)retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                }
                catch (Exception e)
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                // Response Json is formatted
                if(StatusCode != null && Message != null) {
                    // A token error, or another error with the server's message
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
                else
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Same flow as APIRewards with the leaderboard array; it refreshes points and both
     * notification badges.
     */
    public void APILeaderboard(String content_type, String token)
    {
        MyRestClient.APICONTROL.leaderboard(content_type, token, new retrofit.Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {


                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();


                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");


                Log.e("Response", StatusCode);

                if(StatusCode.matches("200"))
                {
                    String leaderboard_response = MyRestClient.ResponseFieldParser(strObj, "leaderboard");

                    JSONArray leaderboard_array = new JSONArray();
                    try {
                        leaderboard_array = new JSONArray(leaderboard_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);

                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // The count must be integer text here too, since it feeds both badges.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3,new StringHolder(Notif_Count));

                    progressDialog.dismiss();

                    SetLeaderboard(leaderboard_array);

                }
                else
                {


                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);

                /** EXTRACTING THE RESPONSE AND USING IT IN KNOWING THE REASON OF FAILURE **/
                retrofitError.printStackTrace();

                String StatusCode = null;
                String Message = null;

                try{
                    String GetResponse = new String(((TypedByteArray)retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                }
                catch (Exception e)
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                // Response Json is formatted
                if(StatusCode != null && Message != null) {
                    // A token error, or another error with the server's message
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
                else
                {
                    // Server Error Occurred, Json can't be decoded.
                    onServerError(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Stops the spinner so the dialog shows the message, and clears every value stored in PTTPrefs
     * at once. After 1000 ms it opens LoginActivity and finishes this activity. commit() writes
     * the cleared preferences synchronously, so they are gone even if the user leaves during the
     * delay.
     */
    public void onTokenError(String Message)
    {
        progressDialog.setMessage(Message);
        progressDialog.setIndeterminate(false);

        SharedPreferences preferences = getSharedPreferences("PTTPrefs", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();

        // The one-second delay leaves the token message on screen before the login screen replaces
        // it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After 1 second go back to the login screen
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                progressDialog.dismiss();
                finish();
            }
        }, 1000);
    }

    /**
     * Shows the message in the shared dialog, then after 1000 ms dismisses it and finishes the
     * activity, so any server error leaves the main screen. Stored preferences are kept, unlike in
     * onTokenError.
     */
    public void onServerError(String Message)
    {
        progressDialog.setMessage(Message);
        progressDialog.setIndeterminate(false);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After 1 second
                progressDialog.dismiss();
                finish();
            }
        }, 1000);
    }

    /**
     * Replaces the dialog text and stops the spinner. It neither dismisses the dialog nor
     * schedules anything, so the dialog stays up until the user cancels it.
     */
    public void onMessage(String Message)
    {
        progressDialog.setMessage(Message);
        progressDialog.setIndeterminate(false);
    }

    /**
     * Replaces the recycler content with the offer networks. The user id and this activity, as the
     * NativeX session listener, are handed to ParseNetworks along with the array.
     */
    public void SetNetworks(JSONArray networks_array)
    {
        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Network> data = new ArrayList<>();
        try {
            // On a JSONException the empty list created above is kept, which leads to the
            // no-offers text.
            data = ParseFuncts.ParseNetworks(networks_array, getApplicationContext(), USER_ID, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is still set when the list is empty, so the rows of the previous screen are
        // cleared and only the NoResults text remains.
        if (data.size() < 1)
        {
            NoResults.setText("0 Offers available, please try again later");
            NoResults.setVisibility(View.VISIBLE);
        }
        else
        {
            NoResults.setVisibility(View.GONE);
        }
        // A new adapter per call replaces whatever list was shown before. setHasFixedSize tells
        // the recycler that item changes do not resize the view itself.
        NetworksAdapter adapter = new NetworksAdapter(MainActivity.this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();
    }

    /**
     * Same pattern as SetNetworks: parse, show the "0 Rewards" text for an empty or unparsable
     * array, and install a fresh RewardsAdapter in the shared recycler.
     */
    public void SetRewards(JSONArray rewards_array)
    {
        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Reward> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParseRewards(rewards_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data.size() < 1)
        {
            NoResults.setText("0 Rewards available, please try again later");
            NoResults.setVisibility(View.VISIBLE);
        }
        else
        {
            NoResults.setVisibility(View.GONE);
        }
        RewardsAdapter adapter = new RewardsAdapter(MainActivity.this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();
    }

    /**
     * Same pattern for leaderboard rows; an empty or unparsable array shows "0 Leaderboard
     * entries" over an empty list.
     */
    public void SetLeaderboard(JSONArray array)
    {
        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Leaderboard> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParseLeaderboard(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data.size() < 1)
        {
            NoResults.setText("0 Leaderboard entries");
            NoResults.setVisibility(View.VISIBLE);
        }
        else
        {
            NoResults.setVisibility(View.GONE);
        }
        LeaderboardAdapter adapter = new LeaderboardAdapter(MainActivity.this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();
    }

    /**
     * Same pattern for notifications; this list is filled only by APINotifications.
     */
    public void SetNotifications(JSONArray notif_array)
    {
        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Notification> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParseNotifications(notif_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data.size() < 1)
        {
            NoResults.setText("0 Notifications");
            NoResults.setVisibility(View.VISIBLE);
        }
        else
        {
            NoResults.setVisibility(View.GONE);
        }
        NotifAdapter adapter = new NotifAdapter(MainActivity.this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();
    }

    /**
     * Same pattern for payouts; a parse failure counts as zero payouts.
     */
    public void SetPayouts(JSONArray payouts_array)
    {
        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Payout> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParsePayouts(payouts_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data.size() < 1)
        {
            NoResults.setText("0 Payouts");
            NoResults.setVisibility(View.VISIBLE);
        }
        else
        {
            NoResults.setVisibility(View.GONE);
        }
        PayoutAdapter adapter = new PayoutAdapter(MainActivity.this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();
    }

    /**
     * Writes into the Balance item (identifier 0). For example, "120" becomes the badge "120
     * Points", replacing the "- Points" placeholder the drawer starts with.
     */
    public void setPoints(String Points)
    {
        MainDrawer.updateBadge(0,new StringHolder(Points + " Points"));
    }

    //Native X section

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * NativeX session callback for this activity. On success it fetches the Store_Open placement,
     * which ShowNativeXOffers later shows; on failure it only prints to the console.
     */
    @Override
    public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String message) {
        if(success){
            System.out.println("Wahoo! We are now ready to show an ad!");
            MonetizationManager.fetchAd(MainActivity.this, NativeXAdPlacement.Store_Open, null);
        }else{
            System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for help " +
                    "https://selfservice.nativex.com/Help");
        }
    }

    //Native X section End

    public void RequestReward(int ID)
    {
        // Shows the shared dialog first, so the callbacks of APIRequestReward have a visible
        // dialog to write the outcome into.
        progressDialog.setMessage(getString(R.string.request_reward));
        progressDialog.show();

        APIRequestReward(ID, "application/json", API_TOKEN);
    }

    /**
     * Static, so it needs no activity reference; the Persona SDK shows its own offer screen.
     */
    public static void ShowPersonalyOffers()
    {
        PersonaSdk.showOffers();
    }

    public void ShowWoobiOffers(String Key)
    {
        // Key goes into the aid query parameter and the user id into cid. The page then opens in
        // OfferWall.
        Intent intent = new Intent(this, OfferWall.class);
        intent.putExtra("url","http://products.woobi.com/offerwall/mobile.php?aid=" + Key + "&cid=" +  USER_ID);
        startActivity(intent);
    }

    public void ShowAdscendMediaOffers(String Key)
    {
        // Key is used as the whole wall address with the user id appended as the subid1 query
        // parameter, so Key must not already contain a query string.
        Intent intent = new Intent(getApplicationContext(), OfferWall.class);

        intent.putExtra("url", Key + "?subid1=" + USER_ID);
        startActivity(intent);
    }

    public void ShowSuperRewardsOffers(String Key)
    {
        // The SDK receives the app's resources and package name, then Key and the user id when the
        // offers are shown.
        SuperRewards sr = new SuperRewards(getResources(), getApplicationContext().getPackageName());
        sr.showOffers(this, Key, USER_ID);
    }

    public void ShowCpaLeadOffers(String Key)
    {
        // Appends "&subid=" and the user id, so Key must already contain a query string for the
        // parameter to attach.
        Intent intent = new Intent(this, OfferWall.class);
        intent.putExtra("url",Key + "&subid=" + USER_ID );
        startActivity(intent);
    }

    public void ShowAdworkMediaOffers(String Key)
    {
        // The user id becomes a final path segment: a Key ending in /wall with user 42 gives
        // /wall/42.
        Intent intent = new Intent(this, OfferWall.class);
        intent.putExtra("url", Key + "/" +  USER_ID);
        startActivity(intent);
    }

    public void ShowNativeXOffers()
    {
        // Displays the Store_Open placement fetched in createSessionCompleted.
        MonetizationManager.showAd(this, NativeXAdPlacement.Store_Open);
    }

    public void ShowTapJoyOffers()
    {
        // Sets the Tapjoy user id, shows a separate progress dialog and requests content for the
        // PTT_PLACEMENT placement. The listener either dismisses the dialog and shows a no-offers
        // snackbar (no content, or a failed request) or dismisses it and shows the content once it
        // is ready. A successful request that has content keeps the dialog up until
        // onContentReady.
        Tapjoy.setUserID(USER_ID);

        // Separate from progressDialog; only this method's listener dismisses it.
        final ProgressDialog progressDialogx  = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialogx.setIndeterminate(true);
        progressDialogx.setMessage(getString(R.string.fetch_offers));
        progressDialogx.show();


        TJPlacementListener basicPlacementListener = new TJPlacementListener()
        {
            @Override
            public void onRequestSuccess(TJPlacement placement)
            {
                TapjoyLog.i("TJListener", "RequestSuccess for placement " + placement.getName());

                //if there is no content available
                if (!placement.isContentAvailable())
                {
                    // There is no content available
                    progressDialogx.dismiss();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.no_offers) , Snackbar.LENGTH_LONG);

                    snackbar.show();


                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError tjError)
            {
                TapjoyLog.i("TJListener", "RequestFailure for placement " + placement.getName());

                    // There is no content available
                    progressDialogx.dismiss();
                Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.no_offers) , Snackbar.LENGTH_LONG);

                snackbar.show();
            }

            @Override
            public void onContentReady(TJPlacement placement)
            {
                TapjoyLog.i("TJListener", "onContentReady for placement " + placement.getName());

                progressDialogx.dismiss();
                // Content is shown only from this callback, after the dialog has been dismissed.
                placement.showContent();
            }

            @Override
            public void onContentShow(TJPlacement placement)
            {
                TapjoyLog.i("TJListener", "onContentShow for placement " + placement.getName());
            }

            @Override
            public void onContentDismiss(TJPlacement placement)
            {
                TapjoyLog.i("TJListener", "onContentDismiss for placement " + placement.getName());
            }

            // Purchase and reward requests from the placement are not handled here.
            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {

            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {

            }

        };
        // A new placement is created on every call and replaces the previous one in
        // offerwallPlacement. requestContent starts the asynchronous request, and its outcome
        // arrives in the listener above.
        offerwallPlacement = new TJPlacement(this, "PTT_PLACEMENT", basicPlacementListener);
        offerwallPlacement.requestContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Runs again on every invalidateOptionsMenu, so the bell badge follows
        // mNotificationsCount. The icon must be a LayerDrawable for MyUtils.setBadgeCount to draw
        // on.
        MenuItem item = menu.findItem(R.id.action_notifications);
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        MyUtils.setBadgeCount(this, icon, mNotificationsCount);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The bell selects drawer identifier 3 (Notifications) with click firing. This runs the
        // position 5 branch and loads the notifications list.
        if (item.getItemId() == R.id.action_notifications) {
            // if the notifications button is pressed
            MainDrawer.setSelection(3, true);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Called from the success paths of APIHome, APIRewards and APILeaderboard with the parsed
     * count.
     */
    private void updateNotificationsBadge(int count) {
        mNotificationsCount = count;
        // force the ActionBar to relayout its MenuItems.
        // onCreateOptionsMenu(Menu) will be called again.
        invalidateOptionsMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start is reported after super.onStart and stop before super.onStop, so Tapjoy's view of
        // the activity covers the time it is started.
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        super.onSaveInstanceState(MainDrawer.saveInstanceState(outState));
    }

    @Override
    public void onBackPressed() {
        //handle the back press: close the drawer first and if the drawer is closed close the activity
        if (MainDrawer != null && MainDrawer.isDrawerOpen()) {
            MainDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
