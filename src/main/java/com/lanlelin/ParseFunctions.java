/*
 * Turns JSON arrays from the backend into lists of model objects for the adapters, one method per
 * list type, reading fields by fixed key names. A missing key or a value of the wrong type throws
 * JSONException out of the method, so no partial list is returned. ParseNetworks also starts offer
 * SDKs as a side effect: entries with id 2, 5 or 8 pass their key to Tapjoy.connect,
 * MonetizationManager.createSession or PersonaSdk.init. This is why those networks' click handlers
 * need no key. The other four methods also log the raw array before building their list in array
 * order.
 */
package com.lanlelin;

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

    public List<Network> ParseNetworks(JSONArray networks_array, Context context, String USER_ID, SessionListener sessionListener) throws JSONException {
        List<Network> data = new ArrayList<>();
        // An empty array yields an empty list, and no SDK is started.
        for (int i = 0; i < networks_array.length(); i++) {
            final JSONObject json_data = networks_array.getJSONObject(i);
            // Tapjoy
            if(json_data.getInt("id")==2) {
                Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
                // Enable Tapjoy SDK logging
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
                String TAPJOY_SDK_KEY = json_data.getString("key");
                // An empty key skips connecting, but the entry is still added to the list below.
                if(TAPJOY_SDK_KEY!=null && !TAPJOY_SDK_KEY.isEmpty()) {
                    try {
                        // Connection failures are only printed, so parsing continues with the
                        // remaining entries.
                        Tapjoy.connect(context, TAPJOY_SDK_KEY, connectFlags);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // NativeX
            if(json_data.getInt("id")==5) {
                String NATIVEX_APP_ID = json_data.getString("key");
                if(NATIVEX_APP_ID!=null && !NATIVEX_APP_ID.isEmpty()) {
                    try {
                        // The user id ties the session to this user, and the caller's listener
                        // receives the session callbacks.
                        MonetizationManager.createSession(context, NATIVEX_APP_ID, USER_ID, sessionListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Personaly
            if(json_data.getInt("id")==8) {
                String PERSONA_HASH = json_data.getString("key");
                // Unlike the two calls above, this init runs with no empty-key check and no catch
                // block.
                PersonaSdk.init(context, PERSONA_HASH, USER_ID);
            }
            // Every entry, including ids 2, 5 and 8, becomes a Network, so the list mirrors the
            // array one to one.
            Network newNetwork=new Network();
            newNetwork.Name=json_data.getString("public_name");
            newNetwork.Description=json_data.getString("description");
            newNetwork.Key=json_data.getString("key");
            newNetwork.Image=json_data.getString("image");
            newNetwork.id=json_data.getInt("id");
            // active is stored but not checked here, so entries with any active value are listed.
            newNetwork.active=json_data.getInt("active");
            data.add(newNetwork);
        }
        return data;
    }

    public List<Leaderboard> ParseLeaderboard(JSONArray leaderboard_array) throws JSONException {
        List<Leaderboard> data = new ArrayList<>();
        Log.e("Jarray",leaderboard_array.toString());
        for (int i = 0; i < leaderboard_array.length(); i++) {
            JSONObject json_data = leaderboard_array.getJSONObject(i);
            Leaderboard newEntry=new Leaderboard();
            newEntry.Name=json_data.getString("name");
            newEntry.Country=json_data.getString("country");
            newEntry.Points=json_data.getInt("points");
            data.add(newEntry);
        }
        return data;
    }

    public List<Reward> ParseRewards(JSONArray rewards_array) throws JSONException {
        List<Reward> data = new ArrayList<>();
        Log.e("Jarray",rewards_array.toString());
        for (int i = 0; i < rewards_array.length(); i++) {
            JSONObject json_data = rewards_array.getJSONObject(i);
            Reward newReward=new Reward();
            newReward.Name=json_data.getString("name");
            newReward.Description=json_data.getString("description");
            newReward.Image=json_data.getString("image");
            newReward.id=json_data.getInt("id");
            Log.e("Name",newReward.Name);
            newReward.active=json_data.getInt("active");
            newReward.Points=json_data.getInt("points");
            data.add(newReward);
        }
        return data;
    }

    public List<Notification> ParseNotifications(JSONArray notifications_array) throws JSONException {
        List<Notification> data = new ArrayList<>();
        Log.e("Jarray",notifications_array.toString());
        for (int i = 0; i < notifications_array.length(); i++) {
            JSONObject json_data = notifications_array.getJSONObject(i);
            Notification newNotif=new Notification();
            newNotif.type=json_data.getInt("type");
            newNotif.read=json_data.getInt("read");
            newNotif.message=json_data.getString("message");
            newNotif.date=json_data.getString("created_at");
            data.add(newNotif);
        }
        return data;
    }

    public List<Payout> ParsePayouts(JSONArray payouts_array) throws JSONException {
        List<Payout> data = new ArrayList<>();
        Log.e("Jarray",payouts_array.toString());
        for (int i = 0; i < payouts_array.length(); i++) {
            JSONObject json_data = payouts_array.getJSONObject(i);
            // Each payout must embed a reward object; its name, image and points are copied into
            // flat fields of the Payout.
            JSONObject TheReward = json_data.getJSONObject("reward");
            Payout newPayout=new Payout();
            newPayout.status=json_data.getInt("status");
            newPayout.date=json_data.getString("created_at");
            newPayout.comment=json_data.getString("comment");
            newPayout.reward_name=TheReward.getString("name");
            // Unlike networks and rewards, whose adapters prepend the base address when binding,
            // payout image addresses are completed here, so PayoutAdapter loads reward_image as it
            // is.
            newPayout.reward_image="https://backend.example"+TheReward.getString("image");
            newPayout.reward_points=TheReward.getInt("points");
            data.add(newPayout);
        }
        return data;
    }
}
