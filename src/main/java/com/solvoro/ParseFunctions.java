/*
 * Turns JSON arrays from the API into lists of model objects: networks, leaderboard entries,
 * rewards, notifications and payouts. Each method walks its array in order and returns a new
 * ArrayList with one object per element, in the same order. A missing key or a value of the wrong
 * type throws JSONException out of the method, so a failed parse returns no partial list.
 * ParseNetworks also starts offer SDKs while parsing: Tapjoy for id 2, a NativeX
 * MonetizationManager session for id 5 and PersonaSdk for id 8, each given the entry's key.
 */
package com.solvoro;

import android.content.Context;
import android.util.Log;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.listeners.SessionListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import ly.persona.sdk.PersonaSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseFunctions {


        /**
         * The context and user id are used only for SDK setup, and sessionListener goes only to
         * createSession for id 5. The SDK calls run before the entry's display fields are read, so
         * an SDK can already be started when a later field makes the parse throw.
         */
        public List<Network> ParseNetworks(JSONArray networks_array,Context context,String USER_ID,SessionListener sessionListener) throws JSONException {

                List<Network> data = new ArrayList<>();

                //Make a for  loop to iterate through the networks array
                for(int i=0; i<networks_array.length(); i++) {
                        JSONObject json_data = networks_array.getJSONObject(i);

                        if (json_data.getInt("id")==2) {
                                // These connect flags are passed to Tapjoy.connect and turn on its
                                // logging.
                                Hashtable<String, Object> connectFlags = new Hashtable<>();
                                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
                                String TAPJOY_SDK_KEY=json_data.getString("key");
                                // With org.json, getString throws on a missing key rather than
                                // returning null. The isEmpty test is therefore the check that
                                // matters here, and an empty key skips the connect.
                                if (TAPJOY_SDK_KEY!=null && !TAPJOY_SDK_KEY.isEmpty()) {
                                        try {
                                                // Failures from connect are printed and swallowed,
                                                // so one SDK that fails to start does not stop the
                                                // rest of the array from parsing.
                                                Tapjoy.connect(context, TAPJOY_SDK_KEY, connectFlags);
                                        } catch (Exception e) {e.printStackTrace();}

                                }
                        }

                        if (json_data.getInt("id")==5) {
                                String NATIVEX_APP_ID=json_data.getString("key");
                                if (NATIVEX_APP_ID!=null && !NATIVEX_APP_ID.isEmpty()) {
                                        try {
                                                // The session is opened with the same user id that
                                                // later identifies the user to the SDK's offers. The
                                                // listener receives the session result
                                                // asynchronously.
                                                MonetizationManager.createSession(context, NATIVEX_APP_ID, USER_ID,sessionListener);
                                        } catch (Exception e) {e.printStackTrace();}
                                }
                        }

                        if (json_data.getInt("id")==8) {
                                String PERSONA_HASH=json_data.getString("key");
                                // Unlike ids 2 and 5, this runs with no emptiness check and no
                                // catch, so any exception from init leaves the method.
                                PersonaSdk.init(context,PERSONA_HASH,USER_ID);
                        }

                        // Every element becomes a Network, including entries that started an SDK.
                        // The active flag is copied but does not filter anything here.
                        Network newNetwork = new Network();
                        newNetwork.Name = json_data.getString("public_name");
                        newNetwork.Description = json_data.getString("description");
                        newNetwork.Key = json_data.getString("key");
                        newNetwork.Image = json_data.getString("image");
                        newNetwork.id = json_data.getInt("id");
                        newNetwork.active = json_data.getInt("active");


                        data.add(newNetwork);
                }
                return data;
        }


        /**
         * Reads each entry's name, country and integer points in the order the server sent them.
         */
        public List<Leaderboard> ParseLeaderboard(JSONArray leaderboard_array) throws JSONException {

                List<Leaderboard> data = new ArrayList<>();

                // Logs the whole raw array at error level on every call.
                Log.e("Jarray", leaderboard_array.toString());
                //Make a for  loop to iterate through the leaderboard array
                for(int i=0; i<leaderboard_array.length(); i++) {
                        JSONObject json_data = leaderboard_array.getJSONObject(i);
                        Leaderboard newEntry = new Leaderboard();
                        newEntry.Name = json_data.getString("name");
                        newEntry.Country = json_data.getString("country");
                        newEntry.Points = json_data.getInt( "points");


                        data.add(newEntry);
                }
                return data;
        }


        /**
         * Reads name, description, image path, id, active flag and points for each reward. The
         * image path is kept relative, and RewardsAdapter adds the host when it loads the image.
         */
        public List<Reward> ParseRewards(JSONArray rewards_array) throws JSONException {

                List<Reward> data = new ArrayList<>();

                Log.e("Jarray", rewards_array.toString());
                //Make a for  loop to iterate through the rewards array
                for(int i=0; i<rewards_array.length(); i++) {
                        JSONObject json_data = rewards_array.getJSONObject(i);
                        Reward newReward = new Reward();
                        newReward.Name = json_data.getString("name");
                        newReward.Description = json_data.getString("description");
                        newReward.Image = json_data.getString("image");
                        newReward.id = json_data.getInt("id");
                        // Logs each reward name at error level as it is parsed.
                        Log.e("Name", newReward.Name);
                        newReward.active = json_data.getInt("active");
                        newReward.Points = json_data.getInt( "points");


                        data.add(newReward);
                }
                return data;
        }



        /**
         * Maps type, read and message directly and stores created_at as the date string
         * NotifAdapter shows.
         */
        public List<Notification> ParseNotifications(JSONArray notifications_array) throws JSONException {

                List<Notification> data = new ArrayList<>();

                Log.e("Jarray", notifications_array.toString());
                //Make a for  loop to iterate through the notifications array
                for(int i=0; i<notifications_array.length(); i++) {
                        JSONObject json_data = notifications_array.getJSONObject(i);
                        Notification newNotif = new Notification();
                        newNotif.type = json_data.getInt("type");
                        newNotif.read = json_data.getInt("read");
                        newNotif.message = json_data.getString("message");
                        newNotif.date = json_data.getString("created_at");

                        data.add(newNotif);
                }
                return data;
        }




        /**
         * Flattens each payout together with its nested reward object into one Payout record.
         */
        public List<Payout> ParsePayouts(JSONArray payouts_array) throws JSONException {

                List<Payout> data = new ArrayList<>();

                Log.e("Jarray", payouts_array.toString());
                //Make a for  loop to iterate through the payouts array
                for(int i=0; i<payouts_array.length(); i++) {
                        JSONObject json_data = payouts_array.getJSONObject(i);

                        // getJSONObject throws if "reward" is missing or not an object, and that
                        // aborts the whole list.
                        JSONObject TheReward = json_data.getJSONObject("reward");
                        Payout newPayout = new Payout();
                        newPayout.status = json_data.getInt("status");
                        newPayout.date = json_data.getString("created_at");
                        newPayout.comment = json_data.getString("comment");
                        newPayout.reward_name=TheReward.getString("name");
                        // Here the host is added at parse time, so reward_image already holds a
                        // full URL. The network and reward image paths, by contrast, are prefixed
                        // in their adapters.
                        newPayout.reward_image="http://api-host.example"+TheReward.getString("image");
                        newPayout.reward_points=TheReward.getInt("points");

                        data.add(newPayout);
                }
                return data;
        }




}
