/*
 * Signs the user in and hands the login to MainActivity. onCreate first looks for a "token" kept
 * in the private "PTTPrefs" preferences and, if there is one, goes straight to OpenMain without
 * building the form. Otherwise the login button shows the progress dialog and passes the typed
 * email and password to APICONTROL.login with a SignInCallback. SignupActivity shares that
 * callback. On a 200 answer it writes the token, user id, email and name into PTTPrefs and calls
 * OpenMain, which reads them back as MainActivity's extras, so the write must come before the
 * read.
 */
package com.britelio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The launcher. A login kept in "PTTPrefs" opens MainActivity at once; otherwise the user signs in
 * with email and password, or opens SignupActivity.
 */
public class LoginActivity extends AppCompatActivity {

    EditText EmailInput;
    EditText PasswordInput;
    ProgressDialog progressDialog;
    RestClient MyRestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any non-null token counts as a kept login; it is not checked here, so a stale token
        // still reaches MainActivity.
        SharedPreferences preferences = getSharedPreferences("PTTPrefs", Context.MODE_PRIVATE);
        if (preferences.getString("token", null) != null) {
            OpenMain(this, preferences);
            // Returning before setContentView leaves the form unbuilt, so on this path
            // findViewById gives null for its views.
            return;
        }

        setContentView(R.layout.activity_login);
        EmailInput = (EditText) findViewById(R.id.input_email);
        PasswordInput = (EditText) findViewById(R.id.input_password);
        MyRestClient = new RestClient();
        progressDialog = NewProgressDialog(this);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setMessage(getString(R.string.signing_in));
                progressDialog.setIndeterminate(true);
                // The same dialog serves every attempt: it is shown indeterminate here, and the
                // callback later either dismisses it or swaps in an error text.
                progressDialog.show();
                MyRestClient.APICONTROL.login(EmailInput.getText().toString(), PasswordInput.getText().toString(),
                        new SignInCallback(LoginActivity.this, MyRestClient, progressDialog));
            }
        });
        findViewById(R.id.link_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity stays in the stack under SignupActivity, so finishing the sign-up
                // screen returns here.
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
    }

    /**
     * Builds the dark, indeterminate dialog that both sign-in screens use for progress and for
     * error text.
     */
    static ProgressDialog NewProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        return dialog;
    }

    /**
     * Opens MainActivity with the extras it reads, taken from the kept login, and closes the
     * calling screen.
     */
    static void OpenMain(Activity activity, SharedPreferences preferences) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("token", preferences.getString("token", null));
        intent.putExtra("user_id", preferences.getString("user_id", null));
        intent.putExtra("user_email", preferences.getString("user_email", null));
        intent.putExtra("user_name", preferences.getString("user_name", null));
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from MainActivity cannot
        // return to the sign-in or sign-up screens; finish() then closes the caller as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Answer of a login or a sign-up: a 200 keeps the login in "PTTPrefs" and opens MainActivity;
     * an error shows the server's message, or server_error when the answer is not JSON.
     */
    static class SignInCallback implements retrofit.Callback<JsonElement> {
        final Activity activity;
        final RestClient MyRestClient;
        final ProgressDialog progressDialog;

        SignInCallback(Activity activity, RestClient restClient, ProgressDialog progressDialog) {
            this.activity = activity;
            this.MyRestClient = restClient;
            this.progressDialog = progressDialog;
        }

        @Override
        public void success(JsonElement s, Response response) {
            // ResponseFieldParser takes the body as text, so the parsed JSON is turned back into a
            // string.
            String strObj = s.getAsJsonObject().toString();
            // A statuscode other than the string "200", or a null result, is treated as a server
            // error, and the dialog stays up.
            if (!"200".equals(MyRestClient.ResponseFieldParser(strObj, "statuscode"))) {
                onMessage(activity.getString(R.string.server_error));
                return;
            }
            SharedPreferences preferences = activity.getSharedPreferences("PTTPrefs", Context.MODE_PRIVATE);
            // commit() writes synchronously before OpenMain reads the same keys back into the
            // intent.
            preferences.edit()
                    .putString("token", MyRestClient.ResponseFieldParser(strObj, "api_token"))
                    .putString("user_id", MyRestClient.ResponseFieldParser(strObj, "user_id"))
                    .putString("user_email", MyRestClient.ResponseFieldParser(strObj, "email"))
                    .putString("user_name", MyRestClient.ResponseFieldParser(strObj, "name"))
                    .commit();
            progressDialog.dismiss();
            OpenMain(activity, preferences);
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // Stays null unless the error body can be read and carries a message field.
            String Message = null;
            try {
                // Any exception in this block is caught below and leaves Message null, for example
                // a null response when nothing came back, or a body that is not a TypedByteArray.
                String GetResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                Log.e("Failure", GetResponse);
                Message = MyRestClient.ResponseFieldParser(GetResponse, "message");
            } catch (Exception e) {
                Log.e("Response Error", "Bad Json");
            }
            onMessage(Message != null ? Message : activity.getString(R.string.server_error));
        }

        /**
         * Leaves the dialog showing with the text and stops its spinner, so a failure keeps the
         * user on the current screen.
         */
        void onMessage(String Message) {
            progressDialog.setMessage(Message);
            progressDialog.setIndeterminate(false);
        }
    }
}
