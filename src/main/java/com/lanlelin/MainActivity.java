/*
 * Runs the signed-in user's main screen. A navigation drawer picks a section, a REST call fetches
 * it with the token from the launching intent, and the JSON reply fills one shared RecyclerView by
 * parsing it into rows and swapping the adapter. Each list fetch follows the same order: the
 * drawer branch shows the shared progress dialog, the success callback checks for a '200' status
 * and refreshes the balance badge (and, for some sections, the notification counts), then
 * dismisses the dialog and replaces the list. In the error handlers a 401 clears saved preferences
 * and returns to login, a 400 on a reward request only shows the message, and other errors show a
 * message and close the screen after one second. The remaining methods open offer walls, either
 * through SDK calls or by passing a URL with the user id to the in-app web screen, and forward
 * start and stop events to the Tapjoy SDK.
 */
package com.lanlelin;

import android.app.ProgressDialog;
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

import com.britelio.InviteActivity;
import com.britelio.LoginActivity;
import com.britelio.MyUtils;
import com.britelio.OfferWall;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements SessionListener so that createSessionCompleted below can prefetch a NativeX ad once a
 * session has started; a separate listener held in a field is what gets handed to the network
 * parser.
 */
public class MainActivity extends AppCompatActivity implements SessionListener {


    /**
     * Copied from the launching intent in onCreate and sent as the token argument of every
     * request, always with the content type 'application/json'.
     */
    String API_TOKEN;
    /**
     * Appended to every offer-wall URL built below and passed to the network parser and to Tapjoy
     * as the user id.
     */
    String USER_ID;
    String USER_EMAIL;
    String USER_NAME;
    /**
     * The three referral fields are set only by a successful APIHome reply and are forwarded to
     * InviteActivity; they stay null until that reply arrives.
     */
    String REF_BONUS;
    String REF_PERCENTAGE;
    String REF_CODE;
    RecyclerView recyclerView;
    /**
     * One dialog shared by all requests. Each caller sets its message and shows it, success paths
     * dismiss it, and error paths rewrite its message and leave it up until the delayed close.
     */
    ProgressDialog progressDialog;
    RestClient MyRestClient;
    /**
     * Shown with a section-specific '0 ...' text when the parsed list is empty, and hidden when
     * there is at least one row.
     */
    TextView NoResults;
    RelativeLayout coordinatorLayout;
    private Toolbar toolbar;
    /**
     * Count drawn on the toolbar's notification icon. onCreateOptionsMenu reads it, so it changes
     * only through updateNotificationsBadge, which also rebuilds the menu.
     */
    private int mNotificationsCount = 0;
    /**
     * Null until InitDrawer builds it. onBackPressed checks for null, while the request callbacks
     * and setPoints use it directly, after it has been built in onCreate.
     */
    private Drawer MainDrawer = null;
    boolean drawer_ready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* Get Bundle Parcel */
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the launching activity must supply an
        // extras bundle. A missing key just leaves the matching field null.
        API_TOKEN = bundle.getString("token");
        USER_ID = bundle.getString("user_id");
        USER_EMAIL = bundle.getString("user_email");
        USER_NAME = bundle.getString("user_name");


        // Every request goes through this client's APICONTROL, and ResponseFieldParser pulls
        // single named fields out of the reply text.
        MyRestClient = new RestClient();
        coordinatorLayout = (RelativeLayout) findViewById(R.id.cordi);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        NoResults = (TextView) findViewById(R.id.no_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        /* Progress Dialog */
        progressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        // Indeterminate so no numeric progress is shown during the wait. Because outside touches
        // cannot close it, it stays up until a callback dismisses it or the back key cancels it.
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        /* Activate Drawer */
        InitDrawer(savedInstanceState);

    }


    /**
     * Builds a compact account header from the intent's name and email, then the drawer. Items
     * carry identifiers so badges and selection can address them: 0 is the Balance badge written
     * by setPoints, 1 is Offers, 3 is the Notifications badge, and no item uses identifier 7. The
     * drawer is attached to drawer_container and driven by the toolbar's toggle.
     */
    public void InitDrawer(Bundle savedInstanceState) {

        /* Create Account Header */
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


        /* Create Drawer */
        MainDrawer = new DrawerBuilder(this).withRootView(R.id.drawer_container)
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
                    // Branches on the position the drawer reports, not on the item identifier, so
                    // these numbers count rows and need not equal the withIdentifier values.
                    // Positions 3 to 7 fetch a section, and 8 and 9 open another screen. Returning
                    // true marks the click as consumed, so a branch that wants the drawer closed
                    // calls closeDrawer itself.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Positions 1 and 2 only log and leave the list as it is.
                        if (position == 1) {
                            Log.e("Pos 1 Clicked", "True");
                        } else if (position == 2) {
                            Log.e("Pos 2 Clicked", "True");
                        } else if (position == 3) {
                            // Close the drawer, put up the shared dialog with the offers text,
                            // then start the home request. The dialog is shown before the call, so
                            // no callback can dismiss it before it appears.
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage(getString(R.string.fetch_offers));
                            progressDialog.show();
                            APIHome("application/json", API_TOKEN);
                        } else if (position == 4) {
                            // Same order for rewards. APIRewards' success dismisses the dialog and
                            // hands the array to SetRewards.
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage(getString(R.string.fetch_rewards));
                            progressDialog.show();
                            APIRewards("application/json", API_TOKEN);
                        } else if (position == 5) {
                            // The notifications reply replaces the list but leaves the
                            // notification counts unchanged. See APINotifications.
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage("Fetching Notifications...");
                            progressDialog.show();
                            APINotifications("application/json", API_TOKEN);
                        } else if (position == 6) {
                            Log.e("inside", "inside");
                            // The leaderboard reply also refreshes the balance and both
                            // notification counts.
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage("Fetching Leaderboard");
                            progressDialog.show();
                            APILeaderboard("application/json", API_TOKEN);
                        } else if (position == 7) {

                            // The payouts reply refreshes only the balance badge.
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage("Fetching Payouts");
                            progressDialog.show();
                            APIPayouts("application/json", API_TOKEN);

                        } else if (position == 8) {

                            // Show Tutorial
                            Intent i = new Intent(MainActivity.this, OfferWall.class);
                            // OfferWall loads whatever address the 'url' extra carries. The
                            // offer-wall helpers below use the same extra.
                            i.putExtra("url", "https://tutorial-host.example/tutorial.html");
                            MainActivity.this.startActivity(i);

                            MainDrawer.closeDrawer();
                            // Move the highlight back to Offers (identifier 1), because this row
                            // opens another screen and does not change the list.
                            MainDrawer.setSelection(1L);

                        } else if (position == 9) {

                            // Show Referral Screen
                            Intent i = new Intent(MainActivity.this, InviteActivity.class);
                            // Null until a successful home reply has set them, so opening this
                            // screen first passes null extras.
                            i.putExtra("ref_bonus", REF_BONUS);
                            i.putExtra("ref_percentage", REF_PERCENTAGE);
                            i.putExtra("ref_code", REF_CODE);
                            MainActivity.this.startActivity(i);
                            MainDrawer.closeDrawer();
                            MainDrawer.setSelection(1L);

                        }
                        return true;
                    }
                })
                .build();
        // Highlight Offers (identifier 1) as the starting section.
        MainDrawer.setSelection(1L);

    }

    /**
     * Requests the home payload. On a '200' status it updates the balance badge, the toolbar and
     * drawer notification counts and the referral fields, then shows the offer networks. Retrofit
     * delivers these callbacks on the main thread, which lets them touch views and the dialog
     * directly.
     */
    public void APIHome(String content_type, String token) {

        MyRestClient.APICONTROL.home(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {
                // The reply is turned back into text because ResponseFieldParser reads strings. A
                // reply that is not a JSON object makes getAsJsonObject throw before any field is
                // read.
                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("RegisterResponse", StatusCode);

                // matches() is a whole-string regex match, so only the exact text "200" takes this
                // branch. Any other code is reported as a server error.
                if (StatusCode.matches("200")) {
                    // Set Points Here
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);

                    // Set Notifications badge count and Update
                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // Notif_Count must be a decimal integer string, or parseInt throws
                    // NumberFormatException. For example, '4' sets the toolbar count to 4 and the
                    // drawer Notifications badge (identifier 3) to the text '4'.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3, new StringHolder(Notif_Count));

                    // Get Network response on home
                    String networks_response = MyRestClient.ResponseFieldParser(strObj, "networks");
                    JSONArray networks_array = new JSONArray();
                    try {
                        // If the networks field is not a JSON array, the exception is only printed
                        // and networks_array stays empty for SetNetworks.
                        networks_array = new JSONArray(networks_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set Referral data
                    REF_BONUS = MyRestClient.ResponseFieldParser(strObj, "ref_bonus");
                    REF_PERCENTAGE = MyRestClient.ResponseFieldParser(strObj, "ref_percentage");
                    REF_CODE = MyRestClient.ResponseFieldParser(strObj, "ref_code");


                    // The dialog is dismissed here on success. The error handlers below instead
                    // change its message and keep it visible until the screen closes.
                    progressDialog.dismiss();
                    // Runs after the dismiss, so the list appears once the dialog is gone. An
                    // empty or unparsable array leads to the '0 Offers' text.
                    SetNetworks(networks_array);


                } else {
                    // A reply that arrives but carries any code other than '200', for example
                    // '500', goes to onServerError, which closes the screen after one second.
                    Log.e("Register Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();


                String StatusCode = null;
                String Message = null;

                try {
                    // Retrofit leaves getResponse() null when no HTTP reply arrived, and the cast
                    // needs the body to be a TypedByteArray. In either case this line throws and
                    // control moves to the catch below.
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);

                    /* Execute ResponseFieldParser and get Status & Message */
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");


                } catch (Exception e) {
                    // Bad Json or Server error
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }


                // Both fields must have been read. If the error body lacked either one, the
                // generic server-error text is shown.
                if (StatusCode != null && Message != null) {

                    // 401 logs the user out. Any other code shows the server's message and
                    // closes the screen.
                    if (StatusCode.matches("401")) {
                        // Authorization Failed
                        Log.e("Error", Message);
                        // Log user out
                        onTokenError(Message);

                    } else {
                        onServerError(Message);
                    }

                } else {
                    onServerError(getString(R.string.server_error));
                }


            }
        });

    }

    /**
     * Same request and response handling as APIHome, for the rewards list. On '200' it refreshes
     * the balance and both notification counts before SetRewards replaces the list.
     */
    public void APIRewards(String content_type, String token) {

        MyRestClient.APICONTROL.rewards(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {

                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);

                if (StatusCode.matches("200")) {
                    // Get Rewards Response
                    String rewards_response = MyRestClient.ResponseFieldParser(strObj, "rewards");
                    JSONArray rewards_array = new JSONArray();
                    try {
                        // If the rewards field is not a JSON array, the empty array created above
                        // is kept, and SetRewards shows its '0 Rewards' text.
                        rewards_array = new JSONArray(rewards_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set Points Here
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);

                    // Set Notifications badge count and Update
                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // Same integer rule as in APIHome: a non-numeric count makes parseInt throw
                    // here, before the dialog is dismissed.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3, new StringHolder(Notif_Count));

                    // The dialog is dismissed before the list is rebuilt, just as in the other
                    // list fetches.
                    progressDialog.dismiss();

                    SetRewards(rewards_array);


                } else {
                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }


            }

            // Error handling matches APIHome: a 401 body logs the user out, and any other code
            // shows its message and closes the screen.
            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();


                String StatusCode = null;
                String Message = null;

                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);

                    /* Execute ResponseFieldParser and get Status & Message */
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");


                } catch (Exception e) {
                    // Bad Json or Server error
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }


                if (StatusCode != null && Message != null) {

                    if (StatusCode.matches("401")) {
                        // Authorization Failed
                        Log.e("Error", Message);
                        // Log user out
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }

                } else {
                    onServerError(getString(R.string.server_error));
                }


            }
        });

    }

    /**
     * Asks the server to redeem the reward rewardId. Unlike the list requests, it never dismisses
     * the dialog itself. A '200' reply only replaces the dialog text with the server's message,
     * and the list stays as it was.
     */
    public void APIRequestReward(int rewardId, String content_type, String token) {

        MyRestClient.APICONTROL.request_reward(rewardId, content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {

                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                // Message is read before the status check so that the '200' branch can show it.
                String Message = MyRestClient.ResponseFieldParser(strObj, "message");
                Log.e("Response", StatusCode);

                if (StatusCode.matches("200")) {
                    // onMessage keeps the dialog open with the reply text and leaves the screen
                    // running.
                    onMessage(Message);
                } else {
                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();


                String StatusCode = null;
                String Message = null;

                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);

                    /* Execute ResponseFieldParser and get Status & Message */
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");


                } catch (Exception e) {
                    // Bad Json or Server error
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }


                if (StatusCode != null && Message != null) {
                    // A 400 is handled as a notice to the user: the message stays in the dialog
                    // and the screen stays open. A 401 logs out, and any other code closes the
                    // screen.
                    if (StatusCode.matches("400")) {
                        Log.e("Error", Message);
                        // Information to User
                        onMessage(Message);
                    } else if (StatusCode.matches("401")) {
                        // Authorization Failed
                        Log.e("Error", Message);
                        // Log user out
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }

                } else {
                    onServerError(getString(R.string.server_error));
                }


            }
        });

    }

    /**
     * Fetches notifications. Unlike the home, rewards and leaderboard replies, it updates only the
     * balance badge and leaves the notification counts as they were.
     */
    public void APINotifications(String content_type, String token) {

        MyRestClient.APICONTROL.notifications(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {

                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);

                if (StatusCode.matches("200")) {
                    // Get Notifications Response
                    String notifications_response = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    JSONArray array = new JSONArray();
                    try {
                        array = new JSONArray(notifications_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set Points Here
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);

                    // Dismissed only after the array and points have been read, so an exception in
                    // those steps would leave the dialog showing.
                    progressDialog.dismiss();

                    SetNotifications(array);


                } else {
                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();


                String StatusCode = null;
                String Message = null;

                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);

                    /* Execute ResponseFieldParser and get Status & Message */
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");


                } catch (Exception e) {
                    // Bad Json or Server error
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }


                if (StatusCode != null && Message != null) {

                    if (StatusCode.matches("401")) {
                        // Authorization Failed
                        Log.e("Error", Message);
                        // Log user out
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }

                } else {
                    onServerError(getString(R.string.server_error));
                }


            }
        });

    }

    /**
     * Fetches the payout history. Like APINotifications, it updates the balance badge but not the
     * notification counts.
     */
    public void APIPayouts(String content_type, String token) {

        MyRestClient.APICONTROL.payouts(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {

                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);

                if (StatusCode.matches("200")) {
                    // Get Payouts Response
                    String payouts_response = MyRestClient.ResponseFieldParser(strObj, "payouts");
                    JSONArray array = new JSONArray();
                    try {
                        // An unparsable payouts field leaves the array empty, which SetPayouts
                        // shows as '0 Payouts'.
                        array = new JSONArray(payouts_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set Points Here
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);


                    progressDialog.dismiss();

                    SetPayouts(array);


                } else {
                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();


                String StatusCode = null;
                String Message = null;

                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);

                    /* Execute ResponseFieldParser and get Status & Message */
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");


                } catch (Exception e) {
                    // Bad Json or Server error
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }


                if (StatusCode != null && Message != null) {

                    if (StatusCode.matches("401")) {
                        // Authorization Failed
                        Log.e("Error", Message);
                        // Log user out
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }

                } else {
                    onServerError(getString(R.string.server_error));
                }


            }
        });

    }

    /**
     * Fetches leaderboard entries and refreshes the balance and both notification counts, the same
     * fields that APIHome and APIRewards update.
     */
    public void APILeaderboard(String content_type, String token) {

        MyRestClient.APICONTROL.leaderboard(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement s, Response response) {

                JsonObject jsonObj = s.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);

                if (StatusCode.matches("200")) {
                    // Get Leaderboard Response
                    String leaderboard_response = MyRestClient.ResponseFieldParser(strObj, "leaderboard");
                    JSONArray leaderboard_array = new JSONArray();
                    try {
                        leaderboard_array = new JSONArray(leaderboard_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set Points Here
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);

                    // Set Notifications badge count and Update
                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // The same count also goes to the drawer badge with identifier 3, so the
                    // toolbar and the drawer show one number.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3, new StringHolder(Notif_Count));

                    progressDialog.dismiss();

                    SetLeaderboard(leaderboard_array);

                } else {
                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();


                String StatusCode = null;
                String Message = null;

                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

                    Log.e("Failure", GetResponse);

                    /* Execute ResponseFieldParser and get Status & Message */
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");


                } catch (Exception e) {
                    // Bad Json or Server error
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }


                if (StatusCode != null && Message != null) {

                    if (StatusCode.matches("401")) {
                        // Authorization Failed
                        Log.e("Error", Message);
                        // Log user out
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }

                } else {
                    onServerError(getString(R.string.server_error));
                }


            }
        });

    }

    /**
     * Handles a rejected token. It shows the server's message in the shared dialog, wipes the
     * saved preferences, and after one second opens LoginActivity and finishes this screen.
     */
    public void onTokenError(String Message) {

        //  Notify user & log out
        progressDialog.setMessage(Message);
        progressDialog.setIndeterminate(false);

        // Delete Local Data
        SharedPreferences preferences = getSharedPreferences("PTTPrefs", MODE_PRIVATE);
        // commit() writes synchronously, so the preferences are already empty by the time
        // LoginActivity starts a second later.
        preferences.edit().clear().commit();

        // Relaunch App
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                // The dialog is dismissed before finish(), so it is no longer attached when the
                // activity's window goes away.
                progressDialog.dismiss();
                finish();
            }
        }, 1000);

    }

    /**
     * Shows the message in the shared dialog. After 1000 ms it dismisses the dialog and finishes
     * this activity. This is the only path besides onTokenError that ends the screen.
     */
    public void onServerError(String Message) {

        //  Notify user & close the screen
        progressDialog.setMessage(Message);
        // onCreate switched indeterminate mode on. This method and its two siblings switch it off,
        // and nothing here switches it back, so later uses of the dialog keep it off.
        progressDialog.setIndeterminate(false);

        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        finish();
                    }
                }, 1000);


    }

    /**
     * Unlike the two error helpers, it neither dismisses the dialog nor finishes the screen. The
     * dialog stays until the back key cancels it or the next request reuses it with a new message.
     */
    public void onMessage(String Message) {

        //  Notify user
        progressDialog.setMessage(Message);
        progressDialog.setIndeterminate(false);
    }

    /**
     * Turns the networks array into Network rows and shows them. Besides the array, the parser
     * receives the application context, USER_ID and the sessionListener field, which is created
     * with the activity and is non-null by the time this runs.
     */
    public void SetNetworks(JSONArray networks_array) {

        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Network> data = new ArrayList<>();
        try {
            // On JSONException the list stays empty, so a malformed array shows the same '0
            // Offers' text as an empty one.
            data = ParseFuncts.ParseNetworks(networks_array, getApplicationContext(), USER_ID, sessionListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The text is shown only for an empty list. One parsed row or more hides it.
        if (data.size() < 1) {
            NoResults.setText("0 Offers available, please try again later");
            NoResults.setVisibility(View.VISIBLE);
        } else {
            NoResults.setVisibility(View.GONE);
        }

        // A new adapter replaces the previous section's adapter, so switching sections drops the
        // old rows.
        NetworksAdapter adapter = new NetworksAdapter(this, data);
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();

    }

    /**
     * Same parse, empty-check and adapter-swap steps as SetNetworks, for Reward rows. The parser
     * receives only the array.
     */
    public void SetRewards(JSONArray rewards_array) {

        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Reward> data = new ArrayList<>();
        try {
            // A JSONException keeps the empty list, which then shows the '0 Rewards' text.
            data = ParseFuncts.ParseRewards(rewards_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data.size() < 1) {
            NoResults.setText("0 Rewards available, please try again later");
            NoResults.setVisibility(View.VISIBLE);
        } else {
            NoResults.setVisibility(View.GONE);
        }

        RewardsAdapter adapter = new RewardsAdapter(this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();

    }

    /**
     * Same steps for Leaderboard rows. An empty or failed parse shows '0 Leaderboard entries'.
     */
    public void SetLeaderboard(JSONArray array) {

        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Leaderboard> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParseLeaderboard(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data.size() < 1) {
            NoResults.setText("0 Leaderboard entries");
            NoResults.setVisibility(View.VISIBLE);
        } else {
            NoResults.setVisibility(View.GONE);
        }

        LeaderboardAdapter adapter = new LeaderboardAdapter(this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();

    }

    /**
     * Same steps for Notification rows, using the entry array from APINotifications. An empty or
     * failed parse shows '0 Notifications'.
     */
    public void SetNotifications(JSONArray notif_array) {

        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Notification> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParseNotifications(notif_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data.size() < 1) {
            NoResults.setText("0 Notifications");
            NoResults.setVisibility(View.VISIBLE);
        } else {
            NoResults.setVisibility(View.GONE);
        }

        NotifAdapter adapter = new NotifAdapter(this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();

    }

    /**
     * Same steps for Payout rows. An empty or failed parse shows '0 Payouts'.
     */
    public void SetPayouts(JSONArray payouts_array) {

        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Payout> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParsePayouts(payouts_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data.size() < 1) {
            NoResults.setText("0 Payouts");
            NoResults.setVisibility(View.VISIBLE);
        } else {
            NoResults.setVisibility(View.GONE);
        }

        PayoutAdapter adapter = new PayoutAdapter(this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();

    }

    /**
     * Writes the text to the Balance item's badge (identifier 0). For example, '120' becomes '120
     * Points', replacing the '- Points' placeholder set when the drawer was built.
     */
    public void setPoints(String Points) {
        MainDrawer.updateBadge(0, new StringHolder(Points + " Points"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when a NativeX session started with this activity as listener has finished. On
     * success it prefetches an ad for the Store_Open placement, which ShowNativeXOffers later
     * displays. Otherwise it only prints.
     */
    @Override
    public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String message) {
        if (success) {
            System.out.println("Wahoo! We are now ready to show an ad!");

            // Fetch ad
            MonetizationManager.fetchAd(this, NativeXAdPlacement.Store_Open, null);

        } else {

            System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for help https://selfservice.nativex.com/Help");

        }

    }

    /**
     * Starts a reward redemption. It shows the shared dialog with the request text, then calls
     * APIRequestReward with the saved token, so the dialog is up before any reply.
     */
    public void RequestReward(int ID) {
        progressDialog.setMessage(getString(R.string.request_reward));
        progressDialog.show();

        APIRequestReward(ID, "application/json", API_TOKEN);
    }

    //Show Personaly Offers
    public static void ShowPersonalyOffers() {
        // Static because it reads no field of the activity. The SDK shows its own offers.
        PersonaSdk.showOffers();
    }

    //Show Woobi Offers
    public void ShowWoobiOffers(String Key) {
        // Builds the wall address with the app key as aid and the user id as cid query parameters.
        // Both are appended as is, with no URL encoding.
        Intent i = new Intent(MainActivity.this, OfferWall.class);
        i.putExtra("url", "https://products.woobi.com/offerwall/mobile.php?aid=" + Key + "&cid=" + USER_ID);
        startActivity(i);
    }


    //Show Adscend Media Offer
    public void ShowAdscendMediaOffers(String Key) {
        // Key must be a base address without a query string, since '?subid1=' starts one. For
        // example, Key 'K' and USER_ID '42' give 'K?subid1=42'.
        Intent i = new Intent(getApplicationContext(), OfferWall.class);
        i.putExtra("url", Key + "?subid1=" + USER_ID);
        startActivity(i);

    }

    //Show Super Rewards Offer
    public void ShowSuperRewardsOffers(String Key) {
        // Built from the app's resources and package name. It then shows offers for app key Key
        // and USER_ID on top of this activity.
        SuperRewards sr = new SuperRewards(getResources(), getApplicationContext().getPackageName());
        sr.showOffers(this, Key, USER_ID);
    }

    //Show CpaLead Offers
    public void ShowCpaLeadOffers(String Key) {
        Intent i = new Intent(MainActivity.this, OfferWall.class);
        // Key must already carry a query string, because the user id is added with '&subid='. For
        // example, 'K?x=1' and '42' give 'K?x=1&subid=42'.
        i.putExtra("url", Key + "&subid=" + USER_ID);
        startActivity(i);
    }

    //Show Adwork Offers
    public void ShowAdworkMediaOffers(String Key) {
        // The user id becomes a trailing path segment. For example, Key 'K' and USER_ID '42' give
        // 'K/42'.
        Intent i = new Intent(MainActivity.this, OfferWall.class);
        //Generate URL
        i.putExtra("url", Key + "/" + USER_ID);
        startActivity(i);
    }

    //Show NativeX Offers
    public void ShowNativeXOffers() {
        // Shows the Store_Open placement that createSessionCompleted prefetched after a successful
        // session.
        MonetizationManager.showAd(this, NativeXAdPlacement.Store_Open);
    }

    // Tapjoy Offer Wall
    private TJPlacement offerwallPlacement;

    //Show TapJoy Offers
    public void ShowTapJoyOffers() {

        // Set Tapjoy user ID
        Tapjoy.setUserID(USER_ID);

        // This dialog is separate from progressDialog, so the error helpers never rewrite or close
        // it. Only this placement's listener dismisses it.
        final ProgressDialog progressDialogx = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        progressDialogx.setIndeterminate(true);
        progressDialogx.setMessage(getString(R.string.fetch_offers));
        progressDialogx.show();


        // The placement is kept in a field. requestContent at the end starts the load, and the
        // listener picks the outcome: failure or no content shows a snackbar, and ready content is
        // shown at once.
        offerwallPlacement = new TJPlacement(this, "PTT_PLACEMENT", new TJPlacementListener() {

            @Override
            public void onRequestSuccess(TJPlacement placement) {

                TapjoyLog.i("TJListener", "RequestSuccess for placement " + placement.getName());

                // A request can succeed and still have no content. Only in that case is the dialog
                // closed here. Otherwise it waits for onContentReady.
                if (!placement.isContentAvailable()) {
                    progressDialogx.dismiss();

                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, getString(R.string.no_offers),
                                    Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {

                TapjoyLog.i("TJListener", "RequestFailure for placement " + placement.getName());
                // A failed request ends the wait with the same 'no offers' snackbar as an empty
                // one.
                progressDialogx.dismiss();

                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, getString(R.string.no_offers),
                                Snackbar.LENGTH_LONG);
                snackbar.show();

            }

            @Override
            public void onContentReady(TJPlacement placement) {

                TapjoyLog.i("TJListener", "onContentReady for placement " + placement.getName());
                // The dialog is removed before the wall is shown, so it does not sit on top of it.
                progressDialogx.dismiss();
                placement.showContent();
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                TapjoyLog.i("TJListener", "onContentShow for placement " + placement.getName());
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                TapjoyLog.i("TJListener", "onContentDismiss for placement " + placement.getName());
            }

            // Purchase and reward action requests from the placement are left unhandled.
            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            }

        });

        // Starts the load. Every outcome arrives through the listener above.
        offerwallPlacement.requestContent();
    }


    /**
     * Runs when the menu is first built and again after each invalidateOptionsMenu. The
     * notification icon in menu_main must be a LayerDrawable for the cast, and MyUtils draws
     * mNotificationsCount onto it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_notifications);
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        MyUtils.setBadgeCount(this, icon, mNotificationsCount);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // The toolbar icon selects drawer identifier 3 (Notifications) with the click listener
        // fired, so it behaves like tapping that row.
        if (id == R.id.action_notifications) {
            // Select the Notifications drawer item
            MainDrawer.setSelection(3L, true);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Called only from the success callbacks of the home, rewards and leaderboard requests, with
     * the parsed count.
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
        // Tapjoy is told after the framework's onStart, and in onStop it is told before
        // super.onStop, so its calls sit inside the activity's started period.
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The drawer writes its own state into outState before the framework saves the rest.
        super.onSaveInstanceState(MainDrawer.saveInstanceState(outState));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed, or not built yet, does
        // the key leave the screen.
        if (MainDrawer != null && MainDrawer.isDrawerOpen()) {
            MainDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }

    }


    // Listener for NativeX session creation
    private SessionListener sessionListener = new SessionListener() {
        // This listener is passed to ParseNetworks and only prints the outcome. Unlike the
        // activity's own createSessionCompleted, it fetches no ad.
        @Override
        public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String sessionId) {
            if (success) {
                System.out.println("Wahoo! Now I'm ready to show an ad.");
            } else {
                System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for some help - https://selfservice.nativex.com/Help");
            }
        }
    };

}
