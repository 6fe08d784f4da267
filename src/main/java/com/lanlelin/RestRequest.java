/*
 * Describes the backend HTTP endpoints for Retrofit. Each method maps to one path and delivers the
 * reply asynchronously to its Callback as a Gson JsonElement. Login and signup post form-encoded
 * fields with no token. The other calls are GETs that authenticate with the api_token query
 * parameter and take the Accept header value from the caller. request_reward puts the reward id
 * into the path; for example, id 7 requests /api/reward/7.
 */
package com.lanlelin;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RestRequest{
    // Login
    @FormUrlEncoded
    @POST("/api/login")
    void login(
            @Field("email") String email,
            @Field("password") String password,
            Callback<JsonElement> response
    );
    // Home User Data
    @GET("/api/home")
    void home(
            @Header("Accept")String header,
            @Query("api_token") String api_token,
            Callback<JsonElement> response
    );

    // Register
    @FormUrlEncoded
    @POST("/api/signup")
    void register(
            @Field("name") String name,
            @Field("email") String email,
            @Field("password") String password,
            @Field("country") String country,
            @Field("ref_code") String ref_code,
            Callback<JsonElement> response
    );

    // Leaderboard
    @GET("/api/leaderboard")
    void leaderboard(
            @Header("Accept")String header,
            @Query("api_token") String api_token,
            Callback<JsonElement> response
    );

    // Rewards
    @GET("/api/rewards")
    void rewards(
            @Header("Accept")String header,
            @Query("api_token") String api_token,
            Callback<JsonElement> response
    );

    // Notifications
    @GET("/api/notifications")
    void notifications(
            @Header("Accept")String header,
            @Query("api_token") String api_token,
            Callback<JsonElement> response
    );
    // Request Reward
    @GET("/api/reward/{id}")
    void request_reward(
            @Path("id") int id,
            @Header("Accept")String header,
            @Query("api_token") String api_token,
            Callback<JsonElement> response
    );
    // Payouts History
    @GET("/api/payouts")
    void payouts(
            @Header("Accept")String header,
            @Query("api_token") String api_token,
            Callback<JsonElement> response
    );
}
