/*
 * Sets up Retrofit for the backend and provides helpers that pull a single field or array out of
 * JSON response text. The RestAdapter is built per instance, but all instances share one static
 * cookie string. Once setCookies stores a non-empty value, the interceptor adds it as a Cookie
 * header to every request. Callers invoke the RestRequest endpoints through APICONTROL. Each
 * parser first checks the text with isJSONValid and returns null for invalid JSON or a missing
 * path, logging the exception instead of throwing it.
 */
package com.lanlelin;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.Response;

public class RestClient implements Serializable {
    /**
     * With log level NONE, the AndroidLog tag is configured but nothing is written to it.
     */
    RestAdapter restAdapter = new RestAdapter.Builder()
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setLog(new AndroidLog("Retrofit Tag"))
            .setEndpoint("https://backend.example")
                    // Intercept request to pass cookies, if any.
            .setRequestInterceptor(COOKIES_REQUEST_INTERCEPTOR)
            .build();
    /**
     * create returns a proxy that implements RestRequest, and each method sends the request
     * described by its annotations.
     */
    RestRequest APICONTROL = restAdapter.create(RestRequest.class);
    Response finalresponse;
    // Cookies functions
    private static String cookies;
    private static final RequestInterceptor COOKIES_REQUEST_INTERCEPTOR = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // A null or empty cookie string adds no header at all.
            if (cookies != null && cookies.length() > 0) {
                request.addHeader("Cookie", cookies);
            }
        }
    };

    public static String getCookies() {
        return cookies;
    }
    public static void setCookies(String cookies) {
        RestClient.cookies = cookies;
    }
    /** Function to parse the statuscode returned inside the response object
     * @return Returns string
     */
    public String StatusParser(String in) 	{
        // Reads a body shaped as {"response":{"statuscode":...}}; for
        // {"response":{"statuscode":200}}, getString turns the number into "200".
        String status = null;
        // isJSONValid also accepts arrays; an array body passes this check, then new JSONObject
        // throws, the exception is caught, and null is returned.
        if(isJSONValid(in)) {
            JSONObject reader;
            try {
                reader= new JSONObject(in);
                JSONObject response = reader.getJSONObject("response");
                status = response.getString("statuscode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{status=null;}
        return status;
    }
    /** Function to parse the message returned inside the response object
     * @return Returns string
     */
    public String MessageParser(String in) 	{
        String status = null;
        if(isJSONValid(in)) {
            JSONObject reader;
            try {
                reader= new JSONObject(in);
                JSONObject response = reader.getJSONObject("response");
                status = response.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{status=null;}
        return status;
    }
    // String Values (inside response object)
    public String ResponseFieldParser(String in, String fieldname) 	{
        String status = null;
        if(isJSONValid(in)) {
            JSONObject reader;
            try {
                reader= new JSONObject(in);
                JSONObject response = reader.getJSONObject("response");
                status = response.getString(fieldname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{status=null;}
        return status;
    }
    // String Values (no object in response object)
    public String FieldParser(String in, String fieldname) 	{
        String status = null;
        if(isJSONValid(in)) {
            JSONObject reader;
            try {
                reader= new JSONObject(in);
                status = reader.getString(fieldname);
            } catch (JSONException e) {
                Log.e("FieldParser Error", e.getMessage());
                e.printStackTrace();
            }
        }
        else{status=null;}
        return status;
    }

    // JSON array field (no object in response object)
    public JSONArray ArrayParser(String in, String fieldname) 	{
        JSONArray status = null;
        if(isJSONValid(in)) {
            JSONObject reader;
            try {
                reader= new JSONObject(in);
                status = reader.getJSONArray(fieldname);
            } catch (JSONException e) {
                Log.e("ArrayParser Error", e.getMessage());
                e.printStackTrace();
            }
        }
        else{status=null;}
        return status;
    }
    /**
     * Function to check if a string is a valid json object or array
     * @return Returns TRUE  or FALSE
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

}
