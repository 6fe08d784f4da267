/*
 * Builds the Retrofit client for the backend and offers helpers that pull strings or arrays out of
 * JSON response text. The base URL comes from the backend.url system property, with a fallback.
 * Every request passes through an interceptor that attaches the static cookie string, so
 * setCookies changes the header for all clients at once. All the parsers follow one pattern: check
 * the text with isJSONValid, read the field, and return null rather than throw when the text or
 * the field cannot be used.
 */
package com.britelio;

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
    Response finalresponse;
    /**
     * Log level NONE means the AndroidLog tag is set but nothing is written. The static
     * interceptor already exists when this instance field is built, because static fields are set
     * up at class load.
     */
    RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.NONE)
            .setLog(new AndroidLog("Retrofit Tag"))
            .setEndpoint(System.getProperty("backend.url", "https://rewards-api.example")).setRequestInterceptor(COOKIES_REQUEST_INTERCEPTOR)
            .build();




    /**
     * Declared after restAdapter so that field is built first. Every call made through it passes
     * the cookie interceptor.
     */
    RestRequest APICONTROL =restAdapter.create(RestRequest.class);



    /**
     * Static, so one cookie value serves every RestClient instance. Null or empty means no Cookie
     * header is sent.
     */
    private static String cookies;



    public static String getCookies() {
        return cookies;
    }

    public static void setCookies(String cookies) {
        RestClient.cookies = cookies;
    }

    private static final RequestInterceptor COOKIES_REQUEST_INTERCEPTOR = new RequestInterceptor() {
        @Override
        public void intercept(RequestInterceptor.RequestFacade request) {
            if (cookies != null && cookies.length() > 0) {
                request.addHeader("Cookie", cookies);
            }
        }
    };

    /**
     * For example, {"response":{"statuscode":"200"}} gives "200". Text that is not JSON, or that
     * lacks response or statuscode, gives null. A top-level array passes isJSONValid but fails in
     * the JSONObject constructor, and also gives null.
     */
    public String StatusParser(String in){
        String status = null;
        if(isJSONValid(in)){
            try {
                JSONObject reader = new JSONObject(in);
                JSONObject response = reader.getJSONObject("response");
                status = response.getString("statuscode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            status = null;
        }

        return status;
    };


    /**
     * Same steps as StatusParser, but reads response.message.
     */
    public String MessageParser(String in){
        String status = null;
        if(isJSONValid(in)){
            try {
                JSONObject reader = new JSONObject(in);
                JSONObject response = reader.getJSONObject("response");
                status = response.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            status = null;
        }

        return status;
    };

    /**
     * StatusParser made general: reads any key inside the response object, returning null on the
     * same failures.
     */
    public String ResponseFieldParser(String in,String fieldname){
        String status = null;
        if(isJSONValid(in)){
            try {
                JSONObject reader = new JSONObject(in);
                JSONObject response = reader.getJSONObject("response");
                status = response.getString(fieldname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            status = null;
        }

        return status;
    };

    /**
     * Reads a key at the top level of the object, not inside response. A missing key is logged and
     * gives null.
     */
    public String FieldParser(String in,String fieldname){
        String status = null;
        if(isJSONValid(in)){
            try {
                JSONObject reader = new JSONObject(in);

                status = reader.getString(fieldname);
            } catch (JSONException e) {
                Log.e("FieldParser Error",e.getMessage() );
                e.printStackTrace();
            }
        } else {
            status = null;
        }

        return status;
    };


    /**
     * Returns the top-level array under fieldname. A missing key, or a value that is not an array,
     * gives null.
     */
    public JSONArray ArrayParser(String in,String fieldname){
        JSONArray status = null;
        if(isJSONValid(in)){
            try {
                JSONObject reader = new JSONObject(in);

                status = reader.getJSONArray(fieldname);
            } catch (JSONException e) {
                Log.e("ArrayParser Error",e.getMessage() );
                e.printStackTrace();
            }
        } else {
            status = null;
        }

        return status;
    };




    /**
     * Gives true when the text parses as either a JSON object or a JSON array. Only when both
     * attempts fail is the result false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // a JSON array counts as valid as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


}
