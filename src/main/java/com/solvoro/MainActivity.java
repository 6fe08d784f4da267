/*
 * Main screen of a points-and-offers app: one activity holds a navigation drawer and a single
 * RecyclerView, and it swaps in a new adapter for offers, rewards, notifications, leaderboard or
 * payouts. A drawer tap shows the shared progress dialog and calls one of the API methods. Each
 * sends an asynchronous request with the session token, and its success callback checks the body's
 * statuscode, refreshes the points and notification badges, dismisses the dialog and hands a
 * JSONArray to the matching Set method, which parses it and installs the adapter. Failure
 * callbacks read statuscode and message from the error body and pass control to onTokenError,
 * onServerError or onMessage. The Show methods open external offer walls keyed by USER_ID.
 */
package com.solvoro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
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
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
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
 * Implements SessionListener so the monetization SDK can report session setup to
 * createSessionCompleted below; the separate anonymous listener in sessionListener is the one
 * SetNetworks hands to the network parser.
 */
public class MainActivity extends AppCompatActivity implements SessionListener {

    /**
     * Anchor view for the snackbars shown by the Tapjoy placement listener.
     */
    RelativeLayout coordinatorLayout;
    /**
     * One dialog shared by every request flow: drawer taps and RequestReward show it, success
     * callbacks dismiss it, and the error helpers rewrite its message before it is dismissed or
     * left open.
     */
    ProgressDialog progressDialog;
    /**
     * Used both to send requests through APICONTROL and to pull single fields out of JSON text
     * with ResponseFieldParser.
     */
    RestClient MyRestClient;
    /**
     * Single list view; each Set method replaces its adapter, so only one section is visible at a
     * time.
     */
    RecyclerView recyclerView;
    /**
     * Empty-state label, shown by a Set method when its parsed list has no entries and hidden
     * otherwise.
     */
    TextView NoResults;
    private Toolbar toolbar;
    /**
     * Count drawn onto the action bar notifications icon each time the options menu is built;
     * updateNotificationsBadge changes it.
     */
    private int mNotificationsCount = 0;
    /**
     * Null until InitDrawer builds it, which is why onBackPressed checks for null before using it.
     */
    private Drawer MainDrawer = null;
    /**
     * Taken from the launch intent's "token" extra and passed as the token argument of every API
     * request.
     */
    String API_TOKEN;
    /**
     * Appended to the offer wall URLs and passed to Tapjoy and to the network parser so offers are
     * credited to this user.
     */
    String USER_ID;
    String USER_EMAIL;
    String USER_NAME;
    /**
     * Like REF_PERCENTAGE and REF_CODE, this is filled only by a successful APIHome response;
     * before that it is null and is passed to InviteActivity as null.
     */
    String REF_BONUS;
    String REF_PERCENTAGE;
    String REF_CODE;
    boolean drawer_ready = false;
    /**
     * Kept in a field so the placement created in ShowTapJoyOffers stays referenced while its
     * listener callbacks arrive.
     */
    private TJPlacement offerwallPlacement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The activity must be launched with extras; getExtras returns null when there are none,
        // and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        API_TOKEN = bundle.getString("token");
        USER_ID = bundle.getString("user_id");
        USER_EMAIL = bundle.getString("user_email");
        USER_NAME = bundle.getString("user_name");

        MyRestClient = new RestClient();
        coordinatorLayout = (RelativeLayout) findViewById(R.id.cordi);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        NoResults = (TextView) findViewById(R.id.no_results);
        // A vertical linear layout manager is required before any adapter set by the Set methods
        // can lay out rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        // Indeterminate spinner that cannot be dismissed by tapping outside, so the user waits for
        // the request callback to close it.
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // Runs last because the drawer needs the toolbar, the user name and email read above, and
        // the progress dialog used by its click listener.
        InitDrawer(savedInstanceState);
    }

    public void InitDrawer(Bundle savedInstanceState) {
        // Built from USER_NAME and USER_EMAIL, so it depends on onCreate having read the extras
        // first.
        final IProfile profile = new ProfileDrawerItem().withName(USER_NAME).withEmail(USER_EMAIL);

        // Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.color.primary_dark)
                .withCompactStyle(true)
                .withAccountHeader(R.layout.material_drawer_header)
                .withProfileImagesVisible(false)
                .addProfiles(
                        profile
                )
                .withSelectionListEnabledForSingleProfile(false)
                .build();

        // Items carry identifiers 0 to 6 and 8; badge updates elsewhere address identifier 0 (the
        // balance, shown as "- Points" until setPoints runs) and identifier 3 (notifications). The
        // balance item is not selectable, so tapping it changes no highlight.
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
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Branches test the position argument rather than drawerItem's identifier,
                        // so each action is tied to a slot in the list; reordering or inserting
                        // items in addDrawerItems changes which request a tap sends.
                        if (position == 1) {
                            Log.e("Pos 1 Clicked", "True");
                        } else if (position == 2) {
                            Log.e("Pos 2 Clicked", "True");
                        } else if (position == 3) {
                            // The drawer is closed before the dialog appears; the dialog then
                            // stays up until the APIHome callback dismisses it or an error helper
                            // takes over.
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage(getString(R.string.fetch_offers));
                            progressDialog.show();
                            APIHome("application/json", API_TOKEN);
                        } else if (position == 4) {
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage(getString(R.string.fetch_rewards));
                            progressDialog.show();
                            APIRewards("application/json", API_TOKEN);
                        } else if (position == 5) {
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage("Fetching Notifications...");
                            progressDialog.show();
                            APINotifications("application/json", API_TOKEN);
                        } else if (position == 6) {
                            Log.e("inside", "inside");
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage("Fetching Leaderboard");
                            progressDialog.show();
                            APILeaderboard("application/json", API_TOKEN);
                        } else if (position == 7) {
                            MainDrawer.closeDrawer();
                            progressDialog.setMessage("Fetching Payouts");
                            progressDialog.show();
                            APIPayouts("application/json", API_TOKEN);
                        } else if (position == 8) {   // How it works
                            // Opens the tutorial page in the OfferWall activity through its "url"
                            // extra, then resets the drawer selection to identifier 1 so the
                            // highlight returns to Offers while this screen is covered.
                            Intent intent = new Intent(MainActivity.this, OfferWall.class);
                            intent.putExtra("url", "http://rewards-app.example/tutorial.html");
                            startActivity(intent);
                            MainDrawer.closeDrawer();
                            MainDrawer.setSelection(1);
                        } else if (position == 9) {   // Invite Friends
                            // The referral values come from the last successful APIHome response
                            // and are null if none has arrived yet.
                            Intent intent = new Intent(MainActivity.this, InviteActivity.class);
                            intent.putExtra("ref_bonus", REF_BONUS);
                            intent.putExtra("ref_percentage", REF_PERCENTAGE);
                            intent.putExtra("ref_code", REF_CODE);
                            startActivity(intent);
                            MainDrawer.closeDrawer();
                            MainDrawer.setSelection(1);
                        }
                        // Returning true marks the click as consumed, which is why each loading
                        // branch closes the drawer itself.
                        return true;
                    }
                })
                .build();

        // Highlights Offers as the starting section.
        MainDrawer.setSelection(1);    // Offers
    }

    /**
     * Fetches the home payload: points, notification count, offer networks and referral data. On
     * success it updates both badges, stores the referral fields and shows the networks; otherwise
     * the failure path decides whether to log out or close.
     */
    public void APIHome(String content_type, String token) {
        MyRestClient.APICONTROL.home(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                // getAsJsonObject throws if the body is not a JSON object, so the endpoint must
                // return an object.
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("RegisterResponse", StatusCode);
                // The body carries its own "statuscode" field. Only the string "200" counts as
                // success, and only then is the list replaced. Any other status is a server error.
                if (StatusCode.matches("200")) {
                    // The points string goes straight into the balance badge; for example "150" is
                    // shown as "150 Points".
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);     // Set Points
                    // Write number in notif badge
                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // The "notifications" field must be an integer string, because parseInt throws
                    // on anything else; the same raw string also labels the drawer badge on
                    // identifier 3.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3, new StringHolder(Notif_Count));
                    String networks_response = MyRestClient.ResponseFieldParser(strObj, "networks");
                    // If "networks" is not a JSON array, the parse error is only printed and an
                    // empty array is handed on to SetNetworks.
                    JSONArray networks_array = new JSONArray();
                    try {
                        networks_array = new JSONArray(networks_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    REF_BONUS = MyRestClient.ResponseFieldParser(strObj, "ref_bonus");
                    REF_PERCENTAGE = MyRestClient.ResponseFieldParser(strObj, "ref_percentage");
                    REF_CODE = MyRestClient.ResponseFieldParser(strObj, "ref_code");
                    // The dialog is dismissed before the list is rebuilt, so the empty-state label
                    // or new rows appear without the spinner over them.
                    progressDialog.dismiss();
                    SetNetworks(networks_array);
                } else {
                    Log.e("Register Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Called for network failures and for non-2xx HTTP responses alike.
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();
                String StatusCode = null, Message = null;
                // Server Error
                try {
                    // For a network failure getResponse() is null, and a body that is not a
                    // TypedByteArray fails the cast; both land in the catch below with StatusCode
                    // and Message still null.
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                } catch (Exception e) {
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                // Without both fields the error cannot be classified, so it is treated as a
                // generic server error.
                if (StatusCode == null || Message == null) {
                    onServerError(getString(R.string.server_error));
                } else {
                    // Server Data Error
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }

            }
        });
    }

    /**
     * Fetches the rewards catalogue together with the current points and notification count, then
     * shows the rewards list.
     */
    public void APIRewards(String content_type, String token) {
        MyRestClient.APICONTROL.rewards(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                JsonObject jsonObj = jsonElement.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);
                // Same body-status gate as APIHome; any value other than "200" sends a generic
                // error, which closes the screen after a short delay.
                if (StatusCode.matches("200")) {
                    String rewards_response = MyRestClient.ResponseFieldParser(strObj, "rewards");
                    JSONArray rewards_array = new JSONArray();
                    try {
                        rewards_array = new JSONArray(rewards_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);
                    // Write number in notif badge
                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // As in APIHome, the count must parse as an integer or the callback throws
                    // before the list is shown.
                    updateNotificationsBadge(Integer.parseInt(Notif_Count));
                    MainDrawer.updateBadge(3, new StringHolder(Notif_Count));
                    progressDialog.dismiss();
                    // Called after the dialog is dismissed; an unparseable "rewards" value reaches
                    // SetRewards as an empty array and shows the empty-state text.
                    SetRewards(rewards_array);
                } else {
                    Log.e("Status", "Failed");
                    onServerError(getString(R.string.server_error));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Same classification as the other failure handlers: 401 logs out, any other
                // readable status shows the server message and closes.
                System.out.println("Failure, retrofitError" + retrofitError);
                retrofitError.printStackTrace();
                String StatusCode = null, Message = null;
                // Server Error
                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                } catch (Exception e) {
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                if (StatusCode == null || Message == null) {
                    onServerError(getString(R.string.server_error));
                } else {
                    // Server Data Error
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to redeem reward_id. Success and a 400 both show the server's message in the
     * dialog, which stays open; other failures close the screen or log out.
     */
    public void APIRequestReward(int reward_id, String content_type, String token) {
        MyRestClient.APICONTROL.request_reward(reward_id, content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                JsonObject jsonObj = jsonElement.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                String Message = MyRestClient.ResponseFieldParser(strObj, "message");
                Log.e("Response", StatusCode);
                if (StatusCode.matches("200")) {
                    // onMessage leaves the dialog showing the message instead of dismissing it.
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
                String StatusCode = null, Message = null;
                // Server Error
                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                } catch (Exception e) {
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                if (StatusCode == null || Message == null) {
                    onServerError(getString(R.string.server_error));
                } else {
                    // Server Data Error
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
            }
        });
    }

    /**
     * Loads the notification list; here "notifications" holds the array rather than a count, so
     * this path refreshes only the points badge.
     */
    public void APINotifications(String content_type, String token) {
        MyRestClient.APICONTROL.notifications(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                JsonObject jsonObj = jsonElement.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);
                if (StatusCode.matches("200")) {
                    String notifications_response = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    JSONArray array = new JSONArray();
                    try {
                        array = new JSONArray(notifications_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);
                    progressDialog.dismiss();
                    // An empty or unparseable array shows the "0 Notifications" label.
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
                String StatusCode = null, Message = null;
                // Server Error
                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                } catch (Exception e) {
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                if (StatusCode == null || Message == null) {
                    onServerError(getString(R.string.server_error));
                } else {
                    // Server Data Error
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
            }
        });
    }

    /**
     * Loads the user's payout history plus current points; like notifications, it does not touch
     * the notification badges.
     */
    public void APIPayouts(String content_type, String token) {
        MyRestClient.APICONTROL.payouts(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                JsonObject jsonObj = jsonElement.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);
                if (StatusCode.matches("200")) {
                    String payouts_response = MyRestClient.ResponseFieldParser(strObj, "payouts");
                    JSONArray array = new JSONArray();
                    try {
                        array = new JSONArray(payouts_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);
                    progressDialog.dismiss();
                    // Receives an empty array when "payouts" is not valid JSON array text.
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
                String StatusCode = null, Message = null;
                // Server Error
                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                } catch (Exception e) {
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                if (StatusCode == null || Message == null) {
                    onServerError(getString(R.string.server_error));
                } else {
                    // Server Data Error
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
            }
        });
    }

    /**
     * Loads leaderboard entries and refreshes the points and notification badges before showing
     * the list.
     */
    public void APILeaderboard(String content_type, String token) {
        MyRestClient.APICONTROL.leaderboard(content_type, token, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                JsonObject jsonObj = jsonElement.getAsJsonObject();
                String strObj = jsonObj.toString();
                String StatusCode = MyRestClient.ResponseFieldParser(strObj, "statuscode");
                Log.e("Response", StatusCode);
                if (StatusCode.matches("200")) {
                    String leaderboard_response = MyRestClient.ResponseFieldParser(strObj, "leaderboard");
                    JSONArray leaderboard_array = new JSONArray();
                    try {
                        leaderboard_array = new JSONArray(leaderboard_response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String User_Points = MyRestClient.ResponseFieldParser(strObj, "points");
                    setPoints(User_Points);
                    // Write number in notif badge
                    String Notif_Count = MyRestClient.ResponseFieldParser(strObj, "notifications");
                    // The same integer precondition on "notifications" applies as in APIHome and
                    // APIRewards.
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
                String StatusCode = null, Message = null;
                // Server Error
                try {
                    String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                    Log.e("Failure", GetResponse);
                    StatusCode = MyRestClient.ResponseFieldParser(GetResponse, "statuscode");
                    Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
                } catch (Exception e) {
                    onServerError(getString(R.string.server_error));
                    Log.e("Response Error", "Bad Json");
                }
                if (StatusCode == null || Message == null) {
                    onServerError(getString(R.string.server_error));
                } else {
                    // Server Data Error
                    if (StatusCode.matches("401")) {
                        Log.e("Error", Message);
                        onTokenError(Message);
                    } else {
                        onServerError(Message);
                    }
                }
            }
        });
    }

    /**
     * Logs the user out: the server message replaces the spinner, every stored preference in
     * "PTTPrefs" is cleared synchronously with commit, and one second later LoginActivity is
     * opened and this activity finishes.
     */
    public void onTokenError(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        SharedPreferences preferences = getSharedPreferences("PTTPrefs", Context.MODE_PRIVATE);
        // commit() writes before the delayed runnable is posted, so the stored session is gone
        // before LoginActivity starts.
        preferences.edit().clear().commit();
        // The Handler is bound to the calling thread's looper; Retrofit delivers these callbacks
        // on the main thread, so the runnable also runs there.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        progressDialog.dismiss();
                        finish();
                    }
                }, 1000);
    }

    /**
     * Shows the message in place of the spinner for one second, then dismisses the dialog and
     * finishes the activity, so any failed list request closes the main screen.
     */
    public void onServerError(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        finish();
                    }
                }, 1000);
    }

    /**
     * Turns the spinner into a plain message and leaves the dialog open; neither this method nor
     * its callers dismiss it.
     */
    public void onMessage(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
    }

    /**
     * Parses networks into Network rows. USER_ID and sessionListener go to the parser along with
     * the application context. If the parser throws, data keeps its initial empty list, so the
     * empty-state text is shown; for example, three valid entries give three rows and a hidden
     * label.
     */
    public void SetNetworks(JSONArray networks_array) {
        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Network> data = new ArrayList<>();
        try {
            data = ParseFuncts.ParseNetworks(networks_array, getApplicationContext(), USER_ID, sessionListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data.size() < 1) {
            NoResults.setText("0 Offers available, please try again later");
            NoResults.setVisibility(View.VISIBLE);
        } else {
            NoResults.setVisibility(View.GONE);
        }
        // A new adapter is created each time, replacing whatever section was shown before.
        NetworksAdapter adapter = new NetworksAdapter(this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.invalidate();
    }

    /**
     * Parses rewards and installs a RewardsAdapter. A JSONException leaves the list empty and
     * shows the "0 Rewards" text.
     */
    public void SetRewards(JSONArray rewards_array) {
        ParseFunctions ParseFuncts = new ParseFunctions();
        List<Reward> data = new ArrayList<>();
        try {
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
     * Same pattern for leaderboard entries, with its own empty-state text.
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
     * Same pattern for notifications; an empty result shows "0 Notifications".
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
     * Same pattern for payouts; an empty result shows "0 Payouts".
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
     * Writes the balance badge on drawer identifier 0; the value is shown as given, so a null from
     * the response appears as "null Points".
     */
    public void setPoints(String Points) {
        MainDrawer.updateBadge(0, new StringHolder(Points + " Points"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Session result for this activity as listener: on success it prefetches the Store_Open
     * placement, so a later ShowNativeXOffers call has an ad to display. The message argument is
     * not used.
     */
    @Override
    public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String message) {
        if (success) {
            // Ready to show ads: prefetch the store-open placement
            System.out.println("Wahoo! We are now ready to show an ad!");
            MonetizationManager.fetchAd(this, NativeXAdPlacement.Store_Open, null);
        } else {
            System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for help https://selfservice.nativex.com/Help");
        }
    }

    /**
     * Shows the dialog before the request starts, so APIRequestReward's callbacks can replace its
     * message or dismiss the screen.
     */
    public void RequestReward(int reward_id) {
        progressDialog.setMessage(getString(R.string.request_reward));
        progressDialog.show();
        APIRequestReward(reward_id, "application/json", API_TOKEN);
    }

    /**
     * Static because it uses no activity state; the SDK shows its offers on its own.
     */
    public static void ShowPersonalyOffers() {
        PersonaSdk.showOffers();
    }

    /**
     * The URL is built by plain concatenation with no encoding; Key "abc" and USER_ID "42" give
     * "...aid=abc&cid=42".
     */
    public void ShowWoobiOffers(String Key) {
        Intent intent = new Intent(this, OfferWall.class);
        intent.putExtra("url", "http://products.woobi.com/offerwall/mobile.php?aid=" + Key + "&cid=" + USER_ID);
        startActivity(intent);
    }

    /**
     * Key is the whole base URL and "?subid1=" is appended to it, so Key must not already contain
     * a query string; base "B" and USER_ID "42" give "B?subid1=42".
     */
    public void ShowAdscendMediaOffers(String Key) {
        Intent intent = new Intent(getApplicationContext(), OfferWall.class);
        intent.putExtra("url", Key + "?subid1=" + USER_ID);
        startActivity(intent);
    }

    /**
     * The SDK is given the app's resources and package name, then shows offers for Key on behalf
     * of USER_ID.
     */
    public void ShowSuperRewardsOffers(String Key) {
        SuperRewards sr = new SuperRewards(getResources(), getApplicationContext().getPackageName());
        sr.showOffers(this, Key, USER_ID);
    }

    /**
     * "&subid=" is appended, so Key must already end in a query string; "B?x=1" and USER_ID "42"
     * give "B?x=1&subid=42".
     */
    public void ShowCpaLeadOffers(String Key) {
        Intent intent = new Intent(this, OfferWall.class);
        intent.putExtra("url", Key + "&subid=" + USER_ID);
        startActivity(intent);
    }

    /**
     * The user id becomes the last path segment; base "B" and USER_ID "42" give "B/42".
     */
    public void ShowAdworkMediaOffers(String Key) {
        Intent intent = new Intent(this, OfferWall.class);
        intent.putExtra("url", Key + "/" + USER_ID);
        startActivity(intent);
    }

    /**
     * Displays whatever createSessionCompleted prefetched for Store_Open.
     */
    public void ShowNativeXOffers() {
        MonetizationManager.showAd(this, NativeXAdPlacement.Store_Open);
    }

    /**
     * Requests Tapjoy offer wall content for USER_ID. It shows its own spinner, shows the content
     * once it is ready, and falls back to a "no offers" snackbar when the request fails or returns
     * nothing.
     */
    public void ShowTapJoyOffers() {
        Tapjoy.setUserID(USER_ID);
        // This local dialog shadows the field, so the shared request dialog is left alone and the
        // listener callbacks dismiss only this one.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fetch_offers));
        progressDialog.show();
        offerwallPlacement = new TJPlacement(this, "PTT_PLACEMENT", new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                TapjoyLog.i("TJListener", "RequestSuccess for placement " + placement.getName());
                // A successful request may still have no content; then no onContentReady follows,
                // so the spinner must be dismissed here.
                if (placement.isContentAvailable() == false) {
                    progressDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.no_offers), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                TapjoyLog.i("TJListener", "RequestFailure for placement " + placement.getName());
                progressDialog.dismiss();
                Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.no_offers), Snackbar.LENGTH_LONG);
                snackbar.show();
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                TapjoyLog.i("TJListener", "onContentReady for placement " + placement.getName());
                progressDialog.dismiss();
                // Dismissing before showContent keeps the spinner from staying on top of the offer
                // wall.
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

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
            }
        });

        // Starts the request; every later step runs in the listener callbacks above.
        offerwallPlacement.requestContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_notifications);
        // The menu resource must give this item a LayerDrawable icon, or the cast throws when the
        // menu is built.
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        // Draws the latest stored count onto the icon; updateNotificationsBadge changes the count
        // and then rebuilds the menu.
        MyUtils.setBadgeCount(this, icon, mNotificationsCount);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        boolean result = true;
        if (item.getItemId() == R.id.action_notifications) {
            // Selects drawer identifier 3, and true asks the drawer to run its click listener as
            // if the item had been tapped.
            MainDrawer.setSelection(3, true);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void updateNotificationsBadge(int count) {
        // Stores the count first so the menu rebuild triggered next draws the new value.
        mNotificationsCount = count;
// force the ActionBar to relayout its MenuItems.
// onCreateOptionsMenu(Menu) will be called again.
        invalidateOptionsMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with onActivityStop in onStop so Tapjoy tracks when this activity is visible.
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        // Called before super.onStop, mirroring onStart, where Tapjoy is notified after
        // super.onStart.
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
// add the values which need to be saved from the drawer to the bundle
        savedInstanceState = MainDrawer.saveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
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

    /**
     * Listener handed to the network parser in SetNetworks; it only logs whether session setup
     * worked and, unlike the activity's own createSessionCompleted, fetches no ad.
     */
    private SessionListener sessionListener = new SessionListener() {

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
