package com.britelio;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RestRequest {


    @POST("/api/signup")
    void register( @Query("name") String name,
                   @Query("email") String email,
                   @Query("password") String password,
                   @Query("country") String country,
                   @Query("ref_code") String ref_code,
                   Callback<JsonElement> callback);

    @POST("/api/login")
    void login( @Query("email") String email,
                @Query("password") String password,
                Callback<JsonElement> callback);
    @GET("/api/rewards")
    void rewards(@Header("Accept") String header, @Query("api_token") String api_token, Callback<JsonElement> callback);
    @GET("/api/payouts")
    void payouts(@Header("Accept") String header, @Query("api_token") String api_token, Callback<JsonElement> callback);
    @GET("/api/home")
    void home(@Header("Accept") String header, @Query("api_token") String api_token, Callback<JsonElement> callback);
    @GET("/api/leaderboard")
    void leaderboard(@Header("Accept") String header, @Query("api_token") String api_token, Callback<JsonElement> callback);
    @GET("/api/notifications")
    void notifications(@Header("Accept") String header, @Query("api_token") String api_token, Callback<JsonElement> callback);
    @GET("/api/reward/{id}")
    void request_reward(@Path("id") int id, @Header("Accept") String header, @Query("api_token") String api_token, Callback<JsonElement> callback);



}
